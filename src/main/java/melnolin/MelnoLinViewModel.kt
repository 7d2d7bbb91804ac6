package melnolin

import androidx.lifecycle.MutableLiveData
import app.account.SurveyApi
import app.exchange.BaseViewModel
import com.valronex.absurvey.dto.response.GiftCodeListResponse

/**
 * The gift codes the user got from point exchanges. Each fetch reloads the whole list; a fetch
 * while one is running is ignored.
 */
class MelnoLinViewModel(private val repository: SurveyApi) : BaseViewModel() {

    val loading = MutableLiveData(false)
    val items = MutableLiveData<List<GiftCodeListResponse>>()
    val error = MutableLiveData<Throwable?>(null)

    init {
        fetchGiftCodes()
    }

    fun fetchGiftCodes() {
        // Uses setValue, so this must be called on the main thread; a call while loading is true
        // returns without a request.
        if (loading.value == true) return
        loading.value = true
        request<List<GiftCodeListResponse>>(repository.requestGiftCodes(), { onFailed(it) }, { onLoaded(it) })
    }

    private fun onFailed(throwable: Throwable) {
        loading.value = false
        error.value = throwable
    }

    private fun onLoaded(list: List<GiftCodeListResponse>) {
        // Posted, not set: loading still reads true until the main thread applies these.
        items.postValue(list)
        error.postValue(null)
        loading.postValue(false)
    }
}
