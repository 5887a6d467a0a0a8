package com.zalvalia.narwelrobots.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Wrapper for Gson. A new Gson instance is built on every call.
 */
public class JSONUtil {
    /**
     * Null gives null, not the text "null": the preference savers take a null object to clear
     * their entry (e.g. SharePreferenceUtil.saveSweepForbiddenCache(robotId, null)).
     */
    public static String toJSON(Object targetDate) {
        return targetDate == null ? null : createGson().toJson(targetDate);
    }

    public static String toJSON(Object targetDate, Type type) {
        // Unlike toJSON(Object), a null object here gives the text "null".
        return createGson().toJson(targetDate, type);
    }

    /**
     * Returns null on malformed JSON instead of throwing, so callers must check for null.
     */
    public static <T> T fromJSON(String jsonStr, Class<T> targetClass) {
        try {
            // Gson returns null for null or empty input rather than throwing.
            return createGson().fromJson(jsonStr, targetClass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Use this form for generic targets such as List<T>, where a Class object cannot carry the
     * type argument.
     */
    public static <T> T fromJSON(String jsonStr, Type type) {
        try {
            return createGson().fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A collection of elements, e.g. toCollection(json, List.class, Integer.class) for "[1,2]";
     * null on malformed JSON.
     */
    public static <T> T toCollection(String jsonStr, Class<?> collectionClass, Class<?> elementClass) {
        return fromJSON(jsonStr, TypeToken.getParameterized(collectionClass, elementClass).getType());
    }

    /**
     * Each call builds a new instance, so nothing is shared between threads.
     */
    private static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        // Null fields are written as JSON null instead of being left out.
        builder.serializeNulls();
        return builder.create();
    }
}
