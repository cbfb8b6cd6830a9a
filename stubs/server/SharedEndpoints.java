/*
 * Part of the server stand-in (see StandInServer): the organisation's terms and their acceptance,
 * and the survey a student is asked to answer (questions, the options of a child question for the
 * option picked on its parent, and the submitted answers).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class SharedEndpoints {

    private final StandInServer server;

    SharedEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/terms", this::terms);
        server.route("POST", "/v2/terms/accept", this::acceptTerms);
        server.route("GET", "/v2/surveys/active", this::activeSurvey);
        server.route("GET", "/v2/surveys/{surveyId}", this::survey);
        server.route("GET", "/v2/surveys/{surveyId}/options", this::childOptions);
        server.route("POST", "/v2/surveys/{surveyId}/answers", this::submitAnswers);
    }

    private static int orgOf(JsonObject user) {
        return user.get("orgId").getAsInt();
    }

    private JsonObject orgTerms(int orgId) {
        JsonObject terms = server.store.findOne("terms", t -> t.get("orgId").getAsInt() == orgId);
        if (terms == null) {
            throw ApiException.notFound("Terms");
        }
        return terms;
    }

    /** Kept on the user as "termsAccepted" (1), the same mark the drawer's terms check reads. */
    private static boolean accepted(JsonObject user) {
        return Request.optInt(user, "termsAccepted", 0) == 1;
    }

    /** The organisation's terms card and whether the user has accepted them. */
    private JsonObject terms(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject terms = orgTerms(orgOf(user));
        JsonObject out = new JsonObject();
        out.add("data", terms.get("card"));
        out.addProperty("isAccepted", accepted(user) ? 1 : 0);
        return out;
    }

    /** Records that the user accepted the organisation's terms. */
    private JsonObject acceptTerms(Request request) {
        JsonObject user = server.auth.requireUser(request);
        orgTerms(orgOf(user));
        user.addProperty("termsAccepted", 1);
        JsonObject out = new JsonObject();
        out.addProperty("message", "Terms accepted");
        return out;
    }

    private boolean answered(JsonObject user, JsonObject survey) {
        int userId = user.get("id").getAsInt();
        int surveyId = survey.get("id").getAsInt();
        return server.store.findOne("surveyAnswers",
                a -> a.get("userId").getAsInt() == userId && a.get("surveyId").getAsInt() == surveyId) != null;
    }

    private JsonObject orgSurvey(Request request, JsonObject user) {
        JsonObject survey = server.store.require("surveys", request.pathInt("surveyId"), "Survey");
        if (survey.get("orgId").getAsInt() != orgOf(user)) {
            throw ApiException.notFound("Survey");
        }
        return survey;
    }

    /** The organisation's active survey the user hasn't answered, with the deeplink that opens it; data is null when none. */
    private JsonObject activeSurvey(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject survey = server.store.findOne("surveys", s -> s.get("orgId").getAsInt() == orgOf(user)
                && s.get("isActive").getAsInt() == 1 && !answered(user, s));
        JsonObject out = new JsonObject();
        if (survey == null) {
            out.add("data", null);
            return out;
        }
        JsonObject deeplink = new JsonObject();
        deeplink.addProperty("screen", "SCREEN_SURVEY");
        deeplink.addProperty("paramOne", survey.get("id").getAsString());
        JsonObject data = new JsonObject();
        data.add("id", survey.get("id"));
        data.add("deeplink", deeplink);
        out.add("data", data);
        return out;
    }

    /** The survey and its questions; a child question comes without options until its parent is answered. */
    private JsonObject survey(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject survey = orgSurvey(request, user);
        JsonObject data = new JsonObject();
        data.add("id", survey.get("id"));
        data.add("name", survey.get("name"));
        data.add("questions", survey.get("questions"));
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /** The options of question questionId for the option parentOptionId picked on its parent. */
    private JsonObject childOptions(Request request) {
        JsonObject user = server.auth.requireUser(request);
        int surveyId = orgSurvey(request, user).get("id").getAsInt();
        String questionId = request.query.get("questionId");
        String parentOptionId = request.query.get("parentOptionId");
        if (questionId == null || parentOptionId == null) {
            throw ApiException.invalid(questionId == null ? "questionId" : "parentOptionId", "is required");
        }
        JsonArray options = new JsonArray();
        for (JsonObject o : server.store.find("surveyOptions", o -> o.get("surveyId").getAsInt() == surveyId
                && questionId.equals(o.get("questionId").getAsString())
                && parentOptionId.equals(o.get("parentOptionId").getAsString()))) {
            JsonObject option = new JsonObject();
            option.add("id", o.get("optionId"));
            option.add("name", o.get("name"));
            options.add(option);
        }
        JsonObject out = new JsonObject();
        out.add("data", options);
        return out;
    }

    /** Keeps the user's answers; every required question must be answered. */
    private JsonObject submitAnswers(Request request) {
        JsonObject user = server.auth.requireUser(request);
        JsonObject survey = orgSurvey(request, user);
        JsonArray answers = request.body != null && request.body.has("answers") && request.body.get("answers").isJsonArray()
                ? request.body.getAsJsonArray("answers") : null;
        if (answers == null) {
            throw ApiException.invalid("answers", "is required");
        }
        Set<String> answeredIds = new HashSet<>();
        for (JsonElement e : answers) {
            JsonObject answer = e.getAsJsonObject();
            String text = Request.optString(answer, "answerText");
            boolean hasOptions = answer.has("optionIds") && answer.get("optionIds").isJsonArray()
                    && answer.getAsJsonArray("optionIds").size() > 0;
            if (hasOptions || (text != null && !text.trim().isEmpty())) {
                answeredIds.add(request.string(answer, "questionId"));
            }
        }
        for (JsonElement e : survey.getAsJsonArray("questions")) {
            JsonObject question = e.getAsJsonObject();
            if (question.has("isRequired") && question.get("isRequired").getAsBoolean()
                    && !answeredIds.contains(question.get("id").getAsString())) {
                throw ApiException.invalid(question.get("id").getAsString(), "is required");
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", user.get("id").getAsInt());
        record.addProperty("surveyId", survey.get("id").getAsInt());
        record.add("answers", answers);
        server.store.insert("surveyAnswers", record);
        JsonObject out = new JsonObject();
        out.addProperty("message", "Thanks for your answers");
        return out;
    }
}
