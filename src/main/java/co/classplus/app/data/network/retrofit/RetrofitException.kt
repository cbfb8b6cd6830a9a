package co.classplus.app.data.network.retrofit

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException

/**
 * An API call's failure as the app handles it: an HTTP error (with the server's status and message),
 * a network failure, or an unexpected one.
 */
class RetrofitException private constructor(
    message: String?,
    val url: String?,
    val response: Response<*>?,
    val kind: Kind,
    exception: Throwable?,
    val retrofit: Retrofit?
) : RuntimeException(message, exception) {

    enum class Kind { NETWORK, HTTP, UNEXPECTED }

    /**
     * Parsed once, on first use, because an OkHttp error body can be read only once. An unreadable
     * body, bad JSON or a non-object body all give null.
     */
    private val body: JsonObject? by lazy {
        try {
            response?.errorBody()?.string()?.let { JsonParser.parseString(it).takeIf { e -> e.isJsonObject }?.asJsonObject }
        } catch (e: Exception) {
            null
        }
    }

    /** The HTTP status, or 0 when no response came back. */
    fun errorCode(): Int = response?.code() ?: 0

    /** The error's JSON body, or null. */
    fun getErrorBody(): JsonObject? = body

    fun code(): Int = errorCode()

    /** The message the server sent with the error, else the exception's own. */
    @get:JvmName("errorMessageValue")
    val errorMessage: String?
        get() = body?.get("message")?.takeIf { !it.isJsonNull }?.asString ?: message

    /**
     * The property's JVM getter is renamed so this function can keep the getErrorMessage name
     * without a signature clash.
     */
    fun getErrorMessage(): String? = errorMessage

    /** The error type the server named (e.g. INVALID_OTP, VALIDATION), if any. */
    val errorType: String?
        get() = body?.get("type")?.takeIf { !it.isJsonNull }?.asString

    /**
     * Only HTTP errors can match; network and unexpected ones always report code 0.
     */
    fun isTokenExpired(): Boolean = kind == Kind.HTTP && errorCode() == 401

    fun isOtpInvalid(): Boolean = kind == Kind.HTTP && errorType == "INVALID_OTP"

    companion object {
        /**
         * The message is status and reason, e.g. "404 Not Found"; a null response gives "null
         * null".
         */
        @JvmStatic
        fun httpError(url: String?, response: Response<*>?, retrofit: Retrofit?): RetrofitException =
            RetrofitException("${response?.code()} ${response?.message()}", url, response, Kind.HTTP, null, retrofit)

        /**
         * Same result as httpError.
         */
        @JvmStatic
        fun create(url: String?, response: Response<*>?, retrofit: Retrofit?): RetrofitException = httpError(url, response, retrofit)

        @JvmStatic
        fun networkError(exception: IOException): RetrofitException =
            RetrofitException(exception.message, null, null, Kind.NETWORK, exception, null)

        @JvmStatic
        fun unexpectedError(exception: Throwable): RetrofitException =
            RetrofitException(exception.message, null, null, Kind.UNEXPECTED, exception, null)
    }
}
