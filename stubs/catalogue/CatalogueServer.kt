// Stand-in for the editor catalogue's data API (a NocoDB server): records and pictures served from files on this machine.
package catalogue

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder

/**
 * Serves the data API the catalogue loaders read (`GET api/v1/db/data/noco/{baseId}/{tableId}`
 * with `where=(type,eq,CODE)`) from the folder [dir]: the record of type CODE is the file
 * `CODE.json`, answered as `{"list":[{"type":CODE,"data":<file text>}]}` (an empty list when there
 * is no such file). Files under `files/` (the pictures the records list) are served as they are.
 * When [token] is set, a request must carry it in the header [tokenName].
 */
class CatalogueServer @JvmOverloads constructor(
    private val dir: File,
    private val tokenName: String? = null,
    private val token: String? = null,
) {
    private var server: HttpServer? = null

    /** The address the server answers at, e.g. http://127.0.0.1:8080/. */
    var baseUrl: String = ""
        private set

    /** Starts answering at [address] (the Remote Config value noco_api_url); port 0 takes a free one. */
    @JvmOverloads
    fun start(address: String = DEFAULT_URL): CatalogueServer {
        val uri = URI(address)
        val http = HttpServer.create(InetSocketAddress(uri.host ?: "127.0.0.1", if (uri.port < 0) 80 else uri.port), 0)
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
        http.start()
        server = http
        baseUrl = "http://${uri.host ?: "127.0.0.1"}:${http.address.port}/"
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        if (path.startsWith("files/")) {
            val file = File(dir, path).canonicalFile
            if (!file.path.startsWith(dir.canonicalPath) || !file.isFile) return send(exchange, 404, "text/plain", "not found".toByteArray())
            return send(exchange, 200, if (file.name.endsWith(".png")) "image/png" else "application/octet-stream", file.readBytes())
        }
        if (!path.startsWith("api/v1/db/data/noco/")) return send(exchange, 404, "text/plain", "not found".toByteArray())
        if (token != null && tokenName != null && exchange.requestHeaders.getFirst(tokenName) != token) {
            return send(exchange, 401, "application/json", """{"msg":"unauthorized"}""".toByteArray())
        }
        val where = query(exchange.requestURI.rawQuery)["where"].orEmpty()
        // where is "(type,eq,CODE)"
        val code = where.trim('(', ')').split(',').getOrNull(2).orEmpty()
        val record = File(dir, "$code.json").takeIf { code.isNotEmpty() && it.isFile }
        val list = if (record == null) "[]" else "[{\"type\":${quote(code)},\"data\":${quote(record.readText())}}]"
        send(exchange, 200, "application/json", "{\"list\":$list}".toByteArray())
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun query(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val key = it.substringBefore('=')
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    private fun quote(text: String): String = buildString {
        append('"')
        for (c in text) when (c) {
            '"' -> append("\\\"")
            '\\' -> append("\\\\")
            '\n' -> append("\\n")
            '\r' -> append("\\r")
            '\t' -> append("\\t")
            else -> if (c < ' ') append(String.format("\\u%04x", c.code)) else append(c)
        }
        append('"')
    }

    companion object {
        /** The address the Remote Config defaults name (noco_api_url). */
        const val DEFAULT_URL = "http://127.0.0.1:8080/"

        /** The folder of sample records kept with this stand-in (stubs/catalogue/data), from the project folder. */
        @JvmStatic
        @JvmOverloads
        fun sampleData(projectDir: File = File(System.getProperty("user.dir"))): File = File(projectDir, "stubs/catalogue/data")
    }
}
