// Stands in for the customised gesture image view's callback com.polites.android.o: told the
// edited bitmap each time the image of the view it is set on changes.
package com.polites.android;

import android.graphics.Bitmap;

public interface o {
	void a(Bitmap bitmap);
}
