/*
 * Reacts to a refreshed instance-ID token by reading the current token and writing it to the debug
 * log under "AndroidBash"; it does not send the token anywhere itself.
 */
package com.dralavia.editor.punjabistatus.Custom;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Started by FirstScreen while there is no push token; logs the token once it is made.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        Log.d("AndroidBash", "Refreshed token: " + FirebaseInstanceId.getInstance().getToken());
    }
}
