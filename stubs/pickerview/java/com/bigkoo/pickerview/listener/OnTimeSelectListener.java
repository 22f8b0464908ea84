// Stand-in for the Android-PickerView library, which no registry here serves: the listener that
// hears the time picked.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the picked date when the picker's submit button is pressed.
 */
public interface OnTimeSelectListener {
    /**
     * @param date the picked date and time
     * @param v    the view that confirmed the choice (the submit button)
     */
    void onTimeSelect(Date date, View v);
}
