package us.zoom.androidlib.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import androidx.annotation.NonNull;

import java.util.Calendar;

import us.zoom.androidlib.R;

/**
 * Dialog around a TimePicker. Set reports the picker's current hour and minute to the listener,
 * and any other button only dismisses.
 */
public class TimePickerDialog extends MaterialAlertDialog implements
	DialogInterface.OnClickListener,
	TimePicker.OnTimeChangedListener {
	private static final String HOUR = "hour";
	private static final String MINUTE = "minute";
	private static final String IS_24_HOUR = "is24hour";

	private final TimePicker timePicker;
	private final OnTimeSetListener listener;
	Calendar calendar;
	int minute;
	int hour;
	boolean is24Hour;

	/**
	 * The callback interface used to indicate the user is done filling in the
	 * time (they clicked on the 'Set' button).
	 */
	public interface OnTimeSetListener {

		/**
		 * @param view
		 *            The view associated with this listener.
		 * @param hourOfDay
		 *            The hour that was set.
		 * @param minute
		 *            The minute that was set.
		 */
		void onTimeSet(TimePicker view, int hourOfDay, int minute);
	}

	/**
	 * @param context
	 *            Parent.
	 * @param listener
	 *            How parent is notified.
	 * @param hourOfDay
	 *            The initial hour.
	 * @param minute
	 *            The initial minute.
	 * @param is24HourView
	 *            Whether this is a 24 hour view, or AM/PM.
	 */
	public TimePickerDialog(Context context, OnTimeSetListener listener,
			int hourOfDay, int minute, boolean is24HourView) {
		// Theme 0 is passed on, so the dialog uses the context's default dialog theme.
		this(context, 0, listener, hourOfDay, minute, is24HourView);
	}

	/**
	 * @param context
	 *            Parent.
	 * @param theme
	 *            the theme to apply to this dialog
	 * @param listener
	 *            How parent is notified.
	 * @param hourOfDay
	 *            The initial hour.
	 * @param minute
	 *            The initial minute.
	 * @param is24HourView
	 *            Whether this is a 24 hour view, or AM/PM.
	 */
	public TimePickerDialog(Context context, int theme, OnTimeSetListener listener,
			int hourOfDay, int minute, boolean is24HourView) {
		super(context, theme);
		this.listener = listener;
		this.hour = hourOfDay;
		this.minute = minute;
		this.is24Hour = is24HourView;

		setTitle(R.string.zm_time_picker_dialog_title);

		// This is read after super(), so the button labels and the inflated layout come from the
		// dialog's themed context.
		Context themeContext = getContext();
		setButton(BUTTON_POSITIVE,
				themeContext.getText(R.string.zm_date_time_set), this);
		setButton(BUTTON_NEUTRAL,
				themeContext.getText(R.string.zm_date_time_cancel), this);

		LayoutInflater inflater = (LayoutInflater) themeContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				R.layout.zm_time_picker_dialog, null);
		setView(view);
		timePicker = view.findViewById(R.id.timePicker);

		// initialize state
		timePicker.setIs24HourView(this.is24Hour);
		// The hour and minute fields hold only the starting values. Reporting and saving read the
		// picker, so later edits live only in the picker.
		timePicker.setCurrentHour(this.hour);
		timePicker.setCurrentMinute(this.minute);
		timePicker.setOnTimeChangedListener(this);

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE) {
			notifyTimeSet();
		} else {
			dismiss();
		}
	}

	/**
	 * Moves only the picker. The hour and minute fields keep their starting values.
	 */
	public void updateTime(int hourOfDay, int minuteOfHour) {
		timePicker.setCurrentHour(hourOfDay);
		timePicker.setCurrentMinute(minuteOfHour);
	}

	private void notifyTimeSet() {
		// With a null listener, Set does nothing.
		if (listener != null) {
			// Focus is cleared so text still being typed into the picker is committed before the
			// hour and minute are read.
			timePicker.clearFocus();

			listener.onTimeSet(timePicker, timePicker.getCurrentHour(),
					timePicker.getCurrentMinute());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@NonNull
	@Override
	public Bundle onSaveInstanceState() {
		// Saves the values shown in the picker, so a recreated dialog keeps what the user picked
		// rather than the starting values.
		Bundle state = super.onSaveInstanceState();
		state.putInt(HOUR, timePicker.getCurrentHour());
		state.putInt(MINUTE, timePicker.getCurrentMinute());
		state.putBoolean(IS_24_HOUR, timePicker.is24HourView());
		return state;
	}

	@Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Missing keys read as 0, which gives hour 0, minute 0, 12-hour mode.
		int hour = savedInstanceState.getInt(HOUR);
		int minute = savedInstanceState.getInt(MINUTE);
		timePicker.setIs24HourView(savedInstanceState.getBoolean(IS_24_HOUR));
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

	}

}
