// Stand-in for the Android-PickerView library, which no registry here serves: its time picker, a
// dialog with one NumberPicker per shown field (layout pickerview_time in stubs/pickerview/res).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date/time picker dialog. It shows a NumberPicker for each field its type enables (ids
 * picker_year, picker_month, picker_day, picker_hour, picker_minute, picker_second), starting at
 * its date. The button btnSubmit tells the listener the picked date and closes the dialog;
 * btnCancel only closes it. Fields that are not shown keep the value of the starting date.
 * Built by {@link com.bigkoo.pickerview.builder.TimePickerBuilder}.
 */
public class TimePickerView {
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final OnTimeSelectListener listener;
    private final Dialog dialog;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker secondPicker;
    /** The starting date; supplies the fields that are not shown. */
    private Calendar date;

    /**
     * @param type     which fields are shown: {year, month, day, hours, minutes, seconds}
     * @param isDialog whether the builder asked for the dialog form; only that form exists here
     */
    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date,
                          boolean[] type, boolean isDialog) {
        this.listener = listener;
        View root = LayoutInflater.from(context).inflate(R.layout.pickerview_time, null);
        yearPicker = root.findViewById(R.id.picker_year);
        monthPicker = root.findViewById(R.id.picker_month);
        dayPicker = root.findViewById(R.id.picker_day);
        hourPicker = root.findViewById(R.id.picker_hour);
        minutePicker = root.findViewById(R.id.picker_minute);
        secondPicker = root.findViewById(R.id.picker_second);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }

        NumberPicker[] pickers = {yearPicker, monthPicker, dayPicker, hourPicker, minutePicker, secondPicker};
        for (int i = 0; i < pickers.length; i++) {
            boolean shown = type != null && i < type.length && type[i];
            pickers[i].setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(MAX_YEAR);
        yearPicker.setWrapSelectorWheel(false);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        };
        hourPicker.setFormatter(twoDigits);
        minutePicker.setFormatter(twoDigits);
        secondPicker.setFormatter(twoDigits);

        // The number of days follows the picked year and month.
        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(monthChanged);
        monthPicker.setOnValueChangedListener(monthChanged);

        root.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimePickerView.this.listener != null) {
                    TimePickerView.this.listener.onTimeSelect(getPickedCalendar().getTime(), v);
                }
                dialog.dismiss();
            }
        });
        root.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        setDate(date != null ? date : Calendar.getInstance());
    }

    /**
     * Moves the pickers to the given date and time.
     */
    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
        int year = date.get(Calendar.YEAR);
        yearPicker.setMinValue(Math.min(MIN_YEAR, year));
        yearPicker.setMaxValue(Math.max(MAX_YEAR, year));
        yearPicker.setValue(year);
        monthPicker.setValue(date.get(Calendar.MONTH) + 1);
        updateDayRange();
        dayPicker.setValue(date.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(date.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(date.get(Calendar.MINUTE));
        secondPicker.setValue(date.get(Calendar.SECOND));
    }

    /**
     * Opens the picker dialog.
     */
    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The dialog the picker shows in.
     */
    public Dialog getDialog() {
        return dialog;
    }

    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // Lowering the maximum also lowers a day value beyond it.
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar getPickedCalendar() {
        int year = valueOf(yearPicker, date.get(Calendar.YEAR));
        int month = valueOf(monthPicker, date.get(Calendar.MONTH) + 1) - 1;
        Calendar picked = (Calendar) date.clone();
        picked.clear();
        picked.set(year, month, 1);
        int day = Math.min(valueOf(dayPicker, date.get(Calendar.DAY_OF_MONTH)),
                picked.getActualMaximum(Calendar.DAY_OF_MONTH));
        picked.set(year, month, day,
                valueOf(hourPicker, date.get(Calendar.HOUR_OF_DAY)),
                valueOf(minutePicker, date.get(Calendar.MINUTE)),
                valueOf(secondPicker, date.get(Calendar.SECOND)));
        picked.set(Calendar.MILLISECOND, date.get(Calendar.MILLISECOND));
        return picked;
    }

    /** The picker's value when it is shown, otherwise the starting date's. */
    private static int valueOf(NumberPicker picker, int hidden) {
        return picker.getVisibility() == View.VISIBLE ? picker.getValue() : hidden;
    }
}
