/*
 * Both methods run their store call on the activity's lifecycle scope with the IO dispatcher. They
 * launch again on that scope's main dispatcher for each view call. The stores are resolved through
 * Koin from the activity on first use. loadPcMail ignores errors, so the field keeps whatever it
 * held. sendContact shows loading first; on success it hides loading and shows the sending dialog,
 * and on failure it passes the error to the activity's error dialog callback.
 */
package app.survey.home

import android.os.Build
import androidx.lifecycle.lifecycleScope
import app.account.InquiryApi
import app.account.SurveyService
import app.ui.util.errorDialogCallback
import com.valronex.absurvey.dto.response.AccountDetailResponse
import com.valronex.absurvey.scenes.contact.ContactActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Loads the stored mail address into the contact form and sends the form as an inquiry.
 */
class ContactPresenter(val activity: ContactActivity) {
    private val surveyStore: SurveyService by activity.inject()
    private val inquiryStore: InquiryApi by activity.inject()

    fun loadPcMail() {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // A failed load leaves the field empty for the user to fill in.
            surveyStore.getAccountInfo()
                .catch { }
                .collect { account ->
                    activity.lifecycleScope.launch {
                        activity.setPcMail((account as AccountDetailResponse).pcMail)
                    }
                }
        }
    }

    fun sendContact(title: String, body: String, category: Int, email: String) {
        // The app's version name goes with the inquiry; a package without one sends an empty
        // string.
        val appVersion = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: ""
        activity.showLoading()
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // The store takes the mail address before the category and body, an order that differs
            // from sendContact's own parameters.
            inquiryStore.requestInquiry(title, email, category, body, Build.MODEL, appVersion)
                .catch { e -> activity.lifecycleScope.launch { activity.errorDialogCallback().invoke(e) } }
                .collect {
                    // Collection runs on IO, so each response relaunches on the main dispatcher
                    // before touching views.
                    activity.lifecycleScope.launch {
                        activity.hideLoading()
                        activity.showSendingDialog()
                    }
                }
        }
    }
}
