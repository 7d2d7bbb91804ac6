/*
 * Base view model whose helpers collect flows on the IO dispatcher inside viewModelScope, so
 * collection ends when the view model is cleared. Upstream errors are caught and passed to an
 * error handler by launching back into viewModelScope, whose default dispatcher is the main
 * thread.
 */
package app.exchange

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

abstract class FlowViewModel : ViewModel() {
    /**
     * Read only when an error is caught, so it may be set after collection starts. When it is
     * null, errors are dropped.
     */
    var errorHandler: ((Throwable) -> Unit)? = null

    /**
     * Values are discarded; use this when only the flow's side effects matter.
     */
    fun <T> collectFlow(flow: Flow<T>) {
        viewModelScope.launch(Dispatchers.IO) {
            flow
                .catch { e -> viewModelScope.launch { errorHandler?.invoke(e) } }
                .collect()
        }
    }

    /**
     * Each value is set in its own main-thread coroutine, because setting LiveData.value off the
     * main thread throws.
     */
    fun <T> collectToLiveData(flow: Flow<T>, liveData: MutableLiveData<T>) {
        viewModelScope.launch(Dispatchers.IO) {
            flow
                .catch { e -> viewModelScope.launch { errorHandler?.invoke(e) } }
                .collect {
                    // Values are set from the view model's own scope, not the collecting dispatcher
                    viewModelScope.launch { liveData.value = it }
                }
        }
    }

    /**
     * collectHandler runs on an IO thread, so it must not touch views directly.
     */
    fun <T> collectWith(flow: Flow<T>, collectHandler: (T) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            flow
                .catch { e -> viewModelScope.launch { errorHandler?.invoke(e) } }
                .collect { collectHandler(it) }
        }
    }

    /**
     * A non-null errorHandler argument takes priority; otherwise the shared errorHandler field is
     * used.
     */
    fun <T> collectWithErrorHandler(
        flow: Flow<T>,
        errorHandler: ((Throwable) -> Unit)?,
        collectHandler: (T) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            flow
                .catch { e -> viewModelScope.launch { (errorHandler ?: this@FlowViewModel.errorHandler)?.invoke(e) } }
                .collect { collectHandler(it) }
        }
    }
}
