// Stand-in of the app's backend for tests: in-memory record store and JSON/date helpers (start: java stubserver.StubServer [port]).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Db {
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Pattern DIGITS = Pattern.compile("\\d+");
    private final Map<String, Map<Integer, JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    long offsetMs;

    Map<Integer, JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new LinkedHashMap<>());
    }

    int nextId(String key) {
        return ids.merge(key, 1, Integer::sum);
    }

    JsonObject insert(String table, String idField, JsonObject row) {
        int id = nextId(table);
        row.addProperty(idField, id);
        if (!row.has("created_at")) row.addProperty("created_at", now());
        row.addProperty("updated_at", now());
        t(table).put(id, row);
        return row;
    }

    List<JsonObject> rows(String table, int tenant) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : t(table).values()) if (i(r, "tuser_id") == tenant) out.add(r);
        return out;
    }

    JsonObject find(String table, int id, int tenant) {
        JsonObject r = t(table).get(id);
        return r != null && i(r, "tuser_id") == tenant ? r : null;
    }

    String now() {
        return fmt().format(new Date(System.currentTimeMillis() + offsetMs));
    }

    String plusDays(String base, int days) {
        try {
            return fmt().format(new Date(fmt().parse(base).getTime() + days * 86400000L));
        } catch (ParseException e) {
            return plusDays(now(), days);
        }
    }

    private static SimpleDateFormat fmt() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Primitive fields of src, minus the keys given, the device-local paths and the credentials. */
    static JsonObject prims(JsonObject src, String... skip) {
        List<String> no = new ArrayList<>(Arrays.asList(skip));
        no.addAll(Arrays.asList("password", "session", "settings"));
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : src.entrySet())
            if (e.getValue().isJsonPrimitive() && !no.contains(e.getKey()) && !e.getKey().endsWith("_local"))
                o.add(e.getKey(), e.getValue());
        return o;
    }

    /** Any date the app sends (y-m-d or d-m-y, any separators, optional time) as "yyyy-MM-dd HH:mm:ss", or "". */
    static String stamp(String s) {
        List<Integer> n = new ArrayList<>();
        List<String> g = new ArrayList<>();
        Matcher m = DIGITS.matcher(s);
        while (m.find() && g.size() < 6) {
            g.add(m.group());
            n.add(Integer.parseInt(m.group()));
        }
        if (g.size() < 3) return "";
        boolean ymd = g.get(0).length() == 4;
        return String.format("%04d-%02d-%02d %02d:%02d:%02d", n.get(ymd ? 0 : 2), n.get(1), n.get(ymd ? 2 : 0),
                n.size() > 3 ? n.get(3) : 0, n.size() > 4 ? n.get(4) : 0, n.size() > 5 ? n.get(5) : 0);
    }

    static String day(String s) {
        String t = stamp(s);
        return t.isEmpty() ? "" : t.substring(0, 10);
    }

    static boolean within(String day, String from, String to) {
        return !day.isEmpty() && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }
}
