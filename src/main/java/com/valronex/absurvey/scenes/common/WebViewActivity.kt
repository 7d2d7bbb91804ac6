/*
 * Shows a page in a WebView, taking the URL and title from intent extras and loading it with
 * headers built from the stored user and a fresh client token. A WebViewClient shows a progress
 * overlay while each page loads. When a finished URL contains the registration path, it records
 * the user as registered. In blog mode it also injects an ad script after each page, keeps the
 * blog host inside the WebView and sends links on other hosts to a custom tab. Blog mode maps the
 * back key to WebView history, and the close button and home item finish the activity.
 */
package com.valronex.absurvey.scenes.common

import app.core.ProgressOverlay
import app.core.WebLauncher
import app.databinding.ActivityWebviewBinding
import analytics.AnalyticsEvent
import app.model.RegistrationStatus
import auth.ClientTokenBuilder
import util.KeyboardUtils
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.valronex.absurvey.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebViewActivity : BaseActivity() {
  private lateinit var binding: ActivityWebviewBinding

  /**
   * This overlay is separate from the base loadingIndicator. Null means none is showing, so
   * onPageStarted creates at most one and onPageFinished hides it and clears the field.
   */
  private var loadingIndicator2: ProgressOverlay? = null
  private var isBlog: Boolean = false
  private var showUpdateInfoView: Boolean = false
  /**
   * Matched as a substring of each finished page URL, not as an exact path.
   */
  private val registrationPath = "monitor/registration/complete"

  @SuppressLint("SetJavaScriptEnabled")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityWebviewBinding.inflate(layoutInflater)
    KeyboardUtils.setupHideKeyboard(this, binding.root)
    setContentView(binding.root)

    // ツールバーの設定
    binding.toolbar.setNavigationIcon(R.drawable.ic_close_caption)
    binding.toolbar.setNavigationOnClickListener(::onNavigateUpClicked)

    val title = intent.getStringExtra("TITLE")
    val url = intent.getStringExtra("URL")
    isBlog = intent.getBooleanExtra("IS_BLOG", false)
    showUpdateInfoView = intent.getBooleanExtra("IS_SHOW_UPDATE_INFO_VIEW", false)

    // ClientTokenの作成
    val token = ClientTokenBuilder(userStore).build()

    // These headers go only with this first request; links followed inside the WebView load
    // without them. A user with no stored app token sends an empty string.
    val headerMap =  hashMapOf(
          "X-Ann-Platform" to "android",
          "X-Ann-SDK-Version" to Build.VERSION.SDK_INT.toString(),
          "X-Ann-App-Version" to "5.5.3",
          "X-Ann-Model" to Build.MODEL,
          "X-Timestamp" to token.timestamp,
          "X-Client-Token" to token.clientToken,
          "X-Ann-App-Token" to (userStore.load()?.appToken ?: "")
    )

    // The title falls back to the URL, and a missing URL is loaded as an empty string.
    binding.titleText.text = title ?: url
    Log.d("WebViewActivity", "loadUrl: $url")
    binding.webView.loadUrl(url ?: "", headerMap)
    binding.webView.webViewClient =
        object : WebViewClient() {
          override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            if (loadingIndicator2 != null) {
              loadingIndicator2?.hide()
              loadingIndicator2 = null
            }
            // The check runs on every finish, so reloading the completion page saves the status
            // and tracks the event again.
            if (url.contains(registrationPath)) {
              userStore.saveRegistrationStatus(RegistrationStatus.Registered)
              analyticsTracker.track(AnalyticsEvent.UserRegistrationCompleteWebView)
            }

            if (isBlog) {
              evaluateLorlevikAdScripts()
            }
          }

          override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (loadingIndicator2 == null) {
              loadingIndicator2 = ProgressOverlay(this@WebViewActivity)
              loadingIndicator2?.show()
            }
          }

          override fun shouldOverrideUrlLoading(
              view: WebView,
              request: WebResourceRequest
          ): Boolean {
            val url = request.url.toString()
            // Outside blog mode every URL stays in the WebView. In blog mode, the blog host stays
            // in the WebView, while any other non-blank host opens in a custom tab and returning
            // true stops the WebView from loading it.
            if (isBlog) {
              // ブログのホストはWebViewで開く
              if (isBlog && request.url?.host.equals("media-blog.example")) return false
              // それ以外のホストは外部で開く
              val host = request.url?.host
              // URLs without a host fall through and load in the WebView.
              if (host != null && !host.isBlank()) {
                WebLauncher.openInCustomTab(view.context, request.url.toString())
                // 既にhandledしているのでtrueを返す
                return true
              }
            }
            // それ以外は通常通りにWebViewで開く
            return false
          }
        }
    // Pages need JavaScript, and so does the ad script run through evaluateJavascript in blog
    // mode.
    binding.webView.settings.javaScriptEnabled = true
    val currentUserAgentString = binding.webView.settings.userAgentString
    // Appends a fixed token to the existing user agent instead of replacing it.
    binding.webView.settings.userAgentString = "$currentUserAgentString ann-kateApp"
    Log.d("WebViewActivity", "userAgent: ${binding.webView.settings.userAgentString}")
  }

  private fun onNavigateUpClicked(view: View) {
    // The close event is tracked only when the activity was opened with the update-info flag.
    if (showUpdateInfoView) {
      analyticsTracker.track(AnalyticsEvent.UserprofileEditClose)
    }
    finish()
  }

  override fun onDestroy() {
    // The WebView is detached from its parent before destroy, because destroy is meant for a
    // WebView already removed from the view hierarchy. The cast assumes the parent is a ViewGroup.
    val parentView = binding.webView.parent as ViewGroup
    parentView.removeView(binding.webView)
    binding.webView.removeAllViews()
    binding.webView.destroy()
    super.onDestroy()
  }

  private fun evaluateLorlevikAdScripts() {
    // The advertising-ID lookup blocks, so it runs on IO. The result comes back to Main because
    // WebView calls need the UI thread.
    GlobalScope.launch(Dispatchers.Main) {
      // 広告IDの取得はメインスレッド外で行う
      val info =
          withContext(Dispatchers.IO) { AdvertisingIdClient.getAdvertisingIdInfo(applicationContext) }
      // The two pushes differ only in group and unit IDs. Both pass the advertising ID, plus lmt
      // "1" when limit ad tracking is on and "0" otherwise.
      val script =
          """
                        var lorlevikAdScript = lorlevikAdScript || {};
                        lorlevikAdScript.cmd = lorlevikAdScript.cmd || [];
                        lorlevikAdScript.cmd.push(function (cmd) {
                          cmd.setConfig({dlvParams: {"ifa":"${info.id}","lmt":"${if (info.isLimitAdTrackingEnabled) "1" else "0"}","bundle":"com.valronex.absurvey"}});
                          cmd.loadByGroup("1000125502");
                          cmd.display(".lorlevik-unit-1000216573", "1000216573");
                        });
                        lorlevikAdScript.cmd.push(function (cmd) {
                          cmd.setConfig({dlvParams: {"ifa":"${info.id}","lmt":"${if (info.isLimitAdTrackingEnabled) "1" else "0"}","bundle":"com.valronex.absurvey"}});
                          cmd.loadByGroup("1000125503");
                          cmd.display(".lorlevik-unit-1000216574", "1000216574");
                        });
                        """
      binding.webView.evaluateJavascript(script, null)
    }
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    // In blog mode, back steps through WebView history. When there is no history, or outside blog
    // mode, default handling finishes the activity.
    if (isBlog) {
      when (keyCode) {
        KeyEvent.KEYCODE_BACK -> {
          if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
          }
        }
      }
    }
    return super.onKeyDown(keyCode, event)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The toolbar home item also finishes the activity and consumes the event.
    when (item.itemId) {
      // ボタンが押されたら
      android.R.id.home -> {
        this.finish() //Activityを終了
        return true
      }
      else -> return super.onOptionsItemSelected(item)
    }
  }

  companion object
}
