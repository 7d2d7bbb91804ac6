/*
 * Stand-in for the ad servers the mediation layer (ads/) talks to: the init (configuration)
 * server and the event collector. It is not the real service: a small in-memory server on
 * com.sun.net.httpserver, bound to loopback only, for tests and local runs. Point the app at it
 * with the system property `absurvey.ads.baseUrl` (server.MediationUtils.BASE_URL_PROPERTY).
 *
 * GET  /sdk/init?appKey&userId&sessionDepth: the configuration of a known app key (404 for an
 *      unknown one; [failInit] answers 500), built from [providers].
 * POST /mediation?adUnit=N: an event batch {"adUnit","events":[{"eventId","timestamp",...}],...};
 *      kept in [batches].
 * GET  /sdk/a/p/?G&u&...: the Lorlevik SDK's presentation ads of group G from [presentationAds]:
 *      {"adStatus":200,"ads":[{"unit_id","price","html"}]}, or {"adStatus":204} when it has none.
 *      The SDK's requests come here when the same property is set (LorlevikUtils.serverUrl).
 * GET  /sdk/hb/a/rv/?G&u&...: the rewarded-video creatives of group G, unit u from
 *      [rewardedCreatives] ({"creatives":[...]}), or HTTP 204 (no fill) when it has none.
 * POST /sdk/log/rv/: the SDK's log events, a JSON array of event objects; kept in [logEvents].
 */
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class StandInAdServer(private val appKeys: Set<String> = setOf("absurvey-mediation"), private val requestedPort: Int = 0) {

    /** Providers configured per format, in waterfall order. */
    val providers = linkedMapOf(
        "rewardedVideo" to listOf("Lorlevik", "UnityAds"),
        "interstitial" to listOf("Lorlevik"),
        "banner" to listOf("Lorlevik"),
    )

    /** Presentation ads on offer: group id, unit id, price. */
    val presentationAds = mutableListOf(Triple("g1", "u1", 100), Triple("g1", "u1", 250), Triple("g1", "u2", 300))

    /** Rewarded-video creatives per (group id, unit id), as the SDK's CreativeParser reads them. */
    val rewardedCreatives = mutableMapOf<Pair<String, String>, List<Map<String, Any>>>()

    /** Every event batch received, as posted. */
    val batches = mutableListOf<JsonObject>()
    val initRequests = mutableListOf<Map<String, String>>()
    /** Every rewarded-video creative request (/sdk/hb/a/rv/), its query. */
    val rewardedRequests = mutableListOf<Map<String, String>>()
    /** Every SDK log event received, as posted. */
    val logEvents = mutableListOf<JsonObject>()
    @Volatile var failInit = false

    private val gson = Gson()
    private val lock = Object()
    private var server: HttpServer? = null

    fun start(): StandInAdServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    val port: Int get() = server!!.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Event ids received so far, in arrival order. */
    fun eventIds(): List<Int> = synchronized(lock) {
        batches.flatMap { b -> b.getAsJsonArray("events").map { it.asJsonObject["eventId"].asInt } }
    }

    /** Waits up to [timeoutMs] for an event with [eventId]. */
    fun awaitEvent(eventId: Int, timeoutMs: Long): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        synchronized(lock) {
            while (eventId !in eventIds()) {
                val left = end - System.currentTimeMillis()
                if (left <= 0) return false
                lock.wait(left)
            }
        }
        return true
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        val query = parseQuery(exchange.requestURI.rawQuery)
        val (status, body) = when (path) {
            "sdk/init" -> init(query)
            "mediation" -> collect(exchange, query)
            "sdk/a/p" -> presentation(query)
            "sdk/hb/a/rv" -> rewarded(query)
            "sdk/log/rv" -> log(exchange)
            else -> 404 to mapOf("error" to "not found: $path")
        }
        if (status == 204) {
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
            return
        }
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun init(query: Map<String, String>): Pair<Int, Any> = synchronized(lock) {
        initRequests.add(query)
        val appKey = query["appKey"].orEmpty()
        if (failInit) return 500 to mapOf("error" to "configuration unavailable")
        if (appKey !in appKeys) return 404 to mapOf("error" to "unknown appKey: $appKey")
        val names = providers.values.flatten().distinct()
        200 to mapOf(
            "appKey" to appKey,
            "userId" to query["userId"].orEmpty(),
            "providerOrder" to providers,
            "providerSettings" to names.associateWith { mapOf("enabled" to 1, "cacheTime" to 3600) },
            "configurations" to mapOf(
                "application" to mapOf(
                    "features" to mapOf("logging" to 1, "reporting" to true, "caching" to true, "threading" to false),
                    "serviceEnabled" to false,
                    "trackingId" to "trk-$appKey",
                    "externalService" to mapOf("enabled" to false),
                    "auditMode" to 0,
                    "tokenGroup" to "default",
                    "userIdMapping" to emptyMap<String, String>(),
                ),
            ) + providers.keys.associateWith { mapOf("maxLoads" to 2) },
        )
    }

    private fun collect(exchange: HttpExchange, query: Map<String, String>): Pair<Int, Any> {
        if (exchange.requestMethod != "POST") return 405 to mapOf("error" to "POST only")
        val batch = JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject
        synchronized(lock) {
            batches.add(batch)
            lock.notifyAll()
            return 200 to mapOf("received" to batch.getAsJsonArray("events").size(), "adUnit" to query["adUnit"])
        }
    }

    private fun presentation(query: Map<String, String>): Pair<Int, Any> = synchronized(lock) {
        val ads = presentationAds.filter { it.first == query["G"] }
        if (ads.isEmpty()) return 200 to mapOf("adStatus" to 204)
        200 to mapOf("adStatus" to 200, "ads" to ads.map { (_, unit, price) ->
            mapOf("unit_id" to unit, "price" to price, "html" to "<div class=\"ad\">$unit $price</div>")
        })
    }

    private fun rewarded(query: Map<String, String>): Pair<Int, Any> = synchronized(lock) {
        rewardedRequests.add(query)
        val creatives = rewardedCreatives[query["G"].orEmpty() to query["u"].orEmpty()].orEmpty()
        if (creatives.isEmpty()) 204 to emptyMap<String, Any>() else 200 to mapOf("creatives" to creatives)
    }

    private fun log(exchange: HttpExchange): Pair<Int, Any> {
        if (exchange.requestMethod != "POST") return 405 to mapOf("error" to "POST only")
        val events = JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonArray
        synchronized(lock) {
            events.forEach { logEvents.add(it.asJsonObject) }
            lock.notifyAll()
            return 200 to mapOf("received" to events.size())
        }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            if (i < 0) URLDecoder.decode(it, "UTF-8") to ""
            else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
        }
}
