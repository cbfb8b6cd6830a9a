/*
 * Shows a time picker dialog with OK and Cancel buttons and reports the chosen hour and minute to
 * a TimePickerListener. setTime must be called before onCreateView, because setupViews reads the
 * hour, the minute and the 24-hour flag once when the view is built. The picker's change callback
 * keeps the fields current. OK passes them to the listener before dismissing, while Cancel
 * dismisses without telling the listener.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import co.thor.irjez.R;

import java.util.Calendar;

import listeners.TimePickerListener;

public class TimePickerDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = TimePickerDialogFragment.class.getSimpleName();
    public View rootView;

    public TextView okButton;
    public TextView cancelButton;
    public TimePickerListener listener;

    /**
     * -1 means no preset. hour runs from 0 to 23, as in Calendar.HOUR_OF_DAY and the picker's
     * callback, whichever display mode is chosen.
     */
    public int hour = -1;
    public int minute = -1;
    public boolean is24HourView = false;

    public final void setupViews() {
        okButton = rootView.findViewById(R.id.timePickerDialogOk);
        okButton.setOnClickListener(this);
        cancelButton = rootView.findViewById(R.id.timePickerDialogCancel);
        cancelButton.setOnClickListener(this);

        TimePicker timePicker = rootView.findViewById(R.id.timePickerDialog);
        timePicker.setIs24HourView(is24HourView);
        // Without a preset time, the current time is used
        if (hour != -1) {
            timePicker.setCurrentHour(hour);
        } else {
            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        }

        if (minute != -1) {
            timePicker.setCurrentMinute(minute);
        } else {
            minute = Calendar.getInstance().get(Calendar.MINUTE);
        }

        // The listener is registered after the initial values are applied, so those calls do not
        // reach onTimeChanged.
        timePicker.setOnTimeChangedListener((view, hourOfDay, minute) ->
                onTimeChanged(view, hourOfDay, minute));
    }

    private void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        this.hour = hourOfDay;
        this.minute = minute;
    }

    public void setTime(int hour, int minute, boolean is24HourView) {
        this.hour = hour;
        this.minute = minute;
        this.is24HourView = is24HourView;
    }

    public void setListener(TimePickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // OK reports the time and dismisses, while Cancel only dismisses.
        if (view.getId() == okButton.getId()) {
            if (listener != null) {
                listener.onTimeSelected(hour, minute);
            }
            dismiss();
        } else if (view.getId() == cancelButton.getId()) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dialog_fragment_timepicker, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        setupViews();
        return rootView;
    }
}
