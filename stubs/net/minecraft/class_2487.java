// Stand-in for Minecraft's NbtCompound (class_2487): strings, longs and elements by key.
package net.minecraft;

import java.util.HashMap;

public class class_2487 implements class_2520 {
    public static final int COMPOUND_TYPE = 10;

    private final HashMap<String, Object> entries = new HashMap<>();

    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    public void method_10544(String key, long value) {
        entries.put(key, value);
    }

    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element) instanceof class_2520 previous ? previous : null;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof String value ? value : "";
    }

    public long method_10537(String key) {
        return entries.get(key) instanceof Long value ? value : 0L;
    }

    /** Lists here hold compounds only, so any other element type gives an empty list. */
    public class_2499 method_10554(String key, int elementType) {
        return entries.get(key) instanceof class_2499 list && elementType == COMPOUND_TYPE ? list : new class_2499();
    }
}
