/*
 * Serves a sticker catalogue from a local HTTP server, points the remote config repository at it
 * through preferences, and checks that two loads over the same repository make one request and
 * publish the parsed categories.
 */
package editor

import android.app.Application
import android.content.Context
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remoteconfig.data.StickerDataLoader
import viewmodel.RemoteConfigRepository
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatalogueLoaderTest {
    /**
     * Counts every request the server answers.
     */
    private val requests = AtomicInteger()
    /**
     * Port 0 takes any free port; the reply is a list with one sticker entry whose data field is
     * itself JSON text holding one category with one item.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests.incrementAndGet()
            val body = """{"list":[{"type":"sticker","data":"[{\"id\":1,\"name\":\"Cute\",\"items\":[{\"id\":7,\"url\":\"http://x/7.png\"}]}]"}]}"""
                .toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun fetchesOnNewVersionThenUsesTheCache() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The base URL and the token header name and value the loader reads.
        context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit()
            .putString("BASE_URL_DATA_API", "http://127.0.0.1:${server.address.port}/")
            .putString("X_C_TOKEN_KEY_NAME", "xc-token").putString("X_C_TOKEN", "t")
            .commit()
        val repository = RemoteConfigRepository(context)

        StickerDataLoader(repository).load()
        StickerDataLoader(repository).load()

        // Polls up to 100 times, idling the main looper and sleeping 20 ms each round, until the
        // categories are published.
        repeat(100) { if (repository.stickerCategories.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        // The second load made no request of its own.
        assertEquals(1, requests.get())
        assertEquals("http://x/7.png", repository.stickerCategories.value!!.single().items.single().url)
    }
}
