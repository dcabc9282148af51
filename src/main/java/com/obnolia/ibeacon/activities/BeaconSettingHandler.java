/*
 * Applies BeaconSettingActivity's Bluetooth events to its UI on the handler's thread. A found
 * device triggers connectGatt, power reads and writes update the displayed level, and a disconnect
 * resets the controls and retries. Messages come from BeaconScanCallback and BeaconGattCallback.
 * The power messages carry the level as text in msg.obj.
 */
package com.obnolia.ibeacon.activities;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

final class BeaconSettingHandler extends Handler {
    final BeaconSettingActivity activity;
    
    BeaconSettingHandler(BeaconSettingActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if(msg.what == BeaconSettingActivity.MSG_FINISH) {
            this.activity.finish();
        }
        else if(msg.what == BeaconSettingActivity.MSG_DEVICE_FOUND) {
            // A found device starts the GATT connection, and BeaconGattCallback continues the
            // exchange from there.
            this.activity.statusText.setText("正在连接信标");
            BeaconSettingActivity.connectGatt(this.activity, this.activity.deviceMac);
        }
        else if(msg.what == BeaconSettingActivity.MSG_CONNECTED) {
            this.activity.statusText.setText("微标已连接");
        }
        else if(msg.what == BeaconSettingActivity.MSG_POWER_READ) {
            this.activity.statusText.setText("微标已连接");
            this.activity.connected = true;
            this.activity.enableControls();
            String level = msg.obj.toString();
            Log.i(this.activity.logTag, "tp_power:" + level);
            // Integer.parseInt throws NumberFormatException on text that is not a decimal number,
            // and nothing in this method catches it.
            this.activity.currentLevel = Integer.parseInt(level);
            // Levels 2, 1 and 0 focus the far, mid and near buttons; for example, the text "1"
            // focuses midButton. Any other value leaves focus unchanged.
            if(this.activity.currentLevel == 2) {
                this.activity.farButton.requestFocus();
            }
            else if(this.activity.currentLevel == 1) {
                this.activity.midButton.requestFocus();
            }
            else if(this.activity.currentLevel == 0) {
                this.activity.nearButton.requestFocus();
            }

            this.activity.subtitleText.setVisibility(View.VISIBLE);
            this.activity.subtitleText.setText(BeaconSettingActivity.levelText(this.activity.currentLevel));
            this.activity.expandingView.setLevel(this.activity.currentLevel);
        }
        else if(msg.what == BeaconSettingActivity.MSG_POWER_WRITTEN) {
            // A write confirmation updates the level display but, unlike a read, does not enable
            // the controls or move focus.
            this.activity.statusText.setText("微标已重设距离");
            this.activity.connected = true;
            String level = msg.obj.toString();
            Log.i(this.activity.logTag, "tp_power:" + level);
            this.activity.currentLevel = Integer.parseInt(level);
            this.activity.subtitleText.setVisibility(View.VISIBLE);
            this.activity.subtitleText.setText(BeaconSettingActivity.levelText(this.activity.currentLevel));
            this.activity.expandingView.setLevel(this.activity.currentLevel);
        }
        else if(msg.what == BeaconSettingActivity.MSG_DISCONNECTED) {
            this.activity.connected = false;
            this.activity.statusText.setText("已断开连接");
            this.activity.subtitleText.setVisibility(View.GONE);
            this.activity.scanLayout.setVisibility(View.VISIBLE);
            this.activity.disableControls();
            // Reconnects automatically only while retryCount is below 2. For example, a retryCount
            // of 2 stops here and leaves the disconnected UI showing.
            if(this.activity.retryCount >= 2) {
                return;
            }

            this.activity.reconnect(null);
        }
    }
}
