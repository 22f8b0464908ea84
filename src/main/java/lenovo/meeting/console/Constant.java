/*
 * Shared build-time flags, key names for preferences, intent extras and option extras, and one
 * static Context. Because the boolean flags are final constants, any code that branches on them is
 * fixed when the app is built.
 */
package lenovo.meeting.console;

import android.content.Context;

public class Constant {
    public final static boolean isNewServer=true;
    //移动端
    public final static boolean mobile=true;
    //乐聊
    public final static boolean enableLeliao=true;
    public final static boolean disableSecondMonitor = true;

    /**
     * Set to the Application in ZoomApplication.onCreate, so it is null until that has run.
     */
    public static Context context;

    public static final String SP_SETTINGS = "meeting_settings";
    public final static String SP_USERNAME  = "username";
    public final static String SP_PASSWORD = "password";
    public final static String SP_NO_VIDEO = "no_video";
    public final static String SP_NO_AUDIO = "no_audio";
    public final static String SP_REMEMBER = "remember";

    public final static String SP_ALWAYS_SHOW_TOOLBAR = "always_show_tool_bar";
    public final static String SP_AUTO_CONNECT_AUDIO = "auto_connect_audio";


    public final static String INTENT_NAME = "name";
    public final static String INTENT_FROMNOTIFY = "from_notify";
    public final static String INTENT_MUSTLOGINACCOUNT = "mustLoginAccount";
    public final static String INTENT_MEETINGJOIN = "meetingNoJoin";
    public final static String INTENT_SCHEDULE_NO = "schedule";


    public final static String EXTRA_OPTS = "opts";
    public final static String EXTRA_OPTS_TYPE = "opts_type";

}
