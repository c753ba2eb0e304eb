// Stand-in for com.tamil.basicutils (not served by any registry): Gson conversions and cursor rows to model lists.
package com.tamil.basicutils.utils;

import android.database.Cursor;
import android.text.TextWatcher;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonConversion {
    public static JsonConversion jsonConversion = new JsonConversion();
    // Models carry their own text watchers; those are behaviour, not data, so they are not converted.
    private final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override public boolean shouldSkipField(FieldAttributes f) { return TextWatcher.class.isAssignableFrom(f.getDeclaredClass()); }
        @Override public boolean shouldSkipClass(Class<?> c) { return false; }
    }).create();

    public static JsonConversion getInstance() { return jsonConversion; }

    public <T> T stringToObject(String json, Type type) { return gson.fromJson(json, type); }

    public String objectToString(Object object) { return gson.toJson(object); }

    public Object cursor2Json(Cursor cursor, Type type) {
        JsonArray rows = new JsonArray();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            JsonObject row = new JsonObject();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String name = cursor.getColumnName(i);
                if (row.has(name)) continue; // a join's later column of the same name keeps the first table's value
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER: row.addProperty(name, cursor.getLong(i)); break;
                    case Cursor.FIELD_TYPE_FLOAT: row.addProperty(name, cursor.getDouble(i)); break;
                    case Cursor.FIELD_TYPE_STRING: row.addProperty(name, cursor.getString(i)); break;
                    default: break; // NULL (and BLOB) leave the model's default
                }
            }
            rows.add(row);
        }
        return gson.fromJson(rows, type);
    }

    public ArrayList<String> fromCommaSeperateStr(String text) {
        ArrayList<String> list = new ArrayList<>();
        if (text == null) return list;
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) list.add(part.trim());
        }
        return list;
    }

    public String toCommaSeperateStr(List<String> list) { return list == null ? "" : String.join(",", list); }
}
