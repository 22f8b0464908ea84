package lenovo.meeting.console.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes toasts for the caller to show. {@link #makeText} reuses one toast: each call cancels the
 * previous one, so quick messages replace each other instead of queueing up.
 * {@link #makeTextCommon} makes an independent toast that waits its turn.
 */
public class ToastUtil {
    private static Toast sToast;

    private ToastUtil() {
    }

    /**
     * Cancels the toast made by the previous call and returns a new one on the application
     * context, so it outlives the screen that asked for it. Call on the main thread.
     */
    public static Toast makeText(Context context, String text, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        Context appContext = context.getApplicationContext();
        sToast = Toast.makeText(appContext != null ? appContext : context, text, duration);
        return sToast;
    }

    /**
     * A plain toast, independent of the others.
     */
    public static Toast makeTextCommon(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
