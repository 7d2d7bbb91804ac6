/*
 * Shows a list in a LazyColumn, or a single centred message when the list is null or empty, and
 * reports when the user scrolls to its last item. lazyItemsList owns the LazyListState and
 * attaches the OnAppearLastItem watcher to it. That watcher rechecks isLastItemVisible on every
 * layout change.
 */
package app.rank

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.filter
import com.valronex.absurvey.R

@Composable
fun showEmptyText(emptyText:String){
    Column(
        modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 20.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    )
    {
        Text(
            text = emptyText,
            color = colorResource(R.color.text_primary_light),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
@Composable
fun lazyItemsList(
    emptyText:String,
    list:List<Any>?,
    itemContent: @Composable (item:Any?) -> Unit,
    onAppearLastItem:(currentSize:Int)->Unit
){
    // The state is remembered across recompositions, so the scroll position and the last-item
    // watcher survive list updates.
    val listState= rememberLazyListState()
    listState.OnAppearLastItem(onAppearLastItem)
    LazyColumn(state = listState){
        // Null and empty lists both yield exactly one item, so the total and visible counts are
        // both 1, isLastItemVisible returns false and onAppearLastItem is not called.
        if(list==null){
            item{
                showEmptyText(emptyText)
            }
        }
        else if(list.isEmpty()){
            item{
                showEmptyText(emptyText)
            }
        }
        else {
            items(count= list.size,
                contentType = {null},
            ){
                itemContent(list[it])
            }
        }
    }
}

/** Calls [onAppearLastItem] with the total item count each time the last item becomes visible. */
@Composable
fun LazyListState.OnAppearLastItem(
    onAppearLastItem:(currentSize:Int)->Unit
) {
    val lastVisible = remember {
        derivedStateOf { isLastItemVisible() }
    }
    // Keyed on Unit, the collector starts once and keeps the callback captured at that time.
    // snapshotFlow emits only when the boolean changes, so the filter lets through one call per
    // false-to-true change.
    LaunchedEffect(Unit){
        snapshotFlow { lastVisible.value }
            .filter { it }
            .collect {
                onAppearLastItem.invoke(layoutInfo.totalItemsCount)
            }

    }
}

private fun LazyListState.isLastItemVisible(): Boolean {
    // Always false when every item fits on screen. For example, 10 items with indices 6 to 9
    // visible gives 4 < 10 and 9 == 9, so true, while 3 items all visible gives false.
    return if (layoutInfo.visibleItemsInfo.size < layoutInfo.totalItemsCount) {
        val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()
        lastVisible?.index == layoutInfo.totalItemsCount - 1
    } else {
        false
    }
}
