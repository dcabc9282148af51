/*
 * Holds fixed integer identifiers for three dimensions named for photo cropping and preview.
 */
package com.android.volley;

public final class R$dimen
{
  public static final int photo_crop_stroke_width = 2131099774;
  public static final int photo_crop_width = 2131099775;
  public static final int photo_preview_size = 2131099776;
}
