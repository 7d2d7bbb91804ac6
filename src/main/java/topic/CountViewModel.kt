package topic

import androidx.lifecycle.ViewModel
import app.account.ItemService

/**
 * Unread count of the important-topics tab, from the local topics table.
 */
class CountViewModel(private val itemService: ItemService) : ViewModel() {
    /**
     * The tab's unread count is what the item service reports as unanswered.
     */
    fun count(): Int = itemService.countUnanswered()
}
