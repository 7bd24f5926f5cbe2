/*
 * Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database, not served
 * here): a path into the in-memory FirebaseDatabase stand-in. Writes take effect at once;
 * completion listeners and value listeners are called on the main looper.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {

    public interface CompletionListener {
        /** error is null when the write succeeded (always, in memory). */
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** A reference to a child; pathString may hold several keys separated by '/'. */
    public DatabaseReference child(String pathString) {
        // No key check here; Firebase rejects '.', '#', '$', '[' or ']' in a path.
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, Collections.unmodifiableList(childPath));
    }

    /** Stores value (a bean is stored as a map of its properties); null removes. */
    public Task<Void> setValue(Object value) {
        database.write(path, BeanMapper.toStored(value));
        // Already done here; Firebase completes it after the server confirms.
        return Tasks.forResult(null);
    }

    public void setValue(Object value, final CompletionListener listener) {
        setValue(value);
        if (listener != null) {
            FirebaseDatabase.runOnMain(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(null, DatabaseReference.this);
                }
            });
        }
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** The current value at this path. */
    public Task<DataSnapshot> get() {
        return Tasks.forResult(database.read(path));
    }

    /** Tells the listener the current value now and again whenever it changes. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener, false);
        return listener;
    }

    /** Tells the listener the current value once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addListener(path, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }
}
