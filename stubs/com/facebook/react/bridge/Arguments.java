// Stand-in for React Native's Arguments: maps and arrays that hold what is put, on the JVM.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    private static class JavaOnlyMap implements WritableMap {
        private final Map<String, Object> values = new LinkedHashMap<>();

        @Override
        public String getString(String name) {
            return (String) values.get(name);
        }

        @Override
        public HashMap<String, Object> toHashMap() {
            // Nested maps stay as the ReadableMap objects that were put, whereas React Native's
            // native map turns them into HashMaps.
            return new HashMap<>(values);
        }

        @Override
        public void putString(String key, String value) {
            values.put(key, value);
        }

        @Override
        public void putDouble(String key, double value) {
            values.put(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            values.put(key, value);
        }

        @Override
        public void putMap(String key, ReadableMap value) {
            values.put(key, value);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }

    private static class JavaOnlyArray implements WritableArray {
        private final ArrayList<Object> values = new ArrayList<>();

        @Override
        public void pushMap(ReadableMap map) {
            values.add(map);
        }

        @Override
        public ArrayList<Object> toArrayList() {
            // Pushed maps are likewise not converted to HashMaps here.
            return new ArrayList<>(values);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
