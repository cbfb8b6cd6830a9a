package app.liveclass.ui

/** What the live class's people list asks of its screen about a participant. */
interface RoomInteractor {

    /** The answer to a request: [onSuccess] with its result, or [onError] with the reason. */
    interface Callback<T> {
        /**
         * success may be null.
         */
        fun onSuccess(success: T?)
        /**
         * error may be null when no reason is given.
         */
        fun onError(error: String?)
    }
}
