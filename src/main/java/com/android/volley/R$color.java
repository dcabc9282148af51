/*
 * Holds fixed integer identifiers for three colors named for photo cropping.
 */
package com.android.volley;

public final class R$color {
    public static final int photo_crop_highlight_color = 2131361954;
    public static final int photo_crop_dim_color = 2131361953;
    public static final int solid_black = 2131361994;
}
