package app.remoteconfig

import http.ItemBinding
import timing.durationMillis
import api.ApiService
import logging.LoggingInterceptor
import logging.LoggingLevel
import android.content.Context
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import rest.RetrofitBuilder
import converter.GsonConverterFactory

object RemoteConfigHelper {

    /**
     * Each getter reads the private "remote_config" preferences and returns the same URL string
     * when the key is unset.
     */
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

    /**
     * Token name, token value and base URL are read on every call, so stored changes only reach
     * services created afterwards.
     */
    fun createApiService(context: Context): ApiService {
        val xKeyName = context
            .getSharedPreferences("remote_config", Context.MODE_PRIVATE)
            .getString("X_C_TOKEN_KEY_NAME", null)
            ?: "https://github.com/"

        val xKey = context
            .getSharedPreferences("remote_config", Context.MODE_PRIVATE)
            .getString("X_C_TOKEN", null)
            ?: "https://github.com/"

        val loggingInterceptor = LoggingInterceptor()
        loggingInterceptor.level = LoggingLevel.NONE
        val xKeyInterceptor = ApiKeyInterceptor(xKeyName, xKey)
        val httpClient = ItemBinding(ItemBinding.Builder().also {
            it.addInterceptor(xKeyInterceptor)
            it.addInterceptor(loggingInterceptor)
            // Connect, read and write each allow up to one minute.
            it.connectTimeoutMillis = durationMillis(1, TimeUnit.MINUTES)
            it.readTimeoutMillis = durationMillis(1, TimeUnit.MINUTES)
            it.writeTimeoutMillis = durationMillis(1, TimeUnit.MINUTES)
        })

        // Without a stored value, the base URL falls back to the same string as the other keys.
        val baseUrl = context
            .getSharedPreferences("remote_config", Context.MODE_PRIVATE)
            .getString("BASE_URL_DATA_API", null)
            ?: "https://github.com/"

        val retrofit = RetrofitBuilder().also {
            it.baseUrl(baseUrl)
            it.client = httpClient
            // Responses are converted with a default Gson instance, with no custom type adapters.
            it.converterFactories.add(GsonConverterFactory(Gson()))
        }.build()

        return retrofit.create(ApiService::class.java)
    }

}
