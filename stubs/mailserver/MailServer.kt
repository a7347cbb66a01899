// Stand-in for the mail server's HTTP API (not the real service): a small server on 127.0.0.1
// that keeps its state in memory and answers the endpoints the app's data layer calls from that
// state. The app reaches it through its server-environment (stage) setting.
package mailserver

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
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
        /** The password-reset links mailed to this user, newest last. */
        val passwordResets = mutableListOf<String>()
        /** With a second factor: "totp" (an authenticator app's codes) or "security_key" (approved in the browser). */
        var twoFactorScheme: String? = null
        /** The authenticator app's shared secret. */
        val totpSecret: ByteArray = UUID.randomUUID().toString().toByteArray()
        /** One-time codes that stand in for the second factor. */
        val recoveryCodes = mutableListOf<String>()
        /** The account's status on identity.json: "active", or e.g. "inactive" until it is paid for. */
        var accountStatus = "active"
    }

    class Box(val id: Long, val kind: String, val name: String) {
        val postings = mutableListOf<MutableMap<String, Any?>>()
        val groups = mutableSetOf<Long>()
        var lastGlancedAt: String? = null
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

    /** The base URL, e.g. `http://127.0.0.1:41234`, on an ephemeral port. */
    val url: String get() = "http://127.0.0.1:${http.address.port}"

    /** Each request received, as "METHOD path", in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        authRoutes()
        mailRoutes()
        webRoutes()
        vmRoutes()
        syncRoutes()
        boxesRoutes()
        loginRoutes()
        http.createContext("/") { exchange -> synchronized(this) { serve(exchange) } }
    }

    fun start(): MailServer = apply { http.start() }

    override fun close() = http.stop(0)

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
        on("DELETE", "oauth/tokens.json", authenticated = false) { call ->
            refreshTokens.remove(call.field("refresh_token"))
            accessTokens.remove(call.field("access_token"))
            Reply(204)
        }
        on("POST", "identity/password_reset.json", authenticated = false) { Reply(204) }
        on("GET", "identity.json") { call ->
            val user = call.user!!
            Reply(200, mapOf(
                "id" to user.id, "name" to user.name, "avatar_url" to "$url/avatars/${user.id}",
                "primary_contact" to contact(user.id, user.name, user.email),
                "all_users" to listOf(mapOf("id" to user.id, "contact" to contact(user.id, user.name, user.email),
                    "account_id" to user.accountId, "account_purpose_icon_url" to null, "auto_responder" to false)),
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
        "id" to box.id, "kind" to box.kind, "name" to box.name, "app_url" to "$url/${box.kind}",
        "url" to "$url/boxes/${box.id}.json", "next_history_url" to null,
        "posting_changes_url" to "$url/boxes/${box.id}/changes.json",
        "updates_channels" to emptyList<Any>(),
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
        on("GET", "clearances.json") { Reply(200, mapOf("pending_clearances_count" to 0, "signed_stream_name" to "clearances")) }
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
        val bytes = page?.toByteArray() ?: reply.json?.let { json.toJson(it).toByteArray() }
        if (bytes != null && page == null) exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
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
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) null else runCatching { json.fromJson(text) }.getOrNull()
        val found = routes.firstNotNullOfOrNull { route ->
            route.takeIf { it.method == method }?.pattern?.matchEntire(path)?.let { route to it }
        } ?: return error(404, "not_found", "No route for $method /$path.")
        val (route, match) = found
        var user: User? = null
        if (route.authenticated) {
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            val session = accessTokens[token]
                ?: return Reply(401, null, mapOf("WWW-Authenticate" to "Bearer error=\"invalid_token\""))
            if (session.second < System.currentTimeMillis())
                return Reply(401, null, mapOf("WWW-Authenticate" to "Bearer error=\"expired_token\""))
            user = session.first
        }
        val params = route.names.zip(match.groupValues.drop(1)).toMap()
        return route.handler(Call(method, path, params, query, body, user))
    }

    private fun page(title: String, body: String) = Reply(200,
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head>" +
            "<body><h1>$title</h1>$body</body></html>",
        mapOf("Content-Type" to "text/html; charset=utf-8"))

    private fun escape(text: Any?) = text.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    /**
     * The web pages the app's screens open: a box's postings, a posting's page and the composer. The
     * WebView's session is not checked: the pages show the first registered user's mail.
     */
    private fun webRoutes() {
        fun box(path: String, kind: String) = on("GET", path, authenticated = false) {
            val box = users.firstOrNull()?.boxes?.first { it.kind == kind } ?: return@on error(404, "not_found", "No user.")
            page(box.name, box.postings.filter { it["trashed"] != true }.joinToString("", "<ul>", "</ul>") {
                "<li><a href=\"/topics/${it["id"]}\">${escape(it["name"])}</a></li>"
            })
        }
        box("imbox", "imbox")
        box("feedbox", "feedbox")
        box("paper_trail", "trailbox")
        on("GET", "topics/{id}", authenticated = false) { call ->
            users.flatMap { it.boxes }.flatMap { it.postings }.firstOrNull { it["id"].toString() == call.params["id"] }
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

    /** The menu that the main screen fetches once signed in: an item for each of the user's boxes. */
    private fun vmRoutes() {
        on("GET", "my/navigation.json") { call ->
            Reply(200, mapOf("items" to call.user!!.boxes.map { box ->
                mapOf("title" to box.name, "app_url" to "$url/${box.kind}", "icon" to null, "platform" to "android", "menu_items" to emptyList<Any>())
            }))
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

    /**
     * The posting actions that change where postings stand: moves, mark all seen, Set Aside's box
     * groups, Paper Trail's glance and Bubble Up. A moved posting is stored in its new box.
     */
    private fun boxesRoutes() {
        fun User.box(id: Any?) = boxes.firstOrNull { it.id.toString() == id.toString() }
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
                    Reply(200, issueTokens(user!!, true))
                }
                "authorization_code" -> {
                    val (user, challenge, redirectUri) = authorizations.remove(call.field("code"))
                        ?: return@on error(400, "invalid_grant", "Unknown authorization code.")
                    val verifier = call.field("code_verifier")?.toString().orEmpty()
                    val hash = Base64.getUrlEncoder().withoutPadding()
                        .encodeToString(java.security.MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
                    if (hash != challenge || call.field("redirect_uri") != redirectUri) error(400, "invalid_grant", "The code verifier does not match.")
                    else Reply(200, issueTokens(user, true))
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
    }

    /** The code that [user]'s authenticator app shows now (TOTP: HMAC-SHA1, 30-second steps, six digits). */
    fun totp(user: User): String {
        val mac = javax.crypto.Mac.getInstance("HmacSHA1")
        mac.init(javax.crypto.spec.SecretKeySpec(user.totpSecret, "HmacSHA1"))
        val hash = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30_000).array())
        val offset = hash.last().toInt() and 0x0f
        val number = java.nio.ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff
        return "%06d".format(number % 1_000_000)
    }
}
