/*
 * Shows one My Page section inside a toolbar frame. The "DetailPage" intent extra picks a
 * MyPageSection, which supplies the toolbar title and the fragment placed in the frame. When
 * "IsDeepLink" is set, the activity also runs the action of the OtherListFragment row passed as
 * "NextPage". The toolbar's back icon finishes the activity.
 */
package com.valronex.absurvey.scenes.my_page

import android.os.Bundle
import android.view.View
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseActivity
import com.valronex.absurvey.scenes.common.OtherListFragment
import app.databinding.FrameToolbarBinding
import app.points.OneTimeTokenViewModel as DetailViewModel
import userprofile.UserProfileFragment
import util.KeyboardUtils

class MyPageDetailActivity : BaseActivity() {

    /**
     * Resolved only when a deep-link action is run, because safe-call arguments are not evaluated
     * when the action is null.
     */
    private val viewModel: DetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        DetailViewModelInitializer(
            this,
            null,
            null,
            null
        ).invoke()
    }
    private lateinit var binding: FrameToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FrameToolbarBinding.inflate(layoutInflater)
        KeyboardUtils.setupHideKeyboard(this, binding.root)
        setContentView(binding.root)
        // The extra must hold a pageId defined in MyPageSection. fromId throws
        // NoSuchElementException otherwise, and that includes the default of 0.
        val detailPage = intent.getIntExtra("DetailPage", 0)
        val section = MyPageSection.fromId(detailPage)
        binding.titleText.text = getString(section.titleRes)
        binding.toolbar.setNavigationIcon(R.drawable.ic_navigation_back)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        // Skips adding a fragment if one tagged with UserProfileFragment's class name exists; the
        // replace below sets that tag.
        if (supportFragmentManager.findFragmentByTag(UserProfileFragment::class.java.name) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameLayout, section.createFragment(), UserProfileFragment::class.java.name)
                .commit()
        }
        val deepLink = intent.getBooleanExtra("IsDeepLink", false)
        if (deepLink) {
            // Deep-link intents must carry a RowType under "NextPage"; a missing extra fails this
            // non-null cast.
            val nextPage = intent.getSerializableExtra("NextPage") as OtherListFragment.RowType
            val action = nextPage.action
            // A row without an action does nothing.
            action?.invoke(
                this,
                analyticsTracker,
                viewModel,
                userStore
            )
        }
    }

    private fun onNavigationClick(view: View) {
        // Back navigation finishes the activity and does not pop fragments.
        finish()
    }
}
