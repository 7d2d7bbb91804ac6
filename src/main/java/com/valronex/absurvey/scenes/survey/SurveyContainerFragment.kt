/*
 * Shows either a one-time challenge card or a tabbed pager, chosen from the login state and the
 * dismissed flag each time the view is built. Tapping the card records the dismissal and detaches
 * and reattaches the fragment, so the next build takes the pager branch. The pager branch selects
 * the page passed through newInstance. It then removes the challenge badge from the host's bottom
 * navigation and stores when the badge may next appear.
 */
package com.valronex.absurvey.scenes.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.DateUtils
import app.databinding.ChallengeSurveyBinding
import app.databinding.OtherUpdate
import app.model.HomeTab
import analytics.AnalyticsEvent
import com.valronex.absurvey.scenes.common.BaseSceneFragment
import com.valronex.absurvey.scenes.common.TabPagerAdapter
import java.util.Calendar

class SurveyContainerFragment : BaseSceneFragment() {

    /**
     * onCreateView sets only the binding for the branch it chose.
     */
    private var defaultBinding: OtherUpdate? = null
    private var challengeBinding: ChallengeSurveyBinding? = null
    private val requireDefaultBinding get() = defaultBinding!!
    private val requireChallengeBinding get() = challengeBinding!!

    companion object factory {
        fun newInstance(pagerItem: Int = 0) = SurveyContainerFragment().apply { arguments = Bundle().apply { putInt("PagerItem", pagerItem) } }
    }

    private fun selectPage(pagerItem: Int) {
        requireDefaultBinding.viewPager.setCurrentItem(pagerItem)
    }

    /**
     * Returns the coming Thursday at 19:00, formatted. This is today if it is Thursday before
     * 19:00, otherwise the next Thursday; e.g. Monday adds 3 days, Friday adds 6, and Thursday at
     * 19:00 or later adds 7.
     */
    private val nextAvailableDate: String  get() {
        val calendar = Calendar.getInstance()
        // Read before set() below moves the hour to 19, which would otherwise always give 7.
        val dayAdvance = if (calendar.get(Calendar.HOUR_OF_DAY) >= 19) 7 else 0

        calendar.set(calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            19, 0, 0)

        val current = calendar.get(Calendar.DAY_OF_WEEK)

        val offset: Int = when (current) {
            Calendar.SUNDAY -> 4
            Calendar.MONDAY -> 3
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 1
            Calendar.THURSDAY -> dayAdvance
            Calendar.FRIDAY -> 6
            Calendar.SATURDAY -> 5
            else -> 0
        }

        calendar.add(Calendar.DAY_OF_MONTH, offset)

        return DateUtils.formatDate(calendar.time)
    }

    private fun clearChallengeBadge() {
        // Requires the host activity to be MainActivity, or the cast fails.
        val navigationView = (activity as MainActivity).binding.bottomNavigationView
        val menuItemId = navigationView.menu.getItem(HomeTab.Challenge.index).itemId
        // With no badge shown, nothing is tracked and the next badge date is left unchanged.
        if (navigationView.getBadge(menuItemId) == null) return
        navigationView.removeBadge(menuItemId)

        analyticsTracker().track(AnalyticsEvent.OfferWallRemoveBadge)
        preferences().setNextBadgeDate(nextAvailableDate)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // onViewCreated repeats this check and must reach the same result, or it would read a
        // binding that was never set.
        if (sessionStore().isLoggedIn() && !preferences().isChallengeDismissed()) {
            challengeBinding = ChallengeSurveyBinding.inflate(inflater, container, false)
            return requireChallengeBinding.root
        } else {
            defaultBinding = OtherUpdate.inflate(inflater, container, false)

            return requireDefaultBinding.root
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (sessionStore().isLoggedIn() && !preferences().isChallengeDismissed()) {
            requireChallengeBinding.challengeCard.setOnClickListener {
                preferences().setChallengeDismissed(true)

                // Detach and re-attach to rebuild the view
                parentFragmentManager.beginTransaction().run {
                    // commitNow finishes the detach before the attach is queued.
                    detach(this@SurveyContainerFragment).commitNow()
                    attach(this@SurveyContainerFragment).commit()
                }
            }

            return
        }

        val pagerAdapter = TabPagerAdapter(childFragmentManager)
        requireDefaultBinding.viewPager.adapter = pagerAdapter
        requireDefaultBinding.tabLayout.setupWithViewPager(requireDefaultBinding.viewPager)

        selectPage(arguments?.getInt("PagerItem", 0) ?: 0)
        clearChallengeBadge()
    }
}
