/*
 * getToken only reads; Firebase's also starts making a token.
 */
package com.google.firebase.iid;

/**
 * Stand-in for Firebase Instance ID: the push token of this install, none until
 * FirebaseInstanceIdService has run.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
