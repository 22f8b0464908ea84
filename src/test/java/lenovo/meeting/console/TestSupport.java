package lenovo.meeting.console;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zipow.videobox.confapp.ConfMgr;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import lenovo.meeting.console.activity.MainActivity;
import lenovo.meeting.console.activity.MyMeetingActivity;
import lenovo.meeting.console.startjoinmeeting.emailloginuser.EmailUserLoginHelper;
import lenovo.meeting.console.stubserver.StubServer;
import lenovo.meeting.console.viewmodel.LoginViewModel;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared by the tests: the back-end stand-in, waiting for the main looper, finding views, and
 * clearing the app's and the SDK stand-in's singletons between tests (Robolectric keeps statics).
 */
public final class TestSupport {
    private static StubServer server;

    private static final String[] SINGLETONS = {
            "us.zoom.sdk.ZoomSDK",
            "com.zipow.videobox.confapp.ConfMgr",
            "com.zipow.videobox.confapp.ConfUI",
            "com.zipow.videobox.confapp.SdkConfUIBridge",
            "com.zipow.videobox.sdk.SDKMainHandler",
            "com.zipow.videobox.VideoBoxApplication",
            "com.zipow.annotate.AnnoDataMgr",
            "us.zoom.internal.RTCConference",
            "us.zoom.internal.RTCConferenceEventUI",
            "org.greenrobot.eventbus.EventBus",
            "lenovo.meeting.console.viewmodel.SecondMonitorManager",
            "lenovo.meeting.console.viewmodel.InMeetingShareControllerImpl",
            "lenovo.meeting.console.viewmodel.SDKScreenShareMgr",
            "lenovo.meeting.console.initsdk.InitAuthSDKHelper",
            "lenovo.meeting.console.startjoinmeeting.UserLoginCallback",
            "lenovo.meeting.console.inmeetingfunction.customizedmeetingui.view.MeetingWindowHelper",
            "lenovo.meeting.console.inmeetingfunction.customizedmeetingui.audio.MeetingAudioCallback",
            "lenovo.meeting.console.inmeetingfunction.customizedmeetingui.video.MeetingVideoCallback",
            "lenovo.meeting.console.inmeetingfunction.customizedmeetingui.share.MeetingShareCallback",
            "lenovo.meeting.console.inmeetingfunction.customizedmeetingui.user.MeetingUserCallback",
            "lenovo.meeting.console.inmeetingfunction.customizedmeetingui.other.MeetingCommonCallback",
    };

    private TestSupport() {
    }

    /**
     * Starts the back-end stand-in once and points the app at it.
     */
    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("console.server", server.url());
        return server;
    }

    /**
     * Points the app at a port where nothing listens: the back end is not reachable.
     */
    public static void serverDown() throws IOException {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            System.setProperty("console.server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
    }

    /**
     * Forgets every singleton (also one held in a field of an interface it implements) and the
     * meeting screen's static sharer, so each test starts like a new process.
     */
    public static void reset() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> type = Class.forName(name);
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && (field.getType() == type
                        || field.getType().isInterface() && field.getType().isAssignableFrom(type))) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        LoginViewModel.setInstance(new LoginViewModel());
        MyMeetingActivity.mCurShareUserId = -1;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs what is due on the main looper and lets the clock pass.
     */
    public static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the main looper until the condition holds (for answers of the back-end stand-in, which
     * arrive from a network thread), for at most five seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /**
     * The texts of the visible text views under a view, in layout order.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The first account of the back-end stand-in's data file, and its meeting-SDK account. */
    public static final String ACCOUNT = "zhangwei";
    public static final String PASSWORD = "Zw123456";
    public static final String SDK_ACCOUNT = "sdk.alpha@meeting.example";
    public static final String SDK_PASSWORD = "AlphaSdk#01";

    /**
     * Starts the app with the SDK initialised, on the login screen.
     */
    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Signs in behind the trial-expiry check: the account typed into the login form, then the
     * meeting-SDK login the account server's answer would lead to.
     */
    public static void signIn(MainActivity activity) {
        ((EditText) activity.findViewById(R.id.userName)).setText(ACCOUNT);
        ((EditText) activity.findViewById(R.id.password)).setText(PASSWORD);
        EmailUserLoginHelper.getInstance().login(SDK_ACCOUNT, SDK_PASSWORD);
        idle();
    }

    /**
     * Builds the meeting screen from the intent the app started last, and lets the meeting
     * connect.
     */
    public static MyMeetingActivity openMeetingScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null
                || !MyMeetingActivity.class.getName().equals(intent.getComponent().getClassName()))) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("the meeting screen was not opened");
        }
        MyMeetingActivity meeting = Robolectric.buildActivity(MyMeetingActivity.class, intent).setup().get();
        idleFor(ConfMgr.CONNECT_TIME_MS);
        idle();
        return meeting;
    }

    /**
     * Signs in and starts the personal meeting with a start button of the main screen.
     */
    public static MyMeetingActivity startOwnMeeting(MainActivity activity, int button) {
        signIn(activity);
        click(activity, button);
        return openMeetingScreen(activity);
    }

    /**
     * Joins a meeting as a guest from the login screen's join tab.
     */
    public static MyMeetingActivity joinAsGuest(MainActivity activity, String number) {
        activity.findViewById(R.id.tv_join_label).performClick();
        ((EditText) activity.findViewById(R.id.tv_meeting_join)).setText(number);
        click(activity, R.id.btnJoin);
        return openMeetingScreen(activity);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }
}
