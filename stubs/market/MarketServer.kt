package stubs.market

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in for the market server behind MarketApi (the real one can't be had here): a small
 * in-memory server on 127.0.0.1. It holds categories and posts and answers from what it holds;
 * each job's endpoints are added as that job comes into the build.
 */
class MarketServer {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val gson = Gson()
    val categories = mutableListOf<JsonObject>()
    val posts = mutableListOf<JsonObject>()
    /** The promotion that all_posts names beside the promoted posts. */
    var promotion = obj("name_en" to "Promotions", "name_mm" to "Promotions")
    private var nextId = 1

    /** The base URL the app's `market.url` setting takes. */
    val url get() = "http://127.0.0.1:${http.address.port}/api/"

    init {
        http.createContext("/api/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/api/")
            val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val answer: Pair<Int, Any> = synchronized(this) {
                when {
                    exchange.requestMethod == "GET" && path == "categories" ->
                        200 to obj("data" to categories.take(query["limit"]?.toInt() ?: categories.size))
                    exchange.requestMethod == "GET" && path == "all_posts" ->
                        200 to postPage(posts, query, withPromotion = true)
                    else -> 404 to obj("message" to "Not found: $path")
                }
            }
            send(exchange, answer.first, gson.toJson(answer.second))
        }
    }

    fun start() = apply { http.start() }
    fun stop() = http.stop(0)

    fun addCategory(nameEn: String, nameMm: String): JsonObject = synchronized(this) {
        obj("id" to nextId++, "name_en" to nameEn, "name_mm" to nameMm, "order" to categories.size + 1).also { categories += it }
    }

    /** A sell post (type "sell") or buy post (type "buy") of [userId], newest last. */
    fun addPost(type: String, title: String, price: Long, userId: Int, categoryId: Int? = null,
                promotionPrice: Long? = null): JsonObject = synchronized(this) {
        val id = nextId++
        val category = categories.firstOrNull { it["id"].asInt == categoryId }
        obj("id" to id, "uuid" to id, "type" to type, "user_id" to userId, "title" to title,
            "description" to title, "price" to price, "views" to 0, "comments_count" to 0,
            "category_id" to categoryId, "category" to category, "condition" to 1,
            "created_at" to "2026-01-01 00:00:%02d".format(id % 60), "updated_at" to null,
            "is_promotion" to (promotionPrice != null), "promotion_price" to (promotionPrice ?: 0),
            "sale_photos" to JsonArray(), "isFavourited" to false).also { posts += it }
    }

    private fun postPage(list: List<JsonObject>, query: Map<String, String>, withPromotion: Boolean): JsonObject {
        val sorted = when (query["sorting"]) {
            "views" -> list.sortedByDescending { it["views"].asInt }
            else -> list.sortedByDescending { it["id"].asInt }
        }
        val page = query["page"]?.toInt() ?: 1
        val lastPage = maxOf(1, (sorted.size + PAGE_SIZE - 1) / PAGE_SIZE)
        val body = obj("data" to obj("current_page" to page, "last_page" to lastPage, "total" to sorted.size,
            "data" to sorted.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)))
        if (withPromotion) {
            body.add("promotion", promotion.deepCopy().apply {
                add("data", gson.toJsonTree(list.filter { it["is_promotion"].asBoolean }))
            })
        }
        return body
    }

    private fun obj(vararg fields: Pair<String, Any?>) = JsonObject().apply {
        fields.forEach { (key, value) -> add(key, gson.toJsonTree(value)) }
    }

    private fun send(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
