/*
 * Part of the server stand-in (see StandInServer): one request as a route handler sees it.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** The method, path parameters, query parameters, headers and JSON body of a request. */
public class Request {

    public final String method;
    public final String path;
    public final Map<String, String> pathParams;
    public final Map<String, String> query;
    public final Map<String, String> headers;
    public final JsonObject body;

    Request(String method, String path, Map<String, String> pathParams, Map<String, String> query,
            Map<String, String> headers, JsonObject body) {
        this.method = method;
        this.path = path;
        this.pathParams = pathParams;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    public int pathInt(String name) {
        try {
            return Integer.parseInt(pathParams.get(name));
        } catch (NumberFormatException e) {
            throw ApiException.invalid(name, "must be a number");
        }
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** A required string field of the body. */
    public String string(JsonObject from, String field) {
        JsonElement e = from == null ? null : from.get(field);
        if (e == null || e.isJsonNull() || e.getAsString().trim().isEmpty()) {
            throw ApiException.invalid(field, "is required");
        }
        return e.getAsString().trim();
    }

    /** An optional string field of the body, or null. */
    public static String optString(JsonObject from, String field) {
        JsonElement e = from == null ? null : from.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** An optional int field of the body, or the fallback. */
    public static Integer optInt(JsonObject from, String field, Integer fallback) {
        JsonElement e = from == null ? null : from.get(field);
        if (e == null || e.isJsonNull()) {
            return fallback;
        }
        try {
            return e.getAsInt();
        } catch (NumberFormatException | UnsupportedOperationException ex) {
            throw ApiException.invalid(field, "must be a number");
        }
    }
}
