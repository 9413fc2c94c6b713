/*
 * Builds the in-meeting leave menu with up to three actions: end the meeting for everyone, leave
 * it, or leave while keeping the call. The prompt text and panel visibility are chosen once, when
 * the content view is created. They depend on whether the current user is host, a host preference
 * flag, and the user's audio type. Leave actions report a leave reason to ConfMgr based on the
 * current conference status. Ending the meeting first goes through a confirmation dialog and then
 * posts the END status on the EventBus.
 */
package cn.com.torrolio.umeet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import cn.com.torrolio.umeet.R;

import com.library.base.bean.MeetingEndStatus;
import com.library.base.dialog.DialogHelper;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.MaterialAlertDialog;

public class ConfLeaveMenuDialog extends ZMDialogFragment {

  private static final String TAG = ConfLeaveMenuDialog.class.getName();

  /**
   * Marks the fragment cancelable at construction; the dialog itself is also made cancelable and
   * closes on outside touch.
   */
  public ConfLeaveMenuDialog() {
    setCancelable(true);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new MaterialAlertDialog.Builder(getActivity())
            .setCancelable(true)
            .setTheme(R.style.ZMDialog_Material_Transparent).setViewNoPadding(createContentView())
            .create();
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  private View createContentView() {
    Context context = new ContextThemeWrapper(getActivity(), R.style.ZMDialog_Material);
    View view = View.inflate(context, R.layout.zm_conf_leave_menu, null);
    //end meeting panel
    View endMeetingPanel = view.findViewById(R.id.panelEndMeeting);
    View leavePanel = view.findViewById(R.id.panelLeaveMeeting);
    View leaveWithCallPanel = view.findViewById(R.id.panelLeaveWithCall);
    TextView leavePromt = view.findViewById(R.id.txtLeavePromt);


    // End Meeting does not act at once; it opens the confirmation in confirmEndMeeting.
    endMeetingPanel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        confirmEndMeeting();
      }
    });
    //leave meeting panel
    leavePanel.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        ConfActivity activity = (ConfActivity) getActivity();
        if (activity != null) {
          int confStatus = ConfMgr.getInstance().getConfStatus();
          // Status 8 or 9 maps to leave reason "8", and any other status maps to "1"; the
          // leave-with-call handler repeats the same choice.
          if (confStatus == 8
                  || confStatus == 9) {
            ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(8), true);
          } else {
            ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
          }
          // Exits the conference, then posts LEAVE so EventBus subscribers see the status change.
          com.belrozo.videobox.schedule.ConfActivityHelper.exitConf(activity);
          EventBus.getDefault().post(MeetingEndStatus.MEETING_STATUS_LEAVE);
        }
      }
    });

    leaveWithCallPanel.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        ConfActivity activity = (ConfActivity) getActivity();
        if (activity != null) {
          int confStatus = ConfMgr.getInstance().getConfStatus();
          if (confStatus == 8
                  || confStatus == 9) {
            ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(8), true);
          } else {
            ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
          }
          // Instead of exiting, sends command 52 to ConfMgr; unlike the plain leave path, no
          // EventBus status is posted.
          ConfMgr.getInstance().handleConfCmd(52);
        }
      }
    });

    CmmUser myself = ConfMgr.getInstance().getMyself();
    // Host with no_leave_meeting_button_for_host set: leave panel hidden, confirm-end prompt. Host
    // without it: both panels shown, end prompt. Non-host: End Meeting hidden, leave prompt.
    if (myself != null && myself.isHost()) {
      if (PreferenceUtil.readBooleanValue("no_leave_meeting_button_for_host", false)) {
        leavePromt.setText(R.string.zm_alert_confirm_end_conf);
        leavePanel.setVisibility(View.GONE);
      } else {
        leavePromt.setText(R.string.zm_alert_end_conf);
      }
    } else {
      leavePromt.setText(R.string.zm_alert_leave_conf);
      endMeetingPanel.setVisibility(View.GONE);
    }

    // Defaults to 0 when the user or audio status is missing, which keeps the leave-with-call
    // panel hidden; the panel shows only when the audio type is exactly 1.
    long audioType = 0;
    if (myself != null) {
      ConfAppProtos.CmmAudioStatus statusObj = myself.getAudioStatusObj();
      if (statusObj != null) {
        audioType = statusObj.getAudiotype();
      }
    }
    if (audioType != 1L) {
      leaveWithCallPanel.setVisibility(View.GONE);
    }
    return view;
  }

  /**
   * Only the positive button acts: it reports leave reason "1", ends the conference, dismisses
   * this menu and posts END. Any other button, or a fragment with no activity, leaves this menu
   * open.
   */
  private void confirmEndMeeting() {
    DialogHelper.showClickDialog(getActivity(),
            getContext().getString(R.string.the_meeting_will_be_terminated_after_the_end_of_the_meeting_participants_cannot_continue_to_join), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                  ConfActivity activity = (ConfActivity) getActivity();
                  if (activity != null) {
                    ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
                    com.belrozo.videobox.schedule.ConfActivityHelper.endConf(activity);
                    dismiss();
                    EventBus.getDefault().post(MeetingEndStatus.MEETING_STATUS_END);
                  }
                }
              }
            });
  }

}
