/*
 * Shows a DatePicker inside a MaterialAlertDialog and reports the chosen date to an optional
 * listener when the positive button is pressed. The constructor inflates the layout, registers
 * itself as the picker's change listener and the buttons' click handler, and hides the calendar
 * view. Each date change re-initialises the picker and refreshes the title using a shared
 * Calendar. The picker's date survives recreation through the year, month and day keys in the
 * saved bundle, and showWithRange applies optional bounds before showing.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;

import us.zoom.androidlib.R;

public class DatePickerDialog extends MaterialAlertDialog implements
        DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {

    /**
     * These are the bundle keys for the picker's year, month and day in saved state.
     */
    private static final String YEAR = "year";

    private static final String MONTH = "month";

    private static final String DAY = "day";

    /**
     * Captured for each instance and compared against HONEYCOMB to decide on calendar-view calls
     * and title handling.
     */
    int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * True after updateTitle has written a date title. It is cleared when the title is blanked, so
     * the blank is written only once.
     */
    private boolean titleReset = true;

    @Nullable
    private final OnDateSetListener dateSetListener;

    @Nullable
    private final Calendar calendar;

    /**
     * The callback used to indicate the user is done filling in the date.
     */
    public interface OnDateSetListener {
        /**
         * @param view the picker associated with the dialog
         * @param year the selected year
         * @param monthOfYear the selected month (0-11) for compatibility with
         *            {@link Calendar}
         * @param dayOfMonth the selected day of the month (1-31, depending on
         *            month)
         */
        void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth);
    }

    @Nullable
    private DatePicker datePicker;

    /**
     * @param context The context the dialog is to run in.
     * @param callBack How the parent is notified that the date is set.
     * @param year The initial year of the dialog.
     * @param monthOfYear The initial month of the dialog.
     * @param dayOfMonth The initial day of the dialog.
     */
    public DatePickerDialog(Context context, @Nullable OnDateSetListener callBack,
            int year, int monthOfYear, int dayOfMonth) {
        // Theme 0 is passed straight to MaterialAlertDialog.
        this(context, 0, callBack, year, monthOfYear, dayOfMonth);
    }

    public DatePickerDialog(Context context, int theme,
            @Nullable OnDateSetListener callBack, int year, int monthOfYear,
            int dayOfMonth) {
        super(context, theme);
        this.dateSetListener = callBack;

        // A reused calendar for formatting titles. Only its year, month and day are overwritten,
        // so the time of day stays as it was at creation.
        this.calendar = Calendar.getInstance();

        Context themeContext = getContext();
        // Both buttons route to onClick below, and the neutral one carries the cancel label.
        setButton(DialogInterface.BUTTON_POSITIVE, themeContext.getText(R.string.zm_date_time_set), this);
        setButton(DialogInterface.BUTTON_NEUTRAL, themeContext.getText(R.string.zm_date_time_cancel), this);

        LayoutInflater inflater = (LayoutInflater) themeContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If inflation or setup throws, datePicker may stay null, which is why every later method
        // checks it first.
        try {
            View view = inflater.inflate(R.layout.zm_date_picker_dialog, null);
            setView(view);
            datePicker = view.findViewById(R.id.datePicker);
            // Months are 0-based as in Calendar, so 0 is January. Passing this makes onDateChanged
            // run on every change.
            datePicker.init(year, monthOfYear, dayOfMonth, this);
            if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
                datePicker.setCalendarViewShown(false);
            }
            updateTitleIfNeeded(year, monthOfYear, dayOfMonth);
        } catch (Exception e) {
            // failures while building the picker view are ignored
        }
    }

    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button reports a date. The neutral button, and any other index, just
        // dismisses.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dispatchDateSet();
        } else {
            dismiss();
        }
    }

    public void onDateChanged(DatePicker view, int year, int month,
            int dayOfMonth) {
        if (datePicker == null) {
            return;
        }

        // Re-initialising registers this listener again with the new date before the title is
        // refreshed.
        datePicker.init(year, month, dayOfMonth, this);
        updateTitleIfNeeded(year, month, dayOfMonth);
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    public void updateDate(int year, int monthOfYear, int dayOfMonth) {
        if (datePicker == null) {
            return;
        }

        datePicker.updateDate(year, monthOfYear, dayOfMonth);
    }

    private void dispatchDateSet() {
        if (datePicker == null) {
            return;
        }

        if (dateSetListener != null) {
            datePicker.clearFocus();
            // Reads the picker's current values rather than the ones last passed to onDateChanged.
            // Nothing is reported when no listener was given.
            dateSetListener.onDateSet(datePicker, datePicker.getYear(),
                    datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void updateTitleIfNeeded(int year, int month, int day) {
        if (datePicker == null) {
            return;
        }

        // Before HONEYCOMB the calendar-view calls are not made, so the title always shows the
        // date.
        if (sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
            updateTitle(year, month, day);
            return;
        }

        if (!datePicker.getCalendarViewShown()) {
            updateTitle(year, month, day);
        } else {
            // While the calendar view is visible, the title is blanked to a single space once for
            // each switch away from a dated title.
            if (titleReset) {
                titleReset = false;
                setTitle(" ");
            }
        }
    }

    private void updateTitle(int year, int month, int day) {
        if (calendar == null) {
            return;
        }

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Formats the date as an abbreviated weekday, abbreviated month, day and year in the
        // device locale.
        setTitle(DateUtils.formatDateTime(mContext,
                calendar.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                        | DateUtils.FORMAT_SHOW_WEEKDAY
                        | DateUtils.FORMAT_ABBREV_WEEKDAY
                        | DateUtils.FORMAT_ABBREV_MONTH));
        titleReset = true;
    }

    @Override
    @NonNull
    public Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        // Without a picker, only the base dialog state is saved.
        if (datePicker == null) {
            return bundle;
        }

        bundle.putInt(YEAR, datePicker.getYear());
        bundle.putInt(MONTH, datePicker.getMonth());
        bundle.putInt(DAY, datePicker.getDayOfMonth());
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing keys read as 0. They are read before the picker check, but are used only if a
        // picker exists.
        int year = savedInstanceState.getInt(YEAR);
        int month = savedInstanceState.getInt(MONTH);
        int day = savedInstanceState.getInt(DAY);

        if (datePicker == null) {
            return;
        }

        datePicker.init(year, month, day, this);
    }

    public void showWithRange(long maxDate, long minDate) {
        if (datePicker != null) {
            // A bound of 0 or less is treated as not given, so either limit can be skipped. Both
            // values are epoch milliseconds, as DatePicker expects.
            if (minDate > 0) {
                datePicker.setMinDate(minDate);
            }
            if (maxDate > 0) {
                datePicker.setMaxDate(maxDate);
            }
        }

        // The dialog is shown even when the picker is missing.
        super.show();
    }
}
