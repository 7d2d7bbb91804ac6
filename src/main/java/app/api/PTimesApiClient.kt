/*
 * Fetches the blog's RSS feed as a raw body and parses it into Article values. fetchPTimesData
 * passes any failure on unchanged. On success it reads the whole body as text and runs parse,
 * which collects each item's child elements into a map and turns that map into an Article when the
 * item closes.
 */
package app.api

import android.util.Xml
import api.ApiResult
import okhttp3.ResponseBody
import org.xmlpull.v1.XmlPullParser
import retrofit2.Call
import retrofit2.http.GET

/**
 * Reads the P Times media blog's RSS feed (the blog host WebViewActivity opens in-app). A success
 * carries the feed's items as a list of [Article].
 */
class PTimesApiClient {

    data class Article(
        val id: String,
        val pubDate: String,
        val title: String,
        val url: String,
        val thumbnail: String,
        val category: String
    )

    private interface Service {
        @GET("feed") fun fetchFeed(): Call<ResponseBody>
    }

    /**
     * Uses app id 0 and the blog host as the default URL. The base-URL system property still takes
     * precedence over BLOG_URL in ApiClient.baseUrl.
     */
    private val service = ApiClient.create(Service::class.java, 0L, "", BLOG_URL)

    suspend fun fetchPTimesData(): ApiResult {
        val result = service.fetchFeed().awaitResult()
        if (result !is ApiResult.ApiSuccess) return result
        // The cast and the parse both sit inside the try, so a wrong payload type or malformed XML
        // becomes an exception failure. On success the original response is kept.
        return try {
            ApiResult.ApiSuccess(parse((result.payload as ResponseBody).string()), result.response)
        } catch (e: Exception) {
            ApiResult.fromException(e)
        }
    }

    private fun parse(xml: String): List<Article> {
        val parser = Xml.newPullParser()
        parser.setInput(xml.reader())
        val articles = mutableListOf<Article>()
        var fields: MutableMap<String, String>? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> when {
                    parser.name == "item" -> fields = mutableMapOf()
                    // The default pull parser is not namespace-aware, so a tag such as
                    // media:thumbnail keeps its prefix; the suffix match accepts it, and the value
                    // is read from its url attribute.
                    fields != null && parser.name.substringAfter(':') == "thumbnail" -> fields["thumbnail"] = parser.getAttributeValue(null, "url").orEmpty()
                    // nextText leaves the parser on the field's end tag, so only the item's end
                    // tag reaches the END_TAG branch. A field with child tags makes it throw, and
                    // a repeated tag keeps its last value.
                    fields != null -> fields[parser.name] = parser.nextText()
                }
                XmlPullParser.END_TAG -> if (parser.name == "item") {
                    fields?.let {
                        // Example: an item with link L and title A but no guid gives id L, url L,
                        // title A, and empty date, thumbnail and category.
                        articles.add(Article(it["guid"] ?: it["link"].orEmpty(), it["pubDate"].orEmpty(), it["title"].orEmpty(),
                            it["link"].orEmpty(), it["thumbnail"].orEmpty(), it["category"].orEmpty()))
                    }
                    fields = null
                }
            }
            event = parser.next()
        }
        return articles
    }

    companion object {
        const val BLOG_URL = "https://media-blog.example/"
    }
}
