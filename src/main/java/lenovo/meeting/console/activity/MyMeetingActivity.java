/*
 * Runs the customized in-meeting screen. It reads start or join options passed as JSON in the
 * launching intent and subscribes to the app's audio, video, share, user and common callback hubs,
 * the SDK's SMS service and its conference-UI bridge, then turns their events into view changes.
 * Video layout is chosen in one place: checkShowVideoLayout asks getNewVideoMeetingLayout for a
 * type based on meeting status, share state and user count, and swaps layouts only when that type
 * differs from currentLayoutType. Toolbar clicks reach the audio, video and share helpers through
 * the MeetingOptionBar callback, and permission results feed back into those helpers. Delayed
 * one-shot tasks on the shared Handler apply the requested audio and video state once the
 * conference reports it is ready.
 */
package lenovo.meeting.console.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zipow.videobox.SimpleInMeetingActivity;
import com.zipow.videobox.confapp.CmmConfContext;
import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.confapp.ConfUI;
import com.zipow.videobox.confapp.SdkConfUIBridge;
import com.zipow.videobox.fragment.ConfChatFragment;
import com.zipow.videobox.sdk.SDKMainHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import lenovo.meeting.console.R;
import lenovo.meeting.console.fragment.AttenderVideoAdapter;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.SimpleInMeetingListener;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.audio.MeetingAudioCallback;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.audio.MeetingAudioHelper;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.other.MeetingCommonCallback;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.remotecontrol.MeetingRemoteControlHelper;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.share.MeetingShareCallback;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.share.MeetingShareHelper;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.user.MeetingUserCallback;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.video.MeetingVideoCallback;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.video.MeetingVideoHelper;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.view.MeetingOptionBar;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.view.MeetingWindowHelper;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.view.RealNameAuthDialog;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.view.share.AnnotateToolbar;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.view.share.CustomShareView;
import lenovo.meeting.console.model.event.MeetingStatusEvent;
import lenovo.meeting.console.model.event.StopShareEvent;
import lenovo.meeting.console.model.event.USBCameraEvent;
import lenovo.meeting.console.util.FileUtil;
import lenovo.meeting.console.util.MeetingUtil;
import lenovo.meeting.console.util.PermissionUtil;
import lenovo.meeting.console.util.ToastUtil;
import lenovo.meeting.console.viewmodel.DialogUtil;
import lenovo.meeting.console.viewmodel.InMeetingShareControllerImpl;
import lenovo.meeting.console.viewmodel.MeetingInviteViewModel;
import lenovo.meeting.console.viewmodel.MeetingMonitorViewModel;
import lenovo.meeting.console.viewmodel.SecondMonitorManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCConferenceEventUI;
import us.zoom.internal.RTCVideoRawDataHelper;
import us.zoom.sdk.IZoomRetrieveSMSVerificationCodeHandler;
import us.zoom.sdk.IZoomVerifySMSVerificationCodeHandler;
import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingUserInfo;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.MobileRTCRenderInfo;
import us.zoom.sdk.MobileRTCSMSVerificationError;
import us.zoom.sdk.MobileRTCShareView;
import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;
import us.zoom.sdk.MobileRTCVideoView;
import us.zoom.sdk.MobileRTCVideoViewManager;
import us.zoom.sdk.SmsListener;
import us.zoom.sdk.StartMeetingOptions;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKCountryCode;

/**
 * Acts as the listener for every callback hub it implements. The hubs hold it from
 * registerListener in onCreate until unRegisterListener in onDestroy, so each event method below
 * can touch the views and helpers set up in onCreate.
 */
public class MyMeetingActivity extends FragmentActivity
        implements MeetingVideoCallback.VideoEvent,
        MeetingAudioCallback.AudioEvent,
        MeetingShareCallback.ShareEvent,
        MeetingUserCallback.UserEvent,
        MeetingCommonCallback.CommonEvent,
        SmsListener{

    /**
     * Taken from the "from" int extra. It stays 0 when the intent carries no extras or the key is
     * absent.
     */
    private int from = 0;
    /**
     * onActivityResult starts the screen-share session with the returned capture data only when
     * the result is RESULT_OK, then moves the task to the back.
     */
    public static final int REQUEST_SHARE_SCREEN_PERMISSION = 1001;
    /**
     * Used for the overlay-permission settings screen. Its result starts the share session with
     * the saved mScreenInfoData whatever the result code is.
     */
    protected static final int REQUEST_SYSTEM_ALERT_WINDOW = 1002;
    /**
     * Camera request raised by videoCallBack. A grant under this code makes
     * onRequestPermissionsResult call switchVideo, which completes the click that asked for it.
     */
    public static final int REQUEST_CAMERA_CODE = 1010;
    /**
     * Audio request raised by audioCallBack. A grant under this code makes
     * onRequestPermissionsResult call switchAudio.
     */
    public static final int REQUEST_AUDIO_CODE = 1011;
    public final static int REQUEST_PLIST = 1001;

    /**
     * Serves both as the gallery-pick request code and as the READ_EXTERNAL_STORAGE permission
     * request code, so a permission answer under it reopens the picker.
     */
    public static final int RC_CHOOSE_PHOTO = 1020;
    /**
     * Permission results under this code launch the camera only when exactly two results came back
     * and both are granted.
     */
    public static final int RC_TAKE_PHOTO = 1021;

    private static final String TAG = MyMeetingActivity.class.getSimpleName();

    /**
     * -1 means no layout is applied. Every computed type differs from it, so the next
     * checkShowVideoLayout always adds a layout. onBackPressed sets it back to -1 to force the
     * video units to be rebuilt.
     */
    public int currentLayoutType = -1;
    /**
     * The layout types are only compared for equality, so their numeric order has no meaning.
     */
    public final int LAYOUT_TYPE_PREVIEW = 0;
    private final int LAYOUT_TYPE_WAITHOST = 1;
    private final int LAYOUT_TYPE_IN_WAIT_ROOM = 2;
    private final int LAYOUT_TYPE_ONLY_MYSELF = 3;
    private final int LAYOUT_TYPE_ONETOONE = 4;
    private final int LAYOUT_TYPE_LIST_VIDEO = 5;
    private final int LAYOUT_TYPE_VIEW_SHARE = 6;
    private final int LAYOUT_TYPE_SHARING_VIEW = 7;
    private final int LAYOUT_TYPE_WEBINAR_ATTENDEE = 8;


    /**
     * Holds the list passed to the most recent onMeetingUserJoin. It is replaced on each join and
     * not cleared on leave.
     */
    List<Long> userListJoin;
    /**
     * 界面声明
     */
    public TextView mConnectingText;
    /**
     * Visible while waiting for the host. The host's end-meeting button reuses it with its own
     * text.
     */
    private TextView mWaitJoinView;
    private View mWaitRoomView;
    public AnnotateToolbar mDrawingView;
    public RecyclerView mVideoListView;
    public MobileRTCVideoView mDefaultVideoView;
    public FrameLayout mMeetingVideoView;
    public MobileRTCShareView mShareView;
    public View mNormalSenceView;
    public LinearLayout videoListLayout;
    public AttenderVideoAdapter mAdapter;
    public FrameLayout paticipantContainer;
    public MeetingOptionBar meetingOptionBar;
    private FrameLayout llInvite;
    private SecondMonitor mPresentation;
    MeetingInviteViewModel meetingInviteViewModel;
    /**
     * Stays false unless the intent carries an "opts" JSON. In that case it becomes the inverse of
     * no_share.
     */
    private boolean enableShare = false;

    /**
     * 分享的userID
     */
    public static long mCurShareUserId = -1;

    /**
     * 服务
     */
    public MeetingService mMeetingService;
    /**
     * Fetched once in onCreate and never refreshed. The activity finishes when it is null, so
     * later methods assume it is set.
     */
    private InMeetingService mInMeetingService;

    /**
     * 用来管理会议内部视频的
     */
    private MobileRTCVideoViewManager mDefaultVideoViewMgr;
    /**
     * Each helper is built in onCreate with a callback defined in this class, so UI requests such
     * as permission prompts or popup menus come back here.
     */
    private MeetingVideoHelper meetingVideoHelper;
    private MeetingAudioHelper meetingAudioHelper;
    private MeetingShareHelper meetingShareHelper;


    /**
     * 手势响应
     */
    private GestureDetector gestureDetector;
    /**
     * Created and init-ed in onCreate and uninit-ed in onDestroy. The invite, participant and
     * second-monitor layout calls all go through it.
     */
    public MeetingMonitorViewModel meetingMonitorViewModel;

    /**
     * Order matters here: option flags are parsed before the services are checked, helpers are
     * created before listeners are registered, and views are looked up only after setContentView.
     * An early finish when an SDK service is missing still leaves EventBus and the conf-UI
     * listener registered until onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Full-screen with the screen kept on, so the meeting view is not dimmed while idle.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Subscribes the StopShareEvent and USBCameraEvent handlers below. onDestroy unregisters
        // them.
        EventBus.getDefault().register(MyMeetingActivity.this);

        // opts_type chooses the class used to parse opts and is matched ignoring case, so
        // "joinmeetingoptions" also selects JoinMeetingOptions. Any other or missing type falls
        // back to plain MeetingOptions. With no opts the four flags keep their false defaults.
        String opts = getIntent().getStringExtra("opts");
        String opts_type = getIntent().getStringExtra("opts_type");
        if (opts != null) {
            if (opts_type != null && opts_type.equalsIgnoreCase("StartMeetingOptions")) {
                StartMeetingOptions options = new Gson().fromJson(opts, StartMeetingOptions.class);
                enableShare = !options.no_share;
                enableVideo = !options.no_video;
                // Copied without negation: true here makes checkAutoStart try to connect VoIP
                // audio.
                connectAudio = options.no_disconnect_audio;
                enableAudio = !options.no_audio;
            } else if (opts_type != null && opts_type.equalsIgnoreCase("JoinMeetingOptions")) {
                JoinMeetingOptions options = new Gson().fromJson(opts, JoinMeetingOptions.class);
                enableShare = !options.no_share;
                enableVideo = !options.no_video;
                connectAudio = options.no_disconnect_audio;
                enableAudio = !options.no_audio;
            } else {
                // This fallback branch sets enableAudio to true whatever the options say, unlike
                // the two typed branches.
                MeetingOptions options = new Gson().fromJson(opts, MeetingOptions.class);
                enableShare = !options.no_share;
                enableVideo = !options.no_video;
                connectAudio = options.no_disconnect_audio;
                enableAudio = true;
            }
        }

        // Missing keys default to auto-connect on, video on and audio on.
        SharedPreferences setting = getSharedPreferences("meeting_settings", MODE_PRIVATE);
        no_disconnect_audio = setting.getBoolean("auto_connect_audio", true);
        no_video = setting.getBoolean("no_video", false);
        no_audio = setting.getBoolean("no_audio", false);

        // Its callbacks post to the SDK main handler and drive the audio-ready and conf-ready
        // handling in sinkConfStatusChanged2.
        SdkConfUIBridge.getInstance().addListener(mSDKConfUIListener);

        // Without a meeting service nothing here can work. finish() is overridden to also bring
        // MainActivity forward.
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        if (meetingService == null) {
            finish();
            return;
        }
        mMeetingService = meetingService;

        mInMeetingService = ZoomSDK.getInstance().getInMeetingService();
        if (mInMeetingService == null) {
            finish();
            return;
        }

        // getInt returns 0 when the key is missing, matching the field's default.
        if (getIntent().getExtras() != null) {
            from = getIntent().getExtras().getInt("from");
        }

        // The helpers must exist before registerListener, because hub callbacks such as
        // onUserAudioStatusChanged call into them directly.
        meetingAudioHelper = new MeetingAudioHelper(audioCallBack);
        meetingVideoHelper = new MeetingVideoHelper(this, videoCallBack);
        meetingShareHelper = new MeetingShareHelper(this, shareCallBack);
        registerListener();
        setContentView(R.layout.activity_my_meeting_layout);
        // Receives every touch through dispatchTouchEvent. Its single-tap handler decides whether
        // the toolbar toggles.
        gestureDetector = new GestureDetector(new GestureDetectorListener());

        meetingOptionBar = findViewById(R.id.meeting_option_contain);
        meetingOptionBar.setCallBack(callBack);

        mShareView = findViewById(R.id.sharingView);
        mDrawingView = findViewById(R.id.drawingView);
        mWaitJoinView = findViewById(R.id.waitJoinView);
        mWaitRoomView = findViewById(R.id.waitingRoom);
        mConnectingText = findViewById(R.id.connectingTxt);
        paticipantContainer = findViewById(R.id.paticipantContainer);
        llInvite = findViewById(R.id.ll_invite);
        // The result is ignored here. Each call asks for at most one missing permission, storage
        // first and then recording.
        checkPermission();

        meetingMonitorViewModel = new MeetingMonitorViewModel();
        meetingMonitorViewModel.init(this);
        //双屏
        SecondMonitorManager.getInstance().onSettingChanges();


        // When the activity is created during a meeting that is already running, the spinner is
        // hidden at once. Otherwise onMeetingStatusChanged hides it when the status becomes
        // INMEETING.
        if (mMeetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
            hideLoading();
        }
        // detach the SDK raw-data helper's UI listener and disable its orientation listener
        try {
            // Reads private fields of the raw-data helper by reflection. Any failure, such as a
            // renamed field or a null helper, is caught and only logged, and whatever steps ran
            // before it stay in effect.
            Field eventUIListenerField = RTCVideoRawDataHelper.class.getDeclaredField("eventUIListener");
            eventUIListenerField.setAccessible(true);
            Object eventUIListener = eventUIListenerField.get(RTCConference.getInstance().getVideoRawDataHelper());
            RTCConferenceEventUI.getInstance().removeListener((RTCConferenceEventUI.IRTCConferenceEventUIListener) eventUIListener);
            Field orientationListenerField = RTCVideoRawDataHelper.class.getDeclaredField("mOrientationListener");
            orientationListenerField.setAccessible(true);
            OrientationEventListener orientationEventListener = (OrientationEventListener) orientationListenerField.get(RTCConference.getInstance().getVideoRawDataHelper());
            orientationEventListener.disable();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Called when the second display is created. It only asks the monitor view model to lay out
     * its videos.
     */
    public void onSecondCreate(SecondMonitor secondMonitor) {
        meetingMonitorViewModel.initSecondMonitorVideoLayout();
    }


    /**
     * Returns false as soon as one permission is missing and requests only that one. It returns
     * true only when both storage write and recording are already granted.
     */
    private boolean checkPermission() {
        if (!PermissionUtil.isHasSDCardWritePermission(this)) {
            PermissionUtil.requestSDCardWrite(this);
            return false;
        }

        if (!PermissionUtil.isHasRecordPermission(this)) {
            PermissionUtil.requestRecordPermission(this);
            return false;
        }

        return true;
    }


    /**
     * Starts this activity class with REORDER_TO_FRONT, which brings the existing instance forward
     * instead of stacking a new one when it is already in the task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StopShareEvent event) {
        Intent intent = new Intent(MyMeetingActivity.this, MyMeetingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private Uri imageUri;
    private String mTempPhotoPath;

    /**
     * The picked image comes back under RC_CHOOSE_PHOTO in onActivityResult, which resolves it to
     * a file path and starts an image share.
     */
    private void choosePhoto() {
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, RC_CHOOSE_PHOTO);
    }

    /**
     * Always writes to photoTest/photo.jpeg on external storage, so each capture overwrites the
     * previous one. The FileProvider authority string must match the provider declared for the
     * app.
     */
    private void takePhoto() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // image is stored under photoTest on external storage
        File storageDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                "photoTest" + File.separator);

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        File file = new File(storageDir, "photo.jpeg");
        mTempPhotoPath = file.getAbsolutePath();
        imageUri = FileProvider.getUriForFile(this, "lenovo.meeting.console.fileprovider", file);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(captureIntent, RC_TAKE_PHOTO);
    }

    /**
     * Lets the gesture detector see every touch before the views do, and returns the normal
     * dispatch result so the detector never consumes a touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }


    /**
     * Three cases: in a meeting it hides the connecting text, writes the formatted meeting number
     * and shows the toolbar; while connecting it shows the text and hides the toolbar; any other
     * status hides both.
     */
    public void refreshToolbar() {
        if (mMeetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
            mConnectingText.setVisibility(View.GONE);
            // The meeting number is turned into a string by concatenating it with an empty string,
            // then formatted by MeetingUtil before the fixed label is prefixed.
            meetingOptionBar.updateMeetingNumber("闪会通会议号: " + MeetingUtil.getMeetingFormatStr(mInMeetingService.getCurrentMeetingNumber() + ""));
            meetingOptionBar.refreshToolbar();
            meetingOptionBar.hideOrShowToolbar(false);
        } else if (mMeetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_CONNECTING) {
            mConnectingText.setVisibility(View.VISIBLE);
            meetingOptionBar.hideOrShowToolbar(true);
        } else {
            mConnectingText.setVisibility(View.GONE);
            meetingOptionBar.hideOrShowToolbar(true);
        }
    }

    private void updateAnnotationBar() {
        if (mCurShareUserId <= 0 || isMySelfWebinarAttendee()) {
            mDrawingView.setVisibility(View.GONE);
        } else {
            if (meetingShareHelper.isSenderSupportAnnotation(mCurShareUserId)) {
                if (mInMeetingService.isMyself(mCurShareUserId) && !meetingShareHelper.isSharingScreen()) {
                    mDrawingView.setVisibility(View.VISIBLE);
                } else if (currentLayoutType == LAYOUT_TYPE_VIEW_SHARE) {
                    mDrawingView.setVisibility(View.VISIBLE);
                } else {
                    mDrawingView.setVisibility(View.GONE);
                }
            } else {
                mDrawingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns silently until mDefaultVideoView is set. When the layout type is unchanged the
     * existing video units stay in place, and only the annotation bar is re-evaluated.
     */
    public void checkShowVideoLayout() {
        if (mDefaultVideoView == null) {
            return;
        }
        // Fetched again on every call, so the field always matches the current view.
        mDefaultVideoViewMgr = mDefaultVideoView.getVideoViewManager();
        if (mDefaultVideoViewMgr != null) {
            int newLayoutType = getNewVideoMeetingLayout();
            // Removal runs with the old type before the field is overwritten, so removeOldLayout
            // undoes exactly what the previous addNewLayout did.
            if (currentLayoutType != newLayoutType) {
                removeOldLayout(currentLayoutType);
                currentLayoutType = newLayoutType;
                addNewLayout(currentLayoutType);
            }
        }
        // Runs even when the manager is null or the layout did not change, because share-user
        // changes alone can change the bar's visibility.
        updateAnnotationBar();
    }

    /**
     * Checks in priority order: waiting for host, waiting room, someone else sharing, my own
     * non-screen share, and then the user count. In a webinar with 5 users of whom 3 are
     * attendees, cnt goes from 5 to 2 and gives LIST_VIDEO. If every user in a two-user webinar is
     * an attendee, cnt reaches 0 and gives PREVIEW.
     */
    private int getNewVideoMeetingLayout() {
        int newLayoutType = LAYOUT_TYPE_PREVIEW;

        if (mMeetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_WAITINGFORHOST) {
            newLayoutType = LAYOUT_TYPE_WAITHOST;
        } else if (mMeetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM) {
            newLayoutType = LAYOUT_TYPE_IN_WAIT_ROOM;
        } else if (meetingShareHelper.isOtherSharing()) {
            newLayoutType = LAYOUT_TYPE_VIEW_SHARE;
        } else if (meetingShareHelper.isSharingOut() && !meetingShareHelper.isSharingScreen()) {
            newLayoutType = LAYOUT_TYPE_SHARING_VIEW;
        } else {
            List<Long> userList = mInMeetingService.getInMeetingUserList();
            // A null user list counts as zero users and leads to the preview layout.
            int cnt = null == userList ? 0 : userList.size();
            // Attendees are subtracted only when more than one user is present. A lone user counts
            // as one even in a webinar.
            if (cnt > 1) {
                if (mInMeetingService.isWebinarMeeting()) {
                    for (int index = 0, size = userList.size(); index < size; index++) {
                        Long userId = userList.get(index);
                        InMeetingUserInfo userInfo = mInMeetingService.getUserInfoById(userId);
                        if ((userInfo != null) &&
                                userInfo.getInMeetingUserRole() == InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE) {
                            cnt--;
                        }
                    }
                }
            }
            if (cnt == 0) {
                newLayoutType = LAYOUT_TYPE_PREVIEW;
            } else if (cnt == 1) {
                newLayoutType = LAYOUT_TYPE_ONLY_MYSELF;
            } else {
                newLayoutType = LAYOUT_TYPE_LIST_VIDEO;
            }

        }
        return newLayoutType;
    }

    /**
     * Undoes only what addNewLayout set for the same type. A type of -1 matches no branch and only
     * hides the custom share view.
     */
    private void removeOldLayout(int type) {
        if (type == LAYOUT_TYPE_WAITHOST) {
            mWaitJoinView.setVisibility(View.GONE);
            mMeetingVideoView.setVisibility(View.VISIBLE);
        } else if (type == LAYOUT_TYPE_IN_WAIT_ROOM) {
            mWaitRoomView.setVisibility(View.GONE);
            mMeetingVideoView.setVisibility(View.VISIBLE);
        } else if (type == LAYOUT_TYPE_PREVIEW || type == LAYOUT_TYPE_ONLY_MYSELF || type == LAYOUT_TYPE_ONETOONE) {
            mDefaultVideoViewMgr.removeAllVideoUnits();
        } else if (type == LAYOUT_TYPE_LIST_VIDEO || type == LAYOUT_TYPE_VIEW_SHARE) {
            mDefaultVideoViewMgr.removeAllVideoUnits();
            mDefaultVideoView.setGestureDetectorEnabled(false);
        } else if (type == LAYOUT_TYPE_SHARING_VIEW) {
            mShareView.setVisibility(View.GONE);
            mMeetingVideoView.setVisibility(View.VISIBLE);
        }
        // The custom share view is hidden when leaving any layout except SHARING_VIEW. The null
        // check covers the case where it was never assigned.
        if (type != LAYOUT_TYPE_SHARING_VIEW) {
            if (customShareView != null)
                customShareView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Each branch mirrors one in removeOldLayout. The two waiting layouts hide the video frame and
     * refresh the toolbar so it is hidden outside a meeting.
     */
    private void addNewLayout(int type) {
        if (type == LAYOUT_TYPE_WAITHOST) {
            mWaitJoinView.setVisibility(View.VISIBLE);
            refreshToolbar();

            mMeetingVideoView.setVisibility(View.GONE);
        } else if (type == LAYOUT_TYPE_IN_WAIT_ROOM) {
            mWaitRoomView.setVisibility(View.VISIBLE);
            videoListLayout.setVisibility(View.GONE);
            refreshToolbar();

            mMeetingVideoView.setVisibility(View.GONE);
            mDrawingView.setVisibility(View.GONE);
        } else if (type == LAYOUT_TYPE_PREVIEW) {
            // With video disabled the preview layout adds no unit, so the default view stays
            // empty.
            if (enableVideo) {
                showPreviewLayout();
            }
        } else if (type == LAYOUT_TYPE_ONLY_MYSELF) {
            showOnlyMeLayout();
        } else if (type == LAYOUT_TYPE_ONETOONE) {
            showOne2OneLayout();
        } else if (type == LAYOUT_TYPE_LIST_VIDEO) {
            showVideoListLayout();
        } else if (type == LAYOUT_TYPE_VIEW_SHARE) {
            showViewShareLayout();
        } else if (type == LAYOUT_TYPE_SHARING_VIEW) {
            showSharingViewOutLayout();
        }
    }


    /**
     * The render box spans 0,0 to 100,100, the full extent of the default view. The list strip is
     * made invisible rather than gone, so it keeps its layout space.
     */
    private void showPreviewLayout() {
        MobileRTCVideoUnitRenderInfo renderInfo = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
        renderInfo.aspect_mode = 2;

        mDefaultVideoView.setVisibility(View.VISIBLE);
        mDefaultVideoViewMgr.addPreviewVideoUnit(renderInfo);
        videoListLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Adds nothing when my user info is not yet available. A webinar attendee gets the
     * active-video unit instead of a unit bound to its own user id.
     */
    private void showOnlyMeLayout() {
        mDefaultVideoView.setVisibility(View.VISIBLE);
        videoListLayout.setVisibility(View.INVISIBLE);

        MobileRTCVideoUnitRenderInfo renderInfo = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
        renderInfo.aspect_mode = 2;
        InMeetingUserInfo me = mInMeetingService.getMyUserInfo();
        if (me != null) {
            if (isMySelfWebinarAttendee()) {
                mDefaultVideoViewMgr.addActiveVideoUnit(renderInfo);
            } else {
                mDefaultVideoViewMgr.addAttendeeVideoUnit(me.getUserId(), renderInfo);
            }
        }
    }

    /**
     * Shows the active-speaker unit full-size and fills the attendee strip with the whole user
     * list.
     */
    private void showOne2OneLayout() {
        mDefaultVideoView.setVisibility(View.VISIBLE);
        videoListLayout.setVisibility(View.VISIBLE);

        MobileRTCVideoUnitRenderInfo renderInfo = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
        mDefaultVideoViewMgr.addActiveVideoUnit(renderInfo);

        mAdapter.setUserList(mInMeetingService.getInMeetingUserList());
        mAdapter.notifyDataSetChanged();
    }

    private void showVideoListLayout() {
        // The strip is then reset with the full user list (action 0) rather than changed
        // incrementally.
        MobileRTCVideoUnitRenderInfo renderInfo = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100); // default to select video by active speaker.
        mDefaultVideoViewMgr.addActiveVideoUnit(renderInfo);

        videoListLayout.setVisibility(View.VISIBLE);
        updateAttendeeVideos(mInMeetingService.getInMeetingUserList(), 0);
    }

    /**
     * Clears the strip's adapter and swaps the camera frame for the share view, so only my shared
     * content is shown.
     */
    private void showSharingViewOutLayout() {
        mAdapter.setUserList(null);
        mAdapter.notifyDataSetChanged();
        videoListLayout.setVisibility(View.INVISIBLE);

        mMeetingVideoView.setVisibility(View.GONE);
        mShareView.setVisibility(View.VISIBLE);

    }

    /**
     * These keep their false defaults when no opts extra is given. enableVideo then mutes video at
     * conference ready and skips the preview unit.
     */
    private boolean enableVideo;
    private boolean enableAudio;
    public CustomShareView customShareView;
    private boolean connectAudio;

    /**
     * Action 0 replaces the adapter's list, 1 adds users and any other value removes them. For a
     * removal that includes the user currently shown in the default view, that view is rebound to
     * the first user still in the meeting before the adapter drops the leavers.
     */
    private void updateAttendeeVideos(List<Long> userList, int action) {
        if (action == 0)  // action == 1 is add, 2 is remove, 0 is reset
        {
            mAdapter.setUserList(userList);
            mAdapter.notifyDataSetChanged();
        } else if (action == 1) {
            mAdapter.addUserList(userList);
        } else {
            if (userList.contains(mAdapter.getSelectedUserId())) {
                List<Long> uList = mInMeetingService.getInMeetingUserList();
                // Only swaps the unit when someone remains. With an empty list the default view
                // keeps its old unit.
                if (uList.size() > 0) {
                    //check if attendee video showing on default video view or not
                    //if it is, replace default video view by first attendee in list
                    mDefaultVideoViewMgr.removeAllVideoUnits();

                    MobileRTCVideoUnitRenderInfo renderInfo = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
                    mDefaultVideoViewMgr.addAttendeeVideoUnit(uList.get(0), renderInfo);
                }
            }
            mAdapter.removeUserList(userList);
        }
    }


    /**
     * Both branches add a share unit for the active sharer across the full view. Only a
     * non-attendee also gets the strip filled, the custom share view bound and remote control
     * refreshed, with pinch gestures disabled. An attendee keeps gestures enabled.
     */
    private void showViewShareLayout() {
        if (!isMySelfWebinarAttendee()) {
            mDefaultVideoView.setVisibility(View.VISIBLE);
            mDefaultVideoView.setOnClickListener(null);
            mDefaultVideoView.setGestureDetectorEnabled(false);

            long cur_user = mInMeetingService.activeShareUserID();
            MobileRTCRenderInfo renderInfo = new MobileRTCRenderInfo(0, 0, 100, 100);
            mDefaultVideoViewMgr.addShareVideoUnit(cur_user, renderInfo);

            updateAttendeeVideos(mInMeetingService.getInMeetingUserList(), 0);

            videoListLayout.setVisibility(View.GONE);

            customShareView.setMobileRTCVideoView(mDefaultVideoView);
            remoteControlHelper.refreshRemoteControlStatus();
        } else {
            mDefaultVideoView.setVisibility(View.VISIBLE);
            mDefaultVideoView.setOnClickListener(null);
            mDefaultVideoView.setGestureDetectorEnabled(true);

            long cur_user = mInMeetingService.activeShareUserID();
            MobileRTCRenderInfo renderInfo = new MobileRTCRenderInfo(0, 0, 100, 100);
            mDefaultVideoViewMgr.addShareVideoUnit(cur_user, renderInfo);

        }

        //clear last layout
        mAdapter.setUserList(null);
        mAdapter.notifyDataSetChanged();
        videoListLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * False when my user info is missing or the meeting is not a webinar. Only the attendee role
     * inside a webinar makes it true.
     */
    private boolean isMySelfWebinarAttendee() {
        boolean bMySelfWebinarAttendee = false;
        InMeetingUserInfo userInfo = mInMeetingService.getMyUserInfo();
        if (userInfo != null) {
            bMySelfWebinarAttendee = mInMeetingService.isWebinarMeeting() &&
                    userInfo.getInMeetingUserRole() == InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE;
        }
        return bMySelfWebinarAttendee;
    }

    /**
     * True only in a webinar and only for the host or co-host role. It is false when my user info
     * is missing.
     */
    private boolean isMySelfWebinarHostCohost() {
        boolean bMySelfWebinarHostCohost = false;
        InMeetingUserInfo userInfo = mInMeetingService.getMyUserInfo();
        if (userInfo != null) {
            bMySelfWebinarHostCohost = mInMeetingService.isWebinarMeeting() &&
                    (userInfo.getInMeetingUserRole() == InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST ||
                            userInfo.getInMeetingUserRole() == InMeetingUserInfo.InMeetingUserRole.USERROLE_COHOST);
        }
        return bMySelfWebinarHostCohost;
    }

    /**
     * After a rotation the video orientation is rechecked. The strip margin is recomputed with
     * hide set to whether the toolbar is hidden, because landscape forces the margin to 0.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        meetingVideoHelper.checkVideoRotation(this);
        updateVideoListMargin(!meetingOptionBar.isShowing());

    }


    /**
     * The service is fetched again because resume can follow a status change. Only during a
     * meeting does it bind to the second monitor, switch it to meeting presentation and rebuild
     * the layout. The video view is resumed to match onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MeetingWindowHelper.getInstance().hiddenMeetingWindow(false);
        mMeetingService = ZoomSDK.getInstance().getMeetingService();
        if (mMeetingService != null) {
            if (mMeetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
                SecondMonitorManager.getInstance().setMeetingActivity(this);
                if (SecondMonitorManager.getInstance().secondMonitor != null) {
                    SecondMonitorManager.getInstance().secondMonitor.addCallback(this);
                }
                SecondMonitorManager.getInstance().setStatus(SecondMonitorManager.PRESENTATION_MEETING);
                SecondMonitorManager.getInstance().onSettingChanges();
                checkShowVideoLayout();
                meetingVideoHelper.checkVideoRotation(this);
                mDefaultVideoView.onResume();
            }
        }
    }

    /**
     * Skips pausing when the video view was never assigned.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mDefaultVideoView == null) {
            return;
        }
        mDefaultVideoView.onPause();
    }

    /**
     * Reverses onCreate's registrations and returns the second monitor to its main presentation.
     * The null checks cover an activity that finished before those objects were created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(MyMeetingActivity.this);
        SecondMonitorManager.getInstance().setStatus(SecondMonitorManager.PRESENTATION_MAIN);
        if (remoteControlHelper != null) {
            remoteControlHelper.onDestroy();
        }
        unRegisterListener();
        if (meetingMonitorViewModel != null) {
            meetingMonitorViewModel.uninit();
        }
    }


    private void ensureInviteViewTop() {
        meetingMonitorViewModel.ensureInviteViewTop();
    }

    @Override
    public void onBackPressed() {
        if (mMeetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
            if (meetingShareHelper.isSharingOut()) {
                showMainActivity();
            } else {
                if (currentLayoutType == LAYOUT_TYPE_VIEW_SHARE) {
                    mDefaultVideoViewMgr.removeShareVideoUnit();
                    currentLayoutType = -1; // reset auto to add video unit.
                }
                showLeaveMeetingDialog();
            }
        } else {
            showLeaveMeetingDialog();
        }
    }

    /**
     * Returns true when the camera is already granted or the platform is below API 23. Otherwise
     * it requests the camera under REQUEST_CAMERA_CODE and returns false, and the grant later runs
     * switchVideo from onRequestPermissionsResult.
     */
    MeetingVideoHelper.VideoCallBack videoCallBack = new MeetingVideoHelper.VideoCallBack() {
        @Override
        public boolean requestVideoPermission() {
            //Build.VERSION Android系统版本
            //Build.VERSION_CODES  Android系统版本号
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //如果 API level 是大于等于 23(Android 6.0) 时
                //判断是否具有权限
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //请求权限
                    ActivityCompat.requestPermissions(MyMeetingActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_CODE);
                    return false;
                } else {
                    return true;
                }
            } else { //权限已被授予
                return true;
            }
        }

        @Override
        public void showCameraList(PopupWindow popupWindow) {
            //相机
            popupWindow.showAsDropDown(meetingOptionBar.getSwitchCameraView(), 0, 20);
        }
    };

    /**
     * Same pattern as the camera callback, for RECORD_AUDIO under REQUEST_AUDIO_CODE. A grant
     * later runs switchAudio.
     */
    MeetingAudioHelper.AudioCallBack audioCallBack = new MeetingAudioHelper.AudioCallBack() {
        @Override
        public boolean requestAudioPermission() {

            //Build.VERSION Android系统版本
            //Build.VERSION_CODES  Android系统版本号
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //如果 API level 是大于等于 23(Android 6.0) 时
                //判断是否具有权限
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    //请求权限
                    ActivityCompat.requestPermissions(MyMeetingActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO_CODE);
                    return false;
                } else {
                    return true;
                }
            } else { //权限已被授予
                return true;
            }
        }

        @Override
        public void updateAudioButton() {
            meetingOptionBar.updateAudioButton();
        }
    };


    /**
     * Uses REORDER_TO_FRONT so an existing MainActivity is brought forward. Both finish() and the
     * back-while-sharing path call it.
     */
    private void showMainActivity() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (!zoomSDK.isLoggedIn()) {
        }
        Intent intent = new Intent(MyMeetingActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    MeetingShareHelper.MeetingShareUICallBack shareCallBack = new MeetingShareHelper.MeetingShareUICallBack() {

        @Override
        public void showShareMenu(PopupWindow popupWindow) {
            // Auto-hide is suspended while the share menu is open. On dismiss it is restored only
            // if the participant panel is not visible, because that panel also keeps the toolbar
            // pinned.
            meetingOptionBar.setbDisableAutoHideWhenOperation(true);
            TypedValue value = new TypedValue();
            // Height is the theme's action bar size in pixels, or 128 when the theme has none.
            // With a 56dp bar at density 2 that is 112, and the popup sits 112 + 128 + 1 = 241 px
            // above the bottom, aligned with the share button's x.
            int height = getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true) ? TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics()) : 128;


            popupWindow.showAtLocation((View) meetingOptionBar.getParent(), Gravity.BOTTOM | Gravity.LEFT, meetingOptionBar.getShareBtnX(), height + 128 + 1);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                    if (paticipantContainer.getVisibility() != View.VISIBLE) {
                        meetingOptionBar.setbDisableAutoHideWhenOperation(false);
                    }
                }
            });
        }

        @Override
        public void onStopShare() {
        }

        @Override
        public MobileRTCShareView getShareView() {
            return mShareView;
        }

        // Asks under RC_CHOOSE_PHOTO so that the permission answer reopens the image picker. It
        // returns false while the request is pending.
        @Override
        public boolean checkShareImagePermission() {
            if (ContextCompat.checkSelfPermission(MyMeetingActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MyMeetingActivity.this,
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        RC_CHOOSE_PHOTO);
                return false;
            }
            return true;
        }

        @Override
        public boolean chooseImageForShare() {
            choosePhoto();
            return true;
        }
    };

    /**
     * Binds the tapped user's video to the full default view. Taps are ignored during either share
     * layout so the share unit is not replaced.
     */
    public AttenderVideoAdapter.ItemClickListener pinVideoListener = new AttenderVideoAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int pos, long userId) {
            if (currentLayoutType == LAYOUT_TYPE_VIEW_SHARE || currentLayoutType == LAYOUT_TYPE_SHARING_VIEW) {  // no pinning while sharing
                return;
            }
            mDefaultVideoViewMgr.removeAllVideoUnits();
            MobileRTCVideoUnitRenderInfo renderInfo = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
            mDefaultVideoViewMgr.addAttendeeVideoUnit(userId, renderInfo);
        }
    };


    /**
     * RC_CHOOSE_PHOTO reopens the picker whether or not the permission was granted. The loop
     * afterwards matches each permission to its request code, so a camera grant under an unrelated
     * code does not toggle video.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions == null || grantResults == null) {
            return;
        }
        switch (requestCode) {
            case RC_CHOOSE_PHOTO: {
                choosePhoto();
                break;
            }
            case RC_TAKE_PHOTO: {
                // Requires exactly two results, both granted. Any other count or a single denial
                // leaves the camera closed.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                }
                break;
            }
            default:
                break;
        }
        // This loop runs for every request code. A granted RECORD_AUDIO or CAMERA asked for by the
        // audio or video button toggles audio or video, finishing the action that asked for it.
        int permissionsSize = permissions.length;
        for (int i = 0; i < permissionsSize; i++) {
            if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && requestCode == REQUEST_AUDIO_CODE) {
                    meetingAudioHelper.switchAudio();
                }
            } else if (Manifest.permission.CAMERA.equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && requestCode == REQUEST_CAMERA_CODE) {
                    meetingVideoHelper.switchVideo();
                }
            }
        }
    }

    /**
     * Shows a long toast naming the new host. Nothing is shown when the SDK has no info for that
     * id.
     */
    @Override
    public void onMeetingHostChanged(long userId) {
        InMeetingUserInfo hostInfo = mInMeetingService.getUserInfoById(userId);
        if (hostInfo != null) {
            ToastUtil.makeTextCommon(MyMeetingActivity.this, hostInfo.getUserName() + "账号已被设置为主持人", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUserAudioStatusChanged(long userId) {
        meetingAudioHelper.onUserAudioStatusChanged(userId);
    }

    /**
     * Set once, by the first audio-type change for myself, and never reset. The delayed
     * audio-ready task reads it to decide whether to wait another 500 ms.
     */
    private boolean audioTypeReady = false;

    /**
     * Every change is forwarded to the helper. Only the first change for myself flips
     * audioTypeReady and logs my audio type.
     */
    @Override
    public void onUserAudioTypeChanged(long userId) {
        meetingAudioHelper.onUserAudioTypeChanged(userId);
        if (!audioTypeReady) {
            if (mInMeetingService.isMyself(userId)) {
                audioTypeReady = true;
                ConfMgr.getInstance().getAudioObj();
                CmmUser myselft = ConfMgr.getInstance().getMyself();
                if (myselft != null) {
                    long audioType = myselft.getAudioStatusObj().getAudiotype();
                    Log.d(TAG, "onUserAudioTypeChanged" + audioType);
                }
            }
        }
    }

    @Override
    public void onMyAudioSourceTypeChanged(int type) {
        meetingAudioHelper.onMyAudioSourceTypeChanged(type);
    }


    /**
     * Video status changes for any user refresh both the video and camera-switch buttons.
     */
    @Override
    public void onUserVideoStatusChanged(long userId) {
        meetingOptionBar.updateVideoButton();
        meetingOptionBar.updateSwitchCameraButton();
    }

    @Override
    public void onShareActiveUser(long userId) {
        meetingShareHelper.onShareActiveUser(mCurShareUserId, userId);
        mCurShareUserId = userId;
        meetingOptionBar.updateShareButton();

        checkShowVideoLayout();

        if (meetingShareHelper.isSharingOut()) {
            saveMeetingShare(getContentResolver(), 1);
            EventBus.getDefault().post(new MeetingStatusEvent(10));
        } else {
            saveMeetingShare(getContentResolver(), 0);
            EventBus.getDefault().post(new MeetingStatusEvent(0));
        }
    }

    @Override
    public void onShareUserReceivingStatus(long userId) {
    }

    /**
     * The layout is checked first so that updateVideoView sees the new type before it adds the
     * joiners (action 1).
     */
    @Override
    public void onMeetingUserJoin(List<Long> userList) {
        this.userListJoin = userList;
        checkShowVideoLayout();
        updateVideoView(userList, 1);
    }


    /**
     * Same order as join, with action 2 so the adapter drops the leavers.
     */
    @Override
    public void onMeetingUserLeave(List<Long> userList) {
        checkShowVideoLayout();
        updateVideoView(userList, 2);
    }


    @Override
    public void onWebinarNeedRegister() {
        showWebinarNeedRegisterDialog();
    }

    /**
     * Once set, onMeetingLeaveComplete no longer finishes the activity. The failure dialog stays
     * up, and its OK button finishes.
     */
    private boolean mMeetingFailed = false;

    /**
     * Hides the video frame and connecting text when present, then shows the blocking failure
     * dialog with the error code.
     */
    @Override
    public void onMeetingFail(int errorCode, int internalErrorCode) {
        mMeetingFailed = true;
        if (mMeetingVideoView != null) {
            mMeetingVideoView.setVisibility(View.GONE);
        }
        if (mConnectingText != null) {
            mConnectingText.setVisibility(View.GONE);
        }
        showJoinFailDialog(errorCode);
    }

    /**
     * Stops any share of mine before the activity finishes after a normal leave.
     */
    @Override
    public void onMeetingLeaveComplete(long ret) {
        meetingShareHelper.stopShare();
        if (!mMeetingFailed) {
            finish();
        }
    }

    private void hideLoading() {
        findViewById(R.id.loading).setVisibility(View.GONE);
    }

    private void showLoading() {
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
    }

    /**
     * Any status other than INMEETING shows the spinner, and the two waiting statuses also reveal
     * their views. Those views are hidden again by removeOldLayout, not here.
     */
    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode,int internalCode) {
        if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
            hideLoading();
        } else {
            if (meetingStatus == MeetingStatus.MEETING_STATUS_WAITINGFORHOST) {
                //等待主持人开始会议
                mWaitJoinView.setVisibility(View.VISIBLE);
            } else if (meetingStatus == MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM) {
                mWaitRoomView.setVisibility(View.VISIBLE);
            }
            showLoading();
        }
        // Entering a meeting binds the second monitor to this activity, switches it to meeting
        // presentation and turns the loudspeaker on.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
            SecondMonitorManager.getInstance().setMeetingActivity(this);
            if (SecondMonitorManager.getInstance().secondMonitor != null) {
                SecondMonitorManager.getInstance().secondMonitor.addCallback(this);
            }
            SecondMonitorManager.getInstance().setStatus(SecondMonitorManager.PRESENTATION_MEETING);
            SecondMonitorManager.getInstance().onSettingChanges();
            meetingAudioHelper.setLoudSpeakerStatus(true);

        }

        // One-shot on the first INMEETING status. It parses opts as plain MeetingOptions whatever
        // opts_type says. With no opts Gson returns null, so no screen-share prompt appears, but
        // the participant and invite panels are still shown.
        if (bCheckMeetingOpts && meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
            //sync meetingOption to UI if needed.
            String opts = getIntent().getStringExtra("opts");
            MeetingOptions options = new Gson().fromJson(opts, MeetingOptions.class);
            InMeetingShareControllerImpl.getInstance();
            if (options != null && !options.no_share) {
                meetingShareHelper.askScreenSharePermission();
            }
            bCheckMeetingOpts = false;
            meetingMonitorViewModel.showPaticipantAndInvite();
        }

    }

    /**
     * Null-safe because toolbar clicks can arrive before or after the view model exists.
     */
    private void switchInvite() {
        if (meetingMonitorViewModel != null) {
            meetingMonitorViewModel.switchInvite();
        }
    }


    /**
     * Opens an input dialog that shows only the fields the SDK asked for.
     */
    @Override
    public void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler) {
        showPsswordDialog(needPassword, needDisplayName, handler);

    }

    @Override
    public void onMeetingNeedColseOtherMeeting(InMeetingEventHandler handler) {
        showEndOtherMeetingDialog(handler);
    }

    /**
     * Answers webinar registration without prompting the user, using fixed values and false for
     * the last argument.
     */
    @Override
    public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler) {
        handler.setRegisterWebinarInfo("test", "test@example.com", false);
    }

    /**
     * All removals share one try block, so an exception in one removal skips the rest without any
     * log.
     */
    private void unRegisterListener() {
        try {
            MeetingAudioCallback.getInstance().removeListener(this);
            MeetingVideoCallback.getInstance().removeListener(this);
            MeetingShareCallback.getInstance().removeListener(this);
            MeetingUserCallback.getInstance().removeListener(this);
            MeetingCommonCallback.getInstance().removeListener(this);
            ZoomSDK.getInstance().getSmsService().removeListener(this);
            SdkConfUIBridge.getInstance().removeListener(mSDKConfUIListener);

            if (mInMeetingService != null) {
                mInMeetingService.removeListener(activeUserCallback);
            }
        } catch (Exception ex) {

        }

    }

    /**
     * The in-meeting listener is added only when the service exists. The hub listeners are always
     * added.
     */
    private void registerListener() {
        ZoomSDK.getInstance().getSmsService().addListener(this);

        MeetingAudioCallback.getInstance().addListener(this);
        MeetingVideoCallback.getInstance().addListener(this);
        MeetingShareCallback.getInstance().addListener(this);
        MeetingUserCallback.getInstance().addListener(this);
        MeetingCommonCallback.getInstance().addListener(this);

        if (mInMeetingService != null) {
            mInMeetingService.addListener(activeUserCallback);
        }
    }


    /**
     * Only the active-speaker, host-ask-video and host-ask-unmute events do work. The other
     * overrides are empty.
     */
    SimpleInMeetingListener activeUserCallback = new SimpleInMeetingListener() {
        @Override
        public void onActiveVideoUserChanged(long userId) {

        }

        // Puts the new active speaker on the default view, except during either share layout or
        // before the first layout has fetched the manager.
        @Override
        public void onActiveSpeakerVideoUserChanged(long userId) {
            if (currentLayoutType == LAYOUT_TYPE_VIEW_SHARE || currentLayoutType == LAYOUT_TYPE_SHARING_VIEW) {
                return;
            }

            if (mDefaultVideoViewMgr == null) {
                return;
            }

            mDefaultVideoViewMgr.removeAllVideoUnits();
            MobileRTCVideoUnitRenderInfo renderInfo = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
            mDefaultVideoViewMgr.addAttendeeVideoUnit(userId, renderInfo);
        }

        @Override
        public void onFreeMeetingReminder(boolean isOrignalHost, boolean canUpgrade, boolean isFirstGift) {

        }

        @Override
        public void onSinkAllowAttendeeChatNotification(int nWhichAttendee) {

        }

        @Override
        public void onSinkAttendeeChatPriviledgeChanged(int privilege) {
        }

        // Turns my video on as soon as the host asks, without confirmation, then shows a toast.
        @Override
        public void onHostAskStartVideo(long userId) {

            meetingVideoHelper.muteVideo(false);
            ToastUtil.makeTextCommon(MyMeetingActivity.this, "主持人将您开启视频", Toast.LENGTH_LONG).show();
        }

        // Unmutes my audio as soon as the host asks, without confirmation, then shows a toast.
        @Override
        public void onHostAskUnMute(long userId) {
            meetingAudioHelper.muteMyAudio(false);
            ToastUtil.makeTextCommon(MyMeetingActivity.this, "主持人将您解除静音", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onUserNetworkQualityChanged(long userId) {

        }

        @Override
        public void onMeetingActiveVideo(long userId) {
        }

        @Override
        public void onSilentModeChanged(boolean inSlientMode) {
        }
    };

    /**
     * The flag makes MainActivity come forward only on the first call. The leave dialog and
     * onMeetingLeaveComplete can both call finish for the same leave.
     */
    @Override
    public void finish() {
        if (!finished) {
            showMainActivity();
        }
        finished = true;
        super.finish();
    }

    boolean finished = false;

    /**
     * A connected host chooses between ending for all (true) and leaving (false). A connected
     * non-host can only leave (false). When not connected, the single leave button passes true.
     * Each button finishes right away without waiting for the leave to complete.
     */
    private void showLeaveMeetingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (mInMeetingService.isMeetingConnected()) {
            if (mInMeetingService.isMeetingHost()) {
                builder.setMessage("结束或者离开会议")
                        .setPositiveButton("结束", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mInMeetingService.leaveCurrentMeeting(true);
                                showLoading();
                                mWaitJoinView.setVisibility(View.VISIBLE);
                                mMeetingVideoView.setVisibility(View.GONE);
                                // Before finishing, the ending state is shown over the hidden
                                // video frame.
                                mWaitJoinView.setText("结束会议中");

                                MyMeetingActivity.this.finish();
                            }
                        })
                        .setNeutralButton("离开", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                mInMeetingService.leaveCurrentMeeting(false);
                                MyMeetingActivity.this.finish();
                            }
                        });
            } else {
                builder.setMessage("离开会议")
                        .setPositiveButton("离开", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                MyMeetingActivity.this.finish();
                                mInMeetingService.leaveCurrentMeeting(false);
                            }
                        });
            }
        } else {
            builder.setMessage("离开会议")
                    .setPositiveButton("离开", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            MyMeetingActivity.this.finish();
                            mInMeetingService.leaveCurrentMeeting(true);
                        }
                    });
        }
        // Cancel only dismisses, and the meeting continues.
        builder.setNegativeButton("取消", null)
                .create();
        AlertDialog dialog = builder.create();
        new DialogUtil().setTextSize(dialog);
        dialog.show();
    }

    /**
     * Example: in portrait with the toolbar shown and a bottom bar 120 px high, the strip's bottom
     * margin is 120. In landscape it is always 0.
     */
    private void updateVideoListMargin(boolean hide) {
        if (videoListLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoListLayout.getLayoutParams();
        params.bottomMargin = hide ? 0 : meetingOptionBar.getBottomBarHeight();

        if (Configuration.ORIENTATION_LANDSCAPE == this.getResources().getConfiguration().orientation)
            params.bottomMargin = 0;
        videoListLayout.setLayoutParams(params);
    }


    /**
     * Incremental updates apply only in the list or view-share layout and only while the strip is
     * visible. Otherwise the next full reset (action 0) rebuilds the list.
     */
    private void updateVideoView(List<Long> userList, int action) {
        if (mVideoListView == null) {
            return;
        }

        if ((currentLayoutType == LAYOUT_TYPE_LIST_VIDEO || currentLayoutType == LAYOUT_TYPE_VIEW_SHARE)
                && mVideoListView.getVisibility() == View.VISIBLE) {
            updateAttendeeVideos(userList, action);
        }
    }

    /**
     * Hidden fields are still read and passed as empty text. If a required field is empty, the
     * dialog is rebuilt through onMeetingNeedPasswordOrDisplayName instead of answering the
     * handler.
     */
    private void showPsswordDialog(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入密码或者姓名");


        View view = View.inflate(this, R.layout.layout_input_password_name, null);
        builder.setView(view);
        EditText edtPd = view.findViewById(R.id.edit_pwd);
        EditText edtName = view.findViewById(R.id.edit_name);
        edtPd.setVisibility(needPassword ? View.VISIBLE : View.GONE);
        edtName.setVisibility(needDisplayName ? View.VISIBLE : View.GONE);

        builder.setNegativeButton("离开", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mInMeetingService.leaveCurrentMeeting(true);
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Leave passes true to the SDK. Confirm answers the handler only when every
                // required field is filled.
                String password = edtPd.getText().toString();
                String displayName = edtName.getText().toString();
                if ((needPassword && TextUtils.isEmpty(password))
                        || (needDisplayName && TextUtils.isEmpty(displayName))) {
                    onMeetingNeedPasswordOrDisplayName(needPassword, needDisplayName, handler);
                } else {
                    handler.setMeetingNamePassword(password, displayName);
                }
            }
        });
        AlertDialog dialog = builder.create();
        new DialogUtil().setTextSize(dialog);
        dialog.show();

    }

    /**
     * A granted screen capture starts sharing and moves the task back so the device's other
     * screens are what gets shared. Request codes without a case, such as the chat's 0, fall to
     * default.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_SHARE_SCREEN_PERMISSION:
                if (resultCode == RESULT_OK) {
                    startShareScreen(data);
                    moveTaskToBack(true);
                }
                break;
            case REQUEST_SYSTEM_ALERT_WINDOW:
                meetingShareHelper.startShareScreenSession(mScreenInfoData);
                break;
            case RC_CHOOSE_PHOTO:
                // A cancelled pick gives null data and ends here without sharing. An unresolved
                // path is skipped as well.
                if (data == null) return;
                if (data.getData() != null) {
                    String path = FileUtil.getFilePathByUri(this, data.getData());
                    if (!TextUtils.isEmpty(path)) {
                        meetingShareHelper.startShareImage(path);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty permission name, or any exception from the check, counts as denied rather
     * than propagating.
     */
    @Override
    public int checkSelfPermission(String permission) {
        if (permission == null || permission.length() == 0) {
            return PackageManager.PERMISSION_DENIED;
        }

        try {
            return checkPermission(permission, Process.myPid(), Process.myUid());
        } catch (Throwable e) {
            return PackageManager.PERMISSION_DENIED;
        }
    }

    /**
     * Not cancelable. "End" tells the handler to end the other meeting, while "cancel" closes the
     * dialog without answering the handler.
     */
    private void showEndOtherMeetingDialog(final InMeetingEventHandler handler) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("您当前有一场会议正在召开，如想召开一场新的会议，请点击结束按钮将本场会议结束")
                .setPositiveButton("结束", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.endOtherMeeting();
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        new DialogUtil().setTextSize(dialog);
        dialog.show();
    }

    /**
     * Error code 9 replaces the generic message with its own text. Every other code is shown in
     * the generic message, and OK finishes.
     */
    private void showJoinFailDialog(int errorCode) {
        String message = "加入会议失败 错误码:" + errorCode;
        if (errorCode == 9) {
            message = "会议账号填写错误";
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();
        new DialogUtil().setTextSize(dialog);
        dialog.show();
    }

    /**
     * Not cancelable. Its only button leaves the meeting, passing true.
     */
    private void showWebinarNeedRegisterDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("加入研讨会需要先注册 ")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mInMeetingService.leaveCurrentMeeting(true);
                    }
                }).create();
        new DialogUtil().setTextSize(dialog);
        dialog.show();
    }

    /**
     * Holds the capture data only while the overlay-permission screen is pending, so that its
     * result can start the session.
     */
    private Intent mScreenInfoData;

    /**
     * Null data is ignored. From API 24 up, a missing overlay permission first opens the settings
     * screen and defers the session to onActivityResult. Otherwise the session starts at once.
     */
    @SuppressLint("NewApi")
    protected void startShareScreen(Intent screenInfoData) {
        if (screenInfoData == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings
                        .ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                mScreenInfoData = screenInfoData;
                startActivityForResult(intent, REQUEST_SYSTEM_ALERT_WINDOW);
            } else {
                meetingShareHelper.startShareScreenSession(screenInfoData);
            }
        } else {
            meetingShareHelper.startShareScreenSession(screenInfoData);
        }
    }


    /**
     * Logs the privacy URL from the callback and from the SMS service, then shows the real-name
     * dialog with the retrieve handler.
     */
    @Override
    public void onNeedRealNameAuthMeetingNotification(List<ZoomSDKCountryCode> supportCountryList, String privacyUrl, IZoomRetrieveSMSVerificationCodeHandler iZoomRetrieveSMSVerificationCodeHandler) {
        Log.d(TAG, "onNeedRealNameAuthMeetingNotification:" + privacyUrl);
        Log.d(TAG, "onNeedRealNameAuthMeetingNotification getRealNameAuthPrivacyURL:" + ZoomSDK.getInstance().getSmsService().getRealNameAuthPrivacyURL());
        RealNameAuthDialog.show(MyMeetingActivity.this, iZoomRetrieveSMSVerificationCodeHandler);
    }

    /**
     * Both result callbacks only log the error value. The verify handler passed here is not used.
     */
    @Override
    public void onRetrieveSMSVerificationCodeResultNotification(MobileRTCSMSVerificationError mobileRTCSMSVerificationError, IZoomVerifySMSVerificationCodeHandler iZoomVerifySMSVerificationCodeHandler) {
        Log.d(TAG, "onRetrieveSMSVerificationCodeResultNotification:" + mobileRTCSMSVerificationError);
    }

    @Override
    public void onVerifySMSVerificationCodeResultNotification(MobileRTCSMSVerificationError mobileRTCSMSVerificationError) {
        Log.d(TAG, "onVerifySMSVerificationCodeResultNotification:" + mobileRTCSMSVerificationError);
    }

    /**
     * Maps each toolbar button to a helper call or dialog. Back and leave reuse onBackPressed and
     * the leave dialog, so they behave the same as the system back key.
     */
    MeetingOptionBar.MeetingOptionBarCallBack callBack = new MeetingOptionBar.MeetingOptionBarCallBack() {
        @Override
        public void onClickBack() {
            onBackPressed();
        }


        @Override
        public void onClickSwitchCamera() {
            meetingVideoHelper.switchCamera();
        }

        @Override
        public void onClickLeave() {
            showLeaveMeetingDialog();
        }

        @Override
        public void onClickAudio() {
            meetingAudioHelper.switchAudio();
        }

        @Override
        public void onClickVideo() {
            meetingVideoHelper.switchVideo();

        }

        @Override
        public void onClickShare() {
            meetingShareHelper.onClickShare();
        }

        @Override
        public void onClickInvite() {
            switchInvite();
        }

        @Override
        public void onClickChats() {
            // Opens the SDK's generic in-meeting activity hosting its chat fragment with empty
            // arguments. Request code 0 has no case in onActivityResult.
            Intent chatIntent = new Intent(MyMeetingActivity.this, SimpleInMeetingActivity.class);
            chatIntent.putExtra("fragmentClass", ConfChatFragment.class.getName());
            chatIntent.putExtra("fragmentArguments", new Bundle());
            chatIntent.putExtra("layoutIgnoreKeyboard", false);
            startActivityForResult(chatIntent, 0);
        }

        @Override
        public void onClickDisconnectAudio() {
            meetingAudioHelper.disconnectAudio();
        }

        @Override
        public void onClickSwitchLoudSpeaker() {
            meetingAudioHelper.switchLoudSpeaker();
        }

        @Override
        public void showMoreMenu(PopupWindow menuPopWindow) {
            // Anchors the more-menu at the bottom-right of the toolbar's parent, 150 px up.
            menuPopWindow.showAtLocation((View) meetingOptionBar.getParent(), Gravity.BOTTOM | Gravity.RIGHT, 0, 150);
        }


        @Override
        public void onHidden(boolean isHidden) {
            // Keeps the video strip clear of the toolbar whenever the toolbar hides or shows.
            updateVideoListMargin(isHidden);
        }

        @Override
        public void onClickPaticipant() {
            meetingMonitorViewModel.switchPaticipant();
        }

        @Override
        public void onVideoGallery() {
            // Toggles the strip between visible and invisible, then keeps the invite view above
            // it.
            if (videoListLayout.getVisibility() != View.VISIBLE) {
                videoListLayout.setVisibility(View.VISIBLE);
            } else {
                videoListLayout.setVisibility(View.INVISIBLE);
            }

            ensureInviteViewTop();
        }

    };


    /**
     * Decides whether a single tap toggles the toolbar. It returns false and does nothing until
     * remoteControlHelper is set. Annotation or remote control always hides the toolbar. In
     * landscape, taps on the bottom bar are passed on. In portrait, taps on the bottom bar or top
     * bar, or on the visible video strip, are swallowed without toggling.
     */
    class GestureDetectorListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (remoteControlHelper == null) return false;
            if (mDrawingView.isAnnotationStarted() || remoteControlHelper.isEnableRemoteControl()) {
                meetingOptionBar.hideOrShowToolbar(true);
                return true;
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (e.getY() >= meetingOptionBar.getBottomBarTop())
                        return false;
                } else if ((videoListLayout.getVisibility() == View.VISIBLE
                        && (e.getY() >= videoListLayout.getTop() || e.getY() <= meetingOptionBar.getTopBarHeight()))
                        || e.getY() >= meetingOptionBar.getBottomBarTop())
                    return true;
            }
            if (mMeetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
                // The argument means hide, so passing isShowing hides a visible toolbar and shows
                // a hidden one, and only during a meeting.
                meetingOptionBar.hideOrShowToolbar(meetingOptionBar.isShowing());
            }
            return true;
        }
    }

    public static void saveMeetingShare(ContentResolver contentResolver, int status) {
    }

    /**
     * Null until assigned from outside this class. The tap handler and onDestroy check for null,
     * but showViewShareLayout does not.
     */
    public MeetingRemoteControlHelper remoteControlHelper;

    /**
     * Cleared after the first INMEETING status, so the screen-share prompt and the panels are
     * offered only once per activity.
     */
    private boolean bCheckMeetingOpts = true;
    private boolean no_disconnect_audio;
    private boolean no_video;
    private boolean no_audio;


    /**
     * Posts the conf-status callbacks to the SDK main handler, so both sink methods run there
     * rather than on the calling thread. Both status callbacks return true whatever the sink does.
     */
    private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {

        @Override
        public boolean onConfStatusChanged(final int cmd) {
            SDKMainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    sinkConfStatusChanged(cmd);
                }
            });
            return true;
        }

        @Override
        public boolean onConfStatusChanged2(final int cmd, final long arg1) {
            SDKMainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    sinkConfStatusChanged2(cmd, arg1);
                }
            });
            return true;
        }

        @Override
        public boolean onUserStatusChanged(final int cmd, final long arg1, final int arg2) {

            // Only USER_STATUS_VIDEO refreshes the attendee list. The callback always returns false.
            if (cmd == ConfUI.USER_STATUS_VIDEO) {
                SDKMainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoListView != null)
                            mVideoListView.getAdapter().notifyDataSetChanged();

                    }
                });
            }
            return false;
        }

    };

    /**
     * One-shot guard: only the first audio-ready event schedules checkAutoStart.
     */
    private boolean checkAudioWhenStart = true;

    private boolean sinkConfStatusChanged(int cmd) {
        Log.d(TAG, "sinkConfStatusChanged:" + cmd);
        return false;
    }


    /**
     * Treats audio type 0 as connected. Any other type, or no self user, counts as not connected.
     */
    private boolean isAudioConnected() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null)
            return false;
        return (myself.getAudioStatusObj().getAudiotype() == 0);
    }
    /**
     * With connectAudio set and no audio permission, it returns at once and changes nothing. If
     * audio is not connected it connects VoIP, and with enableAudio it unmutes (given permission)
     * and stops there. In every other path it unmutes when enableAudio is set and mutes otherwise.
     * The return value is always true.
     */
    private boolean checkAutoStart(){
        Log.d(TAG, "checkAutoStart");
        if (connectAudio) {
            // connect VoIP audio if it is not connected yet
            if(!meetingAudioHelper.checkAudioPermission()){

                return true;
            }

            if (!isAudioConnected()) {
                Log.d(TAG, "connectAudioWithVoIP");
                meetingAudioHelper.connectAudioWithVoIP();
                // A second check straight after connecting only logs when audio is still not
                // connected. No retry follows.
                if (!isAudioConnected()) {
                    Log.d(TAG, "audio error");
                }
                if (enableAudio) {
                    if (meetingAudioHelper.checkAudioPermission()) {
                        Log.d(TAG, "muteMyAudio false");
                        meetingAudioHelper.muteMyAudio(false);
                    }
                    return true;
                }
            }
        }
        if (enableAudio) {
            if (meetingAudioHelper.checkAudioPermission()) {
                Log.d(TAG, "muteMyAudio false");
                meetingAudioHelper.muteMyAudio(false);
            }
        } else {
            Log.d(TAG, "muteMyAudio true");
            meetingAudioHelper.muteMyAudio(true);
        }
        return true;
    }

    private boolean sinkConfStatusChanged2(int cmd, long arg) {
        Log.d(TAG, "sinkConfStatusChanged2:" + cmd);

        // Only the audio-ready and conference-ready commands do work. Every command is logged and
        // the method returns true.
        if (cmd == ConfUI.CONF_STATUS_AUDIO_READY) {
            //音频状态同步
            if (checkAudioWhenStart) {
                // Waits 500 ms, then runs the auto-start check once my own audio type has been
                // reported. If it has not, it waits a single further 500 ms and runs the check
                // anyway, so the check always runs about 0.5 s or 1 s after the event. This
                // happens only once, so later syncs leave the user's own mute alone.
                checkAudioWhenStart = false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (audioTypeReady) {
                            checkAutoStart();
                        } else {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkAutoStart();
                                }
                            }, 500);
                        }

                    }
                }, 500);
            }

        } else if (cmd == ConfUI.CONF_STATUS_CONF_READY) {
            // The context getters are called and their results discarded. A null context would
            // throw here, since there is no check.
            ConfMgr confMgr = ConfMgr.getInstance();
            CmmConfContext context = confMgr.getConfContext();

            context.getAppContextParams();
            context.getMeetingItem();
            context.getToSUrl();
            context.getSDKConfContext();

            // Applies the video option 500 ms after CONF_STATUS_CONF_READY.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Mutes video when enableVideo is false, which is the default when the intent
                    // carries no options.
                    meetingVideoHelper.muteVideo(!enableVideo);
                }
            }, 500);
        }


        return true;
    }


    /**
     * Waits 500 ms, then switches camera and turns my video on, so a plugged-in USB camera ends up
     * active and unmuted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(USBCameraEvent event) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                meetingVideoHelper.switchCamera();
                meetingVideoHelper.muteVideo(false);
            }
        }, 500);
    }


    /**
     * Created while the activity is being constructed on the main thread, so every delayed task
     * posted to it runs on the main thread.
     */
    public Handler handler = new Handler();

    /**
     * Delegates to ConfMgr. It is read when deciding whether to mute video by default.
     */
    public boolean isCallingOut() {
        ConfMgr confMgr = ConfMgr.getInstance();
        return confMgr.isCallingOut();
    }

    /**
     * Always false, so the drivingMode -1 branch in checkNeedMuteVideoByDefault never mutes.
     */
    private boolean getEnabledDrivingMode() {
        return false;
    }

    /**
     * Reads drivingMode from the app context params, with -1 when the key is absent. Only a value
     * of 1 returns true, because the -1 branch also needs getEnabledDrivingMode. A missing ConfMgr
     * or context returns false.
     */
    private boolean checkNeedMuteVideoByDefault() {
        ConfMgr confMgr = ConfMgr.getInstance();
        if (confMgr == null) return false;
        CmmConfContext contextObj = confMgr.getConfContext();
        if (contextObj == null) return false;
        int drivingMode = contextObj.getAppContextParams().getInt("drivingMode", -1);
        if (drivingMode == 1) return true;
        else if (drivingMode == -1 && (getEnabledDrivingMode() && !isCallingOut())) return true;
        return false;
    }

    /**
     * Turns video on only when the conference context has video on and default muting is not
     * required. Otherwise it mutes. With no context it leaves video alone.
     */
    private void sinkAutoStartVideo() {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext contextObj = confMgr.getConfContext();
        if (contextObj == null) return;
        if (contextObj.isVideoOn() && !checkNeedMuteVideoByDefault()) {
            meetingVideoHelper.muteVideo(false);
        } else {
            meetingVideoHelper.muteVideo(true);
        }
    }
}
