/*
 * Collects small extension helpers used across screens: parsing dates and comparing their month,
 * converting units, styling and linking TextView text, reading Intent extras with defaults,
 * AES-decrypting Base64 payloads, and handling errors. The two error-callback factories send
 * maintenance errors to a browser tab and all other errors to the matching dialog helper below.
 * Those helpers show a SurveyDialogFragment only while the fragment manager can still commit. The
 * ViewPager helper swaps in FixedDurationScroller so page changes animate over a fixed time.
 */
package app.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.animation.Interpolator
import android.widget.Scroller
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import app.core.WebLauncher
import app.error.ErrorMapper
import app.exchange.AllowedHosts
import app.exchange.SurveyDialogFragment
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseActivity
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Returns null instead of throwing when SimpleDateFormat rejects the pattern or cannot parse the
 * text, and parses with the default locale.
 */
fun String.parseDate(pattern: String = "yyyy-MM-dd HH:mm:ss"): Date? {
    var date: Date? = null
    var format: DateFormat? = null
    try {
        format = SimpleDateFormat(pattern, Locale.getDefault())
    } catch (e: IllegalArgumentException) {
    }
    if (format != null) {
        try {
            date = format.parse(this)
        } catch (e: ParseException) {
        }
    }
    return date
}

/**
 * Compares the calendar year and month with the current time in the default time zone, so the same
 * month in a previous year gives false.
 */
fun Date.isSameMonth(): Boolean {
    val date = this
    val cal1 = Calendar.getInstance()
    val cal2 = Calendar.getInstance()
    cal1.time = Date()
    cal2.time = date

    return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
        cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
}

/**
 * Uses the system display metrics rather than a context, so the result follows the device density;
 * for example, 8dp at a density of 2.0 gives 16px.
 */
fun dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        Resources.getSystem().displayMetrics
    )
}

/**
 * Makes the first occurrence of highlight clickable and tinted cyan, and keeps existing spans by
 * copying the current text into a builder.
 */
fun TextView.setClickableHighlight(highlight: String, callback: (view: View) -> Unit) {
    val spanString = if (this.text != null && this.text is SpannableString) {
        this.text as SpannableString
    } else {
        SpannableString(this.text)
    }

    val pos = spanString.indexOf(highlight)
    val end = pos + highlight.length

    // Without a link movement method, the ClickableSpan would not receive taps.
    this.movementMethod = LinkMovementMethod.getInstance()

    val builder = SpannableStringBuilder(spanString)
    builder.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            callback.invoke(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(this@setClickableHighlight.context, R.color.cyan_7e)
        }
    }, pos, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    this.text = builder
}

fun Intent.getBooleanExtraDefault(key: String, defValue: Boolean = false): Boolean {
    return this.getBooleanExtra(key, defValue)
}

fun Intent.getIntExtraDefault(key: String, defValue: Int = 0): Int {
    return this.getIntExtra(key, defValue)
}

fun Intent.getStringExtraOrFallback(key: String, defValue: String): String {
    return this.getStringExtra(key) ?: defValue
}

/**
 * Delegates to the fallback variant, so a missing extra yields an empty string.
 */
fun Intent.getStringExtraDefault(key: String, defValue: String = ""): String {
    return this.getStringExtraOrFallback(key, defValue)
}


// 先頭16バイトをIV、残りを暗号文として、infoの先頭32文字を鍵に復号する
@SuppressLint("GetInstance")
fun String.decryptBase64Aes(context: Context, info: String?): String? {
    // A null key source returns null before any Base64 decoding happens.
    info ?: return null

    val ecryptText = Base64.decode(this, Base64.DEFAULT)
    val iv = ecryptText.take(16)
    val targetText = ecryptText.drop(16).toByteArray()
    val key = info.trim().take(32)
    val secretKeySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), context.getString(R.string.aes))
    val ivParameterSpec = IvParameterSpec(iv.toByteArray())

    // Any failure during cipher setup or decryption leads to a null result rather than an
    // exception.
    try {
        val cipher = Cipher.getInstance(context.getString(R.string.aescbc))
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
        val decrypted = cipher.doFinal(targetText)

        return String(decrypted, Charsets.UTF_8)
    } catch (e: Exception) {
    }

    return null
}

/**
 * Underlines the whole current text; spans already on a Spanned text are carried into the new
 * SpannableString.
 */
fun TextView.underline() {
    val content = SpannableString(this.text)
    content.setSpan(UnderlineSpan(), 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = content
}

fun Disposable.addDisposable(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

/**
 * Builds a reusable error handler; the loading indicator is hidden only when the activity is a
 * BaseActivity.
 */
fun AppCompatActivity.errorDialogCallback(): (Throwable) -> Unit {
    return { error ->
        (this as? BaseActivity)?.hideLoading()

        if ((error as? ErrorMapper)?.type == ErrorMapper.ErrorType.Maintenance) {
            WebLauncher.openInCustomTab(this, AllowedHosts.getMaintenanceUrl())
        } else {
            this.showErrorDialog(error.message)
            error.printStackTrace()
        }
    }
}

fun Fragment.fragmentErrorCallback(): (Throwable) -> Unit {
    return {
        if ((it as? ErrorMapper)?.type == ErrorMapper.ErrorType.Maintenance) {
            // The non-null assertion requires the fragment to be attached when a maintenance error
            // arrives.
            WebLauncher.openInCustomTab(this.context!!, AllowedHosts.getMaintenanceUrl())
        } else {
            this.showFragmentErrorDialog(it.message)
            it.printStackTrace()
        }
    }
}

/**
 * Groups digits with the default locale's separator; for example, 1234567 becomes 1,234,567 where
 * that separator is a comma.
 */
fun Int.formatThousands(): String {
    return String.format("%,d", this)
}

fun AppCompatActivity.showErrorDialog(
    message: String?, title: String = "エラー",
) {
    val fm = supportFragmentManager
    // Committing a dialog after state is saved would throw, so in that case the error is not
    // shown.
    if (!fm.isStateSaved) {
        val dialog = SurveyDialogFragment.factory.newInstance(
            title,
            message,
            buttonType = 2,
        )
        dialog.show(fm, null)
    }
}

fun Fragment.showFragmentErrorDialog(message: String?, title: String = "エラー") {
    // A detached fragment has no parentFragmentManager, so the call returns early.
    if (!isAdded) return

    val fm = parentFragmentManager
    if (!fm.isStateSaved) {
        val dialog = SurveyDialogFragment.factory.newInstance(
            title,
            message,
            buttonType = 2,
        )
        dialog.show(fm, null)
    }
}

// ViewPagerの内部スクローラーを、スクロール時間固定のものにリフレクションで差し替える
fun ViewPager.setFastScroller() {
    try {
        // Field names are looked up as they stand; if either field is absent, the pager keeps its
        // own scroller.
        val mScroller = ViewPager::class.java.getDeclaredField("k")
        mScroller.setAccessible(true)
        val sInterpolator = ViewPager::class.java.getDeclaredField("k0")
        sInterpolator.setAccessible(true)

        // The interpolator field is read with a null receiver, so it is static, and it is reused
        // so that only the duration changes.
        val scroller = FixedDurationScroller(this.context, sInterpolator.get(null) as Interpolator)
        mScroller.set(this, scroller)
    } catch (e: NoSuchFieldException) {
    } catch (e: IllegalAccessException) {
    }
}

class FixedDurationScroller(context: Context?, interpolator: Interpolator?) :
    Scroller(context, interpolator) {
    /**
     * Every requested duration is replaced with 800 ms, whether the pager asked for a short or a
     * long animation.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, 800)
    }
}
