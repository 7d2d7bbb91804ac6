/*
 * Supplies ViewPager2 with one fragment per survey category, keyed by the category's code so that
 * pages keep stable ids. submitList swaps the category list and lets DiffUtil dispatch moves,
 * inserts and removals. FragmentStateAdapter combines these with getItemId and containsItem to
 * keep or discard page fragments.
 */
package com.valronex.absurvey.scenes.survey

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.model.AcquisitionChannel as SurveyType
import java.util.Date
import app.model.RewardType as ChoiceFilter

class SurveyPagerAdapter(
    fragment: Fragment,
    initialList: List<SurveyCategory>,
    private var onItemSelected: ((Date) -> Unit)?
) : FragmentStateAdapter(fragment) {

    private val items: MutableList<SurveyCategory> = mutableListOf()

    init {
        items.addAll(initialList)
    }

    override fun createFragment(position: Int): Fragment {
        // Only Domestic pages receive the date callback. TwoChoices gets a different fragment
        // type, and the else branch covers Overseas.
        return when (items[position]) {
            SurveyCategory.Domestic -> SurveyFragment.newInstance(SurveyType.Domestic, onItemSelected)
            SurveyCategory.Partner  -> SurveyFragment.newInstance(SurveyType.Partner)
            SurveyCategory.TwoChoices  -> TwoChoicesFragment.newInstance(ChoiceFilter.All)
            else -> SurveyFragment.newInstance(SurveyType.Overseas)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * getItemId and containsItem must use the same mapping; the codes are unique, 0 to 3, so each
     * category has its own id.
     */
    override fun getItemId(position: Int): Long = items[position].code.toLong()

    override fun containsItem(itemId: Long): Boolean = items.any { it.code.toLong() == itemId }

    fun submitList(newList: List<SurveyCategory>) {
        // calculateDiff runs before items is replaced because its callbacks read the old list.
        // Example: going from [Domestic, Partner] to [Domestic, TwoChoices, Partner] dispatches
        // one insert at position 1.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = items.size
            override fun getNewListSize(): Int = newList.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return items[oldItemPosition] == newList[newItemPosition]
            }

            // Enum constants carry no changing content, so equality serves both checks.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return items[oldItemPosition] == newList[newItemPosition]
            }
        })

        items.clear()
        items.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    enum class SurveyCategory(val label: String, val code: Int) {
        Domestic(
            label = "国内",
            code  = 0
        ),
        Partner(
            label = "提携",
            code  = 1
        ),
        TwoChoices(
            label = "2択",
            code  = 2
        ),
        Overseas(
            label = "海外",
            code = 3
        )
    }

    companion object
}
