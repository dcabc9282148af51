/*
 * Logs each animation callback under view.logTag. When the animation ends, it also hides the
 * container with GONE and cancels view.animation.
 */
package com.obnolia.ibeacon.ui;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

final class CenterAnimationListener implements Animation.AnimationListener{
		final MyEditViewCenter view;

		CenterAnimationListener(MyEditViewCenter view){
			this.view = view;
		}

		@Override
		public final void onAnimationEnd(Animation anim){
			Log.i(view.logTag, "onAnimationEnd");
			 // GONE also frees the container's layout space, where INVISIBLE would keep it.
			 view.container.setVisibility(View.GONE);
			 view.animation.cancel();
		}

		@Override
		public final void onAnimationRepeat(Animation anim){
			Log.i( view.logTag, "onAnimationRepeat");
		}

		@Override
		public final void onAnimationStart(Animation anim){
			Log.i( view.logTag, "onAnimationStart");
		}
	}
