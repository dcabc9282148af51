/*
 * Each click shifts the layout's content up by another 20 pixels through negative top padding.
 */
package com.obnolia.ibeacon.ui;

import android.view.View;

final class ScrollClickListener implements View.OnClickListener {
	final TestRelativLayout layout;

	ScrollClickListener(TestRelativLayout testRelativLayout) {
		this.layout = testRelativLayout;
	}

	public final void onClick(View view) {
		TestRelativLayout testRelativLayout = layout;
        testRelativLayout.offset = testRelativLayout.offset - 20;
        // Example: with a bottom of 100, the sixth click gives offset -120, and since 100 < 120
        // the offset resets to 0.
        if (layout.getBottom() < (-layout.offset)) {
                layout.offset = 0;
        }
        layout.setPadding(0, layout.offset, 0, 0);
	}
}
