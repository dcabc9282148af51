// Stands in for the obfuscated Universal Image Loader name com.d.a.b.d (DisplayImageOptions):
// holds the served DisplayImageOptions that e_2 builds.
package com.d.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class d_2 {
	final DisplayImageOptions options;

	d_2(DisplayImageOptions options) {
		this.options = options;
	}
}
