// Stand-in for the support-chat service's HTTP API (not the real service): a small server on
// 127.0.0.1 that keeps its Beacons, customers, docs and conversations in memory and answers the
// calls of the app's support-chat module from that state. The app reaches it through the Beacon's
// service-URL setting (datastore.BeaconDatastore.SERVICE_URL).
package supportserver

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import mailserver.Call
import mailserver.Reply

class SupportServer : Closeable {
    /** A Beacon as its owner configured it. */
    class Beacon(val id: String, var docsEnabled: Boolean = true, var messagingEnabled: Boolean = true, var chatEnabled: Boolean = false) {
        val color = "#1292EE"
    }

    /** An article of the docs, with each device's rating of it. */
    class Article(val id: String, val name: String, val text: String) {
        val url get() = "https://docs.example/article/$id"
        val ratings = linkedMapOf<String, String>()
    }

    /** A customer as the Beacon identified them, keyed by address. */
    class Customer(val email: String, var name: String?, var attributes: Map<String, Any?> = emptyMap())

    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Call) -> Reply)

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val routes = mutableListOf<Route>()

    val beacons = linkedMapOf<String, Beacon>()
    val customers = linkedMapOf<String, Customer>()
    val articles = linkedMapOf<String, Article>()

    /** The base URL, e.g. `http://127.0.0.1:41234/`, on an ephemeral port. */
    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    /** Each request received, as "METHOD path", in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        coreRoutes()
        docsRoutes()
        http.createContext("/") { exchange -> synchronized(this) { serve(exchange) } }
    }

    fun start(): SupportServer = apply { http.start() }

    override fun close() = http.stop(0)

    fun addArticle(id: String, name: String, text: String): Article = synchronized(this) { Article(id, name, text).also { articles[id] = it } }

    fun addBeacon(id: String): Beacon = synchronized(this) { Beacon(id).also { beacons[id] = it } }

    /** Adds a route; `{name}` segments of [path] (without its leading slash) become [Call.params]. */
    fun on(method: String, path: String, handler: (Call) -> Reply) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex(path.split(Regex("\\{\\w+}")).joinToString("([^/]+)") { Regex.escape(it) })
        routes.add(0, Route(method, pattern, names, handler))
    }

    /** The Beacon a call is for, or null when the service has no such Beacon. */
    fun beaconOf(call: Call): Beacon? = beacons[call.params["beaconId"]]

    /** The customer a call is made for: the address in its `Beacon Email=…,…` authorization. */
    fun customerOf(call: Call): Customer? = customers[emailOf(call)]

    private fun emailOf(call: Call): String = call.headers["authorization"].orEmpty().removePrefix("Beacon ").split(',')
        .firstOrNull { it.startsWith("Email=") }?.removePrefix("Email=").orEmpty()

    fun error(status: Int, message: String) = Reply(status, mapOf("error" to message))

    private fun coreRoutes() {
        on("GET", "beacons/{beaconId}") { call ->
            val beacon = beaconOf(call) ?: return@on error(404, "No such Beacon.")
            Reply(200, mapOf(
                "id" to beacon.id, "name" to "Support",
                "display" to mapOf("text" to "Help", "color" to beacon.color),
                "docsEnabled" to beacon.docsEnabled, "messagingEnabled" to beacon.messagingEnabled,
                "messaging" to mapOf("chatEnabled" to beacon.chatEnabled, "authType" to "basic")
            ))
        }
        on("PUT", "beacons/{beaconId}/customer") { call ->
            beaconOf(call) ?: return@on error(404, "No such Beacon.")
            val email = emailOf(call)
            if (email.isEmpty()) return@on error(401, "No customer to identify.")
            val known = customers[email]
            @Suppress("UNCHECKED_CAST")
            val attributes = (call.field("customFields") as? Map<String, Any?>).orEmpty()
            customers[email] = Customer(email, call.field("name") as String?, attributes)
            Reply(200, mapOf("status" to if (known == null) "CREATED" else "UPDATED"))
        }
    }

    /** The docs: a search ten articles a page, an article, and each device's one rating of it. */
    private fun docsRoutes() {
        on("GET", "beacons/{beaconId}/docs/search") { call ->
            val query = call.query["query"].orEmpty()
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val found = articles.values.filter { it.name.contains(query, true) || it.text.contains(query, true) }
            val pages = maxOf(1, (found.size + 9) / 10)
            Reply(200, mapOf(
                "items" to found.drop((page - 1) * 10).take(10).map { article ->
                    mapOf("id" to article.id, "name" to article.name, "url" to article.url,
                        "preview" to article.text.replace(Regex("<[^>]*>"), "").take(100))
                },
                "paging" to mapOf("page" to page, "pages" to pages, "pageSize" to 10, "count" to found.size)
            ))
        }
        on("GET", "beacons/{beaconId}/docs/articles/{id}") { call ->
            val article = articles[call.params["id"]] ?: return@on error(404, "No such article.")
            Reply(200, mapOf("id" to article.id, "name" to article.name, "text" to article.text, "url" to article.url))
        }
        on("POST", "beacons/{beaconId}/docs/articles/{id}/feedback") { call ->
            val article = articles[call.params["id"]] ?: return@on error(404, "No such article.")
            val device = call.headers["beacon-device-id"].orEmpty()
            if (device in article.ratings) return@on error(409, "This device has rated the article.")
            article.ratings[device] = call.field("rating") as String
            Reply(201)
        }
    }

    private fun serve(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val path = uri.path.trimStart('/')
        requests += "${exchange.requestMethod} $path"
        val reply = runCatching {
            val text = exchange.requestBody.readBytes()
            val found = routes.asSequence().filter { it.method == exchange.requestMethod }
                .mapNotNull { route -> route.pattern.matchEntire(path)?.let { route to it.groupValues.drop(1) } }.firstOrNull()
            found?.let { (route, values) ->
                val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
                    pair.split('=', limit = 2).map { URLDecoder.decode(it, "UTF-8") }.let { it[0] to it.getOrElse(1) { "" } }
                }
                val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
                val body = text.takeIf { it.isNotEmpty() }?.let { runCatching { json.fromJson(String(it)) }.getOrNull() }
                route.handler(Call(exchange.requestMethod, path, route.names.zip(values).toMap(), query, body, null, text, headers))
            } ?: error(404, "No route for ${exchange.requestMethod} /$path.")
        }.getOrElse { error(500, it.toString()) }
        val bytes = reply.json?.let { json.toJson(it).toByteArray() }
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        bytes?.let { exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8") }
        exchange.sendResponseHeaders(reply.status, bytes?.size?.toLong() ?: -1)
        exchange.responseBody.use { out -> bytes?.let { out.write(it) } }
    }
}
