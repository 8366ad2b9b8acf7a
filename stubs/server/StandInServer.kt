/*
 * Stand-in for the app's backend, which can't be had here: a small working server on this
 * machine's loopback address. It serves every call of the app's services from the catalogue in
 * catalog.json beside this file, and keeps accounts, sessions, favourites, watchlists, stream
 * positions and purchases in memory while it runs. The app's endpoint setting
 * (app/services/endpoints.properties) points at it, and it listens on the port given there.
 *
 * Start it alone with the README's command, or in the same JVM with StandInServer.start().
 */
package standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Properties
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class StandInServer private constructor(val port: Int) {
    private class HttpError(val code: Int, message: String) : Exception(message)

    private class User(
        val customerId: String,
        val email: String,
        val password: String,
        val firstName: String,
        val lastName: String,
        val onHold: Boolean
    ) {
        var trialEligible = true
        var expiry = 0L
        val favorites = LinkedHashSet<String>()
        val watchlist = LinkedHashSet<String>()
        /** EpisodeID to its stream position. */
        val positions = LinkedHashMap<String, JsonObject>()
        val purchases = HashSet<String>()
        val created = System.currentTimeMillis()
    }

    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val catalog: JsonObject = javaClass.getResourceAsStream("/catalog.json")!!.reader(Charsets.UTF_8).use {
        JsonParser.parseReader(it).asJsonObject
    }
    private val placeholder: ByteArray = javaClass.getResourceAsStream("/placeholder.png")!!.use { it.readBytes() }
    private val franchises: Map<String, JsonObject> =
        catalog.getAsJsonArray("franchises").associate { it.asJsonObject.str("id") to it.asJsonObject }
    /** Each image path that a franchise, its seasons and episodes name, to that franchise's art, `<id>.png`. */
    private val art: Map<String, ByteArray> = franchises.flatMap { (id, franchise) ->
        val picture = javaClass.getResourceAsStream("/$id.png")?.use { it.readBytes() } ?: return@flatMap emptyList()
        images(franchise).map { it to picture }
    }.toMap()
    /** EpisodeID to the franchise that holds it. */
    private val episodeFranchise = HashMap<String, JsonObject>()
    private val episodes = HashMap<String, JsonObject>()
    private val users = ConcurrentHashMap<String, User>()
    private val sessions = ConcurrentHashMap<String, User>()
    /** Session id to the time of its last START or PLAYING report. */
    private val activeStreams = ConcurrentHashMap<String, Long>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        for (franchise in franchises.values) {
            for (season in franchise.getAsJsonArray("seasons")) {
                for (episode in season.asJsonObject.getAsJsonArray("episodes")) {
                    episodeFranchise[episode.asJsonObject.str("id")] = franchise
                    episodes[episode.asJsonObject.str("id")] = episode.asJsonObject
                }
            }
        }
        for (seed in catalog.getAsJsonArray("users")) {
            val u = seed.asJsonObject
            createUser(u.str("email"), u.str("password"), u.str("firstName"), u.str("lastName"), u.get("onHold")?.asBoolean == true)
        }
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
    }

    fun stop() {
        server.stop(0)
    }

    private fun createUser(email: String, password: String, first: String, last: String, onHold: Boolean): User {
        val user = User(UUID.randomUUID().toString(), email, password, first, last, onHold)
        if (users.putIfAbsent(email.lowercase(), user) != null) throw HttpError(409, "account exists")
        return user
    }

    private fun openSession(user: User): String = UUID.randomUUID().toString().also { sessions[it] = user }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trim('/').let { URLDecoder.decode(it, "UTF-8") }
        val query = parseQuery(exchange.requestURI.rawQuery)
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val method = exchange.requestMethod.uppercase()
        try {
            if (path.startsWith("images/")) {
                exchange.responseHeaders.add("Content-Type", "image/png")
                respond(exchange, 200, art[path] ?: placeholder)
                return
            }
            val result = route(method, path, query, if (body.isBlank()) null else JsonParser.parseString(body), exchange)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            respond(exchange, 200, gson.toJson(result).toByteArray())
        } catch (e: HttpError) {
            respond(exchange, e.code, gson.toJson(JsonObject().apply { addProperty("message", e.message) }).toByteArray())
        } catch (e: Exception) {
            respond(exchange, 400, gson.toJson(JsonObject().apply { addProperty("message", e.toString()) }).toByteArray())
        }
    }

    private fun respond(exchange: HttpExchange, code: Int, bytes: ByteArray) {
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { part ->
            val key = URLDecoder.decode(part.substringBefore('='), "UTF-8")
            key to URLDecoder.decode(part.substringAfter('=', ""), "UTF-8")
        }

    private fun route(method: String, path: String, q: Map<String, String>, body: JsonElement?, exchange: HttpExchange): Any {
        val segments = path.split('/')
        return when {
            path == "home.json" -> home()
            path == "guide.json" -> listOf(mapOf("options" to catalog.getAsJsonArray("guide").map { row(it.asJsonObject) }))
            segments[0] == "contentpage" && segments.size == 2 ->
                collection(segments[1], q["page"]?.toInt() ?: 0, q["size"]?.toInt() ?: 8)
            path == "contentpage" -> collection(q["slug"].orEmpty(), q["page"]?.toInt() ?: 0, q["size"]?.toInt() ?: 8)
            segments[0] == "franchise" && segments.size == 2 -> franchise(segments[1], q["country"])
            path == "find" && method == "GET" -> find(q["q"].orEmpty())
            path == "find" || path == "find/shows" -> JsonObject()
            path == "initializeapp" -> initializeApp(body!!.asJsonObject)
            path == "forgotpassword" -> JsonObject()
            path == "countrycode" -> catalog.getAsJsonObject("country")
            path == "profile" -> profile(q)
            segments.size == 2 && segments[1] == "sku.json" -> mapOf("data" to catalog.getAsJsonObject("skus"))
            segments[0] == "inapppurchase" -> purchase(body!!.asJsonObject)
            path == "favoritelist" -> preferenceList(method, q, body, "favoritelists") { it.favorites }
            path == "watchlist" -> preferenceList(method, q, body, "watchlists") { it.watchlist }
            path == "streamposition" -> streamPosition(method, q, body)
            path == "streamposition/franchises" -> recentlyWatched(user(q["SessionID"]))
            path == "streamauthentitled" -> entitlement(q["SessionID"])
            path == "upgrades.json" -> appUpdate(body!!.asJsonObject.str("currentVersion"))
            path == "cms/lang.json" -> localization()
            path == "cms/find" -> globalSearch(q["q"].orEmpty())
            segments[0] == "terms" || segments[0] == "privacy" ->
                catalog.getAsJsonObject("documents").getAsJsonObject(segments[0])
            path.startsWith("edge.api.brightcove.com/playback/v1/accounts/") ->
                video(segments[4], segments[6], exchange.requestHeaders.getFirst("BCOV-Policy"))
            path.startsWith("metrics.brightcove.com/") -> JsonObject()
            else -> throw HttpError(404, "no such call: $method /$path")
        }
    }

    // Catalogue

    private fun franchiseOf(id: String) = franchises[id] ?: throw HttpError(404, "unknown franchise $id")

    private fun titleEntry(f: JsonObject) = mapOf(
        "franchiseID" to f.str("id"),
        "title" to f.str("name"),
        "titleImage" to f.str("image"),
        "imageUrl" to f.str("image_h"),
        "imagePath" to f.str("image"),
        "description" to f.str("longDescription")
    )

    private fun row(r: JsonObject) = mapOf(
        "id" to r.str("id"),
        "categoryId" to r.str("id"),
        "name" to r.str("name"),
        "media" to r.getAsJsonArray("franchises").map { titleEntry(franchiseOf(it.asString)) }
    )

    private fun home(): Any {
        val home = catalog.getAsJsonObject("home")
        val carousel = home.getAsJsonArray("carousel").map {
            val f = franchiseOf(it.asString)
            mapOf("imageUrl" to f.str("image_h"), "franchiseId" to f.str("id"))
        }
        return listOf(
            mapOf("name" to "Carousel", "media" to carousel),
            mapOf("name" to "Categories", "options" to home.getAsJsonArray("rows").map { row(it.asJsonObject) }),
            mapOf("name" to "Browse", "options" to emptyList<Any>())
        )
    }

    /**
     * A collection, or one of home's rows, in pages of the asked size; a collection marked
     * "episodes" lists every episode.
     */
    private fun collection(slug: String, page: Int, size: Int): Any {
        val c = catalog.getAsJsonObject("collections").getAsJsonObject(slug)
            ?: catalog.getAsJsonObject("home").getAsJsonArray("rows").map { it.asJsonObject }.firstOrNull { it.str("id") == slug }
            ?: throw HttpError(404, "unknown collection $slug")
        val titles = c.getAsJsonArray("franchises").map { franchiseOf(it.asString) }
        val entries = if (c.get("episodes")?.asBoolean == true) titles.flatMap { f ->
            f.getAsJsonArray("seasons").flatMap { it.asJsonObject.getAsJsonArray("episodes") }.map { e ->
                titleEntry(f) + mapOf("title" to e.asJsonObject.str("name"), "imagePath" to e.asJsonObject.str("image"))
            }
        } else titles.map { titleEntry(it) }
        val pageCount = maxOf(1, (entries.size + size - 1) / size)
        val category = mapOf(
            "id" to slug, "categoryId" to slug, "name" to c.str("name"), "page" to page, "pageCount" to pageCount,
            "media" to entries.drop(page * size).take(size)
        )
        return listOf(mapOf("categories" to listOf(category), "options" to listOf(category)))
    }

    private fun franchise(id: String, country: String?): JsonObject {
        val f = franchiseOf(id)
        if (country != null && f.getAsJsonArray("regions").none { it.asString == country }) {
            throw HttpError(403, "not available in $country")
        }
        return f
    }

    private fun find(text: String): Any {
        val needle = text.trim().lowercase()
        if (needle.isEmpty()) return mapOf("franchises" to emptyList<Any>(), "episodes" to emptyList<Any>())
        val found = franchises.values.filter { it.str("name").lowercase().contains(needle) }
        val eps = episodes.filter { it.value.str("name").lowercase().contains(needle) }
        return mapOf(
            "franchises" to found.map { mapOf("id" to it.str("id"), "image" to it.str("image"), "name" to it.str("name")) },
            "episodes" to eps.map { (eid, e) ->
                mapOf("id" to eid, "image" to e.str("image"), "franchiseId" to episodeFranchise[eid]!!.str("id"), "name" to e.str("name"))
            }
        )
    }

    private fun globalSearch(text: String): Any {
        val needle = text.trim().lowercase()
        fun hit(id: String, name: String, description: String, image: String, type: String, franchiseId: String) =
            mapOf("metadata" to mapOf("id" to id, "title" to name, "description" to description, "image" to image,
                "contentType" to type, "franchiseId" to franchiseId))
        val series = franchises.values.filter { needle.isNotEmpty() && it.str("name").lowercase().contains(needle) }
            .map { hit(it.str("id"), it.str("name"), it.str("longDescription"), it.str("image"), "franchise", it.str("id")) }
        val seasons = episodes.filter { needle.isNotEmpty() && it.value.str("name").lowercase().contains(needle) }
            .map { (eid, e) -> hit(eid, e.str("name"), e.str("longDescription"), e.str("image"), "episode", episodeFranchise[eid]!!.str("id")) }
        return mapOf("seriesHits" to series, "seasonHits" to seasons)
    }

    private fun localization(): Any {
        val texts = catalog.getAsJsonObject("texts")
        val tr = JsonObject()
        for ((lang, content) in texts.entrySet()) tr.add(lang, JsonObject().apply { add("content", content) })
        return listOf(mapOf("languages" to catalog.getAsJsonObject("languages"), "tr" to tr))
    }

    private fun video(account: String, videoId: String, policy: String?): Any {
        val settings = endpointSettings()
        val known = listOf("video", "reference").any {
            settings.getProperty("player.$it.account") == account && settings.getProperty("player.$it.policy") == policy
        }
        if (!known) throw HttpError(403, "unknown account or policy")
        // A ref: prefix is only stripped, so a reference id and a video id name the same episode
        // here. Brightcove's Playback API looks up reference ids apart from video ids.
        val id = videoId.removePrefix("ref:")
        val episode = episodes[id] ?: throw HttpError(404, "unknown video $videoId")
        val src = "http://127.0.0.1:$port/videos/$id.mp4"
        val tracks = episode.str("captions").split(',').filter { it.isNotBlank() }.map {
            mapOf("src" to "http://127.0.0.1:$port/videos/$id.$it.vtt", "srclang" to it, "label" to it, "kind" to "captions")
        }
        return mapOf(
            "id" to id, "reference_id" to id, "name" to episode.str("name"), "duration" to episode.get("length").asLong * 1000,
            "poster" to episode.str("image"), "sources" to listOf(mapOf("src" to src, "type" to "video/mp4")),
            "text_tracks" to tracks,
            "status" to mapOf("url" to src, "text" to episode.str("name"))
        )
    }

    private fun appUpdate(current: String): Any {
        // -Dstandin.minimumVersion=... stands for a server that requires a newer app
        fun older(than: String) = compareVersions(current, System.getProperty("standin.$than") ?: catalog.str(than)) < 0
        return mapOf("forceUpgrade" to older("minimumVersion"), "recommendUpgrade" to older("recommendedVersion"))
    }

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = (x.getOrElse(i) { 0 }).compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    // Accounts

    /** The user of a session; an unknown session gets 401, an account on hold 422. */
    private fun user(session: String?): User {
        val user = sessions[session.orEmpty()] ?: throw HttpError(401, "unknown session")
        if (user.onHold) throw HttpError(422, "account on hold")
        return user
    }

    private fun initializeApp(body: JsonObject): Any {
        val strings = stringsOf(body)
        val credentials = body.getAsJsonObject("credentials")
        val email = (credentials.get("email") ?: credentials.get("username")).asString.trim()
        val password = credentials.str("password")
        return when {
            "CREATE_ACCOUNT" in strings -> {
                val user = createUser(email, password, "", "", false)
                mapOf(
                    "session" to mapOf("token" to openSession(user)),
                    "user" to mapOf("firstName" to user.firstName, "lastName" to user.lastName, "customerId" to user.customerId)
                )
            }
            "SIGNIN" in strings -> {
                val user = users[email.lowercase()]
                if (user == null || user.password != password) throw HttpError(401, "wrong e-mail or password")
                mapOf(
                    "session" to mapOf("id" to openSession(user)),
                    "user" to mapOf("id" to user.customerId, "name" to "${user.firstName} ${user.lastName}".trim(), "email" to user.email)
                )
            }
            else -> throw HttpError(400, "no operation")
        }
    }

    private fun stringsOf(e: JsonElement): List<String> = when {
        e.isJsonPrimitive -> listOf(e.asString)
        e.isJsonObject -> e.asJsonObject.entrySet().flatMap { stringsOf(it.value) }
        e.isJsonArray -> e.asJsonArray.flatMap { stringsOf(it) }
        else -> emptyList()
    }

    private fun profile(q: Map<String, String>): Any {
        val user = if (q.containsKey("Email")) {
            users[q["Email"].orEmpty().lowercase()] ?: throw HttpError(404, "unknown e-mail")
        } else user(q["SessionID"])
        return mapOf(
            "email" to user.email,
            "trialEligible" to user.trialEligible,
            "account" to mapOf("token" to user.customerId, "timestamp" to user.created),
            "subscription" to mapOf("userId" to user.customerId, "expiry" to user.expiry)
        )
    }

    private fun purchase(body: JsonObject): Any {
        val user = user(body.str("SessionID"))
        if (!user.purchases.add(body.str("purchaseToken"))) throw HttpError(409, "purchase already validated")
        val product = body.str("ProductID")
        val days = if (product.contains("month")) 30 else 365
        val trial = body.get("TrialTerm")?.asInt ?: 0
        if (trial > 0) user.trialEligible = false
        user.expiry = maxOf(user.expiry, System.currentTimeMillis()) + (days + trial) * 86_400_000L
        return body
    }

    // The user's lists

    private fun preferenceFranchise(id: String): Any {
        val f = franchiseOf(id)
        return mapOf(
            "FranchiseID" to id, "FranchiseImage" to f.str("image"), "image_h" to f.str("image_h"),
            "FranchiseDescription" to f.str("longDescription"), "FranchiseName" to f.str("name")
        )
    }

    private fun preferenceList(
        method: String, q: Map<String, String>, body: JsonElement?, key: String, list: (User) -> MutableSet<String>
    ): Any {
        val args = body?.asJsonObject?.entrySet()?.associate { it.key to it.value.asString } ?: q
        val user = user(args["SessionID"])
        val id = args["FranchiseID"]
        when (method) {
            "POST" -> list(user).add(franchiseOf(id!!).str("id"))
            "DELETE" -> list(user).remove(id)
        }
        val ids = if (method == "GET" && id != null) list(user).filter { it == id } else list(user)
        return mapOf(key to ids.map { preferenceFranchise(it) })
    }

    private fun streamPosition(method: String, q: Map<String, String>, body: JsonElement?): Any {
        if (method == "POST") {
            val report = body!!.asJsonObject
            val session = report.str("SessionID")
            val user = user(session)
            val episodeId = report.str("EpisodeID")
            val episode = episodes[episodeId] ?: throw HttpError(404, "unknown episode $episodeId")
            val franchise = episodeFranchise[episodeId]!!
            val action = report.str("LastKnownAction")
            if (action == "START" || action == "PLAYING") activeStreams[session] = System.currentTimeMillis()
            else activeStreams.remove(session)
            user.positions[episodeId] = JsonObject().apply {
                addProperty("CustomerID", user.customerId)
                addProperty("StreamPositionID", "${user.customerId}:$episodeId")
                addProperty("EpisodeID", episodeId)
                addProperty("EpisodeName", episode.str("name"))
                addProperty("EpisodeDescription", episode.str("longDescription"))
                addProperty("EpisodeImage", episode.str("image"))
                addProperty("EpisodeLength", episode.get("length").asInt)
                addProperty("FranchiseID", franchise.str("id"))
                addProperty("FranchiseName", franchise.str("name"))
                addProperty("FranchiseDescription", franchise.str("longDescription"))
                addProperty("FranchiseImage", franchise.str("image"))
                addProperty("SeasonImage", franchise.str("image"))
                addProperty("LastModifiedDate", System.currentTimeMillis())
                addProperty("Position", report.get("Position").asDouble.toInt())
                addProperty("LastKnownAction", action)
                addProperty("Premium", true)
                addProperty("Property", "torvenor")
            }
            return JsonObject()
        }
        val user = user(q["SessionID"])
        val franchiseId = q["FranchiseID"]
        if (method == "DELETE") {
            user.positions.values.removeIf { franchiseId == null || it.str("FranchiseID") == franchiseId }
            return JsonObject()
        }
        val positions = user.positions.values.filter { franchiseId == null || it.str("FranchiseID") == franchiseId }
        return mapOf("streamPositions" to JsonArray().apply { positions.forEach { add(it) } })
    }

    /** The franchises of the user's stream positions, the latest watched first. */
    private fun recentlyWatched(user: User): Any {
        val latest = user.positions.values.groupBy { it.str("FranchiseID") }
            .mapValues { (_, p) -> p.maxOf { it.get("LastModifiedDate").asLong } }
            .entries.sortedByDescending { it.value }
        return mapOf("franchises" to latest.map { (id, _) ->
            val f = franchiseOf(id)
            mapOf("id" to id, "image_s" to f.str("image"), "image_h" to f.str("image_h"),
                "description" to f.str("longDescription"), "name" to f.str("name"))
        })
    }

    /**
     * Streams count while their session reported START or PLAYING in the last two minutes. A new
     * stream exceeds the limit when the account's other sessions already fill it.
     */
    private fun entitlement(session: String?): Any {
        val user = user(session)
        val since = System.currentTimeMillis() - 120_000
        val count = activeStreams.count { (s, time) -> time > since && s != session && sessions[s] === user }
        val limit = catalog.get("streamLimit").asInt
        return mapOf("Streaming" to mapOf("Count" to count, "Exceeded" to (count >= limit), "Limit" to limit))
    }

    companion object {
        @Volatile
        private var running: StandInServer? = null

        fun endpointSettings() = Properties().apply {
            StandInServer::class.java.getResourceAsStream("/app/services/endpoints.properties")!!.use { load(it) }
        }

        /**
         * Starts the server on the port that the app's endpoint setting names, once per JVM, and
         * gives that port. Robolectric loads this class again in its sandbox; the sandbox's copy
         * finds the port taken by the first one and leaves it serving.
         */
        @JvmStatic
        @Synchronized
        fun start(): Int {
            val port = endpointSettings().getProperty("server.port").toInt()
            if (running == null) {
                try {
                    running = StandInServer(port)
                } catch (e: java.net.BindException) {
                    // already serving, started from another class loader in this JVM
                }
            }
            return port
        }

        @JvmStatic
        fun main(args: Array<String>) {
            println("Stand-in server listening on http://127.0.0.1:${start()}/")
        }

        private fun JsonObject.str(key: String): String = get(key)?.takeUnless { it.isJsonNull }?.asString.orEmpty()

        /** The image paths named anywhere inside [element]. */
        private fun images(element: JsonElement): List<String> = when {
            element.isJsonObject -> element.asJsonObject.entrySet().flatMap { (key, value) ->
                if (key.startsWith("image") && value.isJsonPrimitive) listOf(value.asString) else images(value)
            }
            element.isJsonArray -> element.asJsonArray.flatMap { images(it) }
            else -> emptyList()
        }
    }
}
