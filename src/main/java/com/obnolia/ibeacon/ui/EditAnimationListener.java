/*
 * When the animation ends, hides MyEditView's edit container with GONE and cancels view.animation.
 * The start and repeat callbacks do nothing.
 */
package com.obnolia.ibeacon.ui;

import android.view.View;
import android.view.animation.Animation;

final class EditAnimationListener implements Animation.AnimationListener{
		final MyEditView view;

		EditAnimationListener(MyEditView view){
			this.view = view;
		}

		@Override
		public final void onAnimationEnd(Animation anim){
			view.editContainer.setVisibility(View.GONE);
			 view.animation.cancel();
		}

		@Override
		public final void onAnimationRepeat(Animation anim){
		}

		@Override
		public final void onAnimationStart(Animation anim){
		}
	}
