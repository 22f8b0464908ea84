package lenovo.meeting.console.viewmodel;

import android.app.Activity;

/**
 * App update helper tied to the main screen. Nothing in the app asks more of it than to be
 * started and stopped with that screen, so it only holds the activity between
 * {@link #init(Activity)} and {@link #uninit()}; it checks for no updates.
 */
public class UpdateUtil {
    private static final UpdateUtil instance = new UpdateUtil();

    private Activity activity;

    private UpdateUtil() {
    }

    public static UpdateUtil getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lets go of the activity.
     */
    public void uninit() {
        activity = null;
    }
}
