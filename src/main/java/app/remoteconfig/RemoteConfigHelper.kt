/*
 * Reads remote-config strings from the private "remote_config" SharedPreferences and builds a
 * Retrofit ApiService from them. Every getter falls back to the same URL string when its key is
 * absent, so none returns null. createApiService reads the header name, header value and base URL
 * on each call and wires them into a fresh OkHttp client, so values stored later only reach
 * services created afterwards.
 */
package app.remoteconfig

import okhttp3.OkHttpClient
import api.ApiService
import okhttp3.logging.HttpLoggingInterceptor
import android.content.Context
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RemoteConfigHelper {

    fun getVersionUpdateData(context: Context): String {
        return context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
            .getString("VERSION_UPDATE_NEW_DATA", null)
            ?: "https://github.com/"
    }

    fun getBaseId(context: Context): String {
        return context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
            .getString("KEY_BASE_ID", null)
            ?: "https://github.com/"
    }

    fun getTableId(context: Context): String {
        return context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
            .getString("KEY_TABLE_ID", null)
            ?: "https://github.com/"
    }

    fun createApiService(context: Context): ApiService {
        val xKeyName = context
            .getSharedPreferences("remote_config", Context.MODE_PRIVATE)
            .getString("X_C_TOKEN_KEY_NAME", null)
            ?: "https://github.com/"

        val xKey = context
            .getSharedPreferences("remote_config", Context.MODE_PRIVATE)
            .getString("X_C_TOKEN", null)
            ?: "https://github.com/"

        val loggingInterceptor = HttpLoggingInterceptor()
        // Level NONE makes this interceptor log nothing.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        val xKeyInterceptor = ApiKeyInterceptor(xKeyName, xKey)
        // Interceptors run in the order added, so the key interceptor sees each request before the
        // logging one.
        val httpClient = OkHttpClient.Builder().also {
            it.addInterceptor(xKeyInterceptor)
            it.addInterceptor(loggingInterceptor)
            it.connectTimeout(1, TimeUnit.MINUTES)
            it.readTimeout(1, TimeUnit.MINUTES)
            it.writeTimeout(1, TimeUnit.MINUTES)
        }.build()

        val baseUrl = context
            .getSharedPreferences("remote_config", Context.MODE_PRIVATE)
            .getString("BASE_URL_DATA_API", null)
            ?: "https://github.com/"

        val retrofit = Retrofit.Builder().also {
            // Retrofit rejects a base URL whose path does not end in "/", so a stored
            // BASE_URL_DATA_API must end with one.
            it.baseUrl(baseUrl)
            it.client(httpClient)
            it.addConverterFactory(GsonConverterFactory.create(Gson()))
        }.build()

        return retrofit.create(ApiService::class.java)
    }

}
