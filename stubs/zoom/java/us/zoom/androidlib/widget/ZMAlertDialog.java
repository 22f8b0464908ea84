package us.zoom.androidlib.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the meeting SDK's alert dialog (the SDK can't be had here): a platform
 * AlertDialog built by its own Builder.
 */
public class ZMAlertDialog extends AlertDialog {

    protected ZMAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private View mView;
        private int mPositiveText;
        private int mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            mPositiveText = textId;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            mNegativeText = textId;
            mNegativeListener = listener;
            return this;
        }

        public ZMAlertDialog create() {
            ZMAlertDialog dialog = new ZMAlertDialog(mContext);
            if (mView != null) {
                dialog.setView(mView);
            }
            if (mPositiveText != 0) {
                dialog.setButton(BUTTON_POSITIVE, mContext.getString(mPositiveText), mPositiveListener);
            }
            if (mNegativeText != 0) {
                dialog.setButton(BUTTON_NEGATIVE, mContext.getString(mNegativeText), mNegativeListener);
            }
            return dialog;
        }
    }
}
