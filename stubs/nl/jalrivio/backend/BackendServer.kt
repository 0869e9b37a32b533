// Stands in for the club's back-end server (not available here): an HTTP server on 127.0.0.1 whose
// in-memory state is seeded from a JSON file (system property hockeyapp.backend.seed, default
// stubs/backend/seed.json; each feature keeps its own sections). Each feature registers its routes
// in a file of its own, listed in FEATURES. A route needs the bearer token of a login (401
// without) unless registered with auth = false. Answers are JSON; errors carry {"message"}.
package nl.jalrivio.backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class BackendServer(seed: File = File(System.getProperty(SEED_PROPERTY) ?: DEFAULT_SEED)) : Closeable {

    /** Who a token was handed to; clubMemberId is null for a guest. */
    data class Caller(val clubId: String, val clubMemberId: String?)

    /** One request: path parameters ({name} in the route), query parameters, JSON body, token and its caller. */
    class Call(val path: Map<String, String>, val query: Map<String, String>, val body: JsonElement?, val token: String?, private val caller: Caller?) {
        val session: Caller get() = caller ?: throw HttpError(401, "Not logged in")
        fun bodyObject(): JsonObject = body?.takeIf { it.isJsonObject }?.asJsonObject ?: throw HttpError(400, "JSON object expected")
        fun string(name: String): String = bodyObject().get(name)?.takeIf { it.isJsonPrimitive }?.asString
            ?: throw HttpError(400, "$name is required")
    }

    /** Ends a call with this HTTP code. */
    class HttpError(val code: Int, message: String) : RuntimeException(message)

    /** What a route answers: a code and an optional JSON body. */
    class Reply(val code: Int, val body: Any? = null)

    private class Route(val method: String, val pattern: Regex, val names: List<String>, val auth: Boolean, val handler: (Call) -> Reply)

    val state: JsonObject = JsonParser.parseString(seed.readText()).asJsonObject
    val gson = Gson()
    private val tokens = mutableMapOf<String, Caller>()
    private val routes = mutableListOf<Route>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl: String get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    init {
        FEATURES.forEach { it(this) }
        server.createContext("/") { exchange ->
            try { respond(exchange, synchronized(this) { handle(exchange) }) } finally { exchange.close() }
        }
        server.start()
    }

    /** Registers a handler for method and path, e.g. "clubs/{clubId}/members" (no leading slash). */
    fun route(method: String, path: String, auth: Boolean = true, handler: (Call) -> Reply) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        routes += Route(method, Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)")), names, auth, handler)
    }

    /** A new token for the caller. */
    fun issueToken(caller: Caller): String = UUID.randomUUID().toString().also { tokens[it] = caller }

    fun revokeToken(token: String) = tokens.remove(token)

    /** The state's array of that name (created when absent). */
    fun section(name: String): JsonArray = state.getAsJsonArray(name) ?: JsonArray().also { state.add(name, it) }

    /** The first object in the section whose field has that value, or a 404. */
    fun find(section: String, field: String, value: String?, what: String = section): JsonObject =
        section(section).map { it.asJsonObject }.firstOrNull { it.get(field)?.asString == value }
            ?: throw HttpError(404, "No such $what")

    private fun handle(exchange: HttpExchange): Reply = try {
        val path = exchange.requestURI.rawPath.trim('/')
        val matching = routes.mapNotNull { route -> route.pattern.matchEntire(path)?.let { route to it } }
        val (route, match) = matching.firstOrNull { it.first.method == exchange.requestMethod }
            ?: throw HttpError(if (matching.isEmpty()) 404 else 405, "No route for ${exchange.requestMethod} /$path")
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val caller = token?.let { tokens[it] }
        if (route.auth && caller == null) throw HttpError(401, "Not logged in")
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = try { if (text.isBlank()) null else JsonParser.parseString(text) } catch (e: Exception) { throw HttpError(400, "Malformed JSON") }
        route.handler(Call(route.names.zip(match.groupValues.drop(1).map { decode(it) }).toMap(), query(exchange), body, token, caller))
    } catch (e: HttpError) {
        Reply(e.code, mapOf("message" to e.message))
    } catch (e: Exception) {
        Reply(500, mapOf("message" to e.toString()))
    }

    private fun query(exchange: HttpExchange): Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&')
        .filter { '=' in it }.associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=')) }

    private fun decode(text: String) = URLDecoder.decode(text, "UTF-8")

    private fun respond(exchange: HttpExchange, reply: Reply) {
        val bytes = reply.body?.let { gson.toJson(it).toByteArray() }
        if (bytes != null) exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.code, if (bytes == null) -1 else bytes.size.toLong())
        bytes?.let { exchange.responseBody.write(it) }
    }

    override fun close() = server.stop(0)

    companion object {
        const val SEED_PROPERTY = "hockeyapp.backend.seed"
        const val DEFAULT_SEED = "stubs/backend/seed.json"
        /** The app's base URL setting (NetworkModule.BASE_URL_PROPERTY). */
        const val BASE_URL_PROPERTY = "hockeyapp.api.baseUrl"

        /** Each feature's routes; add yours here. */
        private val FEATURES: List<(BackendServer) -> Unit> =
            listOf(::loginRoutes, ::refereeRoutes, ::eventRoutes, ::contractRoutes, ::profileRoutes)

        /** Starts a server and points the app's base URL setting at it. */
        fun start(): BackendServer = BackendServer().also { System.setProperty(BASE_URL_PROPERTY, it.baseUrl) }
    }
}
