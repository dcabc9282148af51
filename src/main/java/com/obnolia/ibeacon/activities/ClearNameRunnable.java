/*
 * Runnable that, when run, empties the indexText view of MySceneActivity.
 */
package com.obnolia.ibeacon.activities;

final class ClearNameRunnable
    implements Runnable
{

    ClearNameRunnable(MySceneActivity myscene1)
    {
        activity=myscene1;
    }

    @Override
    public final void run()
    {
    	activity.indexText.setText("");
    }

    	final MySceneActivity activity;

    
}
