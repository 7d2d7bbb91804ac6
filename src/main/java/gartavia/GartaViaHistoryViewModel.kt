/*
 * Loads two paged point-history lists, latest and past, from PointExchangeApi. It exposes them,
 * together with one shared loading flag and the last error, as read-only LiveData. Each load
 * passes a query and two callbacks to BaseViewModel.request. The first callback stores the
 * Throwable it receives and leaves the offset unchanged, so the same page is fetched on the next
 * call. The second callback advances the matching offset by pageSize and appends the page to its
 * list.
 */
package gartavia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.PointExchangeApi
import app.exchange.BaseViewModel
import com.valronex.absurvey.dto.response.GartaViaDetail
import com.valronex.absurvey.dto.response.GartaViaHistoryResponse
import kotlinx.coroutines.launch

class GartaViaHistoryViewModel(
    private val repository: PointExchangeApi
) : BaseViewModel() {

    private val pageSize = 100
    // Each list pages independently with its own offset
    private var offsetLatest = 0;
    private var offsetPast = 0;
    /**
     * Only loadLatest checks this flag. Both of its callbacks clear it, so a later call can go
     * ahead after either outcome.
     */
    private var latestInFlight = false

    private var mutableLoading = MutableLiveData(false)
    /**
     * It starts as a Throwable with no message, so the screen's error effect ignores it until a
     * real failure replaces it.
     */
    private var mutableError = MutableLiveData(Throwable())
    private var mutableLatest = MutableLiveData<List<GartaViaDetail>>(emptyList())
    private var mutablePast = MutableLiveData<List<GartaViaDetail>>(emptyList())

    val loading: LiveData<Boolean> = mutableLoading
    val error: LiveData<Throwable> = mutableError
    val latest: LiveData<List<GartaViaDetail>> = mutableLatest
    val past: LiveData<List<GartaViaDetail>> = mutablePast


    /**
     * The first page of both lists is requested as soon as the view model is built.
     */
    init {
        loadLatest()
        loadPast()
    }

    fun loadPast() {
        mutableLoading.value = true
        request<GartaViaHistoryResponse>(
            repository.queryCount(pageSize, offsetPast),
            {
                mutableLoading.value = false
                mutableError.value = it
            },
            {
                viewModelScope.launch {
                    // With pageSize 100, the first success moves the offset from 0 to 100, so the
                    // next call queries offset 100.
                    offsetPast += pageSize
                    mutableError.value = null
                    mutableLoading.value = false
                    mutablePast.value = mutablePast.value?.plus(it.list)
                }
            }
        )
    }

    fun loadLatest() {
        // A call made while a request is running returns at once and leaves loading and the offset
        // unchanged.
        if (latestInFlight) return
        latestInFlight = true
        mutableLoading.value = true
        request<GartaViaHistoryResponse>(
            repository.loadRange(pageSize, offsetLatest),
            {
                latestInFlight = false
                mutableLoading.value = false
                mutableError.value = it
            },
            {
                viewModelScope.launch {
                    offsetLatest += pageSize
                    latestInFlight = false
                    mutableError.value = null
                    mutableLoading.value = false
                    // The lists start as empty lists, so each page is appended to the pages
                    // already loaded.
                    mutableLatest.value = mutableLatest.value?.plus(it.list)
                }

            }
        )
    }

}
