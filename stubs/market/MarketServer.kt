/*
 * An in-memory HTTP server on the loopback address, on a port picked at bind time, that keeps
 * users, tokens, categories, posts, favourites, comments and photos in collections and answers
 * with JSON built from them once start has been called. Each /api/ request is parsed and routed by
 * method and path under the server's lock, which addUser, addPost and the other seeding methods
 * also take, so seeding never interleaves with a request. Failed checks answer 422 with per-field
 * errors, lists come ten to a page, byte answers go out as JPEG, and while down is set,
 * connections close unanswered.
 */
package stubs.market

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Stand-in for the market server behind MarketApi (the real one can't be had here): a small
 * in-memory server on 127.0.0.1. It holds categories and posts and answers from what it holds;
 * each job's endpoints are added as that job comes into the build.
 */
class MarketServer {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val gson = Gson()
    /** The promotion dates' format, as the app reads them. */
    private val dateTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    val categories = mutableListOf<JsonObject>()
    val posts = mutableListOf<JsonObject>()
    /** Accounts as the app sees them (user with profile), with their passwords and tokens beside. */
    val users = mutableListOf<JsonObject>()
    private val passwords = mutableMapOf<Int, String>()
    private val tokens = mutableMapOf<String, Int>()
    /** Reset codes sent by e-mail, by address: tests read them here as a mail box would be read. */
    val resetCodes = mutableMapOf<String, Int>()
    /** The promotion that all_posts names beside the promoted posts. */
    var promotion = obj("name_en" to "Promotions", "name_mm" to "Promotions")
    private var nextId = 1

    /** The base URL the app's `market.url` setting takes. */
    val url get() = "http://127.0.0.1:${http.address.port}/api/"

    init {
        http.createContext("/api/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/api/")
            // --- home: a server that can't be reached drops every connection.
            if (down) return@createContext exchange.close().also { dropped++ }
            val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val raw = exchange.requestBody.readBytes()
            val body = raw.toString(Charsets.UTF_8)
            val json = runCatching { gson.fromJson(body, JsonObject::class.java) }.getOrNull() ?: JsonObject()
            val answer: Pair<Int, Any> = synchronized(this) {
                when {
                    exchange.requestMethod == "POST" && path == "login" -> login(json)
                    exchange.requestMethod == "POST" && path == "register" -> register(json)
                    exchange.requestMethod == "POST" && path == "send_code" -> sendCode(json)
                    exchange.requestMethod == "POST" && path == "verify_code" -> verifyCode(json)
                    exchange.requestMethod == "POST" && path == "reset_password" -> resetPassword(json)
                    // --- profile (account area): profiles with their post counts, one's avatar and cover
                    path.startsWith("profile/") && path != "profile/info/update" -> profile(exchange, path, raw)
                    exchange.requestMethod == "GET" && path == "categories" ->
                        200 to obj("data" to categories.take(query["limit"]?.toInt() ?: categories.size))
                    exchange.requestMethod == "GET" && path == "all_posts" ->
                        200 to postPage(posts, query, withPromotion = true)
                    exchange.requestMethod == "GET" && path in searchPaths -> search(path, query, listParams(exchange))
                    // --- account area
                    path.startsWith("users/") || path == "favourites" || path.matches(Regex("(buys|sells)/\\d+/delete")) ->
                        account(exchange.requestMethod, path, query, userOf(exchange))
                    isSellPath(path) -> sell(exchange, path) // --- sell
                    exchange.requestMethod == "POST" && path == "favourites/store" -> favourite(json, userOf(exchange)) // --- sell
                    exchange.requestMethod == "POST" && path.matches(Regex("v1/sells/(store|\\d+/update)")) -> // --- sell
                        storeSell(path, partList(exchange, raw), userOf(exchange))
                    path.startsWith("buys/") || path.startsWith("photos/") -> buy(exchange, path, query, raw)
                    path.startsWith("account/") -> accountSettings(exchange.requestMethod, path, json, userOf(exchange))
                    exchange.requestMethod == "POST" && path == "profile/info/update" -> profileInfo(json, userOf(exchange))
                    else -> 404 to obj("message" to "Not found: $path")
                }
            }
            if (answer.second is ByteArray) sendPhoto(exchange, answer.second as ByteArray)
            else send(exchange, answer.first, gson.toJson(answer.second))
        }
    }

    // --- sell: the property (IMH) and car (CarsDb) listing servers the sell detail shows,
    // each on its own base URL of this server, answering GET ads from the listings held here.
    val imhListings = mutableListOf<JsonObject>()
    val carListings = mutableListOf<JsonObject>()
    val imhUrl get() = "http://127.0.0.1:${http.address.port}/imh/"
    val carsDbUrl get() = "http://127.0.0.1:${http.address.port}/carsdb/"

    init {
        for ((base, answer) in listOf("/imh/" to { obj("success" to 1, "posts" to synchronized(this) { imhListings.toList() }) },
                "/carsdb/" to { obj("data" to synchronized(this) { carListings.toList() }) })) {
            http.createContext(base) { exchange ->
                if (exchange.requestMethod == "GET" && exchange.requestURI.path == base + "ads") send(exchange, 200, gson.toJson(answer()))
                else send(exchange, 404, gson.toJson(obj("message" to "Not found")))
            }
        }
    }
    // --- end of sell

    fun start() = apply { http.start() }
    fun stop() = http.stop(0)

    /** The account a request's `Authorization: Bearer <token>` names, if any. */
    fun userOf(exchange: HttpExchange): Int? = tokens[bearerOf(exchange)]

    /** The token a request's `Authorization: Bearer <token>` carries; empty for a guest's empty Bearer. */
    private fun bearerOf(exchange: HttpExchange) = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer").orEmpty().trim()

    /** A session for [userId] as a sign-in would issue it (tests store it in the app). */
    fun issueToken(userId: Int): String = synchronized(this) {
        java.util.UUID.randomUUID().toString().also { tokens[it] = userId }
    }

    fun addUser(name: String, email: String, phone: String, password: String): JsonObject = synchronized(this) {
        val id = nextId++
        obj("id" to id, "uuid" to id, "name" to name, "email" to email, "phone" to phone, "is_active" to 1,
            "profile" to obj("id" to id, "uuid" to id, "user_id" to id, "name" to name, "phone" to phone))
            .also { users += it; passwords[id] = password }
    }


    /** Favourites as the app lists them (post type, post id and the post), by the user who keeps them. */
    val favourites = mutableListOf<JsonObject>()

    fun addFavourite(userId: Int, post: JsonObject): JsonObject = synchronized(this) {
        obj("id" to nextId++, "user_id" to userId, "post_type" to post["type"].asString, "post_id" to post["id"].asInt,
            "deleted_at" to null, "created_at" to post["created_at"].asString, "post" to post).also { favourites += it }
    }

    fun hasPassword(userId: Int, password: String) = synchronized(this) { passwords[userId] == password }

    /** Saving one's profile information; the name is required and a website is a web address. */
    private fun profileInfo(body: JsonObject, id: Int?): Pair<Int, Any> {
        val user = users.firstOrNull { it["id"].asInt == id } ?: return 401 to obj("message" to "Unauthenticated.")
        val errors = linkedMapOf<String, String>()
        if (body.text("name").isBlank()) errors["name"] = "The name field is required."
        if (body.text("website").isNotBlank() && !body.text("website").startsWith("http")) errors["website"] = "The website must be a valid URL."
        if (errors.isNotEmpty()) return fieldErrors(errors)
        val profile = user["profile"].asJsonObject
        listOf("name", "phone", "address", "facebook", "tiktok", "telegram", "viber", "website").forEach { profile.addProperty(it, body.text(it)) }
        return 200 to obj("data" to profile)
    }

    // --- profile (account area) ----
    /** Failing uploads: tests set the field error the next avatar or cover upload answers with. */
    var imageError: String? = null

    /** A user's profile with their sell and buy post counts; one's own avatar and cover uploaded (multipart; answered with the whole profile) or deleted. */
    private fun profile(exchange: HttpExchange, path: String, raw: ByteArray): Pair<Int, Any> {
        val parts = path.split("/")
        fun whole(user: JsonObject): Pair<Int, Any> {
            val mine = posts.filter { it["user_id"].asInt == user["id"].asInt }
            return 200 to obj("data" to user["profile"], "userSellPostsCount" to mine.count { it["type"].asString == "sell" },
                "userBuyPostsCount" to mine.count { it["type"].asString == "buy" })
        }
        if (exchange.requestMethod == "GET" && parts.size == 2) {
            return whole(users.firstOrNull { it["id"].asInt == parts[1].toIntOrNull() } ?: return 404 to obj("message" to "No such user"))
        }
        val user = users.firstOrNull { it["id"].asInt == userOf(exchange) } ?: return 401 to obj("message" to "Unauthenticated.")
        val kind = parts.getOrNull(1)?.takeIf { it == "profile_img" || it == "cover_img" } ?: return 404 to obj("message" to "Not found: $path")
        val profile = user["profile"].asJsonObject
        val keys = listOf("thumbnail", "medium", "original").map { "${it}_${if (kind == "profile_img") "img" else "cover"}_url" }
        return when {
            exchange.requestMethod == "POST" && parts[2] == "update" -> {
                imageError?.let { imageError = null; return fieldErrors(mapOf(kind to it)) }
                val photo = parts(exchange, raw)[kind] as? ByteArray ?: return fieldErrors(mapOf(kind to "The $kind field is required."))
                val n = nextId++
                photos[n] = photo
                keys.forEach { profile.addProperty(it, "${url}photos/$n") }
                whole(user)
            }
            exchange.requestMethod == "DELETE" && parts[2] == "delete" -> {
                keys.forEach { profile.add(it, com.google.gson.JsonNull.INSTANCE) }
                200 to obj("data" to obj("message" to if (kind == "profile_img") "Profile image deleted" else "Cover image deleted"))
            }
            else -> 404 to obj("message" to "Not found: $path")
        }
    }
    // --- end of profile

    /** Changing one's name or password, and deleting one's account (with its password). */
    private fun accountSettings(method: String, path: String, body: JsonObject, id: Int?): Pair<Int, Any> {
        val user = users.firstOrNull { it["id"].asInt == id } ?: return 401 to obj("message" to "Unauthenticated.")
        return when {
            method == "POST" && path == "account/update/name" -> {
                if (body.text("name").isBlank()) return fieldErrors(mapOf("name" to "The name field is required."))
                user.addProperty("name", body.text("name"))
                user["profile"].asJsonObject.addProperty("name", body.text("name"))
                200 to obj("data" to user)
            }
            method == "POST" && path == "account/update/password" -> {
                val errors = linkedMapOf<String, String>()
                if (passwords[id] != body.text("old_password")) errors["old_password"] = "The old password is incorrect."
                if (body.text("password").length < 6) errors["password"] = "The password must be at least 6 characters."
                else if (body.text("password") != body.text("password_confirmation")) errors["password"] = "The password confirmation does not match."
                if (errors.isNotEmpty()) return fieldErrors(errors)
                passwords[id!!] = body.text("password")
                200 to obj("data" to obj("message" to "Password updated successfully"))
            }
            method == "DELETE" && path == "account/delete" -> {
                if (passwords[id] != body.text("password")) return fieldErrors(mapOf("password" to "The password is incorrect."))
                users.remove(user); passwords.remove(id); tokens.values.removeAll { it == id }
                posts.removeAll { it["user_id"].asInt == id }
                200 to obj("data" to obj("message" to "Account deleted successfully"))
            }
            else -> 404 to obj("message" to "Not found: $path")
        }
    }

    /** A user's posts (paged, searched by title), their favourites (paged too), and deleting their posts. */
    private fun account(method: String, path: String, query: Map<String, String>, user: Int?): Pair<Int, Any> {
        val parts = path.split("/")
        if (method == "GET" && parts.size == 3 && parts[2] == "all_posts") {
            return 200 to postPage(posts.filter { it["user_id"].asInt == parts[1].toIntOrNull() }, query, withPromotion = false)
        }
        user ?: return 401 to obj("message" to "Unauthenticated.")
        return when {
            method == "GET" && parts.size == 3 && parts[2] in setOf("buys", "sells") -> 200 to postPage(posts.filter {
                it["user_id"].asInt == parts[1].toIntOrNull() && it["type"].asString == parts[2].removeSuffix("s") &&
                    it["title"].asString.contains(query["search"].orEmpty(), ignoreCase = true)
            }, query, withPromotion = false)
            method == "GET" && path == "favourites" -> 200 to page(favourites.filter { it["user_id"].asInt == user }, query)
            method == "DELETE" && parts.size == 3 -> {
                val post = posts.firstOrNull { it["id"].asInt == parts[1].toInt() && it["type"].asString == parts[0].removeSuffix("s") }
                    ?: return 404 to obj("message" to "No such post")
                if (post["user_id"].asInt != user) return 403 to obj("message" to "This action is unauthorized.")
                posts.remove(post)
                favourites.removeAll { it["post_id"].asInt == post["id"].asInt }
                comments.removeAll { it["buy_id"].asInt == post["id"].asInt }
                200 to obj("data" to obj("message" to "Post deleted successfully"))
            }
            else -> 404 to obj("message" to "Not found: $path")
        }
    }

    private fun findUser(emailOrPhone: String?) =
        users.firstOrNull { it["email"].asString == emailOrPhone || it["phone"].asString == emailOrPhone }

    private fun session(user: JsonObject): Pair<Int, Any> {
        val token = java.util.UUID.randomUUID().toString()
        tokens[token] = user["id"].asInt
        return 200 to obj("data" to obj("token" to token, "user" to user))
    }

    private fun fieldErrors(errors: Map<String, String>): Pair<Int, Any> =
        422 to obj("message" to errors.values.first(), "errors" to errors.mapValues { listOf(it.value) })

    private fun JsonObject.text(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString.orEmpty()

    private fun login(body: JsonObject): Pair<Int, Any> {
        val user = findUser(body.text("email_phone"))
            ?: return fieldErrors(mapOf("email_phone" to "These credentials do not match our records."))
        if (passwords[user["id"].asInt] != body.text("password")) {
            return fieldErrors(mapOf("password" to "The password is incorrect."))
        }
        return session(user)
    }

    private fun register(body: JsonObject): Pair<Int, Any> {
        val errors = linkedMapOf<String, String>()
        listOf("name", "email", "phone", "password").filter { body.text(it).isBlank() }
            .forEach { errors[it] = "The $it field is required." }
        if (body.text("email").isNotBlank() && findUser(body.text("email")) != null) errors["email"] = "The email has already been taken."
        if (body.text("phone").isNotBlank() && findUser(body.text("phone")) != null) errors["phone"] = "The phone has already been taken."
        if (body.text("password") != body.text("password_confirmation")) errors["password"] = "The password confirmation does not match."
        if (errors.isNotEmpty()) return fieldErrors(errors)
        return session(addUser(body.text("name"), body.text("email"), body.text("phone"), body.text("password")))
    }

    private fun sendCode(body: JsonObject): Pair<Int, Any> {
        val email = body.text("email")
        findUser(email) ?: return fieldErrors(mapOf("email" to "We can't find a user with that email address."))
        resetCodes[email] = (100000..999999).random()
        return 200 to obj("message" to "We have e-mailed your reset code.", "status" to 200)
    }

    private fun verifyCode(body: JsonObject): Pair<Int, Any> =
        if (resetCodes[body.text("email")]?.toString() == body.text("code")) 200 to obj("message" to "The code is valid.", "status" to 200)
        else fieldErrors(mapOf("code" to "The code is invalid."))

    private fun resetPassword(body: JsonObject): Pair<Int, Any> {
        val user = findUser(body.text("email"))
        if (user == null || resetCodes[body.text("email")]?.toString() != body.text("code")) {
            return fieldErrors(mapOf("code" to "The code is invalid."))
        }
        if (body.text("password").isBlank() || body.text("password") != body.text("password_confirmation")) {
            return fieldErrors(mapOf("password" to "The password confirmation does not match."))
        }
        passwords[user["id"].asInt] = body.text("password")
        resetCodes.remove(body.text("email"))
        return 200 to obj("message" to "Your password has been reset.", "status" to 200)
    }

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
            "seller_location" to (if (type == "sell") 1 else null), "user" to users.firstOrNull { it["id"].asInt == userId },
            "created_at" to "2026-01-01 00:00:%02d".format(id % 60), "updated_at" to null,
            "is_promotion" to (promotionPrice != null), "promotion_price" to (promotionPrice ?: 0),
            "promotion" to promotionPrice?.let { obj("name" to promotion["name_en"].asString, "discount_rate" to (price - it) * 100 / price,
                "start_date" to LocalDateTime.now().format(dateTime), "end_date" to LocalDateTime.now().plusDays(7).format(dateTime)) },
            "sale_photos" to JsonArray(), "isFavourited" to false).also { posts += it }
    }

    private fun postPage(list: List<JsonObject>, query: Map<String, String>, withPromotion: Boolean): JsonObject {
        val sorted = when (query["sorting"]) {
            "views" -> list.sortedByDescending { it["views"].asInt }
            // --- sell: the Sell list's price orders and promoted posts first
            "priceLowToHigh" -> list.sortedBy { it["price"].asLong }
            "priceHighToLow" -> list.sortedByDescending { it["price"].asLong }
            "byPromotion" -> list.sortedByDescending { it["id"].asInt }.sortedByDescending { it["is_promotion"].asBoolean }
            // --- end of sell
            else -> list.sortedByDescending { it["id"].asInt }
        }
        val body = page(sorted, query)
        if (withPromotion) {
            body.add("promotion", promotion.deepCopy().apply {
                add("data", gson.toJsonTree(list.filter { it["is_promotion"].asBoolean }))
            })
        }
        return body
    }

    /** The list's page that the query asks for (the first by default), PAGE_SIZE items each. */
    private fun page(list: List<JsonObject>, query: Map<String, String>): JsonObject {
        val page = query["page"]?.toInt() ?: 1
        val lastPage = maxOf(1, (list.size + PAGE_SIZE - 1) / PAGE_SIZE)
        return obj("data" to obj("current_page" to page, "last_page" to lastPage, "total" to list.size,
            "data" to list.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)))
    }

    // ---- Search: sells and buys filtered, and suggestions from the posts' titles ----

    private val searchPaths = setOf("sells", "buys", "sells/suggest/listing", "buys/suggest/listing")

    /** The repeated parameters of the request (categories[], conditions[]), by decoded name. */
    private fun listParams(exchange: HttpExchange): Map<String, List<String>> =
        (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .map { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            .groupBy({ it.first }, { it.second })

    private fun search(path: String, query: Map<String, String>, lists: Map<String, List<String>>): Pair<Int, Any> {
        val text = query["search"].orEmpty().trim()
        val found = posts.filter { post ->
            post["type"].asString == path.substringBefore("/").removeSuffix("s") &&
                (text.isEmpty() || listOf("title", "description").any { post[it].asString.contains(text, ignoreCase = true) }) &&
                query["price_from"]?.toLongOrNull()?.let { post["price"].asLong >= it } != false &&
                query["price_to"]?.toLongOrNull()?.let { post["price"].asLong <= it } != false &&
                lists["categories[]"].let { it.isNullOrEmpty() || post["category_id"].takeUnless { c -> c.isJsonNull }?.asString in it } &&
                lists["conditions[]"].let { it.isNullOrEmpty() || post["condition"].asString in it }
        }
        if (path.endsWith("suggest/listing")) {
            val titles = found.map { it["title"].asString }.distinct().take(query["limit"]?.toIntOrNull() ?: 10)
            return 200 to obj("data" to titles.mapIndexed { i, title -> obj("id" to i + 1, "description" to title) })
        }
        val sorting = if (query["sorting"] == "view") "views" else query["sorting"]
        return 200 to postPage(found, query + ("sorting" to sorting.orEmpty()), withPromotion = false)
    }

    // ---- end of Search ----

    // ---- Sell: sell detail and its counts ----

    private fun isSellPath(path: String) = path.matches(Regex("sells/\\d+(/count|/contact/count)?"))

    private fun sell(exchange: HttpExchange, path: String): Pair<Int, Any> {
        val parts = path.split("/")
        val post = posts.firstOrNull { it["type"].asString == "sell" && it["uuid"].asInt == parts[1].toInt() }
            ?: return 404 to obj("message" to "No such post")
        val user = userOf(exchange)
        // A guest's empty Bearer reads the post and counts its view; any other token must be one this stand-in issued.
        val guest = bearerOf(exchange).isEmpty()
        return when {
            exchange.requestMethod == "GET" && parts.size == 2 -> {
                if (user == null && !guest) return 401 to obj("message" to "Unauthenticated.")
                val related = posts.filter { it !== post && it["type"].asString == "sell" && it["category_id"] == post["category_id"] }
                200 to obj("data" to post.deepCopy().apply { add("relatedSells", gson.toJsonTree(related)) })
            }
            exchange.requestMethod == "POST" && path.endsWith("/count") && parts.size == 3 -> {
                if (user == null && !guest) return 401 to obj("message" to "Unauthenticated.")
                post.addProperty("views", post["views"].asInt + 1)
                200 to obj("data" to obj("message" to "Counted"))
            }
            exchange.requestMethod == "POST" && path.endsWith("/contact/count") -> {
                post.addProperty("contact_click", (post["contact_click"]?.asInt ?: 0) + 1)
                200 to obj("data" to obj("message" to "Counted"))
            }
            else -> 404 to obj("message" to "Not found: $path")
        }
    }

    /** Favouriting a post (post type "sale" or "buy", its uuid) adds it to the user's favourites, or takes it out again. */
    private fun favourite(body: JsonObject, user: Int?): Pair<Int, Any> {
        user ?: return 401 to obj("message" to "Unauthenticated.")
        val type = if (body.text("post_type") == "sale") "sell" else body.text("post_type")
        val post = posts.firstOrNull { it["type"].asString == type && it["uuid"].asString == body.text("post_uuid") }
            ?: return 404 to obj("message" to "No such post")
        val kept = favourites.firstOrNull { it["user_id"].asInt == user && it["post_id"].asInt == post["id"].asInt }
        if (kept != null) favourites.remove(kept)
        val favourite = kept ?: addFavourite(user, post)
        return 200 to obj("data" to obj("status" to (if (kept == null) 1 else 0), "favourite" to obj("id" to favourite["id"].asInt,
            "user_id" to user, "post_id" to post["id"].asInt, "post_type" to type, "created_at" to favourite["created_at"].asString)))
    }

    /** The multipart parts of [raw] in order (a name may repeat, as `deletePhotos[]` does): text as text, files as name and bytes. */
    private fun partList(exchange: HttpExchange, raw: ByteArray): List<Pair<String, Any>> {
        val boundary = exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return emptyList()
        return raw.toString(Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            name to (if (file != null) file to content else content.toString(Charsets.UTF_8))
        }
    }

    /**
     * Creating (`v1/sells/store`) or editing (`v1/sells/{id}/update`) a sell post from its form's parts:
     * fields checked as the server would (422 with field errors), photos stored under their file names
     * (`photos[i][file]`, `[order]`, on edit `[id]` of a kept photo), `deletePhotos[]` taken out.
     */
    private fun storeSell(path: String, parts: List<Pair<String, Any>>, user: Int?): Pair<Int, Any> {
        user ?: return 401 to obj("message" to "Unauthenticated.")
        val text = parts.filter { it.second is String }.associate { it.first to it.second as String }
        val post = if (path == "v1/sells/store") null else posts.firstOrNull { it["type"].asString == "sell" && it["uuid"].asInt == path.split("/")[2].toInt() }
            ?: return 404 to obj("message" to "No such post")
        if (post != null && post["user_id"].asInt != user) return 403 to obj("message" to "This action is unauthorized.")
        val kept = post?.get("sale_photos")?.asJsonArray?.map { it.asJsonObject }.orEmpty()
            .filter { p -> p["id"].asString !in parts.filter { it.first == "deletePhotos[]" }.map { it.second } }
        val files = parts.filter { it.first.matches(Regex("photos\\[\\d+]\\[file]")) }
        val errors = linkedMapOf<String, String>()
        listOf("title", "description", "phone").filter { text[it].isNullOrBlank() }.forEach { errors[it] = "The $it field is required." }
        if (text["condition"]?.toIntOrNull() !in 1..3) errors["condition"] = "The selected condition is invalid."
        if (categories.none { it["id"].asString == text["category_id"] }) errors["category_id"] = "The selected category id is invalid."
        if ((text["price"]?.toLongOrNull() ?: 0) <= 0) errors["price"] = "The price must be at least 1."
        if (text["seller_location"]?.toIntOrNull() !in 1..11) errors["seller_location"] = "The selected seller location is invalid."
        if (kept.size + files.size !in 1..10) errors["photos"] = "The photos must have between 1 and 10 items."
        if (text["promotion_check"] == "on") {
            if (text["promotion_name"].isNullOrBlank()) errors["promotion_name"] = "The promotion name field is required."
            if (text["discount_rate"]?.toIntOrNull() !in 1..100) errors["discount_rate"] = "The discount rate must be between 1 and 100."
            if (text["promotion_start_date"].isNullOrBlank()) errors["promotion_start_date"] = "The promotion start date field is required."
            if (text["promotion_end_date"].orEmpty() <= text["promotion_start_date"].orEmpty()) errors["promotion_end_date"] = "The promotion end date must be a date after promotion start date."
        }
        if (errors.isNotEmpty()) return fieldErrors(errors)
        val sell = post ?: addPost("sell", text.getValue("title"), text.getValue("price").toLong(), user)
        val order = { i: String -> text["photos[$i][order]"]?.toIntOrNull() ?: 0 }
        val photoList = kept.map { p -> p.deepCopy().apply { addProperty("order", parts.firstOrNull { it.first.endsWith("[id]") && it.second == p["id"].asString }?.first?.let { order(it.substringAfter("[").substringBefore("]")) } ?: 0) } } +
            files.map { (name, file) -> val (fileName, bytes) = file as Pair<*, *>; val n = nextId++.also { photos[it] = bytes as ByteArray }
                obj("id" to n, "name" to fileName, "order" to order(name.substringAfter("[").substringBefore("]")), "thumbnail_img_url" to "${url}photos/$n") }
        sell.add("sale_photos", gson.toJsonTree(photoList.sortedByDescending { it["order"].asInt }))
        for (key in listOf("title", "description", "phone")) sell.addProperty(key, text[key])
        sell.addProperty("price", text.getValue("price").toLong())
        sell.addProperty("condition", text.getValue("condition").toInt())
        sell.addProperty("seller_location", text.getValue("seller_location").toInt())
        sell.addProperty("category_id", text.getValue("category_id").toInt())
        sell.add("category", categories.first { it["id"].asString == text["category_id"] })
        val rate = text["discount_rate"]?.toLongOrNull()
        sell.addProperty("is_promotion", text["promotion_check"] == "on")
        sell.addProperty("promotion_price", if (text["promotion_check"] == "on") text["discount_price"]?.toLongOrNull() ?: 0 else 0)
        sell.add("promotion", if (text["promotion_check"] != "on") null else obj("name" to text["promotion_name"], "discount_rate" to rate,
            "discount_price" to text["discount_price"]?.toLongOrNull(), "start_date" to text["promotion_start_date"], "end_date" to text["promotion_end_date"]))
        if (post != null) sell.addProperty("updated_at", "2026-01-03 00:00:00")
        return 200 to obj("data" to obj("sale" to sell))
    }

    // ---- end of Sell ----
    // ---- buy (buy posts): detail, view count, comments with replies and photos, create, edit
    // (deleting a post is the account area's: its "my buy posts" list offers it) ----

    /** Buy comments and replies (parent_id the comment replied to), oldest first. */
    val comments = mutableListOf<JsonObject>()
    /** Uploaded photos by number, served at photos/{n}. */
    val photos = mutableMapOf<Int, ByteArray>()

    fun post(id: Int) = posts.firstOrNull { it["id"].asInt == id }

    /** A comment (or, with [parentId], a reply) of [userId] on buy post [buyId], as the app would send it. */
    fun addComment(buyId: Int, userId: Int, description: String, parentId: Int? = null): JsonObject = synchronized(this) {
        storeComment(buyId, userId, description, parentId, null)
    }

    private fun storeComment(buyId: Int, userId: Int, description: String?, parentId: Int?, photo: ByteArray?): JsonObject {
        val id = nextId++
        val parent = comments.firstOrNull { it["id"].asInt == parentId }
        return obj("id" to id, "user_id" to userId, "buy_id" to buyId, "description" to description, "parent_id" to parentId,
            "user" to users.firstOrNull { it["id"].asInt == userId }, "created_at" to "2026-01-02 00:00:%02d".format(id % 60),
            "updated_at" to null, "updated_status" to 0, "parent_user_name" to parent?.get("user")?.takeIf { it.isJsonObject }?.asJsonObject?.get("name")?.asString)
            .also { setPhoto(it, photo); comments += it; post(buyId)?.let { p -> p.addProperty("comments_count", p["comments_count"].asInt + 1) } }
    }

    private fun setPhoto(comment: JsonObject, photo: ByteArray?) {
        val n = photo?.let { nextId++.also { n -> photos[n] = it } }
        comment.addProperty("thumbnail_img_url", n?.let { "${url}photos/$it" })
        comment.addProperty("medium_img_url", n?.let { "${url}photos/$it" })
    }

    /** The multipart parts of [raw] by name: text parts as text, files as bytes. */
    private fun parts(exchange: HttpExchange, raw: ByteArray): Map<String, Any> {
        val boundary = exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return emptyMap()
        return raw.toString(Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            name to (if ("filename=" in head) content else content.toString(Charsets.UTF_8))
        }.toMap()
    }

    private fun buyDetail(post: JsonObject) = post.deepCopy().apply {
        addProperty("commentsCount", post["comments_count"].asInt)
        addProperty("updated_diff_status", if (post["updated_at"].isJsonNull) 0 else 1)
        addProperty("end_point", "${url}buys/${post["id"].asInt}")
    }

    private fun commentTree(comment: JsonObject): JsonObject {
        fun repliesOf(id: Int): List<JsonObject> = comments.filter { it["parent_id"].takeUnless { p -> p.isJsonNull }?.asInt == id }
            .flatMap { listOf(it) + repliesOf(it["id"].asInt) }
        return comment.deepCopy().apply { add("replies", gson.toJsonTree(repliesOf(comment["id"].asInt))) }
    }

    private fun buy(exchange: HttpExchange, path: String, query: Map<String, String>, raw: ByteArray): Pair<Int, Any> {
        val method = exchange.requestMethod
        val segments = path.split("/")
        if (method == "GET" && segments[0] == "photos") return photos[segments[1].toInt()]?.let { 200 to it } ?: (404 to obj("message" to "No such photo"))
        val bearer = bearerOf(exchange)
        val user = userOf(exchange)
        // Endpoints sent with the Bearer token answer only a token this stand-in issued; a guest's
        // empty one reads as a guest.
        if (user == null && (bearer.isNotEmpty() || method != "GET" && segments.last() != "count")) return 401 to obj("message" to "Unauthenticated.")
        val form = parts(exchange, raw)
        fun ownComment(id: Int) = comments.firstOrNull { it["id"].asInt == id && it["user_id"].asInt == user }
        fun ownPost(id: Int) = posts.firstOrNull { it["id"].asInt == id && it["type"].asString == "buy" && it["user_id"].asInt == user }
        val notFound = 404 to obj("message" to "Not found: $path")
        return when {
            method == "GET" && segments.size == 2 -> post(segments[1].toInt())?.let { 200 to obj("data" to buyDetail(it)) } ?: notFound
            method == "POST" && segments.size == 3 && segments[2] == "count" -> post(segments[1].toInt())?.let {
                it.addProperty("views", it["views"].asInt + 1); 200 to obj("data" to obj("message" to "counted")) } ?: notFound
            method == "GET" && segments.size == 3 && segments[2] == "comments" -> {
                val top = comments.filter { it["buy_id"].asInt == segments[1].toInt() && it["parent_id"].isJsonNull }
                val sorted = if (query["sorting"] == "newest") top.sortedByDescending { it["id"].asInt } else top
                val page = query["page"]?.toInt() ?: 1
                200 to obj("data" to obj("current_page" to page, "last_page" to maxOf(1, (sorted.size + PAGE_SIZE - 1) / PAGE_SIZE),
                    "total" to sorted.size, "data" to sorted.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { commentTree(it) }))
            }
            method == "POST" && path == "buys/comments/store" -> {
                val text = (form["description"] as String?)?.takeIf { it.isNotBlank() }
                val buyId = (form["buy_id"] as String?)?.toIntOrNull()
                when {
                    buyId == null || post(buyId) == null -> fieldErrors(mapOf("buy_id" to "The selected buy id is invalid."))
                    text == null && form["image"] == null -> fieldErrors(mapOf("description" to "The description field is required."))
                    else -> 200 to obj("data" to obj("comment" to storeComment(buyId, user!!, text, (form["parent_id"] as String?)?.toIntOrNull(), form["image"] as ByteArray?)))
                }
            }
            method == "POST" && segments.size == 4 && segments[1] == "comments" && segments[3] == "update" ->
                ownComment(segments[2].toInt())?.let { comment ->
                    comment.addProperty("description", form["description"] as String?)
                    (form["image"] as ByteArray?)?.let { setPhoto(comment, it) }
                    comment.addProperty("updated_status", 1)
                    200 to obj("data" to obj("comment" to comment))
                } ?: notFound
            method == "DELETE" && segments.size == 5 && segments[3] == "photo" ->
                ownComment(segments[2].toInt())?.let { setPhoto(it, null); 200 to obj("data" to obj("message" to "Photo deleted")) } ?: notFound
            method == "DELETE" && segments.size == 4 && segments[1] == "comments" -> ownComment(segments[2].toInt())?.let { comment ->
                val gone = commentTree(comment)["replies"].asJsonArray.map { it.asJsonObject["id"].asInt } + comment["id"].asInt
                comments.removeAll { it["id"].asInt in gone }
                post(comment["buy_id"].asInt)?.let { it.addProperty("comments_count", it["comments_count"].asInt - gone.size) }
                200 to obj("data" to obj("message" to "Comment deleted"))
            } ?: notFound
            method == "POST" && (path == "buys/store" || segments.size == 3 && segments[2] == "update") -> {
                val text = (form["description"] as String?)?.takeIf { it.isNotBlank() }
                    ?: return fieldErrors(mapOf("description" to "The description field is required."))
                val target = if (path == "buys/store") addPost("buy", text, 0, user!!) else ownPost(segments[1].toInt()) ?: return notFound
                target.addProperty("title", text)
                target.addProperty("description", text)
                if (path != "buys/store") target.addProperty("updated_at", "2026-01-03 00:00:00")
                200 to obj("data" to obj("buy" to buyDetail(target)))
            }
            else -> notFound
        }
    }

    private fun sendPhoto(exchange: HttpExchange, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", "image/jpeg")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    // ---- end of buy ----

    private fun obj(vararg fields: Pair<String, Any?>) = JsonObject().apply {
        fields.forEach { (key, value) -> add(key, gson.toJsonTree(value)) }
    }

    private fun send(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    // --- home
    /** While set, the server can't be reached: connections close unanswered (an I/O error). */
    @Volatile var down = false
    @Volatile var dropped = 0

    companion object {
        const val PAGE_SIZE = 10
    }
}
