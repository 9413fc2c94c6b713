/*
 * Stand-in for the meeting SDK's MeetingActivity (the SDK is not served here): the meeting screen,
 * a ConfActivityNormal showing the layout its subclass gives (none on the SDK's own screen). cn() is
 * its leave action; it and back leave the meeting. showInviteMenu() is its Invite button: a menu of
 * the app's activities for the action <app package>.intent.action.MeetingInvite, then the SDK's own
 * options (copy the link, SMS, email) with the texts of the InviteContentGenerator that the app's
 * string zm_config_invite_content_generator names (listed only when it names one).
 */
package us.zoom.sdk;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.util.InviteContentGenerator;

import java.util.ArrayList;
import java.util.List;

public class MeetingActivity extends ConfActivityNormal {

    private static final String[] SDK_INVITE_OPTIONS = {"Copy URL", "SMS", "Email"};

    /** The screen's layout; 0: none. */
    protected int getLayout() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayout() != 0) {
            setContentView(getLayout());
        }
    }

    public void cn() {
        ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(false);
    }

    @Override
    public void onBackPressed() {
        ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(false);
    }

    public void showInviteMenu() {
        List<ResolveInfo> invites = getPackageManager().queryIntentActivities(
                new Intent(getPackageName() + ".intent.action.MeetingInvite"), PackageManager.MATCH_DEFAULT_ONLY);
        String generator = MeetingService.appSetting(this, "zm_config_invite_content_generator");
        List<CharSequence> items = new ArrayList<>();
        for (ResolveInfo invite : invites) {
            items.add(invite.loadLabel(getPackageManager()));
        }
        if (generator != null) {
            items.addAll(List.of(SDK_INVITE_OPTIONS));
        }
        new AlertDialog.Builder(this).setItems(items.toArray(new CharSequence[0]), (dialog, which) -> {
            if (which < invites.size()) {
                ActivityInfo invite = invites.get(which).activityInfo;
                startActivity(new Intent().setClassName(invite.packageName, invite.name));
            } else {
                sdkInvite(which - invites.size(), generator);
            }
        }).show();
    }

    private void sdkInvite(int option, String generatorName) {
        InviteContentGenerator generator;
        try {
            generator = (InviteContentGenerator) Class.forName(generatorName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MeetingInfoProtos.MeetingInfoProto meeting = ConfMgr.getInstance().getConfContext().getMeetingItem();
        long ts = meeting.getStartTime();
        String topic = meeting.getTopic();
        String number = String.valueOf(meeting.getMeetingNumber());
        String basicUrl = "https://" + ZoomSDK.getInstance().getDomain();
        String inviteUrl = basicUrl + "/j/" + number;
        if (option == 0) {
            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(
                    ClipData.newPlainText("URL", generator.genCopyUrlText(this, ts, topic, number, basicUrl, number)));
        } else if (option == 1) {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                    .putExtra("sms_body", generator.genSmsContent(this, ts, topic, number, basicUrl, inviteUrl)));
        } else {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, generator.genEmailTopic(this, ts, topic, number, basicUrl, inviteUrl))
                    .putExtra(Intent.EXTRA_TEXT, generator.genEmailContent(this, ts, topic, number, basicUrl, inviteUrl)));
        }
    }
}
