/*
 * Copies the meeting password to the clipboard for the host, then closes. It proceeds only when
 * join-only-invite is set and the local user from ConfMgr is the host; otherwise it shows a toast
 * and finishes. With no stored login IP it copies the SDK's password at once. With a login IP it
 * shows a loading dialog and requests the password from the server through LoginModel, falling
 * back to the SDK's password when the response is empty or the request fails.
 */
package cn.com.torrolio.umeet.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import cn.com.torrolio.umeet.R;
import cn.com.torrolio.umeet.login.api.LoginModel;

import com.library.base.bean.MeetingPassword;
import com.library.base.callback.RequestCallback;
import com.library.base.dialog.DialogHelper;
import com.library.base.utils.AppPreferences;
import com.library.base.utils.PrefsManager;
import com.library.base.utils.StringUtil;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.sdk.ZoomSDK;

/**
 * 复制密码
 */
public class CopyRandomPasswordActivity extends Activity {

    /**
     * Created in initData on the main looper, so the delayed work posted from the request
     * callbacks runs on the main thread, where the dialog and clipboard are touched.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //透明状态栏
        Window window = getWindow();
        // Draws under a translucent status bar. Because this class extends Activity directly,
        // onCreate sets the layout and calls initData itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.activity_copy_browser_link);

        initData();
    }

    protected void initData() {

        handler = new Handler(Looper.getMainLooper());
        CmmUser myself = ConfMgr.getInstance().getMyself();

        if (AppPreferences.peekInstance().isJoinOnlyInvite()) {
            if (myself != null && myself.isHost()) {
                //验证自己是否是主持人
                if (StringUtil.isNull(PrefsManager.peekInstance().getLoginIp())) {
                    //没有登录地址时, 直接复制SDK上的密码
                    copyToClipboard(ZoomSDK.getInstance().getInMeetingService().getMeetingPassword());
                    finish();
                } else {
                    // The following request sends the current meeting number, made a string by
                    // appending an empty string. The dialog stays up until one of the posted
                    // Runnables dismisses it.
                    DialogHelper.showLoadingDialog(this);

                    //请求接口获取密码
                    new LoginModel(this).getMeetingPassword(ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingNumber() + "", new RequestCallback() {
                        @Override
                        public void onSuccess(Object data) {

                            // data must be a MeetingPassword, otherwise this cast throws
                            // ClassCastException.
                            MeetingPassword meetingPassword = (MeetingPassword) data;
                            // Dismissal, copy and finish wait 600 ms. The server password is
                            // copied when it is non-empty; otherwise the SDK's password is copied.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    DialogHelper.dismiss();

                                    if (!StringUtil.isNull(meetingPassword.getPassword())) {
                                        copyToClipboard(meetingPassword.getPassword());
                                    } else {
                                        copyToClipboard(ZoomSDK.getInstance().getInMeetingService().getMeetingPassword());
                                    }

                                    finish();
                                }
                            }, 600);
                        }

                        @Override
                        public void onError(String code, String msg) {
                            // On a failed request the SDK's password is copied after the same 600
                            // ms delay, so the host still gets a password.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    DialogHelper.dismiss();
                                    copyToClipboard(ZoomSDK.getInstance().getInMeetingService().getMeetingPassword());
                                    finish();
                                }
                            }, 600);
                        }
                    });
                }
            } else {
                //如果不是主持人
                DialogHelper.showDefaultToast(this, getString(R.string.participants_cannot_copy_the_random_password));
                finish();
            }
        } else {
            DialogHelper.showDefaultToast(this, getString(R.string.random_password_is_not_enabled));
            finish();
        }
    }

    /**
     * 复制到剪切板
     */
    private void copyToClipboard(String string) {

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", string);
        clipboard.setPrimaryClip(clip);
    }
}
