/*
 * Renders a survey list screen inside a Compose host view and opens survey links in a custom tab
 * when rows are tapped. Content marks the tutorial flag and then hands the constructor data to
 * drawSurveyList, which chooses its header and rows by the user's login state. Each row is drawn
 * by drawSurveyItem, and label supplies the row heading from the item's position in the full list.
 * While logged out, a registration card tied to the item property appears first, and unanswered
 * surveys are shown greyed with a lock.
 */
package survey.list

import analytics.AnalyticsEvent
import analytics.EventTracker
import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.AccountPreference
import app.core.AppUserService
import app.core.WebLauncher
import com.valronex.absurvey.R
import com.valronex.absurvey.dto.response.SurveyListItem

/**
 * The composables read the constructor values: item backs the registration card, list supplies the
 * survey rows, and eventTracker records the registration tap.
 */
class SurveyListView(
    val appUserService: AppUserService,
    val eventTracker: EventTracker,
    val item: SurveyListItem?,
    val list: List<SurveyListItem>,
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {
    @Composable
    override fun Content() {
        // This runs on every composition of Content, before the list is drawn, so the tutorial
        // flag is set to true whenever the view is shown.
        AccountPreference(context).setNeedTutorial(true)
        drawSurveyList(appUserService, item, list)
    }

    @Composable
    fun drawSurveyItem(
        title: String,
        subTitle: String,
        point: Int,
        isLocked: Boolean,
        onClick: () -> Unit
    ) {
        // The padding comes before background in the modifier chain, so the 12dp and 8dp margins
        // stay outside the coloured area and the click target. Locked rows use the void colour.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .background(if (isLocked) colorResource(R.color.list_survey_item_void) else colorResource(R.color.list_survey_item_background))
                .clickable { onClick() },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Column(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .padding(vertical = 4.dp)
            ) {
                androidx.compose.material3.Text(
                    text = title,
                    color = colorResource(R.color.list_survey_title),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // An empty subtitle adds no second line, which is how the registration card shows
                // only its title.
                if (subTitle.isNotEmpty()) {
                    androidx.compose.material3.Text(
                        text = subTitle,
                        modifier = Modifier.width(240.dp),
                        color = colorResource(R.color.list_survey_title),
                        fontSize = 16.sp
                    )
                }
            }


            Row(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .height(80.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The lock icon appears only for locked rows and sits to the left of the point
                // value.
                if (isLocked) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_lock),
                        contentDescription = stringResource(R.string.content_desc_lock),
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .width(37.dp)
                            .height(37.dp)
                    )
                }
                // Bottom alignment keeps the smaller unit text on the baseline area of the 24sp
                // point number.
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Bottom
                ) {
                    androidx.compose.material3.Text(
                        text = point.toString(),
                        color = colorResource(R.color.list_survey_point_text),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                    androidx.compose.material3.Text(
                        text = stringResource(R.string.list_survey_point_unit),
                        color = colorResource(R.color.list_survey_point_text)
                    )
                }
            }


        }
    }

    @Composable
    fun drawSurveyList(
        appUserService: AppUserService,
        item: SurveyListItem?,
        list: List<SurveyListItem>
    ) {
        // If item is null, a tap does nothing and no event is tracked. Otherwise the event is
        // recorded before the item's url opens.
        fun onClick(item: SurveyListItem?) {
            if (item != null) {
                eventTracker.track(AnalyticsEvent.UserRegistrationCompleteWebView)
                WebLauncher.openInCustomTab(context, item.url)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.list_survey_background)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A logged-out user sees the void header image, and a logged-in user sees the list
            // icon.
            Image(
                painter = painterResource(id = if (!appUserService.isLoggedIn()) R.drawable.survey_info_void else R.drawable.ic_survey_list_icon),
                contentDescription = stringResource(R.string.content_desc_survey_list_icon),
                modifier = Modifier.padding(top = 8.dp)
            )

            // 未ログイン時のサムネ
            if (!appUserService.isLoggedIn()) {
                // The card always shows 5 points, is never locked, and has an empty subtitle, so
                // it renders as a single title line.
                drawSurveyItem(stringResource(id = R.string.welcome_registration_card_title), "", 5, false) {
                    onClick(item)
                }
                androidx.compose.material3.Text(
                    text = stringResource(id = R.string.welcome_registration_card_description),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    color = colorResource(R.color.list_survey_title),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            }
            // Only surveys with answerState 0 are drawn. Each index still counts filtered-out
            // entries, so if entry 0 is answered, entry 1 is shown with the label for index 1.
            list.forEachIndexed { index, listItem ->
                if (listItem.answerState == 0) {
                    // Rows are locked exactly when the user is logged out, and they show the
                    // survey's maxPoint as their point value.
                    drawSurveyItem(label(index), listItem.title, listItem.viewPoint.maxPoint, !appUserService.isLoggedIn()) {
                        // Login is checked again at tap time, so tapping a locked row does nothing
                        // while the user is logged out.
                        if (appUserService.isLoggedIn()) {
                            WebLauncher.openInCustomTab(context, listItem.url)
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun label(index: Int): String {
        // Only indices 0, 1 and 2 get a heading string. Any later index returns an empty title,
        // and such a row shows just its subtitle and points.
        return when (index) {
            0 -> stringResource(R.string.tab_survey_label)
            1 -> stringResource(R.string.tab_taking_survey_label)
            2 -> stringResource(R.string.tab_expired_survey_label)
            else -> ""
        }
    }
}
