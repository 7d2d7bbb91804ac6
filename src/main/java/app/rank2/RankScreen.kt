/*
 * Builds the top of the rank screen in order: a current-rank heading, a card of four rank sections
 * split by thin vertical rules, a second heading, and the header row for the history list.
 * showRankCard takes one nullable count per rank. A null count selects rank_empty and shows 0,
 * while any non-null value selects that rank's own drawable and shows the value. showSection draws
 * each cell as a title, an icon and a RankCountRow.
 */
package app.rank2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valronex.absurvey.R
import app.model.TrainerRank

/**
 * The fixed 84 dp width gives all four sections equal size, so SpaceEvenly in the card spreads
 * them symmetrically around the 1 dp rules. image must be a drawable resource id, because it goes
 * straight to painterResource.
 */
@Composable
fun showSection(
    title: String,
    image: Int,
    times: Int,
){
    Column(
        modifier = Modifier
            .width(84.dp)
            .padding(vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Text(
            text = title,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fontSize = 12.sp,
            color = colorResource(R.color.color6)
        )
        // Width comes before padding, so the icon stays 36 dp wide. The 16 dp bottom padding adds
        // the gap above the count.
        Image(
            painter = painterResource(image),
            contentDescription = stringResource(R.string.generate_to_survey_bottom),
            modifier = Modifier
                .width(36.dp)
                .padding(top = 4.dp, bottom = 16.dp),
        )
        RankCountRow(times)
    }
}

/**
 * Emits two headings, a card and a box with no wrapping container, so the caller's layout decides
 * how they stack. Null and zero are handled differently: beginner = null shows rank_empty with 0,
 * beginner = 0 shows rank_beginner with 0, and beginner = 3 shows rank_beginner with 3.
 */
@Composable
fun showRankCard(
    beginner: Int?,
    armature: Int?,
    professional: Int?,
    god: Int?,
){
    Text(
        text = stringResource(R.string.current_rank),
        modifier = Modifier
            .padding(start = 20.dp, top = 20.dp, end = 0.dp, bottom = 16.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        color = colorResource(R.color.color6)
    )
    Card(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(6.dp)
    ) {
        Row(
            modifier = Modifier
                .background(colorResource(R.color.color8))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Sections run left to right in parameter order. The labels differ from the parameter
            // names: armature shows TrainerRank.Trainer, professional shows Challenger and god
            // shows Master.
            showSection(
                TrainerRank.Beginner.label,
                when(beginner){
                    null -> R.drawable.rank_empty
                    else -> R.drawable.rank_beginner
                },
                beginner ?: 0
            )
            // A 1 dp wide, 90 dp tall spacer filled with color3 acts as a vertical rule. Its fixed
            // height does not follow the section height.
            Spacer(
                Modifier
                    .width(1.dp)
                    .height(90.dp)
                    .background(colorResource(R.color.color3)),
            )
            showSection(
                TrainerRank.Trainer.label,
                when(armature){
                    null -> R.drawable.rank_empty
                    else -> R.drawable.rank_armature
                },
                armature ?: 0
            )
            Spacer(
                Modifier
                    .width(1.dp)
                    .height(90.dp)
                    .background(colorResource(R.color.color3)),
            )
            showSection(
                TrainerRank.Challenger.label,
                when(professional){
                    null -> R.drawable.rank_empty
                    else -> R.drawable.rank_professional
                },
                professional ?: 0
            )
            Spacer(
                Modifier
                    .width(1.dp)
                    .height(90.dp)
                    .background(colorResource(R.color.color3)),
            )
            showSection(
                TrainerRank.Master.label,
                when(god){
                    null -> R.drawable.rank_empty
                    else -> R.drawable.rank_god
                },
                god ?: 0
            )
        }
    }
    Text(
        text = stringResource(R.string.rank_info_title),
        modifier = Modifier
            .padding(start = 20.dp, top = 20.dp, bottom = 16.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        color = colorResource(R.color.color6)
    )
    // Background follows padding, as in showHistoryItem, so this header strip has the same 20 dp
    // inset as the history rows.
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .background(colorResource(R.color.color8)),
        contentAlignment = Alignment.TopStart
    ) {
        // Uses the same padding and SpaceBetween arrangement as the row in showHistoryItem, so
        // header cells sit directly above the item cells.
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Widths 62, 100 and 42 dp must stay equal to the column widths in showHistoryItem.
            // Bold text in color5 sets the header apart from the items, which use color6.
            Text(
                text = stringResource(R.string.rank_info1),
                modifier = Modifier.width(62.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(R.color.color5),
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.rank_info2),
                modifier = Modifier.width(100.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(R.color.color5),
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.rank_info3),
                modifier = Modifier.width(42.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(R.color.color5),
                textAlign = TextAlign.Center
            )
        }
    }
}
