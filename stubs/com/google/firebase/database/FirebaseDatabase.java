/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served
 * here): a small working database kept in memory for the life of the process. It holds one JSON
 * tree (maps of String/Long/Double/Boolean leaves; beans are stored as maps, as the real SDK
 * does), writes replace the tree along the written path, and value listeners whose data changed
 * are told on the main looper, as the real SDK does. Nothing is persisted or sent anywhere.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** The whole tree: null (empty) or an unmodifiable map. Replaced, never changed in place. */
    private Object root;

    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        // No FirebaseApp is needed here; Firebase throws when the default app is uninitialised.
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    // ---- used by DatabaseReference ----

    synchronized DataSnapshot read(List<String> path) {
        return snapshot(path, valueAt(root, path));
    }

    /** Stores an already normalised value (null removes) and tells the listeners it changed. */
    synchronized void write(List<String> path, Object value) {
        Object oldRoot = root;
        root = setAt(oldRoot, path, 0, value);
        for (Registration r : registrations) {
            if (!overlaps(r.path, path)) {
                continue;
            }
            Object before = valueAt(oldRoot, r.path);
            Object after = valueAt(root, r.path);
            if (!Objects.equals(before, after)) {
                deliver(r, snapshot(r.path, after));
            }
        }
    }

    synchronized void addListener(List<String> path, ValueEventListener listener, boolean once) {
        Registration r = new Registration(path, listener);
        if (!once) {
            registrations.add(r);
        }
        deliver(r, snapshot(path, valueAt(root, path)));
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (r.listener == listener && r.path.equals(path)) {
                r.active = false;
                it.remove();
            }
        }
    }

    static void runOnMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    // ---- tree helpers ----

    private void deliver(final Registration r, final DataSnapshot snapshot) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (r.active) {
                    r.listener.onDataChange(snapshot);
                }
            }
        });
    }

    private static DataSnapshot snapshot(List<String> path, Object value) {
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value);
    }

    private static Object valueAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Copies the maps along the path; empty maps vanish, as in the real database. */
    private static Object setAt(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<>(BeanMapper.KEY_ORDER);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                copy.put((String) e.getKey(), e.getValue());
            }
        }
        String key = path.get(index);
        Object child = setAt(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : Collections.unmodifiableMap(copy);
    }

    private static boolean overlaps(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        volatile boolean active = true;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
