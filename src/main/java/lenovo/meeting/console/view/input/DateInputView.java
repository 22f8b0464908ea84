/*
 * Shows a date and time as the summary line of an input row and edits it through a third-party
 * time picker dialog. initView formats the stored date into the summary, and a click opens the
 * picker. Picking a time stores it, redraws the summary through initView and passes the pick on to
 * the optional external listener. The picker takes the place of the alert dialog built by the base
 * class but shares its mDialog field, which is cleared on dismiss so the next click builds a fresh
 * picker.
 */
package lenovo.meeting.console.view.input;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import lenovo.meeting.console.R;
import lenovo.meeting.console.viewmodel.DialogUtil;

/**
 * 时间选择器
 */
public class DateInputView extends DialogInputView {

    /**
     * Null until the first initView, which fills it with the current time; the picker opens on
     * this value.
     */
    private Date date;

    /**
     * Receives each picked time after this view has stored it and redrawn its summary.
     */
    private OnTimeSelectListener onTimeSelectListener;
    public Date getDate() {
        return date;
    }

    public OnTimeSelectListener getOnTimeSelectListener() {
        return onTimeSelectListener;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    public DateInputView(Context context) {
        super(context);
    }

    public DateInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(){
        super.initView();
        // setDate re-enters initView once with the field now set, so the inner call does the full
        // setup and this outer call then repeats the formatting and the click listener.
        if (date == null){
            date = new Date();
            setDate(date);
        }
        // Gives a four-digit year, then two-digit month, day, 24-hour hour and minute; seconds are
        // dropped from the summary.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        setSummary(simpleDateFormat.format(date));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(null);
            }
        });
    }

    public void setDate(Date date) {
        this.date = date;
        initView();
    }

    /**
     * Left empty because the choice is committed in onTimeSelect, not through the base class's
     * button tracking.
     */
    @Override
    protected void onDialogClosed(boolean positiveResult) {

    }

    private TimePickerView timePickerView;
    @Override
    protected void showDialog(Bundle state) {
        // While a picker dialog is still held, this only moves its wheels to the stored date and
        // returns without building another one.
        if (mDialog != null){
            if (timePickerView != null){
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                timePickerView.setDate(calendar);
            }
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        ViewGroup root = (ViewGroup) View.inflate(getContext(), R.layout.layout_input_container,null);
        // The type flags show the year, month, day, hour and minute wheels and hide seconds, which
        // matches the summary format.
        timePickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Qualified because the callback parameter shadows the field.
                DateInputView.this.date = date;
                initView();
                if (onTimeSelectListener != null){
                    onTimeSelectListener.onTimeSelect(date,v);
                }
            }
        })
                .isDialog(true)
                .setDate(calendar)
                .setType(new boolean[]{true,true,true,true,true,false})
                .build();
        timePickerView.show();
        // Kept in mDialog so the guard at the top sees the picker as open.
        mDialog = timePickerView.getDialog();
        if (mDialog instanceof AlertDialog){
            AlertDialog alertDialog = (AlertDialog) mDialog;
            //更新字体大小
            new DialogUtil().setTextSize(alertDialog);
        }
        Button btnSubmit = (Button) mDialog.findViewById(R.id.btnSubmit);
        Button btnCancel =  (Button) mDialog.findViewById(R.id.btnCancel);
        // Both buttons get a fixed text size of 20*2 = 40 pixels, which does not scale with screen
        // density.
        btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20*2);
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20*2);

        // Replaces the base class's dismiss handling; clearing mDialog here is what lets the next
        // click build a new picker.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialog = null;
            }
        });
    }

}
