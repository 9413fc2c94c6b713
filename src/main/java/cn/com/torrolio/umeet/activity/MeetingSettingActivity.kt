/*
 * Lets the user toggle camera and microphone switches and clear the app cache. Switch states are
 * loaded from and saved to the shared preferences in inverted form. A confirmed cache clear sets a
 * flag. Leaving through toolbar navigation or back then returns RESULT_OK, so the caller can react
 * to the clear.
 */
package cn.com.torrolio.umeet.activity

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import cn.com.torrolio.umeet.R
import com.library.base.base.BaseActivity
import com.library.base.dialog.DialogHelper
import com.library.base.utils.CacheUtils
import com.library.base.utils.PrefsManager
import kotlinx.android.synthetic.main.activity_meeting_setting.*

class MeetingSettingActivity : BaseActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    // Set only after a confirmed clear. On exit it decides whether RESULT_OK is reported;
    // otherwise the result is left at its default.
    var clearCache = false
    val preference = PrefsManager.peekInstance()

    override fun showError(code: String, message: String?) {}
    override fun getLayoutId(): Int {
        return R.layout.activity_meeting_setting
    }

    override fun initData() {
        setTitle(R.string.advanced_setup)
        // Runs before listeners are attached, so loading the initial switch states does not fire
        // onCheckedChanged.
        initSettingData()
        initListener()
    }

    private fun initListener() {
        sw_camera.setOnCheckedChangeListener(this)
        sw_microphone.setOnCheckedChangeListener(this)

        layout_cache.setOnClickListener(this)

        toolbar.setNavigationOnClickListener {
            if (clearCache) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
    }

    private fun initSettingData() {
        // The value is inverted: a stored false shows the switch as on, matching the inversion in
        // onCheckedChanged.
        sw_camera.isChecked = !preference.cameraSet
        sw_microphone.isChecked = !preference.microphoneSet
    }

    // Mirrors the toolbar navigation handler. Without setResult here, a back press after clearing
    // would not report the clear.
    override fun onBackPressed() {
        if (clearCache) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.layout_cache -> {
                val message = context.getString(R.string.clear_the_cache)
                DialogHelper.showConfirmDialogWithTitle(context, message, getString(R.string.clear_cache)) { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        CacheUtils.clearCache(context)
                        showToast(context.getString(R.string.cache_cleared_successfully))
                        clearCache = true
                    }
                }
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The stored flags hold the inverse of the switch state
        when (buttonView.id) {
            R.id.sw_camera -> preference.cameraSet = !isChecked
            R.id.sw_microphone -> preference.microphoneSet = !isChecked
        }
    }
}
