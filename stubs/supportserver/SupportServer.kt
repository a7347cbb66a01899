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
        var color = "#1292EE"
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
        beaconconvRoutes()
        chatRoutes()
        http.createContext("/") { exchange -> synchronized(this) { serve(exchange) } }
        http.createContext("/chat-files/") { exchange -> synchronized(this) { serveChatFile(exchange) } }
    }

    fun start(): SupportServer = apply { http.start() }

    override fun close() {
        http.stop(0)
        realtime.stop()
    }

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

    /** A conversation a customer opened from the contact form; its threads oldest first. */
    class Conversation(val id: String, val email: String, val subject: String) {
        val subscribers = mutableSetOf<String>()
        val threads = mutableListOf<MutableMap<String, Any?>>()
    }

    /** A file uploaded with a message or a reply, kept by its id. */
    class Upload(val id: String, val email: String, val filename: String, val mimeType: String, val bytes: ByteArray)

    val conversations = linkedMapOf<String, Conversation>()
    val uploads = linkedMapOf<String, Upload>()
    /** How many conversations, and threads, one page lists. */
    var pageSize = 10
    private val nextResourceId = java.util.concurrent.atomic.AtomicLong(100)

    /** [email] writes to the support team: a new conversation, whose id is returned. */
    fun openConversation(email: String, subject: String, message: String, attachmentIds: List<String> = emptyList()): String = synchronized(this) {
        customers.getOrPut(email) { Customer(email, null) }
        val conversation = Conversation(nextResourceId.incrementAndGet().toString(), email, subject.ifBlank { message.take(40) })
        conversation.threads += thread(mapOf("type" to "customer", "name" to customers[email]?.name), message, attachmentIds, viewed = true)
        conversations[conversation.id] = conversation
        conversation.id
    }

    /** An agent answers [conversationId]: a thread that the customer has not yet viewed, pushed to its subscribed devices. */
    fun agentReplies(conversationId: String, agent: String, text: String) = synchronized(this) {
        val conversation = conversations.getValue(conversationId)
        conversation.threads += thread(mapOf("type" to "user", "name" to agent), text, emptyList(), viewed = false)
        conversation.subscribers.mapNotNull { pushTokens[it] }
            .forEach { pushes += it to mapOf("conversationId" to conversationId, "author" to agent, "body" to text) }
    }

    /** The devices' push tokens by device id, and the pushes sent: each a token and its payload. */
    val pushTokens = mutableMapOf<String, String>()
    val pushes = mutableListOf<Pair<String, Map<String, String>>>()

    private fun thread(author: Map<String, Any?>, text: String, attachmentIds: List<String>, viewed: Boolean): MutableMap<String, Any?> {
        val name = author["name"] as String?
        return mutableMapOf(
            "id" to nextResourceId.incrementAndGet().toString(),
            "createdAt" to java.time.Instant.now().toString(),
            "body" to text, "preview" to text.take(100), "type" to "message", "customerViewed" to viewed,
            "createdBy" to author + mapOf("initials" to name?.split(' ')?.mapNotNull { it.firstOrNull() }?.joinToString("")),
            "attachments" to attachmentIds.map { id -> uploads.getValue(id).let { mapOf("id" to it.id, "filename" to it.filename, "mimeType" to it.mimeType) } }
        )
    }

    private fun <T> page(items: List<T>, call: Call): Pair<List<T>, Map<String, Int>> {
        val page = call.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val pages = maxOf(1, (items.size + pageSize - 1) / pageSize)
        return items.drop((page - 1) * pageSize).take(pageSize) to
            mapOf("page" to page, "pages" to pages, "pageSize" to pageSize, "count" to items.size)
    }

    private fun agentsOf(conversation: Conversation) = conversation.threads
        .map { it["createdBy"] as Map<*, *> }.filter { it["type"] == "user" }.distinctBy { it["name"] }
        .map { mapOf("name" to it["name"], "initials" to it["initials"]) }

    /** The customer's conversation a call names, or the reply that refuses the call. */
    private fun conversationOf(call: Call): Pair<Conversation?, Reply?> {
        val conversation = conversations[call.params["id"]]
        return if (conversation == null || conversation.email != emailOf(call)) null to error(404, "No such conversation.")
        else conversation to null
    }

    /** The uploads [ids] names, or null when one is unknown or another customer's. */
    private fun uploadsOf(ids: Any?, email: String): List<String>? {
        val list = (ids as? List<*>).orEmpty().map { it.toString() }
        return list.takeIf { all -> all.all { uploads[it]?.email == email } }
    }

    private fun beaconconvRoutes() {
        on("POST", "beacons/{beaconId}/attachments") { call ->
            val email = emailOf(call).ifEmpty { return@on error(401, "Unknown customer.") }
            val boundary = call.headers["content-type"].orEmpty().substringAfter("boundary=", "")
            if (boundary.isEmpty()) return@on error(400, "Not a multipart upload.")
            val part = okhttp3.MultipartReader(okio.Buffer().write(call.raw), boundary).use { reader ->
                reader.nextPart()?.let { it.headers to it.body.readByteArray() }
            } ?: return@on error(400, "No file.")
            val filename = part.first["Content-Disposition"].orEmpty().substringAfter("filename=\"", "").substringBefore('"')
            if (filename.isEmpty() || part.second.isEmpty()) return@on error(422, "The file is empty.")
            val upload = Upload(nextResourceId.incrementAndGet().toString(), email, filename,
                part.first["Content-Type"] ?: "application/octet-stream", part.second)
            uploads[upload.id] = upload
            Reply(201, null, mapOf("Resource-Id" to upload.id))
        }
        on("POST", "beacons/{beaconId}/conversations") { call ->
            beaconOf(call) ?: return@on error(404, "No such Beacon.")
            val email = (call.field("email") as String?).orEmpty().ifBlank { emailOf(call) }
            val message = (call.field("message") as String?).orEmpty()
            if (email.isBlank() || message.isBlank()) return@on error(422, "An address and a message are needed.")
            val attachments = uploadsOf(call.field("attachments"), email) ?: return@on error(422, "Unknown attachment.")
            Reply(201, null, mapOf("Resource-ID" to openConversation(email, (call.field("subject") as String?).orEmpty(), message, attachments)))
        }
        on("GET", "beacons/{beaconId}/conversations") { call ->
            val email = emailOf(call).ifEmpty { return@on error(401, "Unknown customer.") }
            val mine = conversations.values.filter { it.email == email }
                .sortedByDescending { it.threads.last()["createdAt"] as String }
            val (items, paging) = page(mine, call)
            Reply(200, mapOf("items" to items.map { conversation ->
                mapOf("id" to conversation.id, "subject" to conversation.subject, "threadCount" to conversation.threads.size,
                    "firstThread" to conversation.threads.first(),
                    "lastThread" to conversation.threads.last().takeIf { conversation.threads.size > 1 },
                    "participants" to agentsOf(conversation))
            }, "paging" to paging))
        }
        on("GET", "beacons/{beaconId}/conversations/{id}") { call ->
            val (conversation, refused) = conversationOf(call)
            if (conversation == null) return@on refused!!
            val (threads, paging) = page(conversation.threads.reversed(), call)
            Reply(200, mapOf("id" to conversation.id, "subject" to conversation.subject, "participants" to agentsOf(conversation),
                "threads" to mapOf("items" to threads, "paging" to paging)))
        }
        // Added after the route with {id}, so that it is tried first.
        on("GET", "beacons/{beaconId}/conversations/count") { call ->
            Reply(200, mapOf("count" to conversations.values.count { it.email == emailOf(call) }))
        }
        on("GET", "beacons/{beaconId}/conversations/{id}/threads") { call ->
            val (conversation, refused) = conversationOf(call)
            if (conversation == null) return@on refused!!
            val (threads, paging) = page(conversation.threads.reversed(), call)
            Reply(200, mapOf("items" to threads, "paging" to paging))
        }
        on("POST", "beacons/{beaconId}/conversations/{id}/replies") { call ->
            val (conversation, refused) = conversationOf(call)
            if (conversation == null) return@on refused!!
            val text = (call.field("text") as String?).orEmpty()
            if (text.isBlank()) return@on error(422, "A reply needs text.")
            val attachments = uploadsOf(call.field("attachments"), conversation.email) ?: return@on error(422, "Unknown attachment.")
            conversation.threads += thread(mapOf("type" to "customer", "name" to customers[conversation.email]?.name), text, attachments, viewed = true)
            Reply(201)
        }
        on("PUT", "beacons/{beaconId}/push-token") { call ->
            customerOf(call) ?: return@on error(401, "No customer.")
            pushTokens[call.headers["beacon-device-id"].orEmpty()] = call.field("token") as String? ?: return@on error(422, "No token.")
            Reply(200)
        }
        on("POST", "beacons/{beaconId}/conversations/{id}/subscriptions") { call ->
            val (conversation, refused) = conversationOf(call)
            conversation?.subscribers?.add(call.field("deviceId") as String) ?: return@on refused!!
            Reply(201)
        }
        on("PUT", "beacons/{beaconId}/conversations/{id}/threads/{threadId}/read") { call ->
            val (conversation, refused) = conversationOf(call)
            if (conversation == null) return@on refused!!
            val thread = conversation.threads.firstOrNull { it["id"] == call.params["threadId"] } ?: return@on error(404, "No such thread.")
            thread["customerViewed"] = true
            Reply(204)
        }
    }

    /** A live chat as the support team sees it: its customer, its events, the agent on it, its end and its rating. */
    class Chat(val id: String, val token: String, val beaconId: String, val customer: Map<String, Any?>) {
        val events = mutableListOf<Map<String, Any?>>()
        var agent: Map<String, Any?>? = null
        var closedAt = ""
        var rating: Int? = null
        var ratingComments: String? = null
        var pushToken = ""
        val privateChannel = "private-chat-$id"
        val presenceChannel = "presence-chat-$id"
    }

    /** The support team's agents who are on duty, as the chat lists them. */
    val agents = mutableListOf<Map<String, Any?>>(mapOf("id" to 501L, "name" to "Mia Kern", "initials" to "MK", "image" to null))
    val chats = linkedMapOf<String, Chat>()

    /** The realtime channel server that the chat's events reach the app through. */
    val realtime = RealtimeServer().open()

    /** The app's realtime setting for [realtime]: `ws://host:port/key`. */
    val realtimeUrl: String get() = "ws://127.0.0.1:${realtime.port}/${realtime.key}"

    private val chatIds = java.util.concurrent.atomic.AtomicLong(1)

    /** While set, the chat service is down for the customer's messages: each is refused with 503. */
    @Volatile var refusesMessages = false

    private fun agentUser(agent: Map<String, Any?>) = mapOf("id" to agent["id"], "type" to "agent",
        "displayName" to agent["name"], "initials" to agent["initials"], "photo" to agent["image"])

    private fun now() = java.time.Instant.now().toString()

    /** The first agent on duty joins [chat]. */
    fun agentJoins(chat: Chat) = synchronized(this) {
        val agent = agentUser(agents.first()).also { chat.agent = it }
        realtime.publish(chat.presenceChannel, "agent_joined", agent)
    }

    /** The agent on [chat] writes [text]; returns the message's id. */
    fun agentSays(chat: Chat, text: String): String = synchronized(this) {
        val id = agentPosts(chat, mapOf("type" to "message", "body" to text))
        if (chat.pushToken.isNotEmpty()) pushes += chat.pushToken to mapOf("chatId" to chat.id, "event" to "message", "author" to chat.agent?.get("displayName").toString(), "body" to text)
        id
    }

    /** The files the agents sent into chats, by id; served at `chat-files/{id}/{filename}`. */
    val chatFiles = linkedMapOf<String, Upload>()

    /** The agent on [chat] sends a file; returns the event's id. */
    fun agentSendsFile(chat: Chat, filename: String, mimeType: String, bytes: ByteArray): String = synchronized(this) {
        agentPosts(chat, mapOf("type" to "attachment", "attachments" to listOf(storeChatFile(filename, mimeType, bytes))))
    }

    /** Keeps a file sent into a chat; returns the attachment that names it. */
    private fun storeChatFile(filename: String, mimeType: String, bytes: ByteArray): Map<String, String> {
        val file = Upload(nextResourceId.incrementAndGet().toString(), "", filename, mimeType, bytes).also { chatFiles[it.id] = it }
        return mapOf("name" to filename, "url" to "${url}chat-files/${file.id}/$filename")
    }

    /** The agent on [chat] shares a link, shown with its [title] and [description]; returns the event's id. */
    fun agentSharesLink(chat: Chat, link: String, title: String, description: String): String = synchronized(this) {
        agentPosts(chat, mapOf("type" to "unfurledMedia", "body" to description, "attachments" to listOf(mapOf("name" to title, "url" to link))))
    }

    /** Adds the agent's event of [fields] to [chat] and tells the app of it; returns its id. */
    private fun agentPosts(chat: Chat, fields: Map<String, Any?>): String {
        val id = "e${chatIds.getAndIncrement()}"
        chat.events += mapOf("id" to id, "chatId" to chat.id, "author" to chat.agent, "createdAt" to now()) + fields
        realtime.publish(chat.privateChannel, "message_added", mapOf("data" to mapOf("chatId" to chat.id, "eventId" to id)))
        return id
    }

    private fun serveChatFile(exchange: HttpExchange) {
        val file = chatFiles[exchange.requestURI.path.split('/').getOrNull(2)]
        if (file == null) {
            exchange.sendResponseHeaders(404, -1)
        } else {
            exchange.responseHeaders.add("Content-Type", file.mimeType)
            exchange.sendResponseHeaders(200, file.bytes.size.toLong())
            exchange.responseBody.write(file.bytes)
        }
        exchange.close()
    }

    /** The agent on [chat] disconnects from it. */
    fun agentLeaves(chat: Chat) = synchronized(this) {
        chat.agent = null
        realtime.publish(chat.privateChannel, "event_added", mapOf("data" to mapOf("chatId" to chat.id, "action" to "agent_disconnected")))
    }

    private fun chatRoutes() {
        fun envelope(chat: Chat) = mapOf("id" to chat.id, "createdAtTimeStamp" to now(), "updatedAtTimeStamp" to now(),
            "closedAtTimeStamp" to chat.closedAt, "subject" to null, "user" to chat.customer,
            "realTimeChannels" to listOf(chat.privateChannel, chat.presenceChannel))
        fun chatOf(call: Call): Chat? = chats[call.params["chatId"]]?.takeIf { call.headers["authorization"] == "Bearer ${it.token}" }
        fun withChat(method: String, path: String, handler: (Call, Chat) -> Reply) = on(method, path) { call ->
            chatOf(call)?.let { handler(call, it) } ?: error(404, "No such chat.")
        }
        on("GET", "beacons/{beaconId}/agents") { call ->
            val beacon = beacons[call.headers["x-api-key"]]?.takeIf { it.id == call.params["beaconId"] }
                ?: return@on error(401, "Unknown Beacon.")
            Reply(200, mapOf("agents" to if (beacon.chatEnabled) agents else emptyList()))
        }
        on("PUT", "chats/{chatId}") { call ->
            val token = call.headers["authorization"].orEmpty().removePrefix("Bearer ")
            val id = call.params.getValue("chatId")
            if (token.isEmpty() || id in chats) return@on error(409, "The chat exists.")
            val customer = mapOf("id" to 1000L + chats.size, "type" to "customer", "displayName" to customers.values.lastOrNull()?.name,
                "initials" to null, "photo" to null)
            val chat = Chat(id, token, beacons.keys.firstOrNull().orEmpty(), customer).also { chats[id] = it }
            chat.pushToken = call.field("deviceId") as String? ?: ""
            Reply(200, envelope(chat))
        }
        withChat("GET", "chats/{chatId}") { _, chat -> Reply(200, envelope(chat)) }
        withChat("PUT", "chats/{chatId}/messages/{messageId}") { call, chat ->
            if (chat.closedAt.isNotEmpty()) return@withChat error(409, "The chat has ended.")
            if (refusesMessages) return@withChat error(503, "The chat service is down.")
            chat.events.removeAll { it["id"] == call.params["messageId"] }
            chat.events += mapOf("id" to call.params["messageId"], "chatId" to chat.id, "type" to "message",
                "body" to call.field("body"), "author" to chat.customer, "createdAt" to now())
            Reply(200, envelope(chat))
        }
        withChat("POST", "chats/{chatId}/attachments") { call, chat ->
            if (chat.closedAt.isNotEmpty()) return@withChat error(409, "The chat has ended.")
            if (refusesMessages) return@withChat error(503, "The chat service is down.")
            val boundary = call.headers["content-type"].orEmpty().substringAfter("boundary=", "")
            val part = okhttp3.MultipartReader(okio.Buffer().write(call.raw), boundary).use { reader ->
                reader.nextPart()?.let { it.headers to it.body.readByteArray() }
            } ?: return@withChat error(400, "No file.")
            val filename = part.first["Content-Disposition"].orEmpty().substringAfter("filename=\"", "").substringBefore('"')
            val attachment = storeChatFile(filename, part.first["Content-Type"] ?: "application/octet-stream", part.second)
            val event = mapOf("id" to "e${chatIds.getAndIncrement()}", "chatId" to chat.id, "type" to "attachment", "author" to chat.customer,
                "createdAt" to now(), "attachments" to listOf(attachment))
            chat.events += event
            Reply(200, event)
        }
        withChat("GET", "chats/{chatId}/events") { call, chat ->
            val page = call.query["page"]?.toIntOrNull() ?: 1
            Reply(200, mapOf("results" to chat.events.drop((page - 1) * 20).take(20),
                "pagination" to mapOf("page" to page, "hasMore" to (chat.events.size > page * 20))))
        }
        // Registered before the count, which a later route takes over from the event's id.
        withChat("GET", "chats/{chatId}/events/{eventId}") { call, chat ->
            chat.events.firstOrNull { it["id"] == call.params["eventId"] }?.let { Reply(200, it) } ?: error(404, "No such event.")
        }
        withChat("GET", "chats/{chatId}/events/count") { _, chat ->
            Reply(200, mapOf("results" to mapOf(chat.id to chat.events.count { (it["author"] as? Map<*, *>)?.get("type") == "agent" })))
        }
        withChat("POST", "chats/{chatId}/end") { _, chat ->
            chat.closedAt = now()
            Reply(200, envelope(chat))
        }
        withChat("POST", "chats/{chatId}/rating") { call, chat ->
            if (chat.closedAt.isEmpty()) return@withChat error(409, "The chat goes on.")
            chat.rating = (call.field("rating") as Number).toInt()
            chat.ratingComments = call.field("comments") as String?
            Reply(204)
        }
        withChat("POST", "chats/{chatId}/closed") { _, chat -> Reply(200, chat.customer) }
        on("POST", "realtime/auth") { call ->
            val form = String(call.raw).split(Regex("--[^\\r\\n]+")).mapNotNull { part ->
                Regex("name=\"([^\"]+)\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*)\\r\\n", RegexOption.DOT_MATCHES_ALL).find(part)
                    ?.let { it.groupValues[1] to it.groupValues[2] }
            }.toMap()
            val socketId = form["socket_id"].orEmpty()
            val channel = form["channel_name[0]"].orEmpty()
            val chat = chats.values.firstOrNull { call.headers["authorization"] == "Bearer ${it.token}" && channel in listOf(it.privateChannel, it.presenceChannel) }
                ?: return@on error(403, "Not this chat's channel.")
            val channelData = if (channel == chat.presenceChannel) "{\"user_id\":\"${chat.customer["id"]}\"}" else null
            Reply(200, mapOf(channel to mapOf("auth" to realtime.sign(socketId, channel, channelData), "channelData" to channelData)))
        }
    }
}
