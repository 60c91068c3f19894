package stubs.talkjs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

/**
 * Stand-in for the TalkJS REST API behind TalkJsApi (`talkjs.url`): in memory on 127.0.0.1, it holds
 * the chat users and their conversations and answers what the app calls, `GET users/{id}`, `PUT users/{id}`
 * (fields merged, push tokens added) and `GET users/{id}/conversations` (`unreadsOnly=true`: those the user
 * hasn't read), only for the secret key it issued (`talkjs.secret`).
 */
class TalkJsServer {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /** The secret key this stand-in issues; the app signs its calls with it. */
    val secret = "sk_test_" + UUID.randomUUID()
    val users = mutableMapOf<String, JsonObject>()
    /** The conversations by id, as TalkJS keeps them: `participants` by user id, each with `isUnread`. */
    val conversations = mutableMapOf<String, JsonObject>()
    /** The users the app looked up (GET users/{id}, their conversations), in order. */
    val lookups = mutableListOf<String>()
    val url get() = "http://127.0.0.1:${http.address.port}/v1/"

    init {
        http.createContext("/v1/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/v1/")
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val answer: Pair<Int, Any?> = synchronized(this) {
                val id = path.removePrefix("users/").substringBefore("/")
                val listing = path.removePrefix("users/") == "$id/conversations"
                when {
                    exchange.requestHeaders.getFirst("Authorization") != "Bearer $secret" -> 401 to null
                    exchange.requestMethod == "GET" && listing -> lookups.add(id).let {
                        200 to conversationsOf(id, exchange.requestURI.query.orEmpty().contains("unreadsOnly=true"))
                    }
                    !path.startsWith("users/") || "/" in path.removePrefix("users/") -> 404 to null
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

    /** A conversation of [unreadBy]'s users, each with whether they have unread messages in it. */
    fun addConversation(id: String, unreadBy: Map<String, Boolean>) = synchronized(this) {
        conversations[id] = JsonObject().apply {
            addProperty("id", id)
            add("participants", JsonObject().apply { unreadBy.forEach { (user, unread) -> add(user, JsonObject().apply { addProperty("isUnread", unread) }) } })
        }
    }

    /** `{data: [...]}`: the user's conversations, each with their own `isUnread`. */
    private fun conversationsOf(id: String, unreadsOnly: Boolean) = JsonObject().apply {
        add("data", JsonArray().apply {
            conversations.values.mapNotNull { c -> c.getAsJsonObject("participants")[id]?.asJsonObject?.let { c.deepCopy().apply { add("isUnread", it["isUnread"]) } } }
                .filter { !unreadsOnly || it["isUnread"].asBoolean }.forEach(::add)
        })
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
