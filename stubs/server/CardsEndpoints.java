/*
 * Part of the server stand-in (see StandInServer): the dynamic card feeds of the app's screens.
 * A screen's feed lists its cards (type and cache key, in id order); each card's data is fetched
 * on its own by its cache key. Seeded from sample-data-cards.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

class CardsEndpoints {

    private final StandInServer server;

    CardsEndpoints(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer server) {
        server.route("GET", "/v2/cards", this::listCards);
        server.route("GET", "/v2/cards/{cacheKey}", this::cardData);
    }

    /** The cards of the asked screen (HOME when none is asked), without their data. */
    private JsonObject listCards(Request request) {
        String screen = request.query.getOrDefault("screen", "HOME");
        List<JsonObject> records = server.store.find("cards", c -> screen.equalsIgnoreCase(Request.optString(c, "screen")));
        records.sort(Comparator.comparingInt(c -> c.get("id").getAsInt()));
        JsonArray cards = new JsonArray();
        for (JsonObject record : records) {
            JsonObject card = new JsonObject();
            card.add("type", record.get("type"));
            card.add("cacheKey", record.get("cacheKey"));
            cards.add(card);
        }
        JsonObject data = new JsonObject();
        data.add("cards", cards);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /** The data of the card with this cache key; 404 when no card has it or it has no data. */
    private JsonObject cardData(Request request) {
        String cacheKey = request.pathParams.get("cacheKey");
        JsonObject record = server.store.findOne("cards", c -> cacheKey.equals(Request.optString(c, "cacheKey")));
        if (record == null || !record.has("data")) {
            throw ApiException.notFound("Card " + cacheKey);
        }
        JsonObject out = new JsonObject();
        out.add("data", record.get("data"));
        return out;
    }
}
