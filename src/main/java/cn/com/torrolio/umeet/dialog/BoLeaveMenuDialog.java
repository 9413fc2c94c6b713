/*
 * Presents a leave menu for a meeting with breakout rooms. Its visible entries depend on two
 * argument flags: whether the user controls the breakout rooms and whether they are inside one.
 * onCreateDialog reads the flags before building the content view, because the view setup hides
 * panels based on them. Each click first dismisses the menu, then ends every breakout room, posts
 * a leave status on the EventBus, or ends the meeting. dismiss reapplies the window attributes
 * captured at creation before finishing the fragment.
 */
package cn.com.torrolio.umeet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.torrolio.umeet.R;

import com.library.base.bean.MeetingEndStatus;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.schedule.ConfActivityHelper;
import com.belrozo.videobox.schedule.MeetingLeaveHelper;

import org.greenrobot.eventbus.EventBus;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.MaterialAlertDialog;

public class BoLeaveMenuDialog extends ZMDialogFragment implements View.OnClickListener {

    public static int STATUS_1 = 1;
    public static int STATUS_2 = 2;
    public static int STATUS_3 = 3;
    public static int STATUS_4 = 4;
    public static int STATUS_5 = 5;

    /**
     * Argument keys; a missing key reads as false, which gives the smallest menu.
     */
    private static String BO_CONTROLLER_KEY = "bo_controller";
    private static String BO_IN_BOMEETING_KEY = "bo_is_in_bomeeting";

    private boolean isBoController = false;
    private boolean isInBoMeeting = false;

    private View panelSwitchBo;
    private View panelEndAllBo;
    private View panelLeaveMeeting;
    private View panelEndMeeting;
    private View panelBackBo;
    
    /**
     * Captured from the dialog window in onCreateDialog and reapplied in dismiss.
     */
    private WindowManager.LayoutParams savedLayoutParams;
    
    private TextView leaveMeetingText;
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// The flags must be read before createContentView runs inside the builder call below,
    	// since it hides panels based on them; getArguments() must not be null.
    	isBoController = getArguments().getBoolean(BO_CONTROLLER_KEY);
    	isInBoMeeting = getArguments().getBoolean(BO_IN_BOMEETING_KEY);
        Dialog dialog = new MaterialAlertDialog.Builder(getActivity())
                .setCancelable(true)
    			.setViewNoPadding(createContentView())
                .setTheme(R.style.ZMDialog_Material_Transparent)
				.create();        
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
        	savedLayoutParams = window.getAttributes();
        	window.setAttributes(savedLayoutParams);
        }
        return dialog;
    }

    private View createContentView() {
		Context context = new ContextThemeWrapper(getActivity(), R.style.ZMDialog_Material);
        View view = View.inflate(context, R.layout.zm_bo_leave_menu, null);
        panelSwitchBo = view.findViewById(R.id.panelSwitchBO);
        panelEndAllBo = view.findViewById(R.id.panelEndAllBO);
        panelLeaveMeeting = view.findViewById(R.id.panelLeaveMeeting);
        panelEndMeeting = view.findViewById(R.id.panelEndMeeting);
        panelBackBo = view.findViewById(R.id.panelBackBO);
		leaveMeetingText = view.findViewById(R.id.txtLeaveMeeting);

        panelSwitchBo.setOnClickListener(this);
        panelEndAllBo.setOnClickListener(this);
        panelLeaveMeeting.setOnClickListener(this);
        panelEndMeeting.setOnClickListener(this);
        // Visible panels by case: a controller keeps End Meeting and End All, and the leave panel
        // is restyled; a non-controller loses both. Outside a breakout room the back and switch
        // panels are hidden, so a non-controller outside one sees only Leave Meeting.
        if(isBoController) {
        	panelLeaveMeeting.setBackgroundResource(R.drawable.zm_btn_dialog_bg);
			// Loaded as a ColorStateList so the leave text color follows the view's state.
			ColorStateList colorStateList = getActivity().getResources().getColorStateList(R.drawable.zm_popitem_btn_color);
			leaveMeetingText.setTextColor(colorStateList);
        } else {
        	panelEndMeeting.setVisibility(View.GONE);
        	panelEndAllBo.setVisibility(View.GONE);
        }
        if(!isInBoMeeting) {
        	panelBackBo.setVisibility(View.GONE);
        	panelSwitchBo.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
    	int id = v.getId();
    	// Dismissing first means every click closes the menu, including the switch panel, which
    	// has no branch below.
    	this.dismiss();
    	if(id == R.id.panelEndAllBO) {
			endAllBo();
		} else if(id == R.id.panelLeaveMeeting) {
			postLeaveMeeting();
		} else if(id == R.id.panelEndMeeting) {
			endMeeting();
		}
    }

	private void endMeeting() {
		ConfActivityNormal activity = (ConfActivityNormal)getActivity();
		if (activity != null) {
			// Reports leave reason "1" to ConfMgr before ending the conference, then posts the END
			// status.
			ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
			ConfActivityHelper.endConf(activity);
			EventBus.getDefault().post(MeetingEndStatus.MEETING_STATUS_END);
		}
	}

	/**
	 * Posts only the LEAVE status on the default EventBus; no ConfMgr call is made here, and
	 * nothing is posted when the fragment has no activity.
	 */
	private void postLeaveMeeting() {
		ConfActivityNormal activity = (ConfActivityNormal)getActivity();
		if (activity != null) {
			EventBus.getDefault().post(MeetingEndStatus.MEETING_STATUS_LEAVE);
		}
	}

	private void endAllBo() {
		ConfActivityNormal activity = (ConfActivityNormal)getActivity();
		// Delegates ending every breakout room to MeetingLeaveHelper with the hosting activity.
		MeetingLeaveHelper.endAllBreakoutRooms(activity);
	}


	private void onLeaveBo() {
		ConfActivityNormal activity = (ConfActivityNormal)getActivity();
	}

	@Override
	public void dismiss() {
		Dialog dialog = getDialog();
	    if (dialog != null) {
	        Window window = dialog.getWindow();
	        if (window != null) {
	            // Restores the attributes saved in onCreateDialog before the fragment is finished.
	            window.setAttributes(savedLayoutParams);
	        }
	    }
		// Closes through finishFragment(true) rather than the DialogFragment dismiss, so this
		// override is the single close path used by the click handler.
		finishFragment(true);
	}
}
