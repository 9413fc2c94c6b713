/*
 * Shows the about screen with a version label and three rows that open web pages for feedback, the
 * privacy policy and the service agreement. initData sets the version text, hides the feedback row
 * when the launching intent asks for it, and then registers the activity as the click listener for
 * all three rows. onClick reads the stored user and URLs from AppPreferences at tap time and hands
 * them to AppRouter.openWebView.
 */
package cn.com.torrolio.umeet.activity

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cn.com.torrolio.umeet.R
import cn.com.torrolio.umeet.ViewIds
import cn.com.torrolio.umeet.browser.AppRouter
import com.library.base.base.BaseActivity
import com.library.base.utils.AppPreferences
import com.library.base.utils.StringUtil

class AboutActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
       return R.layout.activity_about
    }

    override fun initData() {
        setTitle(R.string.about)
        val mVersion = findViewById<TextView>(ViewIds.Ids.tv_version)
        mVersion.text = "v3.12.1"

        val layoutFeedback = findViewById<RelativeLayout>(ViewIds.Ids.layout_feedback)
        // The extra defaults to true, so a caller that passes nothing still sees the feedback row;
        // only an explicit false hides it.
        layoutFeedback.visibility = if (intent.getBooleanExtra("showFeedback", true)) View.VISIBLE else View.GONE

        setupClickListeners()
    }

    private fun setupClickListeners() {
        // The feedback row gets a listener even when hidden, but a GONE view cannot be tapped.
        findViewById<RelativeLayout>(ViewIds.Ids.layout_feedback).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.Ids.layout_privacy_policy).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.Ids.layout_user_agreement).setOnClickListener(this)
    }

    /**
     * Errors reported through the base class are ignored on this screen.
     */
    override fun showError(code: String, message: String?) {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.layout_feedback -> {
                val userInfo = AppPreferences.peekInstance().userInfo
                val userName = userInfo?.name
                val openId = userInfo?.id
                val feedbackUrl = AppPreferences.peekInstance().feedbackUrl
                // A link opens only for a stored user and if it is non-empty and starts with "http",
                // which also admits "https". Anything else shows the configuration error toast.
                if (userInfo != null && !StringUtil.isNull(feedbackUrl) && feedbackUrl.startsWith("http")) {
                    // If the stored user has no name or id, Kotlin's string template writes the
                    // text "null" into that field.
                    val reportInfo = "nickname=$userName&avatar=https://tucao.qq.com/static/desktop/img/products/def-product-logo.png&openid=$openId"
                    AppRouter.openWebView(getContext(), feedbackUrl, reportInfo, true, getString(R.string.feedback), true)
                } else {
                    showToast(getString(R.string.link_configuration_error))
                }
            }
            // Unlike feedback, the policy and agreement URLs are opened without any check, with
            // empty extra data and false as the last argument.
            R.id.layout_privacy_policy -> AppRouter.openWebView(getContext(), AppPreferences.peekInstance().privacyAgreementUrl, "", true, getString(R.string.privacy_policy), false)
            R.id.layout_user_agreement -> AppRouter.openWebView(getContext(), AppPreferences.peekInstance().serviceAgreementUrl, "", true, getString(R.string.service_agreement), false)
            else -> {

            }


        }
    }
}
