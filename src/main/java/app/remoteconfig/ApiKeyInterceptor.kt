package app.remoteconfig

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the data API's token header ([name]: [value]) to every request. */
class ApiKeyInterceptor(private val name: String, private val value: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(name, value).build())
}
