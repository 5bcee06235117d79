/*
 * Update-check callback registered by BaseActivity2.UMeng_ForceUpdate, which turns auto popup off.
 * This listener therefore decides what the user sees for each update status.
 */
package com.valrerel.app;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateListener implements UmengUpdateListener
{

    final BaseActivity2 activity;

    UpdateListener(BaseActivity2 baseactivity2)
    {
        this.activity = baseactivity2;
    }

	@Override
	public void onUpdateReturned(int updateStatus,
			UpdateResponse updateinfo) {
        // Status 0 shows the update dialog, and 1, 2 and 3 give short toasts. Any other status
        // does nothing.
        switch (updateStatus) {
        case 1:
        	// Toasts go through BaseActivity2.DisplayToast with the short duration.
        	this.activity.DisplayToast("已是最新版本", Toast.LENGTH_SHORT);
            break;
        case 0:
            // The dialog is shown on the activity that started the check, using the response
            // passed to this callback.
            UmengUpdateAgent.showUpdateDialog(this.activity, updateinfo);
            break;
        case 2:
        	this.activity.DisplayToast("没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT);
            break;
        case 3:
        	this.activity.DisplayToast("超时", Toast.LENGTH_SHORT);
            break;
        }
	}
    
}
