/*
 * Receives Firebase push messages and passes the "alert" value from the data payload to the app
 * notifier obtained through DemoHelper. Messages whose data map is empty are ignored.
 */
package com.selrolin.hx.fcm;

import android.util.Log;

import com.selrolin.hx.DemoHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class EMFCMMSGService extends FirebaseMessagingService {
    private static final String TAG = "EMFCMMSGService";

    public EMFCMMSGService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Only the data payload is read, so a message with no data entries produces no
        // notification.
        if (remoteMessage.getData().size() > 0) {
            String alert = remoteMessage.getData().get("alert");
            Log.i(TAG, "onMessageReceived: "+alert);
            DemoHelper.getInstance().getNotifier().notify(alert);

        }
    }
}
