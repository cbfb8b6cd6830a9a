/*
 * Part of the server stand-in (see StandInServer): the records it keeps, in memory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Collections of JSON records by name ("users", "organisations", ...), each record with an int "id".
 * Seeded from the sample-data file: a JSON object whose members are arrays of records.
 */
public class Store {

    private final Map<String, LinkedHashMap<Integer, JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, Integer> nextIds = new LinkedHashMap<>();

    public synchronized void seed(Path file) throws IOException {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            for (JsonElement record : entry.getValue().getAsJsonArray()) {
                insert(entry.getKey(), record.getAsJsonObject().deepCopy());
            }
        }
    }

    private LinkedHashMap<Integer, JsonObject> collection(String name) {
        return collections.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** Adds a record, giving it the next id unless it has one; returns it. */
    public synchronized JsonObject insert(String name, JsonObject record) {
        int id;
        if (record.has("id") && !record.get("id").isJsonNull()) {
            id = record.get("id").getAsInt();
        } else {
            id = nextIds.getOrDefault(name, 1);
            record.addProperty("id", id);
        }
        nextIds.put(name, Math.max(nextIds.getOrDefault(name, 1), id + 1));
        collection(name).put(id, record);
        return record;
    }

    public synchronized JsonObject get(String name, int id) {
        return collection(name).get(id);
    }

    /** The record, or a 404 naming what was asked for. */
    public synchronized JsonObject require(String name, int id, String what) {
        JsonObject record = get(name, id);
        if (record == null) {
            throw ApiException.notFound(what);
        }
        return record;
    }

    public synchronized boolean delete(String name, int id) {
        return collection(name).remove(id) != null;
    }

    public synchronized List<JsonObject> find(String name, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject record : collection(name).values()) {
            if (filter.test(record)) {
                out.add(record);
            }
        }
        return out;
    }

    public synchronized JsonObject findOne(String name, Predicate<JsonObject> filter) {
        List<JsonObject> found = find(name, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * A list as the app's list calls ask for it: records of the collection passing [filter], then those
     * whose [searchFields] contain query "search" (any case), each query parameter in [filterFields]
     * matched exactly, sorted by query "sortBy" ("order" asc/desc) and cut by "offset"/"limit".
     * Answers {"list": [...], "totalCount": n}.
     */
    public synchronized JsonObject query(String name, Map<String, String> query, Predicate<JsonObject> filter,
                                         Set<String> searchFields, Set<String> filterFields) {
        List<JsonObject> records = find(name, filter);
        String search = query.get("search");
        if (search != null && !search.isEmpty()) {
            String needle = search.toLowerCase(Locale.ROOT);
            records.removeIf(r -> searchFields.stream().noneMatch(f -> {
                String v = Request.optString(r, f);
                return v != null && v.toLowerCase(Locale.ROOT).contains(needle);
            }));
        }
        for (String field : filterFields) {
            String wanted = query.get(field);
            if (wanted != null && !wanted.isEmpty()) {
                records.removeIf(r -> !wanted.equals(Request.optString(r, field)));
            }
        }
        String sortBy = query.get("sortBy");
        if (sortBy != null && !sortBy.isEmpty()) {
            Comparator<JsonObject> byField = Comparator.comparing(r -> sortKey(r.get(sortBy)),
                    Comparator.nullsLast(Comparator.naturalOrder()));
            records.sort("desc".equalsIgnoreCase(query.get("order")) ? byField.reversed() : byField);
        }
        int total = records.size();
        int offset = parse(query.get("offset"), 0, "offset");
        int limit = parse(query.get("limit"), total, "limit");
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(total, offset + limit); i++) {
            list.add(records.get(i).deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("totalCount", total);
        return out;
    }

    private static Comparable sortKey(JsonElement e) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return null;
        }
        if (e.getAsJsonPrimitive().isNumber()) {
            return e.getAsDouble();
        }
        return e.getAsString().toLowerCase(Locale.ROOT);
    }

    private static int parse(String value, int fallback, String name) {
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            int n = Integer.parseInt(value);
            if (n < 0) {
                throw ApiException.invalid(name, "must not be negative");
            }
            return n;
        } catch (NumberFormatException e) {
            throw ApiException.invalid(name, "must be a number");
        }
    }
}
