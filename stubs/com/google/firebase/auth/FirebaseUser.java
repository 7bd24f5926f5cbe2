/*
 * Stand-in for Firebase Authentication's FirebaseUser (firebase-auth, not served here):
 * an anonymous user known only by the random uid the FirebaseAuth stand-in gave it.
 */
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
