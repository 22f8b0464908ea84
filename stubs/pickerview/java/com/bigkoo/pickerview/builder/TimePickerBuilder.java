// Stand-in for the Android-PickerView library, which no registry here serves: the builder of its
// time picker, with the options this app sets.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Builds a {@link TimePickerView}. Without {@link #setDate(Calendar)} it starts at now; without
 * {@link #setType(boolean[])} it shows year, month and day.
 */
public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date;
    private boolean[] type = new boolean[]{true, true, true, false, false, false};
    private boolean dialog;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Whether the picker shows as a dialog. This stand-in only has the dialog form, which is what
     * the app asks for.
     */
    public TimePickerBuilder isDialog(boolean isDialog) {
        this.dialog = isDialog;
        return this;
    }

    /**
     * The date and time the picker starts at.
     */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * Which fields are shown: {year, month, day, hours, minutes, seconds}.
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, date, type, dialog);
    }
}
