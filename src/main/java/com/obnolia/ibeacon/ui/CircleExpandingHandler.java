/*
 * Runs two 20 ms frame loops for a CircleExpandingView, redrawing it on every message: message 3
 * advances expandFrame while expanding is true, and message 4 advances fadeFrame while it is
 * false.
 */
package com.obnolia.ibeacon.ui;

import android.os.Handler;
import android.os.Message;

final class CircleExpandingHandler extends Handler {
	final CircleExpandingView circleView;

	CircleExpandingHandler(CircleExpandingView roundexpandingview) {
		this.circleView = roundexpandingview;
	}

	public final void handleMessage(Message msg) {
		circleView.invalidate();
		if (msg.what == 3) {
			if (circleView.expanding) {
				circleView.expandFrame++;
				// Frames wrap at 50, giving a cycle of 50 frames of 20 ms, one second.
				if (circleView.expandFrame >= 50) {
					circleView.expandFrame = 0;
				}
				// Dropping pending copies keeps one loop running even if message 3 is sent
				// repeatedly.
				removeMessages(3);
				sendEmptyMessageDelayed(3, 20L);
			}
		} else if (msg.what == 4 && !circleView.expanding) {
			circleView.fadeFrame++;
			if (circleView.fadeFrame >= 50) {
				circleView.fadeFrame = 0;
			}
			removeMessages(4);
			sendEmptyMessageDelayed(4, 20L);
		}
	}
}
