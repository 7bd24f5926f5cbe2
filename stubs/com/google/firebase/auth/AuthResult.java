/*
 * Stand-in for Firebase Authentication's AuthResult (firebase-auth, not served here):
 * the result of the FirebaseAuth stand-in's anonymous sign-in.
 */
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
