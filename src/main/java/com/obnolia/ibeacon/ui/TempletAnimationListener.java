/*
 * When the watched animation ends, sets the like icon to the liked drawable and clears the static
 * animating flag. It then starts unlikeAnimation on the icon.
 */
package com.obnolia.ibeacon.ui;

import android.util.Log;
import android.view.animation.Animation;

import com.obnolia.ibeacon.R;

final class TempletAnimationListener implements Animation.AnimationListener
{

    final TempletView templetView;

    public final void onAnimationEnd(Animation animation)
    {
    	Log.i(templetView.logTag, "updateView ");
    	templetView.likeIcon.setImageResource(R.drawable.liked);
        // The flag is static, so clearing it affects every TempletView.
        TempletView.animating = false;
        // Clearing the finished animation first lets unlikeAnimation start fresh on the icon.
        templetView .likeIcon.clearAnimation();
        templetView .likeIcon.startAnimation(templetView .unlikeAnimation);
    }

    public final void onAnimationRepeat(Animation animation1)
    {
    }

    public final void onAnimationStart(Animation animation1)
    {
    }
    TempletAnimationListener(TempletView templetview)
    {
        this.templetView = templetview;
    }
}
