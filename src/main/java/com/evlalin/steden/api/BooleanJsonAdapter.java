/*
 * Gson deserializer that tests the primitive's kind in order, boolean, then number, then string,
 * and maps each to a Boolean.
 */
package com.evlalin.steden.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/**
 * Reads true/false, 1/0, "1"/"0" and "true"/"false" as booleans. Any other text is false.
 */
public class BooleanJsonAdapter implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) {
        JsonPrimitive jsonPrimitive = jsonElement.getAsJsonPrimitive();
        if (jsonPrimitive.isBoolean()) {
            return jsonPrimitive.getAsBoolean();
        }
        if (jsonPrimitive.isNumber()) {
            // Fractions are cut toward zero before the test, so 0.5 gives false and 2 gives true.
            return jsonPrimitive.getAsInt() != 0;
        }
        // Spaces are trimmed and case is ignored only for true, so " TRUE " gives true while "2"
        // gives false.
        String value = jsonPrimitive.getAsString().trim();
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

}
