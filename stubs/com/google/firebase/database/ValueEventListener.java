/*
 * Stand-in for Firebase Realtime Database's ValueEventListener (firebase-database, not served
 * here); called by the in-memory FirebaseDatabase stand-in on the main looper.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    /** Never called by the in-memory stand-in, which cannot be denied access. */
    void onCancelled(DatabaseError error);
}
