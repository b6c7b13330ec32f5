package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database): the value
 * of one node of the JSON tree, or null where the node is missing.
 */
public class DataSnapshot {

    private final JsonElement element;

    DataSnapshot(JsonElement element) {
        this.element = element;
    }

    /**
     * @return objects as HashMap, arrays as ArrayList, whole numbers as Long, other numbers as
     * Double, text as String, true/false as Boolean; null for a missing node
     */
    public Object getValue() {
        return toJava(element);
    }

    public <T> T getValue(Class<T> valueType) {
        Object value = getValue();
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        // Other types are filled by Gson from the JSON fields, not by Firebase's getter, setter
        // and public-field mapping, so PropertyName is not honoured and a mismatch throws a Gson
        // exception, not DatabaseException.
        return new Gson().fromJson(element, valueType);
    }

    private static Object toJava(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toJava(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            String number = primitive.getAsString();
            return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) primitive.getAsDouble();
        }
        return primitive.getAsString();
    }
}
