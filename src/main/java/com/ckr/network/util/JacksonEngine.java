/*
 * One shared ObjectMapper serves Retrofit and the app's stored JSON, so objects written by toJson
 * read back by fromJson under the same rules as network replies.
 */
package com.ckr.network.util;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * JSON to and from objects, by their fields; unknown names are skipped.
 */
public class JacksonEngine {
    /**
     * Fields of any visibility are detected, so private fields without setters still get filled;
     * unknown JSON properties are ignored rather than failing the read.
     */
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Null for null, empty or unreadable JSON.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        // TextUtils.isEmpty covers both null and zero length, so nothing is parsed for a missing
        // stored value.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Serialization failures give null instead of throwing.
     */
    public static String toJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            return null;
        }
    }
}
