/*
 * Generic key-value holder over a HashMap; get returns the given default when a key is absent or
 * is mapped to null.
 */
package com.solraren.action;

import java.util.HashMap;

public class DataBundle<T> {
    HashMap<T, Object> map = new HashMap<>();

    public void put(T t, Object o) {
        map.put(t, o);
    }
    public Object get(T t, Object defaultValue) {
        Object o = map.get(t);
        if (o == null) {
            return defaultValue;
        }
        return o;
    }

}
