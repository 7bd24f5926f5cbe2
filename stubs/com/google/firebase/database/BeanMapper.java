/*
 * Part of the stand-in for Firebase Realtime Database (firebase-database, not served here):
 * turns written values into the stored JSON-like form and stored values back into Java
 * objects, the way the real SDK's class mapper does (beans <-> maps of their properties).
 */
package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class BeanMapper {

    private BeanMapper() {
    }

    /** Firebase key order: keys that are 32-bit integers first (numerically), then the rest. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a);
            Integer ib = asInt(b);
            if (ia != null && ib != null) {
                return ia.compareTo(ib);
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private static Integer asInt(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) {
            return null;
        }
        long v = Long.parseLong(key);
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? (int) v : null;
    }

    // ---- writing ----

    /** Normalises a written value: numbers to Long/Double, lists and beans to maps; null if empty. */
    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short
                || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                put(map, String.valueOf(e.getKey()), e.getValue());
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) {
                put(map, String.valueOf(i++), item);
            }
        } else if (value.getClass().isArray()) {
            // Arrays are stored here as maps keyed by index. The real Firebase mapper refuses to
            // serialize arrays and throws, asking for Lists instead.
            for (int i = 0; i < Array.getLength(value); i++) {
                put(map, String.valueOf(i), Array.get(value, i));
            }
        } else {
            beanToMap(value, map);
        }
        return map.isEmpty() ? null : Collections.unmodifiableMap(map);
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        Object stored = toStored(value);
        if (stored != null) {
            map.put(key, stored);
        }
    }

    /** Public getters (getX/isX) and public instance fields, as the real mapper reads them. */
    private static void beanToMap(Object bean, Map<String, Object> map) {
        try {
            // No field or getter is skipped for an @Exclude annotation here, unlike the real
            // Firebase mapper, which leaves such members out.
            for (Field f : bean.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    put(map, f.getName(), f.get(bean));
                }
            }
            for (Method m : bean.getClass().getMethods()) {
                String name = m.getName();
                boolean getter = (name.startsWith("get") && name.length() > 3)
                        || (name.startsWith("is") && name.length() > 2
                        && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class));
                if (getter && m.getParameterTypes().length == 0
                        && !Modifier.isStatic(m.getModifiers())
                        && m.getDeclaringClass() != Object.class
                        && m.getReturnType() != void.class) {
                    put(map, propertyName(name), m.invoke(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot store " + bean.getClass().getName(), e);
        }
    }

    /** getStreamId / setStreamId -> streamId; getURL -> url (leading capitals lowered). */
    private static String propertyName(String methodName) {
        int prefix = methodName.startsWith("is") ? 2 : 3;
        char[] chars = methodName.substring(prefix).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    // ---- reading ----

    /** A stored value as plain Java objects (maps become new HashMaps). */
    static Object toPlain(Object stored) {
        if (!(stored instanceof Map)) {
            return stored;
        }
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) stored).entrySet()) {
            copy.put((String) e.getKey(), toPlain(e.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object stored, Class<T> type) {
        if (stored == null) {
            return null;
        }
        Class<?> boxed = box(type);
        if (boxed == Object.class) {
            return (T) toPlain(stored);
        }
        if (boxed == String.class) {
            // A stored number or boolean becomes its text here. The real Firebase mapper throws
            // unless the stored value is already a String.
            return (T) (stored instanceof Map ? fail(stored, type) : String.valueOf(stored));
        }
        if (Number.class.isAssignableFrom(boxed)) {
            if (!(stored instanceof Number)) {
                return (T) fail(stored, type);
            }
            Number n = (Number) stored;
            if (boxed == Integer.class) return (T) Integer.valueOf(n.intValue());
            if (boxed == Long.class) return (T) Long.valueOf(n.longValue());
            if (boxed == Double.class) return (T) Double.valueOf(n.doubleValue());
            if (boxed == Float.class) return (T) Float.valueOf(n.floatValue());
            if (boxed == Short.class) return (T) Short.valueOf(n.shortValue());
            if (boxed == Byte.class) return (T) Byte.valueOf(n.byteValue());
            return (T) n;
        }
        if (boxed == Boolean.class) {
            return (T) (stored instanceof Boolean ? stored : fail(stored, type));
        }
        if (Map.class.isAssignableFrom(boxed)) {
            return (T) toPlain(stored);
        }
        if (List.class.isAssignableFrom(boxed) || boxed == Collection.class) {
            List<Object> list = new ArrayList<>();
            if (stored instanceof Map) {
                for (Object item : ((Map<?, ?>) stored).values()) {
                    list.add(toPlain(item));
                }
            }
            return (T) list;
        }
        if (!(stored instanceof Map)) {
            return (T) fail(stored, type);
        }
        return mapToBean((Map<?, ?>) stored, type);
    }

    /** Bean from its no-arg constructor, filled through setters (setX) or public fields. */
    private static <T> T mapToBean(Map<?, ?> map, Class<T> type) {
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T bean = ctor.newInstance();
            Map<String, Method> setters = new HashMap<>();
            for (Method m : type.getMethods()) {
                if (m.getName().startsWith("set") && m.getName().length() > 3
                        && m.getParameterTypes().length == 1
                        && !Modifier.isStatic(m.getModifiers())) {
                    setters.put(propertyName(m.getName()), m);
                }
            }
            for (Map.Entry<?, ?> e : map.entrySet()) {
                String name = (String) e.getKey();
                Method setter = setters.get(name);
                if (setter != null) {
                    Class<?> param = setter.getParameterTypes()[0];
                    setter.invoke(bean, convert(e.getValue(), param));
                    continue;
                }
                Field field = publicField(type, name);
                if (field != null) {
                    field.set(bean, convert(e.getValue(), field.getType()));
                }
                // A key with neither setter nor field is skipped, as the real SDK does.
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make " + type.getName()
                    + " (needs a no-arg constructor)", e);
        }
    }

    private static Field publicField(Class<?> type, String name) {
        try {
            Field f = type.getField(name);
            int mod = f.getModifiers();
            return Modifier.isStatic(mod) || Modifier.isFinal(mod) ? null : f;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == boolean.class) return Boolean.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return type;
    }

    private static Object fail(Object stored, Class<?> type) {
        throw new IllegalArgumentException("Failed to convert value of type "
                + stored.getClass().getName() + " to " + type.getName());
    }
}
