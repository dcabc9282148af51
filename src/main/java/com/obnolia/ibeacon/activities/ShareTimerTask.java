/*
 * On each timer run, builds a new message with what set to 5 and hands it, with the activity, to
 * com.mob.tools.utils.l.a.
 */
package com.obnolia.ibeacon.activities;

import android.os.Message;

import java.util.TimerTask;

final class ShareTimerTask extends TimerTask {
		final ShareActivity activity;

		ShareTimerTask(final ShareActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 5;
			com.mob.tools.utils.l.a(msg, activity);
		}

	}
