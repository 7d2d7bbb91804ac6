package blog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.TopicsStore
import app.article.ArticleItem
import app.exchange.FlowViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll

/**
 * The news (blog) articles: the feed is fetched into the local articles table, then listed from it
 * with their read flags.
 */
class ListViewModel(private val topicsStore: TopicsStore) : FlowViewModel() {

    private val articles = MutableLiveData<List<ArticleItem>>()

    fun getArticlesLiveData(): LiveData<List<ArticleItem>> = articles

    /**
     * Read straight from the store and not observed, so call it again after markAsRead to get the
     * new count.
     */
    fun count(): Int = topicsStore.getUnreadCount()

    // A failed fetch lists what the table already holds.
    fun loadArticles() {
        // On a fetch error the stored items are emitted instead, so the list still fills without a
        // network.
        collectToLiveData(topicsStore.refreshItems().catch { emitAll(topicsStore.observeItems()) }, articles)
    }

    fun markAsRead(id: String) {
        // The article list is not reloaded here.
        collectFlow(topicsStore.markAsRead(id))
    }
}
