package com.valronex.absurvey.scenes.survey

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.core.app.ActivityCompat
import app.model.RewardType
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseActivity

/**
 * Shown between a light-survey answer and its result: the points the answer earned, then the
 * result screen. The answer screen forwards its result request here, and this screen forwards it
 * on to the result screen.
 */
open class PointGetActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.point_get)
        // Missing extras fall back to 0, false or null, so a bare intent shows type 0 with 0
        // points.
        val lsType = RewardType.fromValue(intent.getIntExtra("LightSurveyType", 0))
        ActivityCompat.requireViewById<TextView>(this, R.id.point_get_text).text = pointText(intent.getIntExtra("Point", 0))
        ActivityCompat.requireViewById<TextView>(this, R.id.point_get_type).text = lsType.getLabel()
        ActivityCompat.requireViewById<Button>(this, R.id.point_get_next).setOnClickListener { openResult() }
    }

    /**
     * Open so that a subclass can change the unit of the points text while keeping the rest of the
     * screen.
     */
    open fun pointText(point: Int): String = getString(R.string.light_survey_point_get, point)

    private fun openResult() {
        val result = Intent(this, LightSurveyAnswerResultActivity::class.java)
        result.putExtra("LightSurveyType", intent.getIntExtra("LightSurveyType", 0))
        result.putExtra("ReNo", intent.getStringExtra("ReNo"))
        result.putExtra("HasImage", intent.getBooleanExtra("HasImage", false))
        result.putExtra("Tutorial", intent.getBooleanExtra("Tutorial", false))
        // Together with finish, this passes the result target of whoever started the answer screen
        // on to the result screen, which then answers that screen directly.
        result.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivity(result)
        finish()
    }
}
