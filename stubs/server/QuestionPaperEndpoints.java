/*
 * Part of the server stand-in (see StandInServer): a practice test's question paper, saved by its
 * tutor: the paper's files and the marks for each correct and incorrect answer.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class QuestionPaperEndpoints {

    private final StandInServer server;

    QuestionPaperEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("PUT", "/v2/tests/{batchTestId}/questionPaper", this::save);
    }

    /** At least one file (each with its url), at least one question, marks per correct answer above zero. */
    private JsonObject save(Request request) {
        JsonObject me = server.auth.requireUser(request);
        if (me.get("type").getAsInt() != UserEndpoints.TYPE_TUTOR) {
            throw new ApiException(403, "FORBIDDEN", "Only a tutor can do this");
        }
        int id = request.pathInt("batchTestId");
        JsonObject test = server.store.require("tests", id, "Test " + id);
        JsonObject body = request.body == null ? new JsonObject() : request.body;
        JsonElement files = body.get("attachments");
        if (files == null || !files.isJsonArray() || files.getAsJsonArray().size() == 0) {
            throw ApiException.invalid("attachments", "at least one file is required");
        }
        for (JsonElement f : files.getAsJsonArray()) {
            if (Request.optString(f.getAsJsonObject(), "url") == null) throw ApiException.invalid("attachments", "each file needs its url");
        }
        if (Request.optInt(body, "totalQuestions", 0) < 1) throw ApiException.invalid("totalQuestions", "must be at least 1");
        JsonElement correct = body.get("correctMarks");
        if (correct == null || correct.isJsonNull() || correct.getAsDouble() <= 0) throw ApiException.invalid("correctMarks", "must be above zero");
        synchronized (server.store) {
            for (String field : new String[]{"attachments", "totalQuestions", "correctMarks", "incorrectMarks", "maxMarks"}) {
                if (body.has(field)) test.add(field, body.get(field).deepCopy());
            }
        }
        return StandInServer.ok("Question paper saved", null);
    }
}
