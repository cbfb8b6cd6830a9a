package deeplink

import com.google.gson.JsonObject

/** The variables of a deeplink (and request parameters built the same way) are a JSON object. */
typealias DeeplinkVariables = JsonObject

/**
 * A null value is stored as a JSON null entry, not skipped, so the name stays in the object.
 */
fun JsonObject.addString(name: String, value: String?) = addProperty(name, value)

fun JsonObject.addBoolean(name: String, value: Boolean?) = addProperty(name, value)

/** Adds a text, number, boolean or character value; any other value is stored as its text. */
fun JsonObject.put(name: String, value: Any?) = when (value) {
    // Null is kept as an explicit JSON null, so the name still appears when serialized.
    null -> add(name, com.google.gson.JsonNull.INSTANCE)
    is String -> addProperty(name, value)
    is Number -> addProperty(name, value)
    is Boolean -> addProperty(name, value)
    is Char -> addProperty(name, value)
    else -> addProperty(name, value.toString())
}
