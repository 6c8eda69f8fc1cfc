/*
 * Holds the activity it was built for. Each message is passed straight to the base Handler, so
 * this subclass adds no handling of its own.
 */
package com.selrolin.hx.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class ChangeOrientationHandler extends Handler {

    private Activity activity;
    private String TAG = "ChangeOrientationHandler";
    public ChangeOrientationHandler(Activity activity) {
        Log.d(TAG, "ChangeOrientationHandler");
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

}
