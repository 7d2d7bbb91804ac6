/*
 * Connects MainActivity to the injected stores: it loads point results, watches two item flows to
 * refresh the menu or surface new topics, and toggles a notification setting. Each store call runs
 * in lifecycleScope on Dispatchers.IO, and every activity update is relaunched in lifecycleScope
 * on its default dispatcher. Most flow errors are dropped; only setAvailability shows them.
 * applyNewTopics both reads and writes the lastShowTopicId preference.
 */
package app.survey.home

import app.account.SurveyItemState as ItemMapper
import app.article.ArticleItem
import androidx.lifecycle.lifecycleScope
import app.account.ItemService
import app.account.SurveyApi
import app.account.SurveyService
import app.account.TopicsStore
import app.core.AppPreference
import com.valronex.absurvey.dto.response.PointResponse
import com.valronex.absurvey.scenes.survey.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import org.koin.android.ext.android.inject

class HomePresenter(val activity: MainActivity) {
    private val preferences: AppPreference by activity.inject()
    private val pointsStore: ItemService by activity.inject()
    private val topicsStore: TopicsStore by activity.inject()
    private val surveyStore: SurveyService by activity.inject()
    private val surveyRepository: SurveyApi by activity.inject()


    /**
     * Orders by id, largest first, so first() of a sorted list gives the highest id.
     */
    private val topicListDescendingComparator: Comparator<ItemMapper> =
        compareBy<ItemMapper> { topic -> topic.id }.reversed()

    // The second flow only triggers a new emission; its values are not used.
    private fun combineCurrentTopics(
        postFirstTopic: List<ItemMapper>,
        postSecondTopic: List<ArticleItem>
    ): List<ItemMapper> = postFirstTopic

    /**
     * Keeps only ids strictly greater than the stored one, so a topic with an equal id counts as
     * already shown.
     */
    private fun List<ItemMapper>.filterNewTopics(lastShownTopicId: Int): List<ItemMapper> =
        filter { topic -> topic.id > lastShownTopicId }

    /**
     * Failures of the result flow are ignored, and each emitted value is cast to PointResponse,
     * which throws if it has another type.
     */
    fun observePoints() {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            surveyRepository.requestSurveyResult()
                .catch { }
                .collect { points ->
                    activity.lifecycleScope.launch {
                        activity.updatePointInfo(points as PointResponse)
                    }
                }
        }
    }


    /**
     * The list is ignored, so each emission only refreshes the options menu.
     */
    private fun refreshSurveyList(currentTopics: List<ItemMapper>) {
        activity.refreshOptionsMenu()
    }

    private fun applyNewTopics(currentTopics: List<ItemMapper>) {
        val lastShownTopicId = preferences.lastShowTopicId
        // Example: stored id 5 and ids 3, 7, 9 give [9, 7], so 9 is saved and the information
        // screen opens because 5 > 0.
        val newTopics = currentTopics
            .filterNewTopics(lastShownTopicId)
            .sortedWith(topicListDescendingComparator)


        // Returns before touching the preference or the menu.
        if (newTopics.isEmpty()) return

        preferences.lastShowTopicId = newTopics.first().id

        // A stored id of 0 or less saves the new id without opening the information screen.
        if (lastShownTopicId > 0) {
            activity.openInformation()
        }
        activity.refreshOptionsMenu()
    }


    private fun collectTopics(onTopicsReady: (List<ItemMapper>) -> Unit) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val postFirstTopic: Flow<List<ItemMapper>> = pointsStore.refreshItems()
            val postSecondTopic: Flow<List<ArticleItem>> = topicsStore.observeItems()

            // combine waits until both flows have emitted, then emits again on each later emission
            // from either flow.
            combine(postFirstTopic, postSecondTopic) { first, second ->
                combineCurrentTopics(first, second)
            }.catch {
            }.collect { currentTopics ->
                activity.lifecycleScope.launch {
                    onTopicsReady(currentTopics)
                }
            }
        }
    }

    fun hasUnreadItems(): Boolean {
        val pointCount = pointsStore.countUnanswered()
        val topicCount = topicsStore.getUnreadCount()

        return pointCount > 0 || topicCount > 0
    }

    fun showPrompt() {
        activity.openInformation()
    }

    fun reloadSurveys() = collectTopics(this::refreshSurveyList)

    fun loadNewTopics() = collectTopics(this::applyNewTopics)

    fun setAvailability(isAvailable: Boolean) {
        activity.lifecycleScope.launch(Dispatchers.IO) {

            // Only the third argument is set, and null is passed for the other three.
            surveyStore.updateNotifications(null, null, isAvailable, null)
                .catch { error ->
                    activity.lifecycleScope.launch {
                        activity.showError(error)
                    }
                }
                .collect {
                    activity.lifecycleScope.launch {
                        activity.showPushPermissionPrompt(isAvailable)
                    }
                }
        }
    }
}
