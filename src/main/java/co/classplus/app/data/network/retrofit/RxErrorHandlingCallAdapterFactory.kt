/*
 * Gives RxJava2 service calls one error type by placing a converting step after the adapter that
 * the stock RxJava2 factory builds. Retrofit calls get for each service method's return type; a
 * handled type gets a Wrapper around the stock adapter. Wrapper.adapt builds the usual Observable,
 * Single, Flowable, Maybe or Completable, then swaps any error it emits for convert's result. HTTP
 * errors become the HTTP kind with the request URL, IOExceptions the NETWORK kind, and anything
 * else the UNEXPECTED kind.
 */
package co.classplus.app.data.network.retrofit

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.IOException
import java.lang.reflect.Type

/** Wraps the RxJava2 call adapter so every failed call reaches the subscriber as a [RetrofitException]. */
class RxErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {

    private val original = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val wrapped = original.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        // A null from the stock factory means it doesn't handle this return type, so Retrofit goes
        // on to its next factory.
        return Wrapper(retrofit, wrapped)
    }

    private class Wrapper(private val retrofit: Retrofit, private val wrapped: CallAdapter<Any, Any>) : CallAdapter<Any, Any> {
        override fun responseType(): Type = wrapped.responseType()

        override fun adapt(call: Call<Any>): Any {
            // Any other result comes back unchanged and gets no error conversion.
            return when (val result = wrapped.adapt(call)) {
                is Observable<*> -> result.onErrorResumeNext { t: Throwable -> Observable.error(convert(t)) }
                is Single<*> -> result.onErrorResumeNext { t: Throwable -> Single.error(convert(t)) }
                is Flowable<*> -> result.onErrorResumeNext { t: Throwable -> Flowable.error(convert(t)) }
                is Maybe<*> -> result.onErrorResumeNext { t: Throwable -> Maybe.error(convert(t)) }
                is Completable -> result.onErrorResumeNext { t: Throwable -> Completable.error(convert(t)) }
                else -> result
            }
        }

        /**
         * An existing RetrofitException passes through as is, so it is never wrapped twice.
         */
        private fun convert(t: Throwable): Throwable = when (t) {
            is RetrofitException -> t
            is HttpException -> {
                val response = t.response()
                // The URL comes from the request behind the raw OkHttp response and is null when
                // HttpException carries no response.
                RetrofitException.httpError(response?.raw()?.request?.url?.toString(), response, retrofit)
            }
            is IOException -> RetrofitException.networkError(t)
            else -> RetrofitException.unexpectedError(t)
        }
    }

    companion object {
        @JvmStatic
        fun create(): CallAdapter.Factory = RxErrorHandlingCallAdapterFactory()
    }
}
