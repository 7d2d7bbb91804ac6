/*
 * Shows the unanswered light surveys as a scrolling Compose list that opens an answer screen for
 * each row. Once the view exists, the view model's survey data is observed, narrowed to the filter
 * kept in the fragment arguments, and written into a Compose state that redraws the list. onResume
 * asks the view model to load again, and each delivery replaces the whole list.
 */
package com.valronex.absurvey.scenes.survey

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import app.model.RewardType
import app.survey.SurveyHomeViewModel
import com.valronex.absurvey.dto.response.LightSurveyListItem
import com.valronex.absurvey.dto.response.LightSurveyResponse
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The light-survey (2択) tab: the unanswered light surveys of the filter's type (All: every type).
 * A row opens the image-card answer screen when the survey has images, else the circle one.
 */
class TwoChoicesFragment : Fragment() {

    private val viewModel: SurveyHomeViewModel by viewModel()
    /**
     * Held in Compose state, so assigning a new list from the observer recomposes the rows; the
     * list stays empty until the first load arrives.
     */
    private var lightSurveys by mutableStateOf(emptyList<LightSurveyListItem>())

    /**
     * Read from the arguments on each access; with no arguments the filter is All, so every
     * unanswered survey is listed.
     */
    private val filter: RewardType
        get() = RewardType.fromValue(arguments?.getInt("ChoiceFilter") ?: RewardType.All.value)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    lightSurveys.forEach { item ->
                        Column(modifier = Modifier.fillMaxWidth().clickable { openAnswer(item) }.padding(16.dp)) {
                            Text(text = item.title, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                            // Shows viewPoint followed by "pt", so 10 becomes "10pt".
                            Text(text = "${item.viewPoint}pt", fontSize = 14.sp)
                        }
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so the observer is dropped when the view is
        // destroyed and observers do not pile up when the view is recreated. With filter All every
        // item passes; otherwise only items whose type equals the filter's value pass.
        viewModel.surveyLiveData.observe(viewLifecycleOwner) { response ->
            lightSurveys = (response as LightSurveyResponse).unanswered
                .filter { filter == RewardType.All || it.type == filter.value }
        }
    }

    // Reloaded on each resume, so a survey answered meanwhile leaves the list
    override fun onResume() {
        super.onResume()
        viewModel.loadSurveys()
    }

    private fun openAnswer(item: LightSurveyListItem) {
        // hasImage picks the answer screen, and the item's type, reNo and hasImage go along as
        // extras.
        val screen = if (item.hasImage) LightSurveyImageAnswerActivity::class.java else LightSurveyCircleAnswerActivity::class.java
        startActivity(Intent(requireContext(), screen).apply {
            putExtra("LightSurveyType", item.type)
            putExtra("ReNo", item.reNo)
            putExtra("HasImage", item.hasImage)
        })
    }

    companion object {
        /**
         * The filter travels as its int value in the arguments Bundle, which the fragment
         * framework keeps across recreation, so the filter getter can read it back.
         */
        fun newInstance(filter: RewardType) = TwoChoicesFragment().apply {
            arguments = Bundle().apply { putInt("ChoiceFilter", filter.value) }
        }
    }
}
