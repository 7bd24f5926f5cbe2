/*
 * Stand-in for Firebase Realtime Database's DatabaseError (firebase-database, not served
 * here). The in-memory FirebaseDatabase stand-in never fails, so it never makes one; the type
 * exists for the callback signatures.
 */
package com.google.firebase.database;

public final class DatabaseError {

    private DatabaseError() {
    }
}
