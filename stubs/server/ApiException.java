/*
 * Part of the server stand-in (see StandInServer): an error the API answers with as an HTTP error.
 */
package server;

/** An API error: the HTTP status, the error type the app reads and a message. */
public class ApiException extends RuntimeException {

    public final int status;
    public final String type;

    public ApiException(int status, String type, String message) {
        super(message);
        this.status = status;
        this.type = type;
    }

    public static ApiException unauthorized() {
        return new ApiException(401, "UNAUTHORIZED", "Please sign in again");
    }

    public static ApiException notFound(String what) {
        return new ApiException(404, "NOT_FOUND", what + " not found");
    }

    public static ApiException invalid(String field, String message) {
        return new ApiException(400, "VALIDATION", field + ": " + message);
    }
}
