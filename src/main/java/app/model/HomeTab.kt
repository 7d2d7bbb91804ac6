/*
 * Defines the home tabs, each with a menu item id, a title and a position index; fromMenuId maps a
 * selected menu id back to a tab, and createFragment builds that tab's screen.
 */
package app.model

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import app.gacha.GartaviaFragment
import app.mypage.MyPageFragment
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.survey.SurveyContainerFragment
import com.valronex.absurvey.scenes.survey.SurveyListFragment

enum class HomeTab(
  @IdRes val menuId: Int,
  val title: kotlin.String,
  val index: Int
) {
  Survey(menuId = R.id.menu_survey, title = "アンケート一覧", index = 0),
  Challenge(menuId = R.id.menu_challenge, title = "チャレンジ", index = 1),
  Gartavia(menuId = R.id.menu_gartavia, title = "ポケガチャ", index = 2),
  MyPage(menuId = R.id.menu_mypage, title = "マイページ", index = 3);

  companion object {
    /**
     * Throws NoSuchElementException when no tab has this menu id.
     */
    fun fromMenuId(@IdRes menuId: Int): HomeTab = HomeTab.values().first { it.menuId == menuId }
  }

  /**
   * Because this when is exhaustive, a new entry fails to compile until it gets a branch here.
   */
  fun createFragment(): Fragment = when (this) {
    Survey -> SurveyListFragment.newInstance()
    Challenge -> SurveyContainerFragment.newInstance()
    Gartavia -> GartaviaFragment.newInstance()
    MyPage -> MyPageFragment.create()
  }
}
