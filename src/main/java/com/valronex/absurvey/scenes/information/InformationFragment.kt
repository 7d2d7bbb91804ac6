/*
 * Hosts a two-page ViewPager2 for topics and blogs, with a TabLayout linked through
 * TabLayoutMediator. The pager adapter is built in onViewCreated and dropped in onPause. onResume
 * rebuilds it and restores the saved page, then refreshes the adapter and the item-count badges
 * from two Koin view models. The starting page comes from the "TabIndex" argument that newInstance
 * writes.
 */
package com.valronex.absurvey.scenes.information

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import blog.ListViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valronex.absurvey.scenes.common.BaseSceneFragment
import app.databinding.FragmentInformationBinding
import app.databinding.TwoTextBinding
import topic.CountViewModel

class InformationFragment : BaseSceneFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses ?. so calls outside
     * that window do nothing.
     */
    private var binding: FragmentInformationBinding? = null
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Page index captured in onPause and restored in onResume; it stays 0 until the first pause.
     */
    private var savedPage = 0
    /**
     * Set to null in onPause; onResume treats null as the signal to build and attach a fresh
     * adapter.
     */
    private var pagerAdapter: InformationPagerAdapter? = null

    /**
     * Resolved on first use in refreshTabCounts. TabFragmentProvider returns this fragment, so the
     * view model lives in this fragment's ViewModelStore.
     */
    private val countViewModel: CountViewModel by lazy(LazyThreadSafetyMode.NONE) {
        CountViewModelInitializer(
            this,
            null,
            TabFragmentProvider(this),
            null,
            null
        ).invoke()
    }

    private val listViewModel: ListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ListViewModelInitializer(
            this,
            null,
            PagerFragmentProvider(this),
            null,
            null
        ).invoke()
    }

    /**
     * List order fixes the positions: Topic is 0 and Blog is 1. configureTab and refreshTabCounts
     * both rely on those indices.
     */
    private val tabTypes = listOf(
        InformationPagerAdapter.InformationTab.Topic,
        InformationPagerAdapter.InformationTab.Blog
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentInformationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // If the view is gone, the saved page falls back to 0.
        savedPage = binding?.viewPager?.currentItem ?: 0
        if (binding != null) {
            binding?.viewPager?.adapter = null
            pagerAdapter = null
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume after onViewCreated the adapter already exists, so only the refresh
        // steps run.
        if (pagerAdapter == null) {
            pagerAdapter = InformationPagerAdapter(this, tabTypes)
            binding?.viewPager?.adapter = pagerAdapter
            binding?.viewPager?.currentItem = savedPage
        }
        refreshPagerAdapter()
        refreshTabCounts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pagerAdapter = InformationPagerAdapter(this, tabTypes)
        binding?.viewPager?.adapter = pagerAdapter
        // The adapter must be set before this call, because TabLayoutMediator.attach throws when
        // the ViewPager2 has no adapter.
        attachTabMediator(tabTypes)
        addTabListener()
        // A missing arguments bundle or key gives 0, the Topic page; for example, newInstance(1)
        // opens on Blog.
        val page = arguments?.getInt("TabIndex") ?: 0
        selectPage(page)
    }

    private fun attachTabMediator(tabTypes: List<InformationPagerAdapter.InformationTab>) {
        val binding = binding ?: return
        tabMediator = TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            configureTab(tabTypes, tab, position)
        }.also { it.attach() }
    }

    private fun configureTab(
        tabTypes: List<InformationPagerAdapter.InformationTab>,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // Each position is looked up by index, so tabTypes needs an entry for every page the
        // adapter reports.
        val tabType = tabTypes[position]
        tab.text = tabType.label
    }

    // Replaces the tab title with a label plus an item count; nothing is shown for an empty count.
    private fun updateTabBadge(count: Int, tabIndex: Int) {
        if (count <= 0) return
        // The badge layout is inflated without a parent. If the binding or tab is missing below,
        // the view is discarded.
        val badgeBinding = TwoTextBinding.inflate(LayoutInflater.from(context))
        binding?.tabLayout?.getTabAt(tabIndex)?.let { tab ->
            tab.customView = badgeBinding.root
            badgeBinding.secondText.text =
                if (tabIndex == 0) "\u91cd\u8981" else "\u30cb\u30e5\u30fc\u30b9"
            badgeBinding.firstText.textSize = 10f
            // The count is shown as plain digits; a count of 12 displays "12".
            badgeBinding.firstText.text = count.toString()
        }
    }

    private fun selectPage(pager: Int) {
        binding?.viewPager?.currentItem = pager
    }

    private fun refreshPagerAdapter() {
        binding?.viewPager?.adapter?.notifyDataSetChanged()
    }

    private fun refreshTabCounts() {
        // A detached fragment has no context for inflating badges, so it returns before touching
        // the view models.
        if (context == null) return
        val topicCount = countViewModel.count()
        val blogCount = listViewModel.count()
        updateTabBadge(topicCount, 0)
        updateTabBadge(blogCount, 1)
    }

    private fun addTabListener() {
        // Adds a new listener on each call; it runs once per view, from onViewCreated.
        binding?.tabLayout?.addOnTabSelectedListener(BoldTabSelectionListener())
    }

    companion object {
        fun newInstance(tabIndex: Int): InformationFragment = InformationFragment().apply {
            arguments = Bundle().apply {
                putInt("TabIndex", tabIndex)
            }
        }
    }
}
