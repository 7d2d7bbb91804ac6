/*
 * Builds the rank screen with Jetpack Compose from a UserRankStepViewModel. showRankPage wraps
 * RankCard and, only on a first exchange, a points progress panel. RankCard stacks three parts: a
 * header sentence that depends on how many steps remain, a row of rank icons with markers between
 * them, and a footer with two links that run the model's optional click callbacks. Every
 * composable reads the model's values once per recomposition and keeps no state of its own.
 */
package app.rank

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.TrainerRank
import com.valronex.absurvey.R

@Composable
fun RankCard(model: UserRankStepViewModel) {
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.rank_bg)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Card(
            modifier = Modifier
                .padding(20.dp, 4.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(6.dp),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.text1)
            )
        ) {
            // A zero remaining count picks the general InfoText line over the next-rank sentence.
            // Any other value, including a negative one, goes to RankTitle.
            if (model.nextUntilCount == 0) {
                InfoText(model.nextBonusPoint)
            } else {
                RankTitle(
                    model.nextRank,
                    model.nextBonusPoint,
                    model.nextUntilCount
                )
            }
        }
        // The rank row sits between the header card and the footer, so it shares this column's
        // rank_bg background.
        RankList(model = model)

        Row(
            modifier = Modifier
                .padding(20.dp, 4.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spread of an empty array passes no format arguments to stringResource.
            Text(
                text = stringResource(R.string.rank_text_footer, *emptyArray<Any>()),
                fontSize = 11.sp,
                color = colorResource(id = R.color.text_2),
                textAlign = TextAlign.Center
            )
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This link is labelled with the history string and runs runSecondaryAction, which
                // calls historyOnClick.
                Row(
                    modifier = Modifier
                        .clickable { runSecondaryAction(model) },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_rank_link),
                        contentDescription = stringResource(R.string.rank_link_icon_description)
                    )
                    Text(
                        text = stringResource(id = R.string.rank_text_history),
                        fontSize = 11.sp,
                        color = colorResource(id = R.color.text_2),
                        textAlign = TextAlign.Center
                    )
                }
                // The fixed 20dp gap keeps the two clickable rows apart so their touch areas do
                // not meet.
                Spacer(modifier = Modifier.width(20.dp))
                // This link is labelled with the help string and runs runPrimaryAction, which
                // calls helpOnClick.
                Row(
                    modifier = Modifier
                        .clickable { runPrimaryAction(model) },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_rank_link),
                        contentDescription = stringResource(R.string.rank_link_icon_description)
                    )
                    Text(
                        text = stringResource(id = R.string.rank_text_help),
                        fontSize = 11.sp,
                        color = colorResource(id = R.color.text_2),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * If helpOnClick is null, the elvis operator returns before the call, so the click does nothing
 * and does not throw.
 */
private fun runPrimaryAction(model: UserRankStepViewModel) {
    (model.helpOnClick ?: return)()
}

/**
 * Works like runPrimaryAction but reads historyOnClick. A null callback makes the history link do
 * nothing.
 */
private fun runSecondaryAction(model: UserRankStepViewModel) {
    (model.historyOnClick ?: return)()
}

@Composable
fun showRankPage(model: UserRankStepViewModel) {
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.bg_second_high)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RankCard(model)

        // The progress panel is composed only while isFirstExchange is true. Otherwise the page
        // shows the rank card alone.
        if (model.isFirstExchange) ProgressSection(model.currentPoint)

    }
}

/**
 * Shows how far currentPoint has come toward a fixed goal of 100, as text and as a bar. Both the
 * text and the bar take the same value, so they stay in step.
 */
@Composable
fun ProgressSection(
    currentPoint: Int
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .padding(top = 12.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The background image is stretched with FillBounds to fill the whole 100dp box, whatever
        // its own aspect ratio.
        Image(
            painter = painterResource(R.drawable.icon_transfer_bg),
            contentDescription = stringResource(R.string.description),
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        // Padding comes before background in this chain, so the rank_bg fill is inset by 16dp and
        // 8dp. The stretched image stays visible around it as a frame.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .background(
                    color = colorResource(id = R.color.rank_bg),
                )
        ) {
            Row(
                modifier = Modifier
                    .padding(start = 12.dp, top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = stringResource(R.string.trade_last_note),
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.text_2),
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = stringResource(R.string.trade_today_term),
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.text_2)
                )
                // Shows the points still needed, which is 100 minus currentPoint. For 35 it shows
                // "65". Any value above 100, such as 120, shows "0" instead of a negative number.
                // A negative currentPoint is not clamped, so -5 shows "105".
                Text(
                    text = if (currentPoint <= 100) (100 - currentPoint).toString() else "0",
                    color = colorResource(id = R.color.text_3),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = stringResource(id = R.string.points_short),
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.text_2)
                )
            }

            // CenterEnd sets where the bar and its label sit. The label is declared after the bar,
            // so it is drawn on top of the bar's right end.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                LinearProgressIndicator(
                    progress = { currentPoint / 100.0f },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp)
                        .clip(RoundedCornerShape(4.dp)),
                    color = colorResource(R.color.text_3),
                    trackColor = colorResource(R.color.progress_track),
                    strokeCap = StrokeCap.Butt,
                    gapSize = 0.dp,
                    drawStopIndicator = { }
                )
                // The raw value is printed without clamping, so 120 shows "120/100" while the
                // remaining-points text above shows 0.
                Text(
                    text = "$currentPoint/100",
                    modifier = Modifier
                        .padding(end = 8.dp),
                    fontSize = 10.sp,
                    color = Color.White
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 12.dp),
                horizontalArrangement = Arrangement.End
            ) {
                Text(
                    text = stringResource(id = R.string.trade_discount_dec),
                    fontSize = 8.sp,
                    color = colorResource(R.color.confirm_disabled)
                )
            }
        }
    }
}

/**
 * Draws one rank slot in one of three forms chosen by status. Show draws iconRes at full opacity
 * and 42x45dp. Half draws it at the same size with alpha 0.3. Hidden ignores iconRes and draws the
 * smaller 20x28dp step arrow.
 */
@Composable
fun StatusIcon(iconRes: Int, status: IconStatus) {

    when (status) {

        IconStatus.Show -> Image(
            painter = painterResource(iconRes),
            contentDescription = stringResource(R.string.rank_icon_description),
            modifier = Modifier
                .width(42.dp)
                .height(45.dp),
        )

        IconStatus.Half -> Image(
            painter = painterResource(iconRes),
            contentDescription = stringResource(R.string.rank_icon_description),
            modifier = Modifier
                .width(42.dp)
                .height(45.dp),
            alpha = 0.3f,
        )

        IconStatus.Hidden -> Image(
            painter = painterResource(id = R.drawable.rank_step_arrow),
            contentDescription = stringResource(R.string.rank_icon_description),
            modifier = Modifier
                .width(20.dp)
                .height(28.dp)
        )
    }
}

/**
 * Used by RankCard when the remaining count is zero. The text is the all-ranks string, then
 * bonusPercent formatted into trade_rank_desc, then the description string, all on one centered
 * row.
 */
@Composable
fun InfoText(bonusPercent: Int) {
    Row(
        modifier = Modifier
            .padding(vertical = 4.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.rank_text_all),
            fontSize = 11.sp,
            color = colorResource(id = R.color.text_2)
        )
        Text(
            text = stringResource(id = R.string.trade_rank_desc, bonusPercent),
            fontSize = 11.sp,
            color = colorResource(id = R.color.text_2),
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(R.string.rank_text_desc),
            fontSize = 11.sp,
            color = colorResource(id = R.color.text_2),
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Builds the next-rank sentence from five texts in one row. The rank label is joined directly to
 * the formatted bonus. The remaining count is shown at 18sp in the highlight color, with a space
 * on each side; for example, 3 becomes " 3 ".
 */
@Composable
fun RankTitle(userRankKind: TrainerRank, bonusPercent: Int, untilCount: Int) {
    Row(
        modifier = Modifier
            .padding(vertical = 4.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.rank_text_bind_1_1),
            fontSize = 11.sp,
            color = colorResource(id = R.color.text_2)
        )
        Text(
            text = userRankKind.label + stringResource(id = R.string.trade_rank_desc, bonusPercent),
            fontSize = 11.sp,
            color = colorResource(id = R.color.text_2),
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(R.string.rank_text_bind_2_1),
            fontSize = 11.sp,
            color = colorResource(id = R.color.text_2)
        )
        Text(
            text = " $untilCount ",
            fontSize = 18.sp,
            color = colorResource(R.color.confirm_highlight),
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(id = R.string.trade_rank_complete),
            fontSize = 11.sp,
            color = colorResource(id = R.color.text_2)
        )
    }
}

/**
 * Draws the marker between two rank icons. True gives the completed icon and highlight-colored
 * text. False gives the uncompleted icon and gray text, taken from the same string resource.
 */
@Composable
fun CompletionIcon(isRankCompleted: Boolean) {
    Column(
        modifier = Modifier
            .padding(top = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (isRankCompleted) {
            Image(
                painter = painterResource(id = R.drawable.icon_completed_compact),
                contentDescription = stringResource(R.string.rank_complete_icon_description)
            )
            Text(
                text = stringResource(R.string.rank_text_complete_yes),
                color = colorResource(R.color.confirm_highlight),
                fontWeight = FontWeight.Bold
            )
        } else {
            Image(
                painter = painterResource(id = R.drawable.icon_un_completed_compact),
                contentDescription = stringResource(R.string.rank_complete_icon_description)
            )
            Text(
                text = stringResource(R.string.rank_text_complete_yes),
                color = Color.Gray,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Lays out the four ranks in fixed order: Beginner, Trainer, Challenger, Master.
 * IconStatus.statusFor picks each icon's status from the model.
 */
@Composable
fun RankList(model: UserRankStepViewModel) {
    Row(
        modifier = Modifier
            .padding(horizontal = 44.dp, vertical = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        StatusIcon(R.drawable.icon_beginner, IconStatus.statusFor(model, TrainerRank.Beginner))
        // Each marker is true only when nextRank equals the rank to its right. At most one of the
        // three markers is highlighted. For example, when nextRank is Challenger, only the marker
        // between Trainer and Challenger is highlighted, and when nextRank is Beginner, none is.
        CompletionIcon(model.nextRank == TrainerRank.Trainer)
        StatusIcon(R.drawable.icon_trainer, IconStatus.statusFor(model, TrainerRank.Trainer))
        CompletionIcon(model.nextRank == TrainerRank.Challenger)
        StatusIcon(R.drawable.icon_challenger, IconStatus.statusFor(model, TrainerRank.Challenger))
        CompletionIcon(model.nextRank == TrainerRank.Master)
        StatusIcon(R.drawable.icon_master, IconStatus.statusFor(model, TrainerRank.Master))
    }
}
