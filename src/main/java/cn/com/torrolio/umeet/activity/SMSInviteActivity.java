/*
 * Opens the device's SMS composer with the meeting invitation and closes once it returns. initData
 * builds the text with buildInviteContent, using the same rules as the email screen, and sendSms
 * starts the composer for result. onActivityResult finishes when request code 10002 comes back,
 * with any result code.
 */
package cn.com.torrolio.umeet.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import cn.com.torrolio.umeet.R;

import com.library.base.base.BaseActivity;
import com.library.base.bean.LoginInfo;
import com.library.base.utils.AppPreferences;
import com.library.base.utils.DateUtils2;
import com.library.base.utils.StringUtil;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import org.jetbrains.annotations.NotNull;

import us.zoom.sdk.ZoomSDK;

/**
 * 短信邀请.
 */
public class SMSInviteActivity extends BaseActivity {

    private RelativeLayout loadingLayout;

    @Override
    protected void initData() {

        loadingLayout = findViewById(R.id.layout_loading);
        setTitle(getString(R.string.sms_share));

        sendSms(buildInviteContent(getContext()));
    }

    @NotNull
    private String buildInviteContent(Context context) {

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();

        // No conference context or meeting item gives an empty body, yet the composer is still
        // opened.
        if (confContext == null) {
            return "";
        }

        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return "";
        }

        LoginInfo.UserBean bean = AppPreferences.peekInstance().getUserInfo();
        String startTime = DateUtils2.formatTime(meetingItem.getStartTime() * 1000L, "yyyy-MM-dd HH:mm:ss");
        String inviteUser = bean != null && bean.getName() != null ? bean.getName() : "";
        String webClientLink = AppPreferences.peekInstance().getInviteUrl();
        // The stored invite URL is kept only if it is non-empty and starts with http; the fallback
        // is the fixed join address plus the meeting number.
        if (StringUtil.isNull(webClientLink) || !webClientLink.startsWith("http")) {
            webClientLink = "https://join.conference.example/j/" + meetingItem.getMeetingNumber();
        }

        String clientLink = "";
        String password = "";
        if (!AppPreferences.peekInstance().isJoinOnlyInvite()) {
            //附带密码和浏览器链接
            if (!StringUtil.isNull(ZoomSDK.getInstance().getInMeetingService().getMeetingPassword())) {
                //如果SDK上有密码, 则使用
                password = context.getString(R.string.meeting_password, ZoomSDK.getInstance().getInMeetingService().getMeetingPassword());
            }

            clientLink = context.getString(R.string.browser_join_link, "https://web.conference.example/wc/" + meetingItem.getMeetingNumber() + "/join\n");
            if (!StringUtil.isNull(webClientLink) && webClientLink.startsWith("http")) {
                // The browser-link host is the invite URL before the first /j/; a URL lacking /j/
                // is taken whole.
                String host = webClientLink.split("/j/")[0];

                clientLink = context.getString(R.string.browser_join_link, host + "/wc/" + meetingItem.getMeetingNumber() + "/join\n");
            }
        }

        // The body is invite_detail with four arguments, then the browser-link line, then the
        // password line; with join-only-invite set, both extras are empty.
        return context.getString(R.string.invite_detail,
                inviteUser,
                meetingItem.getTopic(),
                startTime,
                webClientLink) + clientLink + password;
    }

    public boolean hasToken() {

        return !StringUtil.isNull(AppPreferences.peekInstance().getToken());
    }

    /**
     * 打开短信应用发送内容
     *
     * @param message 内容
     */
    public void sendSms(String message) {

        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        // smsto: with an empty address opens a composer with no recipient, and sms_body carries
        // the text for messaging apps that read it.
        smsIntent.setData(Uri.parse("smsto:"));
        smsIntent.putExtra("address", "");
        smsIntent.putExtra("sms_body", message);

        // Started for result so that onActivityResult can close this screen; 10002 must match the
        // check there.
        startActivityForResult(smsIntent, 10002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10002) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.invite_activity;
    }

    @Override
    public void showError(String title, String message) {

    }
}
