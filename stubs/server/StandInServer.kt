/*
 * Stand-in for the app's own backend (the HTTP API the clients in app.api call). It is not the
 * real server: a small in-memory server on com.sun.net.httpserver, bound to loopback only, for
 * tests and local runs. It keeps real state (app installs and their tokens, accounts and
 * passwords, points, surveys and light surveys with answers, comments, likes and reports,
 * exchange rules and applications with their gift codes, monthly ranks, gacha tickets and draws, topics,
 * inquiries, the media blog's articles) and computes every answer from that state and the request. Point the app at it with the system property
 * `absurvey.api.baseUrl` (see app.api.ApiClient).
 *
 * Every API call is POST JSON (the blog feed, GET /feed, is RSS; an image survey's pictures,
 * GET /images/..., are PNG). Success: {"result":true,"error":"","moStatus":n,"body":...}. Errors
 * come back as ErrorResponse {"mo_status","result":false,"error"} with a 4xx status.
 */
package server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlin.random.Random

/**
 * Serves the app's HTTP API from in-memory installs and members, all guarded by one lock, so test
 * helpers such as creditPoints or expireToken change the same state that requests read. handle
 * reads the body and answers the feed and image paths first; any other call is authenticated from
 * the app-token and client-token headers, where the client token is the SHA-256 hex of
 * "timestamp:appToken" (with an empty app token for auth/register). route then builds the body
 * from the install's current member and wraps it with moStatus. An ApiError keeps its own status,
 * and any other RuntimeException becomes 400. start must run before port or baseUrl is read.
 */
class StandInServer(private val requestedPort: Int = 0) {

    class ApiError(val status: Int, message: String) : RuntimeException(message)

    class Install(val appId: Int, var appToken: String, var tokenExpiresAt: Long, var member: Member)

    class Member(val moId: Int) {
        var mail: String? = null
        var pass: String? = null
        var birthday: String = "19900101"
        var nickname: String? = null
        var profilePublic = false
        var isPnSurvey = true
        var invitation = false
        var points = 0
        var tickets = 0
        var poketama = 0
        var adId: String? = null
        var publicToken: String = UUID.randomUUID().toString().replace("-", "")
        var registAt: Date = Date()
        val pointLog = mutableListOf<Triple<Date, String, Int>>()
        val exchanges = mutableListOf<Map<String, Any?>>()
        val giftCodes = mutableListOf<Map<String, Any?>>()
        val draws = mutableListOf<Map<String, Any?>>()
        val rewardViews = mutableMapOf<String, Int>()
        val answeredSurveys = mutableSetOf<String>()
        val registered get() = mail != null
        // Set when the member withdrew (the web withdrawal page); answers then carry moStatus Deleted
        var withdrawn = false

        fun addPoints(reason: String, point: Int) {
            points += point
            pointLog.add(Triple(Date(), reason, point))
        }
    }

    class BlogArticle(val id: String, val title: String, val category: String, val date: Date)
    class Survey(val reNo: String, val channel: Int, val title: String, val minPoint: Int?, val maxPoint: Int, val start: Date)
    class Comment(val commentId: Long, val reNo: String, val moId: Int, val key: String, val message: String) {
        val likes = mutableSetOf<Int>()
        val reports = mutableMapOf<Int, Int>()
    }
    class LightSurvey(val reNo: String, val title: String, val answerA: String, val answerB: String, val viewPoint: Int,
                      val start: Date, val end: Date, val authorMoId: Int?, val images: Pair<String, String>? = null,
                      val type: Int = 1) {
        val answers = mutableMapOf<Int, String>()
    }

    private val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create()
    private val lock = Any()
    private var nextId = 1000
    private val installs = mutableMapOf<Int, Install>()
    private val members = mutableListOf<Member>()
    private val oneTimeTokens = mutableMapOf<String, Pair<Int, Long>>()
    private val surveys = mutableListOf<Survey>()
    private val lightSurveys = linkedMapOf<String, LightSurvey>()
    private val comments = mutableListOf<Comment>()
    private val lightSurveyApplications = mutableListOf<Map<String, Any?>>()
    // Keyed by the app's ExchangeType.sortKey (what the app sends as the exchange id): name to minimum points.
    private val exchangeRules = linkedMapOf(16 to ("応募チケット" to 1000), 4 to ("PeXポイント" to 500), 8 to ("Amazonギフトカード" to 500),
        6 to ("PayPay銀行" to 1000), 7 to ("楽天銀行" to 1000), 13 to ("その他の銀行" to 3000), 15 to ("ドットマネー" to 300))
    // A member's first exchange may go lower on these; bank transfers take longer to arrive.
    private val firstExchangeMinimum = mapOf(4 to 100, 8 to 100, 15 to 100)
    private val bankExchanges = setOf(6, 7, 13)
    private val gachaCost = 10
    private val rewardViewsPerDay = 5
    private val topics = mutableListOf<Map<String, Any>>()
    private val inquiries = mutableListOf<Map<String, Any?>>()
    private val articles = mutableListOf<BlogArticle>()
    private val informationVersions = mapOf("terms" to "3", "privacy" to "2")
    private val prizes = listOf(1 to 100, 2 to 30, 3 to 10, 4 to 3, 5 to 1)
    var tokenLifetimeMillis: Long = TimeUnit.DAYS.toMillis(30)
    private var server: HttpServer? = null
    // The app's remote settings ("config") and each install's FCM token ("device/push-token")
    val remoteConfig = linkedMapOf("launch_app_review_target_day" to "3", "launch_app_review_target_num" to "5",
        "reward_interstitial" to "false", "is_result_share_text_under_line" to "false")
    val pushTokens = mutableMapOf<Int, String>()
    // "device/update": app versions below minAppVersion are told to update; minSdkVersion is the lowest OS the server supports
    var minAppVersion = "0"
    var minSdkVersion = 24
    // The image cards' pictures: card A's colour (red) and card B's (blue), as RGB
    val pictureColors = 0xE53935 to 0x1E88E5
    private var requestAppVersion = ""

    init {
        val now = System.currentTimeMillis()
        for (channel in 1..4) for (i in 1..3) {
            surveys.add(Survey("S$channel-$i", channel, "Survey $i of channel $channel", if (i == 1) null else 5, 10 * i, Date(now - i * 86_400_000L)))
        }
        lightSurveys["L1"] = LightSurvey("L1", "Cats or dogs?", "Cats", "Dogs", 1, Date(now - 86_400_000L), Date(now + 86_400_000L), null)
        lightSurveys["L2"] = LightSurvey("L2", "Tea or coffee?", "Tea", "Coffee", 2, Date(now - 86_400_000L), Date(now + 86_400_000L), null)
        articles.add(BlogArticle("p1", "Points guide", "guide", Date(now - 86_400_000L)))
        topics.add(mapOf("id" to 1, "datetime" to Date(now - 3_600_000L), "title" to "Welcome", "url" to "/topics/1"))
    }

    // ---- lifecycle ----

    fun start(): StandInServer {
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

    /** Creates an app install (what the app's token registration gives): its id and app token. */
    fun registerInstall(): Pair<Int, String> = synchronized(lock) {
        val member = Member(nextId++).also { members.add(it) }
        val install = Install(nextId++, newToken(), System.currentTimeMillis() + tokenLifetimeMillis, member)
        installs[install.appId] = install
        install.appId to install.appToken
    }

    /** Creates a member account with a mail address and password (made on another install); returns its public token. */
    fun registerMember(mail: String, pass: String): String = synchronized(lock) {
        val member = Member(nextId++).also { it.mail = mail; it.pass = pass; members.add(it) }
        member.publicToken
    }

    /**
     * Registers the install's own member with a mail address and password (what the web
     * registration form does); returns its public token.
     */
    fun registerAccount(appId: Int, mail: String, pass: String): String = synchronized(lock) {
        val member = installs.getValue(appId).member
        member.mail = mail; member.pass = pass
        member.publicToken
    }

    /** Adds an important topic, newer than the ones before; returns its id. */
    fun addTopic(title: String): Int = synchronized(lock) {
        val id = (topics.maxOfOrNull { it["id"] as Int } ?: 0) + 1
        topics.add(mapOf("id" to id, "datetime" to Date(), "title" to title, "url" to "/topics/$id"))
        id
    }

    /** The install a token registration creates; its client token is signed with the empty app token it still has. */
    private fun newInstall(exchange: HttpExchange): Install {
        val timestamp = exchange.requestHeaders.getFirst("X-Timestamp").orEmpty()
        if (exchange.requestHeaders.getFirst("X-Client-Token") != sha256("$timestamp:")) {
            throw ApiError(401, "client token mismatch")
        }
        val (appId, _) = registerInstall()
        return installs.getValue(appId)
    }

    /** Ends the life of an install's app token now (the server side of an expired token). */
    fun expireToken(appId: Int) = synchronized(lock) { installs[appId]?.tokenExpiresAt = 0L }

    /** Credits points to an install's member, as a finished (partner) survey does on the real backend. */
    fun creditPoints(appId: Int, point: Int, reason: String = "Survey") = synchronized(lock) {
        installs.getValue(appId).member.addPoints(reason, point)
    }

    /** Credits poketama, the gacha's currency, to an install's member. */
    fun creditPoketama(appId: Int, count: Int) = synchronized(lock) { installs.getValue(appId).member.poketama += count }

    /** An install's member: tests read its points and tickets, or give it an account (mail and password). */
    fun member(appId: Int): Member = synchronized(lock) { installs.getValue(appId).member }

    /** Another member answers a light survey with [key] and comments on it; returns the comment. */
    fun addComment(reNo: String, key: String, message: String): Comment = synchronized(lock) {
        val other = Member(nextId++).also { members.add(it) }
        lightSurvey(reNo).answers[other.moId] = key
        Comment(nextId++.toLong(), reNo, other.moId, key, message).also { comments.add(it) }
    }

    /**
     * A light survey answered by its two image cards, open for a day. Its pictures are paths under
     * the server (GET /images/<reNo>-a.png and -b.png), served in [pictureColors].
     */
    fun addImageSurvey(reNo: String, title: String): Unit = synchronized(lock) {
        val now = System.currentTimeMillis()
        lightSurveys[reNo] = LightSurvey(reNo, title, "A", "B", 1, Date(now - 86_400_000L), Date(now + 86_400_000L), null,
            "/images/$reNo-a.png" to "/images/$reNo-b.png")
    }

    /** A poketama light survey (type 3, answered by its circles, open for a day): its answer earns one poketama. */
    fun addPoketamaSurvey(reNo: String, title: String): Unit = synchronized(lock) {
        val now = System.currentTimeMillis()
        lightSurveys[reNo] = LightSurvey(reNo, title, "A", "B", 1, Date(now - 86_400_000L), Date(now + 86_400_000L), null, type = 3)
    }

    /** The survey ideas posted (light-surveys/apply). */
    fun applications(): List<Map<String, Any?>> = synchronized(lock) { lightSurveyApplications.toList() }

    /** Issues a gift code to an install's member, as a processed gift-card exchange of [point] points does. */
    fun issueGiftCode(appId: Int, point: Int) = synchronized(lock) { installs.getValue(appId).member.let { it.giftCodes.add(giftCode(it, point)) } }

    /** The inquiries received so far, oldest first. */
    fun receivedInquiries(): List<Map<String, Any?>> = synchronized(lock) { inquiries.toList() }

    /** Withdraws an install's member, as the web withdrawal page does on the real backend. */
    fun withdraw(appId: Int) = synchronized(lock) { installs.getValue(appId).member.withdrawn = true }

    // ---- request handling ----

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        val (status, payload) = try {
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val json = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
            synchronized(lock) {
                if (path == "feed") return sendFeed(exchange)
                if (path.startsWith("images/")) return sendPicture(exchange, "/$path")
                // Token registration is the one call made before the install has an app token.
                val install = if (path == "auth/register") newInstall(exchange)
                    else authenticate(exchange, json, allowExpired = path == "auth/regenerate")
                requestAppVersion = exchange.requestHeaders.getFirst("X-Ann-App-Version").orEmpty()
                val result = route(path, json, install)
                200 to mapOf("result" to true, "error" to "", "moStatus" to moStatus(install), "body" to result)
            }
        } catch (e: ApiError) {
            e.status to mapOf("mo_status" to null, "result" to false, "error" to (e.message ?: ""))
        } catch (e: RuntimeException) {
            400 to mapOf("mo_status" to null, "result" to false, "error" to "bad request: ${e.message}")
        }
        respond(exchange, status, "application/json; charset=utf-8", gson.toJson(payload).toByteArray(Charsets.UTF_8))
    }

    private fun respond(exchange: HttpExchange, status: Int, contentType: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** An image survey's picture: a PNG of one solid colour, card A's or card B's ([pictureColors]). */
    private fun sendPicture(exchange: HttpExchange, path: String) {
        val images = lightSurveys.values.mapNotNull { it.images }.firstOrNull { path == it.first || path == it.second }
            ?: throw ApiError(404, "no picture at $path")
        val image = BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB)
        val rgb = if (path == images.first) pictureColors.first else pictureColors.second
        for (x in 0 until image.width) for (y in 0 until image.height) image.setRGB(x, y, rgb)
        respond(exchange, 200, "image/png", ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
    }

    /** The media blog's RSS feed (PTimesApiClient), built from [articles], newest first. */
    private fun sendFeed(exchange: HttpExchange) {
        val httpDate = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US)
        fun esc(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        val items = articles.sortedByDescending { it.date }.joinToString("") {
            "<item><guid>${it.id}</guid><title>${esc(it.title)}</title><link>http://127.0.0.1:$port/blog/${it.id}</link>" +
                "<pubDate>${httpDate.format(it.date)}</pubDate><category>${esc(it.category)}</category>" +
                "<media:thumbnail url=\"http://127.0.0.1:$port/blog/${it.id}.png\"/></item>"
        }
        val bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\">" +
            "<channel><title>P Times</title>$items</channel></rss>").toByteArray(Charsets.UTF_8)
        respond(exchange, 200, "application/rss+xml; charset=utf-8", bytes)
    }

    /** Publishes a blog article to the feed. */
    fun publishArticle(title: String, category: String, date: Date = Date()): String = synchronized(lock) {
        val id = "p${nextId++}"
        articles.add(BlogArticle(id, title, category, date))
        id
    }

    // The app reads moStatus as app.model.RegistrationStatus: Registered = 0, UnRegistered = -1, Deleted = 1.
    private fun moStatus(install: Install) = if (install.member.withdrawn) 1 else if (install.member.registered) 0 else -1

    private fun authenticate(exchange: HttpExchange, json: JsonObject, allowExpired: Boolean): Install {
        val headers = exchange.requestHeaders
        val appToken = headers.getFirst("X-Ann-App-Token").orEmpty()
        val install = installs.values.firstOrNull { it.appToken == appToken }
            ?: throw ApiError(401, "unknown app token")
        val timestamp = headers.getFirst("X-Timestamp").orEmpty()
        if (headers.getFirst("X-Client-Token") != sha256("$timestamp:$appToken")) {
            throw ApiError(401, "client token mismatch")
        }
        if (json.has("appToken") && json["appToken"].asString != appToken) {
            throw ApiError(401, "app token in body does not match")
        }
        if (!allowExpired && install.tokenExpiresAt < System.currentTimeMillis()) {
            throw ApiError(401, "token expired")
        }
        return install
    }

    private fun route(path: String, json: JsonObject, install: Install): Any? {
        val m = install.member
        return when (path) {
            "account/detail" -> accountDetail(m)
            "account/register" -> {
                val mail = json.str("mail"); val pass = json.str("pass")
                if (m.registered) throw ApiError(400, "this install already has an account")
                if (members.any { it.mail == mail }) throw ApiError(400, "mail already registered")
                if (pass.length < 6) throw ApiError(400, "password too short")
                m.mail = mail; m.pass = pass
                loginBody(m)
            }
            "account/login" -> {
                val target = members.firstOrNull { it.mail == json.str("mail") }
                    ?: throw ApiError(404, "unknown account")
                if (target.pass != json.str("pass")) throw ApiError(401, "wrong password")
                install.member = target
                loginBody(target)
            }
            "account/verify" -> {
                if (!m.registered) throw ApiError(404, "unknown account")
                if (m.pass != json.str("pass") || m.birthday != json.str("birthdayDate")) throw ApiError(401, "identity not verified")
                mapOf("verified" to true, "type" to json.str("type"))
            }
            "account/update" -> {
                json.optStr("nickname")?.let { m.nickname = it }
                json.optBool("profilePublicFlg")?.let { m.profilePublic = it }
                json.optBool("isPnSurvey")?.let { m.isPnSurvey = it }
                json.optBool("invitationFlg")?.let { m.invitation = it }
                accountDetail(m)
            }
            "account/logout" -> {
                install.member = Member(nextId++).also { members.add(it) }
                mapOf("loggedOut" to true)
            }
            "auth/onetime-token" -> {
                val token = newToken()
                val expire = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(10)
                oneTimeTokens[token] = install.appId to expire
                mapOf("oneTimeToken" to token, "expireDate" to expire)
            }
            "auth/mail" -> {
                val (appId, expire) = oneTimeTokens.remove(json.str("onetime_token")) ?: throw ApiError(401, "unknown one-time token")
                if (appId != install.appId || expire < System.currentTimeMillis()) throw ApiError(401, "one-time token expired")
                val target = members.firstOrNull { it.mail == json.str("moAccount") }
                if (target != null) install.member = target
                loginBody(install.member) + ("isLogin" to (target != null))
            }
            "auth/register" -> mapOf("appToken" to install.appToken,
                "encryptedAppToken" to sha256("${install.appId}:${install.appToken}"), "apId" to install.appId)
            "auth/regenerate" -> {
                install.appToken = newToken()
                install.tokenExpiresAt = System.currentTimeMillis() + tokenLifetimeMillis
                mapOf("appToken" to install.appToken)
            }
            "device/update" -> {
                m.adId = json.optStr("adId")
                val version = requestAppVersion.split('.').map { it.toIntOrNull() ?: 0 }
                val minimum = minAppVersion.split('.').map { it.toIntOrNull() ?: 0 }
                val older = (0 until maxOf(version.size, minimum.size)).map { version.getOrElse(it) { 0 } - minimum.getOrElse(it) { 0 } }.firstOrNull { it != 0 }?.let { it < 0 } ?: false
                mapOf("isTargetVersion" to !older, "minSdkVersion" to minSdkVersion)
            }
            "information" -> {
                val current = informationVersions[json.str("type")] ?: throw ApiError(404, "unknown information type")
                mapOf("type" to json.str("type"), "version" to current, "updated" to (json.str("version") != current))
            }
            "inquiry" -> {
                val entry = mapOf("id" to inquiries.size + 1, "moId" to m.moId, "name" to json.str("name"), "mail" to json.str("mail"),
                    "inquiryType" to json["inquiryType"].asInt, "inquiryBody" to json.str("inquiryBody"))
                inquiries.add(entry)
                mapOf("inquiryId" to entry["id"])
            }
            "topics" -> topics.sortedByDescending { it["id"] as Int }
            "surveys" -> {
                val list = surveys.filter { it.channel == json["surveyType"].asInt }
                fun item(s: Survey) = mapOf("reNo" to s.reNo, "reFrom" to "stand-in", "title" to s.title,
                    "viewPoint" to mapOf("minPoint" to s.minPoint, "maxPoint" to s.maxPoint),
                    "answerState" to if (s.reNo in m.answeredSurveys) 1 else 0, "url" to "/survey/${s.reNo}", "startDatetime" to s.start)
                mapOf("unanswered" to list.filter { it.reNo !in m.answeredSurveys }.map(::item),
                    "answered" to list.filter { it.reNo in m.answeredSurveys }.map(::item),
                    "tutorial" to if (m.answeredSurveys.isEmpty()) list.take(1).map(::item) else emptyList())
            }
            "light-surveys" -> {
                fun item(s: LightSurvey) = mapOf("reNo" to s.reNo, "title" to s.title, "type" to s.type, "viewPoint" to s.viewPoint,
                    "answerState" to if (m.moId in s.answers) 1 else 0, "startDatetime" to s.start, "endDatetime" to s.end,
                    "hasImage" to (s.images != null), "ansAImage" to s.images?.first.orEmpty(), "ansBImage" to s.images?.second.orEmpty())
                mapOf("unanswered" to lightSurveys.values.filter { m.moId !in it.answers }.map(::item),
                    "answered" to lightSurveys.values.filter { m.moId in it.answers }.map(::item))
            }
            // An empty reNo (the first-run tutorial) gets the first light survey the member has not answered yet.
            "light-surveys/detail" -> lightSurveyDetail(json.str("reNo").ifEmpty { tutorialSurvey(m).reNo }.let(::lightSurvey), m)
            "light-surveys/comments" -> {
                val reNo = lightSurvey(json.str("reNo")).reNo
                val startId = json.optLong("startId")
                val all = comments.filter { it.reNo == reNo && it.reports.isEmpty() }.sortedByDescending { it.commentId }
                    .filter { startId == null || it.commentId < startId }
                mapOf("list" to all.take(20).map { commentBody(it, m) }, "hasNext" to (all.size > 20))
            }
            "light-surveys/answer" -> {
                val s = lightSurvey(json.str("reNo"))
                val key = json.str("key")
                if (key != "a" && key != "b") throw ApiError(400, "unknown answer key")
                if (m.moId in s.answers) throw ApiError(400, "already answered")
                s.answers[m.moId] = key
                if (s.type == 3) m.poketama += s.viewPoint else m.addPoints("Light survey ${s.reNo}", s.viewPoint)
                mapOf("point" to s.viewPoint)
            }
            "light-surveys/comment" -> {
                val s = lightSurvey(json.str("reNo"))
                val key = s.answers[m.moId] ?: throw ApiError(400, "answer before commenting")
                val c = Comment(nextId++.toLong(), s.reNo, m.moId, key, json.str("message"))
                comments.add(c)
                mapOf("commentId" to c.commentId, "message" to c.message, "key" to c.key)
            }
            "light-surveys/comment/like" -> {
                val c = comment(json)
                if (!c.likes.add(m.moId)) c.likes.remove(m.moId)
                mapOf("commentId" to c.commentId, "likeCount" to c.likes.size)
            }
            "light-surveys/comment/report" -> {
                val c = comment(json)
                c.reports[m.moId] = json["reasonId"].asInt
                mapOf("commentId" to c.commentId, "reported" to true)
            }
            "light-surveys/apply" -> {
                if (!m.registered) throw ApiError(403, "register to apply")
                // Each posted idea uses one apply ticket (exchanged from points)
                if (m.tickets < 1) throw ApiError(403, "an apply ticket is needed")
                val entry = mapOf("id" to lightSurveyApplications.size + 1, "moId" to m.moId, "nickname" to json.optStr("nickname"),
                    "title" to json.str("title"), "answerA" to json.str("answerA"), "answerB" to json.str("answerB"))
                lightSurveyApplications.add(entry)
                m.tickets -= 1
                mapOf("applicationId" to entry["id"])
            }
            "points" -> mapOf("point" to m.points, "exchangeMinPoint" to exchangeRules.values.minOf { it.second }, "poketamaCount" to m.poketama)
            "points/history" -> m.pointLog.reversed().map {
                mapOf("date" to SimpleDateFormat("yyyyMMdd", Locale.US).format(it.first), "reason" to it.second, "point" to it.third)
            }
            // With isGift "1": the gift codes issued by gift-code exchanges
            "exchange/history" -> if (json.optStr("isGift") == "1") m.giftCodes.reversed() else m.exchanges.reversed()
            "exchange/status" -> exchangeRules.map { (id, rule) ->
                mapOf("id" to id, "name" to rule.first, "minPoint" to rule.second, "available" to (m.points >= rule.second))
            }
            "exchange/apply" -> {
                val id = json["id"].asInt
                val point = json["point"].asInt
                val rule = exchangeRules[id] ?: throw ApiError(404, "unknown exchange")
                if (!m.registered) throw ApiError(403, "register to exchange")
                val minimum = if (m.exchanges.isEmpty()) firstExchangeMinimum[id] ?: rule.second else rule.second
                if (point < minimum) throw ApiError(400, "below the minimum of $minimum points")
                if (point > m.points) throw ApiError(400, "not enough points")
                m.addPoints("Exchange: ${rule.first}", -point)
                // The apply ticket (16) turns each 1000 points into one ticket for posting a survey idea
                if (id == 16) m.tickets += point / rule.second
                val entry = mapOf("createdAt" to Date(), "id" to m.exchanges.size + 1, "name" to rule.first,
                    "bankName" to if (id in bankExchanges) rule.first else null, "point" to point, "transferDate" to null)
                m.exchanges.add(entry)
                if (id == 8) m.giftCodes.add(giftCode(m, point))
                entry + mapOf("balance" to m.points, "timeLimit" to if (id in bankExchanges) "3営業日" else "24時間")
            }
            "rank/history" -> {
                val monthFormat = SimpleDateFormat("yyyy/MM", Locale.US)
                val months = generateSequence(java.util.Calendar.getInstance().apply { time = m.registAt; set(java.util.Calendar.DAY_OF_MONTH, 1) }) { c ->
                    (c.clone() as java.util.Calendar).apply { add(java.util.Calendar.MONTH, 1) }.takeIf { !it.time.after(Date()) }
                }.map { monthFormat.format(it.time) }.toList()
                val history = months.reversed().map { month ->
                    val answers = m.pointLog.count { it.third > 0 && monthFormat.format(it.first) == month }
                    mapOf("month" to month, "rank" to rankSteps[rankLevel(answers)].first, "count" to answers)
                }
                mapOf("rankSum" to listOf("beginner", "trainer", "challenger", "master").map { rank ->
                    mapOf("rank" to rank, "count" to history.count { it["rank"] == rank }) }, "rankHistory" to history)
            }
            "gacha/info" -> mapOf("info" to if (m.poketama >= gachaCost) "ポケたま${m.poketama}個: ガチャを${m.poketama / gachaCost}回まわせます" else null)
            "gacha/reward-view" -> {
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
                // viewNo: the reward views already granted today (the app allows rewardViewsPerDay - viewNo more)
                mapOf("unitDate" to today, "unitId" to 1, "viewNo" to (m.rewardViews[today] ?: 0))
            }
            "gacha/reward" -> {
                val date = json.str("unitDate")
                val expected = (m.rewardViews[date] ?: 0) + 1
                if (json["viewNo"].asInt != expected) throw ApiError(400, "reward view $expected expected")
                if (expected > rewardViewsPerDay) throw ApiError(400, "no more reward views on $date")
                m.rewardViews[date] = expected
                m.poketama += 1
                mapOf("poketamaCount" to m.poketama)
            }
            "gacha/execute" -> {
                if (m.poketama < gachaCost) throw ApiError(400, "$gachaCost poketama needed")
                m.poketama -= gachaCost
                val (prizeNo, prizePoint) = prizes[Random.nextInt(prizes.size)]
                m.addPoints("Gacha prize $prizeNo", prizePoint)
                m.draws.add(mapOf("pthId" to m.draws.size + 1, "pthType" to prizeNo, "pthCount" to prizePoint,
                    "pthLabel" to "Prize $prizeNo", "pthDetail" to "$prizePoint points", "pthCreatedDt" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())))
                mapOf("prizeNo" to prizeNo, "prizePoint" to prizePoint, "prizeLabel" to "Prize $prizeNo")
            }
            "gacha/history", "gacha/history/past" -> {
                val month = SimpleDateFormat("yyyy-MM", Locale.US).format(Date())
                val list = m.draws.reversed().filter { (it["pthCreatedDt"] as String).startsWith(month) == (path == "gacha/history") }
                val limit = json["limit"].asInt
                val offset = json["offset"].asInt
                mapOf("totalCount" to list.size, "hasNext" to (offset + limit < list.size), "list" to list.drop(offset).take(limit))
            }
            "config" -> remoteConfig.toMap()
            "device/push-token" -> {
                pushTokens[install.appId] = json.str("fcmToken")
                mapOf("registered" to true)
            }
            else -> throw ApiError(404, "no such call: $path")
        }
    }

    // Every install has an account; a guest's (no mail registered yet) has an empty PC mail.
    private fun accountDetail(m: Member): Map<String, Any?> {
        val month = SimpleDateFormat("yyyyMM", Locale.US).format(Date())
        val answersThisMonth = m.pointLog.count { it.third > 0 && SimpleDateFormat("yyyyMM", Locale.US).format(it.first) == month }
        val level = rankLevel(answersThisMonth)
        val rank = rankSteps[level].first
        val next = rankSteps[minOf(level + 1, rankSteps.size - 1)]
        return mapOf("moId" to m.moId, "nickname" to m.nickname, "age" to "30", "semId" to 1, "pcMail" to (m.mail ?: ""),
            "profilePublicFlg" to m.profilePublic, "invitationFlg" to m.invitation, "surveyApplyTicket" to m.tickets,
            "maxRank" to rank, "lastRank" to "beginner", "thisRank" to rank, "thisBonusPoint" to level * 5, "nextRank" to next.first,
            "nextBonusPoint" to (level + 1) * 5, "nextUntilCount" to maxOf(0, next.second - answersThisMonth), "isPnSurvey" to m.isPnSurvey,
            "isFirstExchange" to m.exchanges.isEmpty(), "registAt" to SimpleDateFormat("yyyy-MM-dd", Locale.US).format(m.registAt),
            "answerCount" to mapOf("thisMonth" to answersThisMonth, "lastMonth" to 0))
    }

    // Ranks as app.model.TrainerRank names them, reached at 3, 10 and 20 answers in a month
    private val rankSteps = listOf("beginner" to 0, "trainer" to 3, "challenger" to 10, "master" to 20)
    private fun rankLevel(answers: Int) = rankSteps.indexOfLast { answers >= it.second }

    /**
     * A gift code for an exchange of [point] points: the code is sent as base64(IV ‖ AES-CBC
     * ciphertext), keyed with the first 32 characters of the member's public token, which the app
     * holds as the user's public key.
     */
    private fun giftCode(m: Member, point: Int): Map<String, Any?> {
        val code = UUID.randomUUID().toString().replace("-", "").take(16).uppercase(Locale.US)
        val iv = ByteArray(16).also { java.security.SecureRandom().nextBytes(it) }
        val cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.spec.SecretKeySpec(m.publicToken.take(32).toByteArray(Charsets.UTF_8), "AES"),
            javax.crypto.spec.IvParameterSpec(iv))
        val encrypted = java.util.Base64.getEncoder().encodeToString(iv + cipher.doFinal(code.toByteArray(Charsets.UTF_8)))
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val expire = java.util.Calendar.getInstance().apply { add(java.util.Calendar.YEAR, 1) }.time
        return mapOf("createdAt" to day.format(Date()), "pointType" to 8, "pointName" to "Amazonギフト券", "point" to point,
            "giftExpireAt" to day.format(expire), "encGiftCode" to encrypted)
    }

    private fun loginBody(m: Member) = mapOf("inflowSource" to "app", "birthday" to m.birthday, "moPublicToken" to m.publicToken)

    private fun tutorialSurvey(m: Member) = lightSurveys.values.firstOrNull { m.moId !in it.answers }
        ?: throw ApiError(404, "no light survey left to answer")

    private fun lightSurvey(reNo: String) = lightSurveys[reNo] ?: throw ApiError(404, "unknown light survey")

    private fun comment(json: JsonObject): Comment {
        val reNo = lightSurvey(json.str("reNo")).reNo
        return comments.firstOrNull { it.reNo == reNo && it.commentId == json["commentId"].asLong }
            ?: throw ApiError(404, "unknown comment")
    }

    private fun monitor(moId: Int): Map<String, Any?> {
        val member = members.first { it.moId == moId }
        return mapOf("moId" to moId, "age" to null, "semId" to null, "nickname" to member.nickname, "profilePublicFlg" to member.profilePublic)
    }

    private fun commentBody(c: Comment, viewer: Member) = mapOf("commentId" to c.commentId, "key" to c.key, "message" to c.message,
        "likeCount" to c.likes.size, "monitor" to monitor(c.moId), "me" to (c.moId == viewer.moId))

    private fun lightSurveyDetail(s: LightSurvey, m: Member): Map<String, Any?> {
        val total = s.answers.size
        fun share(key: String) = if (total == 0) 0 else s.answers.values.count { it == key } * 100 / total
        val mine = s.answers[m.moId]
        val myComment = comments.lastOrNull { it.reNo == s.reNo && it.moId == m.moId }
        return mapOf("authorMoId" to s.authorMoId, "authorNickname" to null, "startDatetime" to s.start, "endDatetime" to s.end,
            "type" to s.type, "reNo" to s.reNo, "title" to s.title, "viewPoint" to s.viewPoint,
            "answerState" to if (mine != null) 1 else 0, "ansResult" to total,
            "reserch" to listOf(mapOf("key" to "a", "name" to s.answerA, "ansResult" to share("a")),
                mapOf("key" to "b", "name" to s.answerB, "ansResult" to share("b"))),
            "me" to mine?.let { mapOf("commentId" to (myComment?.commentId ?: 0L), "key" to it, "message" to myComment?.message,
                "likeCount" to (myComment?.likes?.size ?: 0), "monitor" to monitor(m.moId)) },
            "hasImage" to (s.images != null), "ansAImage" to s.images?.first.orEmpty(), "ansBImage" to s.images?.second.orEmpty())
    }

    private fun newToken() = UUID.randomUUID().toString()

    private fun sha256(text: String) = MessageDigest.getInstance("SHA-256")
        .digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    private fun JsonObject.str(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString ?: throw ApiError(400, "$name missing")
    private fun JsonObject.optStr(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString
    private fun JsonObject.optBool(name: String): Boolean? = get(name)?.takeIf { !it.isJsonNull }?.asBoolean
    private fun JsonObject.optLong(name: String): Long? = get(name)?.takeIf { !it.isJsonNull }?.asLong

    companion object {
        /** Starts the server on the port given as the first argument (0 or none: a free port) and prints its base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer(args.firstOrNull()?.toInt() ?: 0).start()
            println(server.baseUrl)
        }
    }
}
