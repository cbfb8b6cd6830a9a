/*
 * Wraps one Gson instance so callers can turn objects into JSON text and back, by Class or by a
 * reflect Type when the target is generic, such as a list.
 */
package json

import com.google.gson.Gson
import java.lang.reflect.Type

/** Converts between objects and JSON text with Gson. */
class JsonMapper {

    private val gson = Gson()

    fun <T> fromJson(json: String?, classOfT: Class<T>): T? = gson.fromJson(json, classOfT)

    fun <T> fromJson(json: String?, typeOfT: Type): T? = gson.fromJson(json, typeOfT)

    fun toJson(value: Any?): String = gson.toJson(value)

    fun toJson(value: Any?, typeOfValue: Type): String = gson.toJson(value, typeOfValue)
}
