/*
 * Shows a date picker dialog with OK and Cancel buttons and reports the chosen date to a
 * DatePickerCallback. The picker starts on a preset date or today, and optional minimum and
 * maximum times bound it. Callers set the header, date, bounds and listener through the setters
 * before the view is created, because onCreateView runs setupViews once and that method reads
 * those fields. While the dialog is open, each change in the picker is copied into year, month and
 * day, and OK hands those fields to the listener before dismissing.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import co.thor.irjez.R;

import java.util.Calendar;

import javax.inject.Inject;

import nc.DatePickerCallback;

public class DatePickerDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = DatePickerDialogFragment.class.getSimpleName();

    public View rootView;
    public DatePicker datePicker;
    public TextView okButton;
    public TextView cancelButton;
    public DatePickerCallback listener;

    public TextView headerView;
    public String header;

    /**
     * -1 marks a value as unset. month follows Calendar numbering, where 0 is January, so a month
     * of 11 is December.
     */
    public int year = -1;
    public int month = -1;
    public int day = -1;
    public long minDate = -1;
    public long maxDate = -1;

    @Inject
    public DatePickerDialogFragment() {
        // The minimum defaults to the moment of construction, so past days cannot be picked unless
        // setMinDate is given an earlier time in epoch milliseconds.
        minDate = System.currentTimeMillis();
    }

    public final void setupViews() {
        okButton = rootView.findViewById(R.id.datePickerDialogOk);
        okButton.setOnClickListener(this);
        cancelButton = rootView.findViewById(R.id.datePickerDialogCancel);
        cancelButton.setOnClickListener(this);
        headerView = rootView.findViewById(R.id.tv_header);
        // A null header hides the header view entirely, while an empty string still shows the view
        // with no text.
        if (header == null)
            headerView.setVisibility(View.GONE);
        else {
            headerView.setVisibility(View.VISIBLE);
            headerView.setText(header);
        }
        datePicker = rootView.findViewById(R.id.datePickerDialog);

        // Without a preset date, today is used
        if (year == -1) {
            year = Calendar.getInstance().get(Calendar.YEAR);
        }

        if (month == -1) {
            month = Calendar.getInstance().get(Calendar.MONTH);
        }

        if (day == -1) {
            day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        }

        datePicker.setMinDate(minDate);
        // No upper bound is applied unless setMaxDate was called with a value other than -1.
        if (maxDate != -1)
            datePicker.setMaxDate(maxDate);
        // The change callback keeps the fields in step with the picker, so OK reports the date on
        // screen. If the user never touches the picker, the preset or today's values stand.
        datePicker.init(year, month, day, (view, year, monthOfYear, dayOfMonth) ->
                onDateChanged(view, year, monthOfYear, dayOfMonth));
    }

    private void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.day = dayOfMonth;
        this.month = monthOfYear;
        this.year = year;
    }

    public void setListener(DatePickerCallback listener) {
        this.listener = listener;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setMaxDate(long maxdate) {
        this.maxDate = maxdate;
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    @Override
    public void onClick(View view) {
        // OK reports the date and then dismisses, while Cancel only dismisses, so the listener
        // never hears about a cancel.
        if (view.getId() == okButton.getId()) {
            if (listener != null) {
                listener.onDateSelected(year, month, day);
            }
            dismiss();
        } else if (view.getId() == cancelButton.getId()) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dialog_fragment_datepicker, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touching outside the dialog does not close it, so the buttons are the intended way out.
        getDialog().setCanceledOnTouchOutside(false);
        setupViews();
        return rootView;
    }
}
