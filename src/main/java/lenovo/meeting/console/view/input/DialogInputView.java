/*
 * Base for input rows that edit their value in a modal dialog. showDialog builds an alert dialog
 * with a title and confirm and cancel buttons. Its body is either the view returned by
 * onCreateDialogView or, when that is null, the plain message text. Subclasses hook in through
 * onBindDialogView, onPrepareDialogBuilder and needInputMethod. onClick records the button
 * pressed, and on dismiss onDismiss tells onDialogClosed whether it was the confirm button.
 * mDialog holds the open dialog, so showDialog does nothing while one is open.
 */
package lenovo.meeting.console.view.input;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import lenovo.meeting.console.R;
import lenovo.meeting.console.viewmodel.DialogUtil;

public class DialogInputView extends InputView implements
        DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Reset to negative each time a dialog opens, so dismissing without pressing a button counts
     * as cancel.
     */
    private int mWhichButtonClicked;
    private String mDialogMessage,mDialogTitle;
    /**
     * Non-null only while a dialog is open; subclasses may put their own dialog here.
     */
    protected Dialog mDialog;

    public DialogInputView(Context context) {
        this(context, null);
    }

    public DialogInputView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public DialogInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the optional dialog title and message from XML attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.inputviewDialog, defStyleAttr, 0);
        int N = a.getIndexCount();
        for (int i = N - 1; i >= 0; i--){
            int attr = a.getIndex(i);
            switch (attr){
                case R.styleable.inputviewDialog_inputview_dialogTitle:
                    mDialogTitle = a.getString(attr);
                    break;
                case R.styleable.inputviewDialog_inputview_dialogMessage:
                    mDialogMessage = a.getString(attr);
                    break;
            }
        }
        a.recycle();
        // Falls back to the row title, which the InputView constructor has already read, so a row
        // titled in XML gets the same dialog title.
        if (mDialogTitle == null && getTitle() != null){
            mDialogTitle = getTitle().toString();
        }
    }

    public String getDialogMessage() {
        return mDialogMessage;
    }

    public void setDialogMessage(String mDialogMessage) {
        this.mDialogMessage = mDialogMessage;
    }

    /**
     * When state is non-null, it is passed to the dialog's restore method right after the dialog
     * is created.
     */
    protected void showDialog(Bundle state) {
        if (mDialog != null){
            return;
        }
        //重置点击的按钮，未点击确定时不视为确定
        mWhichButtonClicked = DialogInterface.BUTTON_NEGATIVE;
        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(mDialogTitle)
                .setPositiveButton("确定",this)
                .setNegativeButton("取消",this);
        // When this returns null, onBindDialogView is skipped and the message is shown instead.
        View contentView = onCreateDialogView();
        if (contentView != null) {
            onBindDialogView(contentView);
            builder.setView(contentView);
        } else {
            builder.setMessage(getDialogMessage());
        }
        onPrepareDialogBuilder(builder);
        //创建Dialog
        Dialog dialog = builder.create();
        // Stored before show, so a second call made while the dialog is showing returns early.
        mDialog = dialog;
        if (state != null) {
            dialog.onRestoreInstanceState(state);
        }
        //是否需要输入法
        if (needInputMethod()) {
            requestInputMethod(dialog);
        }
        //显示完时，取消自动消失，并重置字体
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mDialog instanceof AlertDialog) {
                    DialogUtil.updateTextSize((AlertDialog) mDialog);
                }
                // 取消自动丢弃
                removeDismissCallbacks();
            }
        });

        // Dismiss fires for confirm, cancel, back and outside touch alike, and always ends up in
        // onDismiss below.
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is BUTTON_POSITIVE for confirm and BUTTON_NEGATIVE for cancel, as registered on
        // the builder.
        mWhichButtonClicked = which;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        removeDismissCallbacks();
        // Cleared before onDialogClosed so that a subclass may open a new dialog from that
        // callback.
        mDialog = null;
        onDialogClosed(mWhichButtonClicked == DialogInterface.BUTTON_POSITIVE);
    }

    protected void onBindDialogView(View view) {
        // Do nothing.
    }

    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // Do nothing.
    }

    /**
     * Returns a view to be shown in the Dialog.
     *
     * @return a view for the Dialog, or null to show the dialog message
     */
    protected View onCreateDialogView() {
        return null;
    }

    /**
     * This is called after a Dialog is dismissed.
     *
     * @param positiveResult true if the positive button was clicked, false otherwise
     */
    protected void onDialogClosed(boolean positiveResult) {
        // Do nothing.
    }

    private void requestInputMethod(Dialog dialog) {
        Window window = dialog.getWindow();
        // Asks the system to show the soft keyboard whenever the dialog window takes focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void removeDismissCallbacks() {
        // ignore
    }

    /**
     * Whether we should request for input method when the dialog shows up.
     * <p>
     * Default is not to request it. Subclass can override this method to change the behavior.
     */
    protected boolean needInputMethod() {
        return false;
    }
}
