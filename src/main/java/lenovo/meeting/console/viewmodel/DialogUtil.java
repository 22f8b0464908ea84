/*
 * Enlarges the text of alert dialogs to fixed sizes, with one variant for ZMAlertDialog, one for
 * the AndroidX AlertDialog and two for the framework AlertDialog. The ZMAlertDialog variant styles
 * at once, so its buttons must already exist. The other setTextSize variants install an
 * OnShowListener and do the work once the dialog's views are built. Title lookup tries
 * android.R.id.title first, then an id resolved by name. The AlertDialog variants finally reach
 * the private title view by reflection, where any failure is only printed.
 */
package lenovo.meeting.console.viewmodel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Field;

import lenovo.meeting.console.R;

import us.zoom.androidlib.widget.ZMAlertDialog;

public class DialogUtil {
    /**
     * Styles only what exists at call time: each button is changed only if getButton returns it.
     * Buttons get 40 px, the default typeface and black text.
     */
    public  void setTextSize(ZMAlertDialog ad){
        if (ad.getButton(Dialog.BUTTON_POSITIVE) != null){
            ad.getButton(Dialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX,40);
            ad.getButton(Dialog.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT);
            ad.getButton(Dialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        }
        if (ad.getButton(Dialog.BUTTON_NEUTRAL) != null){
            ad.getButton(Dialog.BUTTON_NEUTRAL).setTextSize(TypedValue.COMPLEX_UNIT_PX,40);
            ad.getButton(Dialog.BUTTON_NEUTRAL).setTypeface(Typeface.DEFAULT);
            ad.getButton(Dialog.BUTTON_NEUTRAL).setTextColor(Color.BLACK);
        }
        if (ad.getButton(Dialog.BUTTON_NEGATIVE) != null){
            ad.getButton(Dialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX,40);
            ad.getButton(Dialog.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT);
            ad.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        }

        int id = ad.getContext().getResources().getIdentifier("alertTitle", "id", "app");
        TextView title = ad.findViewById(android.R.id.title);

        if (null != title){
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX,40);
        }
        // The message is found through the app's own alertdialogmsg id rather than
        // android.R.id.message. Both it and the title are skipped when absent.
        TextView message = ad.findViewById(R.id.alertdialogmsg);
        if (null != message){
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX,40);
        }
    }


    public  void setTextSize(AlertDialog ad){
        // Deferred to show time because AlertDialog builds its buttons and message view when
        // shown. Setting a show listener replaces any OnShowListener set earlier on the same
        // dialog.
        ad.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (ad.getButton(Dialog.BUTTON_POSITIVE) != null){
                    ad.getButton(Dialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX,40);
                }
                if (ad.getButton(Dialog.BUTTON_NEUTRAL) != null){
                    ad.getButton(Dialog.BUTTON_NEUTRAL).setTextSize(TypedValue.COMPLEX_UNIT_PX,40);
                }
                if (ad.getButton(Dialog.BUTTON_NEGATIVE) != null){
                    ad.getButton(Dialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX,40);
                }

                TextView messageText = ad.findViewById(android.R.id.message);
                // The message and title use SP, which scales with density and the font setting,
                // while buttons use PX. At density 2 and font scale 1, 40 sp is 80 px against the
                // buttons' 40 px.
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP,40);

                // The fallback id is resolved by name at run time; getIdentifier returns 0 when no
                // such resource exists in that package.
                int id = ad.getContext().getResources().getIdentifier("alertTitle", "id", "app");
                TextView title = ad.findViewById(android.R.id.title);
                if (null == title){
                    title = ad.findViewById(id);
                }
                if (null != title){
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP,40);
                }

                // Reflection reads the dialog's private mAlert controller, then its mTitleView,
                // and sets 42 px after the SP size above, so the reflected value wins on that
                // view. A missing field or access error lands in the catch, and the sizes already
                // applied remain.
                try {
                    Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
                    mAlert.setAccessible(true);
                    Object mAlertController = mAlert.get(dialog);
                    // mTitleView 是 AlertController 类的私有属性
                    Field mTitle = mAlertController.getClass().getDeclaredField("mTitleView");
                    mTitle.setAccessible(true);
                    TextView mTitleView = (TextView) mTitle.get(mAlertController);
                    if(mTitleView != null){
                        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,42);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static and immediate, for a framework AlertDialog. It expects the message view to exist, so
     * it belongs after show, as the overload below arranges. The title here is set in PX, unlike
     * the AndroidX variant's SP.
     */
    public static void updateTextSize(android.app.AlertDialog ad){
        if (ad.getButton(Dialog.BUTTON_POSITIVE) != null){
            ad.getButton(Dialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX,40);
        }
        if (ad.getButton(Dialog.BUTTON_NEUTRAL) != null){
            ad.getButton(Dialog.BUTTON_NEUTRAL).setTextSize(TypedValue.COMPLEX_UNIT_PX,40);
        }
        if (ad.getButton(Dialog.BUTTON_NEGATIVE) != null){
            ad.getButton(Dialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX,40);
        }

        TextView messageText = ad.findViewById(android.R.id.message);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP,40);

        int id = ad.getContext().getResources().getIdentifier("alertTitle", "id", "app");
        TextView title = ad.findViewById(android.R.id.title);
        if (null == title){
            title = ad.findViewById(id);
        }
        if (null != title){
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX,40);
        }

        try {
            // Same reflective path, read through android.app.AlertDialog's own mAlert field.
            Field mAlert = android.app.AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(ad);
            // mTitleView 是 AlertController 类的私有属性
            Field mTitle = mAlertController.getClass().getDeclaredField("mTitleView");
            mTitle.setAccessible(true);
            TextView mTitleView = (TextView) mTitle.get(mAlertController);
            if(mTitleView != null){
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,42);
            }

        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    /**
     * Framework counterpart of the AndroidX overload: waits for show, then delegates to
     * updateTextSize. It also replaces any earlier show listener.
     */
    public  void setTextSize(android.app.AlertDialog ad){
        ad.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                updateTextSize(ad);

            }
        });
    }
}
