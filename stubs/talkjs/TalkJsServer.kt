package stubs.talkjs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

/**
 * Stand-in for the TalkJS REST API behind TalkJsApi (`talkjs.url`): in memory on 127.0.0.1, it holds
 * the chat users and answers what the app calls, `GET users/{id}` and `PUT users/{id}` (fields
 * merged, push tokens added), only for the secret key it issued (`talkjs.secret`).
 */
class TalkJsServer {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /** The secret key this stand-in issues; the app signs its calls with it. */
    val secret = "sk_test_" + UUID.randomUUID()
    val users = mutableMapOf<String, JsonObject>()
    /** The users the app looked up (GET users/{id}), in order. */
    val lookups = mutableListOf<String>()
    val url get() = "http://127.0.0.1:${http.address.port}/v1/"

    init {
        http.createContext("/v1/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/v1/")
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val answer: Pair<Int, Any?> = synchronized(this) {
                val id = path.removePrefix("users/")
                when {
                    exchange.requestHeaders.getFirst("Authorization") != "Bearer $secret" -> 401 to null
                    !path.startsWith("users/") || "/" in id -> 404 to null
                    exchange.requestMethod == "GET" -> lookups.add(id).let { users[id]?.let { 200 to it } ?: (404 to null) }
                    exchange.requestMethod == "PUT" -> 200 to put(id, body).let { "{}" }
                    else -> 405 to null
                }
            }
            val bytes = (answer.second?.let { if (it is String) it else Gson().toJson(it) } ?: "").toByteArray()
            exchange.sendResponseHeaders(answer.first, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
    }

    private fun put(id: String, body: String) {
        // The app's Gson converter sends its String body as a JSON string holding the user's JSON.
        val sent = JsonParser.parseString(body).let { if (it.isJsonPrimitive) JsonParser.parseString(it.asString) else it }.asJsonObject
        val user = users.getOrPut(id) { JsonObject().apply { addProperty("id", id) } }
        for ((key, value) in sent.entrySet()) {
            if (key == "pushTokens" && user.has(key)) value.asJsonObject.entrySet().forEach { (t, v) -> user[key].asJsonObject.add(t, v) }
            else user.add(key, value.deepCopy())
        }
    }

    fun start() = apply { http.start() }
    fun stop() = http.stop(0)
}
