/*
 * Stand-in for Firebase Realtime Database's DataSnapshot (firebase-database, not served here):
 * an immutable view of one node of the in-memory FirebaseDatabase stand-in's tree.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    /** Normalised value: null, String, Long, Double, Boolean or an unmodifiable sorted map. */
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The last key of the path, or null at the root. */
    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /** The direct children in key order (integer keys first, numerically, then the others). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    /** The value as String, Long, Double, Boolean or a (new) HashMap of such values; or null. */
    public Object getValue() {
        // Always a map for child data here; Firebase gives a List for array-index keys.
        return BeanMapper.toPlain(value);
    }

    /**
     * The value converted to valueType: a boxed primitive or String, or a bean made with its
     * no-arg constructor and filled through its setters or public fields.
     */
    public <T> T getValue(Class<T> valueType) {
        return BeanMapper.convert(value, valueType);
    }
}
