/*
 * Lets the user switch the app between English and Chinese. On start it reads the saved language
 * code and marks the matching row. A tap on a row whose language the current locale does not
 * already contain saves the new code, applies the locale, clears ActivityStack and posts the
 * previous Locale on EventBus. The loading dialog is shown on every tap and dismissed after 1.8
 * seconds.
 */
package cn.com.torrolio.umeet.activity

import android.view.View
import cn.com.torrolio.umeet.R
import com.library.base.ActivityStack
import com.library.base.base.BaseActivity
import com.library.base.dialog.DialogHelper
import com.library.base.utils.LocaleUtil
import com.library.base.utils.LocaleUtils
import com.library.base.utils.PrefsManager
import kotlinx.android.synthetic.main.activity_language_setting.*
import org.greenrobot.eventbus.EventBus

class LanguageSettingActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_language_setting
    }

    override fun showError(errorCode: String, msg: String?) {
    }

    override fun initData() {
        val languageType = PrefsManager.peekInstance().getLanguage(context)
        showCurrentLanguage(languageType)
        initListeners()
    }

    private fun initListeners() {
        layout_chinese.setOnClickListener(this)
        layout_english.setOnClickListener(this)
        toolbar.setNavigationOnClickListener {
            finishActivity()
        }
    }

    private fun showCurrentLanguage(languageType: String) {
        // Only "en" selects English; any other saved value, including "zh", shows the Chinese row.
        if (languageType == "en") {
            iv_check_english.visibility = View.VISIBLE
            iv_check_english.setImageResource(R.mipmap.icon_select)
            iv_check_chinese.visibility = View.GONE
            // The title is a literal in the chosen language rather than a string resource, so it
            // does not depend on the locale currently loaded.
            title = "Languages"
        } else {
            iv_check_chinese.visibility = View.VISIBLE
            iv_check_chinese.setImageResource(R.mipmap.icon_select)
            iv_check_english.visibility = View.GONE
            title = "语言设置"
        }
    }

    override fun onBackPressed() {
        finishActivity()
    }

    private fun finishActivity() {
        finish()
    }

    override fun onClick(view: View) {
        // The locale is read before any change, so the event posted below carries the old locale,
        // not the new one.
        val languageCurrent = LocaleUtils.getCurrentLocale(this)
        DialogHelper.showLoadingDialog(this)
        when (view.id) {
            // Tapping the language already in use does nothing but show the dialog, which the
            // delayed call below still dismisses.
            R.id.layout_english -> if (!languageCurrent.language.contains("en")) {
                changeLanguage("en")
                EventBus.getDefault().post(languageCurrent)
            }

            R.id.layout_chinese -> if (!languageCurrent.language.contains("zh")) {
                changeLanguage("zh")
                EventBus.getDefault().post(languageCurrent)
            }
        }
        handler.postDelayed({ DialogHelper.dismiss() }, 1800)
    }

    private fun changeLanguage(language: String) {
        showCurrentLanguage(language)
        // Saving the code here is what initData reads the next time this screen opens.
        PrefsManager.peekInstance().setLanguage(language)
        LocaleUtil.applyLocale(this, LocaleUtil.getLocale(language))

        ActivityStack.clear()
    }

}
