// Stands in for the device's media provider (authority "media"), which the host lacks: the media
// scan that Android runs when a camera intent names a file:// output answers with that file's own
// Uri, and a picture added with add(file) is listed with its path in the DATA column, as the
// gallery's ACTION_PICK result is read. Register it with
// Robolectric.setupContentProvider(MediaStandIn.class, "media").
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaStandIn extends ContentProvider {
    private static final List<String> pictures = new ArrayList<>();

    /** Adds a picture to the gallery; returns its content Uri. */
    public static synchronized Uri add(File file) {
        pictures.add(file.getAbsolutePath());
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(pictures.size() - 1));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // the scanned file keeps its own file:// Uri
        Bundle out = new Bundle();
        Object file = arg != null ? new File(arg) : extras == null ? null : extras.get(android.content.Intent.EXTRA_STREAM);
        if (file instanceof Uri) {
            out.putParcelable(android.content.Intent.EXTRA_STREAM, (Uri) file);
        } else if (file instanceof File) {
            out.putParcelable(android.content.Intent.EXTRA_STREAM, Uri.fromFile((File) file));
        }
        return out;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        c.addRow(new Object[] {pictures.get(Integer.parseInt(uri.getLastPathSegment()))});
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
