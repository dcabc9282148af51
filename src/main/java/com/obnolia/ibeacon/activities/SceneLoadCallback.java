/*
 * Dialog callback for MySceneActivity. The negative choice shows the loading view and starts
 * DeleteAppTask; the positive choice does nothing.
 */
package com.obnolia.ibeacon.activities;

import android.view.View;
final class SceneLoadCallback
    implements com.obnolia.ibeacon.utils.DialogActionCallback
{

    SceneLoadCallback(MySceneActivity myscene1)
    {
    	activity=myscene1;
    }

    @Override
    public final void onNegative()
    {
    	activity.loadingView.setVisibility(View.VISIBLE);
        (new DeleteAppTask(activity)).execute(new String[] {
            ""
        });
    }

    @Override
    public final void onPositive()
    {
    }
    	final MySceneActivity activity;
    
}
