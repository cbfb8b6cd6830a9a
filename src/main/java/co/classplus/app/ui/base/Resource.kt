package co.classplus.app.ui.base

import app.ui.permission.ResourceStatus

/** A value a view model posts with its state: loading, success with data, or error with the failure. */
data class Resource<out T>(val status: ResourceStatus, val data: T?, val error: Throwable?) {

    /**
     * Only SUCCESS counts. A success may still carry null data.
     */
    val isSuccess: Boolean get() = status == ResourceStatus.SUCCESS

    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS, data, null)

        @JvmStatic
        fun <T> error(error: Throwable?): Resource<T> = Resource(ResourceStatus.ERROR, null, error)

        /**
         * The same as error: ERROR status and null data.
         */
        @JvmStatic
        fun <T> failure(error: Throwable?): Resource<T> = error(error)

        @JvmStatic
        fun <T> loading(): Resource<T> = Resource(ResourceStatus.LOADING, null, null)
    }
}
