/*
 * Shows a modal dialog with a phone field and hands the choice to the SDK's verification-code
 * handler. The positive button asks the handler to send a code to that number; the negative one
 * cancels and leaves. Nothing is kept between calls, and each call builds a new dialog.
 */
package lenovo.meeting.console.inmeetingfunction.customizedmeetingui.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import us.zoom.sdk.IZoomRetrieveSMSVerificationCodeHandler;

/**
 * The real-name check some meetings ask for: the phone number (mainland China, +86) to send the
 * code to, or leave the meeting.
 */
public class RealNameAuthDialog {
    /**
     * Passed as the country code with every number, without a plus sign.
     */
    private static final String COUNTRY_CODE = "86";

    public static void show(Activity activity, final IZoomRetrieveSMSVerificationCodeHandler handler) {
        final EditText phone = new EditText(activity);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        phone.setHint("手机号码");
        // Not cancelable, so back or an outside tap cannot close it; one of the two buttons must
        // be pressed.
        new AlertDialog.Builder(activity)
                .setTitle("此会议需要实名验证")
                .setView(phone)
                .setCancelable(false)
                .setPositiveButton("获取验证码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only surrounding spaces are trimmed; an empty field is passed on as an
                        // empty string, since nothing checks it here.
                        handler.retrieve(COUNTRY_CODE, phone.getText().toString().trim());
                    }
                })
                .setNegativeButton("离开会议", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancelAndLeaveMeeting();
                    }
                })
                .show();
    }
}
