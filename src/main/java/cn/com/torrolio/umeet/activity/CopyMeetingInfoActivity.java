/*
 * Copies the full meeting invitation to the clipboard and finishes as soon as initData runs. The
 * text is built from ConfMgr's current meeting item and from preference data. Unlike the generator
 * class, the invite link uses any stored URL that starts with http, whether or not a token exists,
 * and the password comes from ZoomSDK's in-meeting service.
 */
package cn.com.torrolio.umeet.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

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
 * 复制会议信息
 */
public class CopyMeetingInfoActivity extends BaseActivity {

    @Override
    protected void initData() {

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", buildInviteContent(this));
        clipboard.setPrimaryClip(clip);

        finish();
    }

    @NotNull
    private String buildInviteContent(Context context) {

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();

        // A missing context or meeting item yields an empty string, so an empty clip is placed on
        // the clipboard.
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
        // After this step webClientLink is non-empty and starts with http, since the fallback is
        // an https URL.
        if (StringUtil.isNull(webClientLink) || !webClientLink.startsWith("http")) {
            webClientLink = "https://join.conference.example/j/" + meetingItem.getMeetingNumber();
        }

        String clientLink = "";
        String password = "";
        // With join-only-invite set, the browser link and the password both stay empty and only
        // the formatted body is copied.
        if (!AppPreferences.peekInstance().isJoinOnlyInvite()) {
            //附带密码和浏览器链接
            if (!StringUtil.isNull(ZoomSDK.getInstance().getInMeetingService().getMeetingPassword())) {
                //如果SDK上有密码, 则使用
                password = context.getString(R.string.meeting_password, ZoomSDK.getInstance().getInMeetingService().getMeetingPassword());
            }

            clientLink = context.getString(R.string.browser_join_link, "https://web.conference.example/wc/" + meetingItem.getMeetingNumber() + "/join\n");
            if (!StringUtil.isNull(webClientLink) && webClientLink.startsWith("http")) {
                // host is the text of webClientLink before the first /j/; with the fallback join
                // URL, that is the fallback join host. Each browser link ends in a newline, so the
                // password line follows on its own line.
                String host = webClientLink.split("/j/")[0];

                clientLink = context.getString(R.string.browser_join_link, host + "/wc/" + meetingItem.getMeetingNumber() + "/join\n");
            }
        }

        // invite_detail takes four arguments here, and the browser-link line and then the password
        // line are appended after it.
        return context.getString(R.string.invite_detail,
                inviteUser,
                meetingItem.getTopic(),
                startTime,
                webClientLink) + clientLink + password;
    }

    public boolean hasToken() {
        return !StringUtil.isNull(AppPreferences.peekInstance().getToken());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_copy_browser_link;
    }

    @Override
    public void showError(String title, String message) {

    }
}
