// Stands in for the obfuscated Universal Image Loader name com.d.a.b.c.b: the rounded-corner
// displayer, handing on to the served RoundedBitmapDisplayer.
package com.d.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class b extends RoundedBitmapDisplayer {
	public b(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
