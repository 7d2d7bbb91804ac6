/*
 * Holds two lists, recent and featured, which the view model starts loading as soon as it is
 * built. Each load passes its API call to the inherited request helper along with an error
 * callback and a success callback. On success, the list is written and error is cleared; on
 * failure, the throwable is recorded. Both loads share one loading flag and one error field, so
 * whichever callback runs last decides their values.
 */
package app.items

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.SurveyApi
import app.exchange.BaseViewModel
import kotlinx.coroutines.launch

class ItemListViewModel(private val repository: SurveyApi) : BaseViewModel() {

    val loading = MutableLiveData(false)
    val error = MutableLiveData<Throwable?>(null)

    val recentItems = MutableLiveData<List<Any>>()
    val featuredItems = MutableLiveData<List<Any>>()

    /**
     * Runs at construction, so both requests are already under way before the first observer can
     * attach.
     */
    init {
        loadRecent()
        loadFeatured()
    }

    fun loadRecent() {
        loading.value = true
        request<List<Any>>(repository.requestSurveyList(), { onRecentError(it) }, { onRecentLoaded(it) })
    }

    fun loadFeatured() {
        loading.value = true
        request<List<Any>>(repository.requestSurveyDetail(), { onFeaturedError(it) }, { onFeaturedLoaded(it) })
    }

    private fun onRecentError(throwable: Throwable) {
        loading.value = false
        error.value = throwable
    }

    private fun onRecentLoaded(items: List<Any>) {
        // Success updates are made inside a viewModelScope coroutine, while the error callbacks
        // set their values directly.
        viewModelScope.launch {
            recentItems.value = items
            error.value = null
            loading.value = false
        }
    }

    private fun onFeaturedError(throwable: Throwable) {
        loading.value = false
        error.value = throwable
    }

    private fun onFeaturedLoaded(items: List<Any>) {
        viewModelScope.launch {
            featuredItems.value = items
            error.value = null
            loading.value = false
        }
    }
}
