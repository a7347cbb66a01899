// Stand-in for the mail server's HTTP API (not the real service): a small server on 127.0.0.1
// that keeps its state in memory and answers the endpoints the app's data layer calls from that
// state. The app reaches it through its server-environment (stage) setting.
package mailserver

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/**
 * One request as a handler sees it: the path parameters of its route, the query, the parsed JSON
 * body and, on authenticated routes, the signed-in [user].
 */
class Call(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val body: Any?,
    val user: MailServer.User?,
    val raw: ByteArray = ByteArray(0),
    val headers: Map<String, String> = emptyMap(),
) {
    @Suppress("UNCHECKED_CAST")
    fun field(name: String): Any? = (body as? Map<String, Any?>)?.get(name)

    fun ids(name: String = "posting_ids"): List<Long> =
        query[name].orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() }
}

/** A reply: a status, a JSON value (or none) and extra headers. */
class Reply(val status: Int, val json: Any? = null, val headers: Map<String, String> = emptyMap())

class MailServer : Closeable {
    class User(val id: Long, val email: String, var password: String, val name: String) {
        val accountId = id + 1000
        val boxes = mutableListOf<Box>()
        val stickies = mutableListOf<MutableMap<String, Any?>>()
        val devices = linkedMapOf<String, Map<String, Any?>>()
        var timeZone: String? = null
        var timeZoneName: String? = null
        val blobs: MutableMap<String, MutableMap<String, Any?>> = java.util.concurrent.ConcurrentHashMap()
        val sent = mutableListOf<Map<String, String>>()
        var autoTimeZone = true
        /** The password-reset links mailed to this user, newest last. */
        val passwordResets = mutableListOf<String>()
        /** With a second factor: "totp" (an authenticator app's codes) or "security_key" (approved in the browser). */
        var twoFactorScheme: String? = null
        /** The authenticator app's shared secret. */
        val totpSecret: ByteArray = UUID.randomUUID().toString().toByteArray()
        /** One-time codes that stand in for the second factor. */
        val recoveryCodes = mutableListOf<String>()
        val files = linkedMapOf<Long, Pair<String, ByteArray>>()
        val drafts = linkedMapOf<Long, MutableMap<String, Any?>>()
        var pendingClearances = 0
        /** The account's status on identity.json: "active", or e.g. "inactive" until it is paid for. */
        var accountStatus = "active"
        /** Whether the user's automatic reply (auto-responder) is on, as identity.json reports it. */
        var autoResponder = false
        /** The names of the identity's further accounts, each with a user of its own on identity.json. */
        val otherAccounts = mutableListOf<String>()
    }

    class Box(val id: Long, val kind: String, val name: String) {
        val postings = mutableListOf<MutableMap<String, Any?>>()
        val groups = mutableSetOf<Long>()
        var lastGlancedAt: String? = null
        val streamName = "boxes:$id"
        /** The box's page, at the path the app's path configuration routes to its screen. */
        val path = mapOf("trailbox" to "paper_trail", "asidebox" to "set_aside", "laterbox" to "reply_later", "bubblebox" to "bubble_up")[kind] ?: kind
    }

    private class Route(val method: String, val pattern: Regex, val names: List<String>, val authenticated: Boolean, val handler: (Call) -> Reply)

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val moshi = Moshi.Builder().build()
    private val json = moshi.adapter<Any>(Any::class.java)
    private val routes = mutableListOf<Route>()
    private val ids = AtomicLong(1)
    private val users = mutableListOf<User>()
    private val accessTokens = mutableMapOf<String, Pair<User, Long>>()
    private val refreshTokens = mutableMapOf<String, User>()

    /** How long an access token stays valid; a request with an older one gets `expired_token`. */
    @Volatile var accessTokenLifetimeMillis: Long = 2 * 60 * 60 * 1000L

    /** Ends [user]'s access tokens' lifetime now, as time would: their next use gets `expired_token`. */
    fun expireAccessTokens(user: User) = synchronized(this) { accessTokens.replaceAll { _, held -> if (held.first == user) user to 0L else held } }

    /** The port the app reaches: the cable's WebSocket upgrades are taken here, all else is handed on to [http]. */
    private val front = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val cableSessions = mutableMapOf<String, User>()
    private val cables = CopyOnWriteArrayList<Pair<User, (Box) -> Unit>>()

    /** The settings of the path configuration that the app loads from this server. */
    val pathSettings = mutableMapOf<String, Any?>("action_cable_enabled" to true)

    /** The base URL, e.g. `http://127.0.0.1:41234`, on an ephemeral port. */
    val url: String get() = "http://127.0.0.1:${front.localPort}"

    /** Each request received, as "METHOD path", in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        authRoutes()
        mailRoutes()
        webRoutes()
        vmRoutes()
        syncRoutes()
        composerRoutes()
        searchRoutes()
        boxesRoutes()
        pushRoutes()
        loginRoutes()
        stickiesRoutes()
        http.createContext("/") { exchange -> synchronized(this) { serve(exchange) } }
    }

    fun start(): MailServer = apply { http.start() }

    override fun close() {
        front.close()
        http.stop(0)
    }

    /**
     * Adds a route. [path] is matched without its leading slash; `{name}` segments become
     * [Call.params]. Later parts of the app add their endpoints the same way.
     */
    fun on(method: String, path: String, authenticated: Boolean = true, handler: (Call) -> Reply) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex(path.split(Regex("\\{\\w+}")).joinToString("([^/]+)") { Regex.escape(it) })
        routes.add(0, Route(method, pattern, names, authenticated, handler))
    }

    /** Registers a user who may sign in with [email] and [password], with the usual boxes. */
    fun addUser(email: String, password: String, name: String): User = synchronized(this) {
        User(ids.getAndIncrement(), email, password, name).also { user ->
            users += user
            listOf("imbox" to "Imbox", "feedbox" to "The Feed", "trailbox" to "Paper Trail",
                "asidebox" to "Set Aside", "laterbox" to "Reply Later", "bubblebox" to "Bubble Up")
                .forEach { (kind, title) -> user.boxes += Box(ids.getAndIncrement(), kind, title) }
        }
    }

    /** Delivers a new posting from [sender] into the box of [kind]; returns its id. */
    fun deliver(user: User, kind: String, subject: String, sender: String): Long = synchronized(this) {
        val box = user.boxes.first { it.kind == kind }
        val id = ids.getAndIncrement()
        val now = java.time.Instant.now().toString()
        box.postings.add(0, mutableMapOf(
            "id" to id, "account_id" to user.accountId, "bundled" to false, "name" to subject,
            "summary" to subject, "entry_kind" to "email", "kind" to "topic",
            "app_url" to "$url/topics/$id", "updated_at" to now, "active_at" to now,
            "created_at" to now, "observed_at" to now, "seen" to false, "muted" to false,
            "bubbled_up" to false, "creator" to contact(id, sender, sender),
            "preapproved_clearance" to false, "blocked_trackers" to false,
            "box_group_id" to null, "visible_entry_count" to 1))
        id
    }

    private fun contact(id: Long, name: String, email: String) = mapOf(
        "id" to id, "name" to name, "email_address" to email, "avatar_url" to "$url/avatars/$id",
        "initials" to name.take(1).uppercase(), "avatar_background_color" to "#5522aa",
        "contactable_type" to "Contact", "updated_at" to null)

    private fun issueTokens(user: User, withRefresh: Boolean): Map<String, Any> {
        val access = UUID.randomUUID().toString()
        accessTokens[access] = user to System.currentTimeMillis() + accessTokenLifetimeMillis
        if (!withRefresh) return mapOf("access_token" to access)
        val refresh = UUID.randomUUID().toString()
        refreshTokens[refresh] = user
        return mapOf("access_token" to access, "refresh_token" to refresh)
    }

    private fun error(status: Int, code: String, description: String) =
        Reply(status, mapOf("error" to code, "error_description" to description))

    private fun authRoutes() {
        on("POST", "oauth/tokens.json", authenticated = false) { call ->
            when (call.field("grant_type")) {
                // sig is "<base64 of the credentials' JSON>--<hex signature>".
                "password" -> {
                    val message = call.field("sig")?.toString()?.substringBefore("--").orEmpty()
                    val credentials = runCatching {
                        json.fromJson(String(Base64.getMimeDecoder().decode(message))) as Map<*, *>
                    }.getOrNull()
                    val user = users.firstOrNull {
                        it.email.equals(credentials?.get("email_address")?.toString(), true) &&
                            it.password == credentials?.get("password")
                    }
                    if (user == null) error(401, "invalid_grant", "Incorrect email address or password.")
                    else Reply(200, issueTokens(user, true))
                }
                "refresh_token" -> refreshTokens[call.field("refresh_token")]
                    ?.let { Reply(200, issueTokens(it, false)) }
                    ?: error(400, "invalid_grant", "Unknown refresh token.")
                else -> error(400, "unsupported_grant_type", "Unsupported grant type.")
            }
        }
        // Log out: the app revokes its access or refresh token (the "token" field), which ends that user's session.
        on("DELETE", "oauth/tokens.json", authenticated = false) { call ->
            val user = accessTokens.remove(call.field("token"))?.first ?: refreshTokens[call.field("token")]
            refreshTokens.values.removeAll { it == user }
            cableSessions.values.removeAll { it == user }
            Reply(204)
        }
        on("GET", "identity.json") { call ->
            val user = call.user!!
            Reply(200, mapOf(
                "id" to user.id, "name" to user.name, "avatar_url" to "$url/avatars/${user.id}",
                "primary_contact" to contact(user.id, user.name, user.email),
                "all_users" to listOf(mapOf("id" to user.id, "contact" to contact(user.id, user.name, user.email),
                    "account_id" to user.accountId, "account_purpose_icon_url" to null, "auto_responder" to user.autoResponder)),
                "accounts" to listOf(mapOf("id" to user.accountId, "name" to user.name, "purpose" to "personal",
                    "domain" to "hey", "status" to user.accountStatus, "trial" to false)),
                "icon_url" to null, "time_zone" to user.timeZone, "time_zone_name" to user.timeZoneName))
        }
        on("PUT", "identity/time_zone") { call ->
            call.user!!.timeZone = call.query["time_zone"]
            call.user.timeZoneName = call.query["time_zone_name"]
            Reply(200, mapOf("time_zone" to call.user.timeZone, "time_zone_name" to call.user.timeZoneName))
        }
        on("POST", "devices.json") { call ->
            val token = call.field("token")?.toString() ?: UUID.randomUUID().toString()
            call.user!!.devices[token] = call.body as Map<String, Any?>
            Reply(201, mapOf("token" to token, "endpoint_id" to call.field("endpoint_id"), "silent" to (call.field("silent") ?: false)))
        }
        on("DELETE", "devices/{token}") { call ->
            if (call.user!!.devices.remove(call.params["token"]) != null) Reply(204) else error(404, "not_found", "No such device.")
        }
    }

    private fun boxJson(box: Box, withPostings: Boolean) = mapOf(
        "id" to box.id, "kind" to box.kind, "name" to box.name, "app_url" to "$url/${box.path}",
        "url" to "$url/boxes/${box.id}.json", "next_history_url" to null,
        "posting_changes_url" to "$url/boxes/${box.id}/changes.json",
        "updates_channels" to listOf(mapOf("signed_stream_name" to box.streamName)),
        "postings" to if (withPostings) box.postings.filter { it["trashed"] != true } else emptyList())

    private fun mailRoutes() {
        on("GET", "boxes.json") { call -> Reply(200, call.user!!.boxes.map { boxJson(it, false) }) }
        on("GET", "boxes/{id}.json") { call ->
            call.user!!.boxes.firstOrNull { it.id.toString() == call.params["id"] }
                ?.let { Reply(200, boxJson(it, true)) } ?: error(404, "not_found", "No such box.")
        }
        fun mark(path: String, method: String, key: String, value: Any) = on(method, path) { call ->
            val wanted = call.ids()
            call.user!!.boxes.flatMap { it.postings }.filter { it["id"] as Long in wanted }.forEach { it[key] = value }
            Reply(204)
        }
        mark("postings/seen.json", "POST", "seen", true)
        mark("postings/unseen.json", "POST", "seen", false)
        mark("postings/trash.json", "POST", "trashed", true)
        mark("postings/mutings.json", "POST", "muted", true)
        mark("postings/mutings.json", "DELETE", "muted", false)
        on("GET", "stickies") { call -> Reply(200, call.user!!.stickies) }
        on("POST", "stickies") { call ->
            val sticky = mutableMapOf<String, Any?>("id" to ids.getAndIncrement(), "body" to call.field("body"))
            call.user!!.stickies += sticky
            Reply(201, sticky)
        }
        on("PUT", "stickies/{id}") { call ->
            call.user!!.stickies.firstOrNull { it["id"].toString() == call.params["id"] }
                ?.let { it["body"] = call.field("body"); Reply(200, it) } ?: error(404, "not_found", "No such sticky.")
        }
        on("DELETE", "stickies/{id}") { call ->
            if (call.user!!.stickies.removeIf { it["id"].toString() == call.params["id"] }) Reply(204)
            else error(404, "not_found", "No such sticky.")
        }
    }

    private fun serve(exchange: HttpExchange) {
        val reply = try {
            dispatch(exchange)
        } catch (e: Exception) {
            error(500, "server_error", e.toString())
        }
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        val page = (reply.json as? String)?.takeIf { reply.headers["Content-Type"].orEmpty().startsWith("text/html") }
        val bytes = page?.toByteArray() ?: reply.json as? ByteArray ?: reply.json?.let { json.toJson(it).toByteArray() }
        if (bytes != null && page == null && reply.json !is ByteArray) exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, if (bytes == null) -1 else bytes.size.toLong())
        bytes?.let { exchange.responseBody.write(it) }
        exchange.close()
    }

    private fun dispatch(exchange: HttpExchange): Reply {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path.trimStart('/')
        requests += "$method $path"
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val raw = exchange.requestBody.readBytes()
        val text = raw.toString(Charsets.UTF_8)
        val body = if (text.isBlank()) null else runCatching { json.fromJson(text) }.getOrNull()
        val found = routes.firstNotNullOfOrNull { route ->
            route.takeIf { it.method == method }?.pattern?.matchEntire(path)?.let { route to it }
        } ?: return error(404, "not_found", "No route for $method /$path.")
        val (route, match) = found
        val headers = exchange.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() }
        val session = accessTokens[exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")]
        val user = if (route.authenticated) {
            session ?: return Reply(401, null, mapOf("WWW-Authenticate" to "Bearer error=\"invalid_token\""))
            if (session.second < System.currentTimeMillis())
                return Reply(401, null, mapOf("WWW-Authenticate" to "Bearer error=\"expired_token\""))
            session.first
        } else {
            // The web pages answer for the user of the WebView's session cookie, else of a valid bearer token.
            cookieUser(headers["cookie"]) ?: session?.takeIf { it.second >= System.currentTimeMillis() }?.first
        }
        val params = route.names.zip(match.groupValues.drop(1)).toMap()
        return route.handler(Call(method, path, params, query, body, user, raw, headers))
    }

    private fun page(title: String, body: String) = Reply(200,
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head>" +
            "<body><h1>$title</h1>$body</body></html>",
        mapOf("Content-Type" to "text/html; charset=utf-8"))

    /** The answer to a page of a user's mail requested without a valid session. */
    private fun signedOut() = error(401, "unauthorized", "Sign in first.")

    private fun escape(text: Any?) = text.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    /**
     * The web pages the app's screens open: a box's postings (only those of the account that the
     * request's `filtered_account_id` cookie names, if any), a posting's page and the composer, each
     * for the user of the request.
     */
    private fun webRoutes() {
        fun box(path: String, kind: String, shown: (Map<String, Any?>) -> Boolean = { true }) = on("GET", path, authenticated = false) { call ->
            val box = call.user?.boxes?.first { it.kind == kind } ?: return@on signedOut()
            val account = call.headers["cookie"]?.let { Regex("filtered_account_id=(\\d+)").find(it)?.groupValues?.get(1) }
            page(box.name, box.postings.filter { it["trashed"] != true && shown(it) && (account == null || it["account_id"].toString() == account) }.joinToString("", "<ul>", "</ul>") {
                "<li><a href=\"/topics/${it["id"]}\">${escape(it["name"])}</a></li>"
            })
        }
        box("imbox", "imbox")
        box("imbox/unseen", "imbox") { it["seen"] != true && it["bubbled_up"] != true }
        box("imbox/later", "laterbox")
        box("imbox/parked", "asidebox")
        box("imbox/bubbled_up", "imbox") { it["bubbled_up"] == true }
        box("imbox/attic", "imbox") { it["seen"] == true && it["bubbled_up"] != true }
        box("feedbox", "feedbox")
        box("paper_trail", "trailbox")
        on("GET", "topics/{id}", authenticated = false) { call ->
            (call.user ?: return@on signedOut()).boxes.flatMap { it.postings }.firstOrNull { it["id"].toString() == call.params["id"] }
                ?.let { page(escape(it["name"]), "<p>${escape(it["summary"])}</p>") } ?: error(404, "not_found", "No such topic.")
        }
        on("GET", "messages/new", authenticated = false) { call ->
            val to = call.query["to"] ?: call.query["mailto"]?.removePrefix("mailto:")?.substringBefore('?') ?: ""
            page("New message", "<form method=\"post\" action=\"/messages\"><input name=\"to\" value=\"${escape(to)}\">" +
                "<input name=\"subject\"><textarea name=\"body\"></textarea><button>Send</button></form>")
        }
    }

    companion object {
        /** Runs the stand-in alone with one user, until the process is stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = MailServer().start()
            val user = server.addUser(args.getOrElse(0) { "user@example.com" }, args.getOrElse(1) { "secret" }, "Example User")
            server.deliver(user, "imbox", "Welcome", "hello@example.com")
            println("Mail server stand-in listening on ${server.url}")
        }
    }

    /**
     * The menu that the main screen fetches once signed in: an item for each of the user's boxes;
     * and the auto-replies page, for the user of the session: whether their auto-reply is on.
     */
    private fun vmRoutes() {
        on("GET", "my/navigation.json") { call ->
            Reply(200, mapOf("items" to call.user!!.boxes.map { box ->
                mapOf("title" to box.name, "app_url" to "$url/${box.path}", "icon" to null, "platform" to "android", "menu_items" to emptyList<Any>())
            }))
        }
        on("GET", "my/auto_responders", authenticated = false) { call ->
            val user = call.user ?: return@on signedOut()
            page("Automatic replies", "<p>Automatic replies are ${if (user.autoResponder) "on" else "off"} for ${escape(user.email)}.</p>")
        }
    }

    /**
     * The box sync's changes feed: a box's postings as updated and its trashed ones as deleted, on
     * one page.
     */
    private fun syncRoutes() {
        on("GET", "boxes/{id}/changes.json") { call ->
            val box = call.user!!.boxes.firstOrNull { it.id.toString() == call.params["id"] }
                ?: return@on error(404, "not_found", "No such box.")
            val (trashed, live) = box.postings.partition { it["trashed"] == true }
            Reply(200, mapOf("added" to emptyList<Any>(), "updated" to live,
                "deleted" to trashed.map { mapOf("id" to it["id"], "deleted_at" to it["updated_at"]) }))
        }
    }

    /** Stores a file for [user] (an attachment); returns the URL that downloads it. */
    fun attach(user: User, name: String, content: ByteArray): String = synchronized(this) {
        val id = ids.getAndIncrement()
        user.files[id] = name to content
        "$url/attachments/$id/$name"
    }

    /**
     * Search: the advanced filters (the user's boxes and labels, the attachment and date choices),
     * the contacts the From and To fields offer (the user's senders), the results pages of a query
     * with or without filters, and the files (attachments) to download or open.
     */
    private fun searchRoutes() {
        on("GET", "advanced_search_filters.json") { call ->
            fun option(title: String, value: String) = mapOf("title" to title, "value" to value)
            val postings = call.user!!.boxes.flatMap { it.postings }
            Reply(200, mapOf(
                "refine_in" to call.user.boxes.map { option(it.name, it.kind) },
                "refine_attachments" to listOf(option("Any attachment", "any"), option("Images", "images")),
                "refine_dates" to listOf(option("Past week", "week"), option("Past month", "month")),
                "refine_labels" to postings.flatMap { it["labels"] as? List<*> ?: emptyList<Any>() }.distinct().map { option("$it", "$it") }))
        }
        on("GET", "autocompletable/contacts/addressable.json") { call ->
            val senders = call.user!!.boxes.flatMap { it.postings }.map { (it["creator"] as Map<*, *>)["email_address"].toString() }
            Reply(200, (senders.distinct() + call.user.email).map { listOf(it, it.substringBefore('@')) })
        }
        fun results(user: User, title: String, query: String, box: String?, from: String?) =
            page(title, user.boxes.filter { box.isNullOrEmpty() || it.kind == box }
                .flatMap { it.postings }.filter { it["trashed"] != true }
                .filter { "${it["name"]} ${it["summary"]}".contains(query, ignoreCase = true) }
                .filter { from.isNullOrEmpty() || ((it["creator"] as Map<*, *>)["email_address"] as String).contains(from, ignoreCase = true) }
                .joinToString("", "<ul>", "</ul>") { "<li><a href=\"/topics/${it["id"]}\">${escape(it["name"])}</a></li>" })
        on("GET", "search", authenticated = false) { call -> results(call.user ?: return@on signedOut(), "Search: ${escape(call.query["q"])}", call.query["q"].orEmpty(), null, null) }
        on("GET", "advanced_search", authenticated = false) { call ->
            results(call.user ?: return@on signedOut(), "Search: ${escape(call.query["base_query"])}", call.query["base_query"].orEmpty(), call.query["refine[in]"], call.query["refine[from]"])
        }
        on("GET", "attachments", authenticated = false) { call ->
            page("Attachments", (call.user ?: return@on signedOut()).files.entries.joinToString("", "<ul>", "</ul>") { (id, file) ->
                "<li><a href=\"/attachments/$id/${escape(file.first)}\">${escape(file.first)}</a></li>" })
        }
        on("GET", "attachments/{id}/{name}") { call ->
            val file = call.user!!.files[call.params["id"]?.toLongOrNull()] ?: return@on error(404, "not_found", "No such file.")
            Reply(200, file.second, mapOf("Content-Type" to "application/octet-stream",
                "Content-Disposition" to "attachment; filename=\"${file.first}\""))
        }
    }

    /**
     * The composer's endpoints: Active Storage's direct upload (a blob is proposed, then its bytes
     * are put to the blob's own URL, where their checksum must match), and the composer page's form,
     * which sends a message from the page's user to its recipients.
     */
    private fun composerRoutes() {
        on("POST", "rails/active_storage/direct_uploads") { call ->
            val blob = call.field("blob") as? Map<*, *> ?: return@on error(422, "invalid", "No blob.")
            val key = UUID.randomUUID().toString().replace("-", "")
            val id = ids.getAndIncrement()
            call.user!!.blobs[key] = mutableMapOf("id" to id.toString(), "key" to key,
                "filename" to blob["filename"], "content_type" to blob["content_type"], "byte_size" to (blob["byte_size"] as? Number)?.toLong(),
                "checksum" to blob["checksum"], "signed_id" to "signed-$key", "attachable_sgid" to "sgid-$key", "uploaded" to false)
            Reply(200, call.user.blobs[key]!! - "uploaded" - "checksum" + mapOf("direct_upload" to mapOf(
                "url" to "$url/rails/active_storage/disk/$key",
                "headers" to mapOf("Content-Type" to blob["content_type"], "Content-MD5" to blob["checksum"]))))
        }
        on("PUT", "rails/active_storage/disk/{key}", authenticated = false) { call ->
            val blob = users.firstNotNullOfOrNull { it.blobs[call.params["key"]] } ?: return@on error(404, "not_found", "No such blob.")
            val checksum = Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("MD5").digest(call.raw))
            if (checksum != blob["checksum"] || call.headers["content-md5"] != checksum) return@on error(422, "integrity_error", "Checksum mismatch.")
            blob["uploaded"] = true
            blob["data"] = call.raw
            Reply(204)
        }
        on("POST", "messages", authenticated = false) { call ->
            val form = call.raw.toString(Charsets.UTF_8).split('&').filter { it.contains('=') }
                .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val sender = call.user ?: return@on signedOut()
            val to = form["to"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            if (to.isEmpty()) return@on error(422, "invalid", "No recipient.")
            sender.sent += form
            users.filter { user -> to.any { it.equals(user.email, true) } }
                .forEach { deliver(it, "imbox", form["subject"].orEmpty(), sender.email) }
            Reply(302, null, mapOf("Location" to "$url/imbox"))
        }
    }

    /**
     * The posting actions that change where postings stand: moves, mark all seen, Set Aside's box
     * groups, Paper Trail's glance and Bubble Up. A moved posting is stored in its new box.
     */
    private fun boxesRoutes() {
        fun User.box(id: Any?) = boxes.firstOrNull { it.id.toString() == ((id as? Number)?.toLong() ?: id).toString() }
        fun User.move(posting: MutableMap<String, Any?>, to: Box) {
            boxes.forEach { it.postings.remove(posting) }
            posting["updated_at"] = java.time.Instant.now().toString()
            to.postings.add(0, posting)
        }
        fun User.postings(ids: List<Long>) = boxes.flatMap { it.postings }.filter { it["id"] as Long in ids }
        fun Call.bodyIds() = (field("posting_ids") as? List<*>).orEmpty().map { (it as Number).toLong() }
        on("POST", "postings/moves.json") { call ->
            val user = call.user!!
            val to = user.box(call.field("box_id")?.let { (it as Number).toLong() }) ?: return@on error(404, "not_found", "No such box.")
            val ids = call.field("posting_ids").toString().split(',').mapNotNull { it.trim().toLongOrNull() }
            user.postings(ids).forEach { user.move(it, to) }
            Reply(204)
        }
        on("POST", "boxes/{id}/observation.json") { call ->
            val box = call.user!!.box(call.params["id"]) ?: return@on error(404, "not_found", "No such box.")
            box.postings.forEach { it["seen"] = true }
            Reply(204)
        }
        on("POST", "boxes/{id}/groups") { call ->
            val user = call.user!!
            val box = user.box(call.params["id"]) ?: return@on error(404, "not_found", "No such box.")
            val group = ids.getAndIncrement().also { box.groups += it }
            user.postings(call.bodyIds()).forEach { it["box_group_id"] = group }
            Reply(201, mapOf("id" to group))
        }
        on("DELETE", "boxes/{id}/groups/{group}") { call ->
            val user = call.user!!
            val box = user.box(call.params["id"]) ?: return@on error(404, "not_found", "No such box.")
            val group = call.params["group"]!!.toLong()
            if (!box.groups.remove(group)) return@on error(404, "not_found", "No such group.")
            // Marking a group all done sends its postings back to the Imbox.
            box.postings.filter { it["box_group_id"] == group }.forEach {
                it["box_group_id"] = null
                user.move(it, user.boxes.first { b -> b.kind == "imbox" })
            }
            Reply(204)
        }
        fun changeGroup(method: String, grouped: Boolean) = on(method, "postings/box_groups") { call ->
            val user = call.user!!
            val box = user.box(call.field("box_id")) ?: return@on error(404, "not_found", "No such box.")
            val group = (call.field("box_group_id") as Number).toLong()
            if (group !in box.groups) return@on error(404, "not_found", "No such group.")
            user.postings(call.bodyIds()).forEach { it["box_group_id"] = if (grouped) group else null }
            Reply(204)
        }
        changeGroup("POST", true)
        changeGroup("DELETE", false)
        on("GET", "boxes/{id}/glance.json") { call ->
            val box = call.user!!.box(call.params["id"]) ?: return@on error(404, "not_found", "No such box.")
            val since = box.postings.count { p -> box.lastGlancedAt.let { it == null || p["updated_at"].toString() > it } }
            Reply(200, mapOf("last_glanced_at" to box.lastGlancedAt,
                "description" to if (box.lastGlancedAt == null) "Here's where you left off" else "$since new since your last glance"))
        }
        on("POST", "boxes/{id}/glance.json") { call ->
            val box = call.user!!.box(call.params["id"]) ?: return@on error(404, "not_found", "No such box.")
            box.lastGlancedAt = java.time.Instant.now().toString()
            Reply(204)
        }
        on("DELETE", "postings/bubble_up.json") { call ->
            call.user!!.postings(call.ids()).forEach { it["bubbled_up"] = false }
            Reply(204)
        }
        on("POST", "postings/bubble_up_now") { call ->
            val user = call.user!!
            val imbox = user.boxes.first { it.kind == "imbox" }
            user.boxes.first { it.kind == "bubblebox" }.postings.toList().forEach {
                it["bubbled_up"] = true
                user.move(it, imbox)
            }
            Reply(204)
        }
    }

    /**
     * Push and live updates: the time zone's offset
     * and automatic setting, a session cookie with each sign-in's tokens, the path configuration that the app
     * loads from here, and the cable: ActionCable over a WebSocket on this server's port, which
     * tells each subscribed box stream when its box changes.
     */
    private fun pushRoutes() {
        fun wrap(method: String, path: String, authenticated: Boolean, change: (Call, Reply) -> Reply) {
            val given = routes.first { it.method == method && it.pattern.matches(path) }.handler
            on(method, path, authenticated) { call -> change(call, given(call)) }
        }
        // A refresh renews the bearer token alone: the web session, and the cookies the app holds with it, stay.
        wrap("POST", "oauth/tokens.json", false) { call, reply -> if (call.field("grant_type") == "refresh_token") reply else withSessionCookie(reply) }
        fun offset(user: User) = user.timeZone?.let { TimeZone.getTimeZone(it).getOffset(System.currentTimeMillis()) / 60000 } ?: 0
        wrap("GET", "identity.json", true) { call, reply ->
            Reply(reply.status, (reply.json as Map<*, *>) + mapOf("time_zone_offset" to offset(call.user!!), "auto_time_zone" to call.user.autoTimeZone))
        }
        wrap("PUT", "identity/time_zone", true) { call, reply ->
            Reply(reply.status, (reply.json as Map<*, *>) + mapOf("time_zone_offset" to offset(call.user!!), "notify_time_zone_updated" to true))
        }
        // The rules are the app's own, read from its asset when this stand-in runs from the project's root.
        on("GET", "client_configurations/android_email_v9.json", authenticated = false) {
            val asset = File("src/main/assets/json/android_email_v9.json").takeIf { it.exists() }?.let { json.fromJson(it.readText()) as Map<*, *> }
            Reply(200, mapOf("settings" to pathSettings, "rules" to (asset?.get("rules") ?: emptyList<Any>())))
        }
        daemon { while (!front.isClosed) runCatching { front.accept().let { socket -> daemon { runCatching { socket.use { frontServe(it) } } } } } }
        // Each box's postings as last seen, so that a change to them (a delivery, a move, a mark) is told on the cable.
        val seen = mutableMapOf<Long, Int>()
        daemon {
            while (!front.isClosed) {
                synchronized(this) { users.flatMap { it.boxes }.filter { box -> seen.put(box.id, box.postings.hashCode()).let { it != null && it != seen[box.id] } } }
                    .forEach { box -> cables.forEach { (user, tell) -> if (box in user.boxes) tell(box) } }
                Thread.sleep(200)
            }
        }
    }

    /** [reply] to a token grant, with a session cookie of the user whose access token it holds. */
    private fun withSessionCookie(reply: Reply): Reply {
        val user = accessTokens[(reply.json as? Map<*, *>)?.get("access_token")]?.first ?: return reply
        val session = UUID.randomUUID().toString().also { cableSessions[it] = user }
        return Reply(reply.status, reply.json, reply.headers + ("Set-Cookie" to "session_token=$session; path=/; HttpOnly"))
    }

    private fun daemon(run: () -> Unit) = Thread(run).apply { isDaemon = true }.start()

    private fun frontServe(socket: Socket) {
        val head = RequestHead.read(socket.getInputStream())
        if (!head.isWebSocketUpgrade) {
            Socket(InetAddress.getLoopbackAddress(), http.address.port).use { back ->
                back.getOutputStream().write(head.bytes)
                daemon { runCatching { back.getInputStream().copyTo(socket.getOutputStream()) }; socket.close() }
                runCatching { socket.getInputStream().copyTo(back.getOutputStream()) }
            }
            return
        }
        val user = cookieUser(head.headers["cookie"])
        if (head.path != "/cable" || user == null) return socket.getOutputStream().write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\n\r\n".toByteArray())
        val connection = WebSocketConnection(socket, head)
        val identifiers = CopyOnWriteArrayList<String>()
        val subscriber = user to { box: Box ->
            identifiers.filter { (json.fromJson(it) as Map<*, *>)["signed_stream_name"] == box.streamName }.forEach {
                runCatching { connection.send(json.toJson(mapOf("identifier" to it, "message" to "<turbo-stream action=\"refresh\"></turbo-stream>"))) }
            }
        }
        connection.send("""{"type":"welcome"}""")
        cables += subscriber
        daemon { while (runCatching { connection.send("""{"type":"ping","message":"${System.currentTimeMillis() / 1000}"}""") }.isSuccess) Thread.sleep(3000) }
        try {
            while (true) {
                val command = json.fromJson(connection.receive()) as Map<*, *>
                if (command["command"] != "subscribe") continue
                identifiers += command["identifier"].toString()
                requests += "SUBSCRIBE ${(json.fromJson(command["identifier"].toString()) as Map<*, *>)["signed_stream_name"]}"
                connection.send(json.toJson(mapOf("type" to "confirm_subscription", "identifier" to command["identifier"])))
            }
        } catch (e: java.io.IOException) {
            cables -= subscriber
        }
    }

    /**
     * The sign-in screens' endpoints: a password reset mails a link to a known address and refuses
     * an unknown one.
     */
    private fun loginRoutes() {
        // sgid -> the user signing in, while the second factor is asked for
        val challenges = mutableMapOf<String, User>()
        val approved = mutableSetOf<String>()
        // OAuth authorization code -> the user, the PKCE code challenge and the redirect URI
        val authorizations = mutableMapOf<String, Triple<User, String, String>>()
        // The landing's web pages: signing in (by password, on the app's own screen) and the privacy policy.
        on("GET", "login_3", authenticated = false) {
            page("Sign in", "<a href=\"/native/login/password\">Sign in with your password</a> <a href=\"/sign_up\">Sign up</a>")
        }
        on("GET", "privacy", authenticated = false) { page("Privacy policy", "<p>Your mail stays yours.</p>") }
        val passwordGrant = routes.first { it.method == "POST" && it.pattern.matches("oauth/tokens.json") }.handler
        on("POST", "oauth/tokens.json", authenticated = false) { call ->
            when (call.field("grant_type")) {
                "two_factor_authentication_challenge" -> {
                    val user = challenges[call.field("sgid")]
                    val code = call.field("code")?.toString()
                    val passed = user != null && when (call.field("scheme")) {
                        "totp" -> code == totp(user)
                        "recovery_code" -> user.recoveryCodes.remove(code)
                        else -> false
                    }
                    if (!passed) return@on error(401, "invalid_grant", "Incorrect two-factor code.")
                    challenges.remove(call.field("sgid"))
                    withSessionCookie(Reply(200, issueTokens(user!!, true)))
                }
                "authorization_code" -> {
                    val (user, challenge, redirectUri) = authorizations.remove(call.field("code"))
                        ?: return@on error(400, "invalid_grant", "Unknown authorization code.")
                    val verifier = call.field("code_verifier")?.toString().orEmpty()
                    val hash = Base64.getUrlEncoder().withoutPadding()
                        .encodeToString(java.security.MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
                    if (hash != challenge || call.field("redirect_uri") != redirectUri) error(400, "invalid_grant", "The code verifier does not match.")
                    else withSessionCookie(Reply(200, issueTokens(user, true)))
                }
                else -> {
                    val granted = passwordGrant(call)
                    val access = (granted.json as? Map<*, *>)?.get("access_token")
                    val user = accessTokens[access]?.first
                    if (call.field("grant_type") != "password" || user?.twoFactorScheme == null) return@on granted
                    // The password was right: its tokens wait for the second factor.
                    accessTokens.remove(access)
                    refreshTokens.remove((granted.json as Map<*, *>)["refresh_token"])
                    val sgid = UUID.randomUUID().toString()
                    challenges[sgid] = user
                    Reply(403, mapOf("error" to "two_factor_authentication_required",
                        "error_description" to "Two-factor authentication is required.", "sgid" to sgid,
                        "default_scheme" to user.twoFactorScheme, "default_scheme_human_name" to user.twoFactorScheme!!.replace('_', ' '),
                        "recovery_scheme" to "recovery_code", "schemes" to listOf(user.twoFactorScheme),
                        "uri" to "$url/two_factor_authentication/challenge"))
                }
            }
        }
        // The browser page of the second factor: approving it leads on to the OAuth authorization.
        on("GET", "two_factor_authentication/challenge", authenticated = false) { call ->
            val sgid = call.query["sgid"].orEmpty()
            if (sgid !in challenges) return@on error(404, "not_found", "No such sign-in.")
            approved += sgid
            Reply(302, null, mapOf("Location" to call.query["redirect_uri"].orEmpty() + "&sgid=$sgid"))
        }
        // The OAuth authorization of an approved sign-in: a code for the PKCE challenge, handed to the redirect URI.
        on("GET", "oauth/authorizations/new", authenticated = false) { call ->
            val sgid = call.query["sgid"].orEmpty()
            if (!approved.remove(sgid) || call.query["code_challenge_method"] != "S256") return@on error(403, "access_denied", "Not approved.")
            val code = UUID.randomUUID().toString()
            authorizations[code] = Triple(challenges.remove(sgid)!!, call.query["code_challenge"].orEmpty(), call.query["redirect_uri"].orEmpty())
            Reply(302, null, mapOf("Location" to "${call.query["redirect_uri"]}?code=$code&state=${call.query["state"]}"))
        }
        on("POST", "identity/password_reset.json", authenticated = false) { call ->
            val user = users.firstOrNull { it.email.equals(call.query["email_address"], true) }
                ?: return@on error(422, "unknown_email_address", "No account uses that email address.")
            user.passwordResets += "$url/identity/password_reset/${UUID.randomUUID()}"
            Reply(204)
        }
        // The identity with its further accounts: account i has id accountId + 100 i and its user id + 100 i.
        val identity = routes.first { it.method == "GET" && it.pattern.matches("identity.json") }.handler
        on("GET", "identity.json") { call ->
            val reply = identity(call)
            val json = reply.json as Map<*, *>
            val user = call.user!!
            val others = user.otherAccounts.mapIndexed { i, name -> Triple(user.id + 100L * (i + 1), user.accountId + 100L * (i + 1), name) }
            Reply(reply.status, json + mapOf(
                "all_users" to (json["all_users"] as List<*>) + others.map { (id, account, name) ->
                    mapOf("id" to id, "contact" to contact(id, name, user.email), "account_id" to account, "account_purpose_icon_url" to null, "auto_responder" to false) },
                "accounts" to (json["accounts"] as List<*>) + others.map { (_, account, name) ->
                    mapOf("id" to account, "name" to name, "purpose" to "work", "domain" to "hey", "status" to "active", "trial" to false) }))
        }
        // The root page, for the user of the session: whether the identity has an active account.
        on("GET", "", authenticated = false) { call ->
            val user = call.user ?: return@on signedOut()
            if (user.accountStatus == "active" || user.otherAccounts.isNotEmpty()) page(escape(user.name), "<a href=\"/imbox\">Imbox</a>")
            else page("No active account", "<p>${escape(user.email)} has no active account.</p>")
        }
        // Account Settings, for the user of the session: the accounts that identity.json lists, with their status.
        val identityWithAccounts = routes.first { it.method == "GET" && it.pattern.matches("identity.json") }.handler
        on("GET", "accounts", authenticated = false) { call ->
            call.user ?: return@on signedOut()
            val accounts = (identityWithAccounts(call).json as Map<*, *>)["accounts"] as List<*>
            page("Accounts", accounts.joinToString("") { "<p>${escape((it as Map<*, *>)["name"])}: ${escape(it["status"])}</p>" })
        }
    }

    /** The user whose session token the request's cookie carries. */
    private fun cookieUser(cookie: String?): User? =
        synchronized(this) { cableSessions[cookie?.let { Regex("session_token=([^;]+)").find(it)?.groupValues?.get(1) }] }

    /** The code that [user]'s authenticator app shows now (TOTP: HMAC-SHA1, 30-second steps, six digits). */
    fun totp(user: User): String {
        val mac = javax.crypto.Mac.getInstance("HmacSHA1")
        mac.init(javax.crypto.spec.SecretKeySpec(user.totpSecret, "HmacSHA1"))
        val hash = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30_000).array())
        val offset = hash.last().toInt() and 0x0f
        val number = java.nio.ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff
        return "%06d".format(number % 1_000_000)
    }

    /**
     * Sticky moves, the drafts that the composer saves (its page posts them, for the user of its
     * session), and the screener's count of pending clearances.
     */
    private fun stickiesRoutes() {
        on("POST", "stickies/moves") { call ->
            val stickies = call.user!!.stickies
            val sticky = stickies.firstOrNull { it["id"].toString() == call.field("id").toString().removeSuffix(".0") }
                ?: return@on error(404, "not_found", "No such sticky.")
            stickies.remove(sticky)
            stickies.add((call.field("position") as Number).toInt().coerceIn(0, stickies.size), sticky)
            Reply(204)
        }
        on("POST", "entries/drafts", authenticated = false) { call ->
            val user = call.user ?: return@on signedOut()
            val draft = mutableMapOf<String, Any?>("id" to ids.getAndIncrement(), "subject" to call.field("subject"), "body" to call.field("body"))
            user.drafts[draft["id"] as Long] = draft
            Reply(201, draft)
        }
        fun draftOf(call: Call) = call.user?.drafts?.get(call.params["id"]?.toLongOrNull())
        on("GET", "entries/drafts/{id}") { call -> draftOf(call)?.let { Reply(200, it) } ?: error(404, "not_found", "No such draft.") }
        on("GET", "entries/drafts/{id}/edit", authenticated = false) { call ->
            val draft = (call.user ?: return@on signedOut()).drafts[call.params["id"]?.toLongOrNull()] ?: return@on error(404, "not_found", "No such draft.")
            page("Draft", "<form method=\"post\" action=\"/messages\"><input name=\"subject\" value=\"${escape(draft["subject"])}\">" +
                "<textarea name=\"body\">${escape(draft["body"])}</textarea><button>Send</button></form>")
        }
        on("DELETE", "entries/drafts/{id}") { call ->
            if (call.user!!.drafts.remove(call.params["id"]?.toLongOrNull()) != null) Reply(204) else error(404, "not_found", "No such draft.")
        }
        on("GET", "clearances.json") { call ->
            Reply(200, mapOf("pending_clearances_count" to call.user!!.pendingClearances, "signed_stream_name" to "clearances"))
        }
        // The screener's page, for the user of the session.
        on("GET", "clearances", authenticated = false) { call ->
            page("Screener", "<p>${(call.user ?: return@on signedOut()).pendingClearances} senders waiting</p>")
        }
    }
}
