package app.ui.permission

import android.os.Bundle
import co.classplus.app.data.network.retrofit.RetrofitException

/**
 * A failed API call as a view model reports it through Resource.error: the call's RetrofitException,
 * the bundle to retry it with and the API tag.
 */
class ApiError @JvmOverloads constructor(
    val retrofitException: RetrofitException?,
    val bundle: Bundle? = null,
    val tag: String? = null
) : Exception(retrofitException?.errorMessage, retrofitException) {

    /** The failed call's exception. */
    val exception: RetrofitException?
        get() = retrofitException

    /** What the server answered: its status and message. */
    val response: Response?
        get() = retrofitException?.let { Response(it.errorCode(), it.errorMessage) }

    /**
     * The status and message are read from the exception; response is null whenever
     * retrofitException is null.
     */
    data class Response(val code: Int, val message: String?)
}
