/*
 * Drives the main meeting console screen: buttons join a meeting by number, start the signed-in
 * user's personal room as a video, audio-only or screen-sharing meeting, open the settings or
 * schedule screens, and log out. Each start or join path checks SDK initialization, builds options
 * from ZoomMeetingUISettingHelper plus fillDefaultMeetingOptions, copies the audio and video flags
 * into the SDK meeting settings, records the options in pendingOpts, and then calls
 * MeetingService. The fragment stays on EventBus from onCreateView to onDestroyView, and it adds
 * itself as a meeting listener once the SDK reports initialization. Status callbacks replay a
 * pending start, open the custom meeting activity with the recorded options, and refresh the UI.
 * onResume also consumes an external intent held by the application to join or start a meeting
 * automatically.
 */
package lenovo.meeting.console.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.zipow.videobox.ptapp.PTApp;

import java.util.Random;

import lenovo.meeting.console.R;
import lenovo.meeting.console.ZoomApplication;
import lenovo.meeting.console.activity.MeetingSettingActivity;
import lenovo.meeting.console.activity.MyMeetingActivity;
import lenovo.meeting.console.activity.ScheduleListActivity;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.view.MeetingWindowHelper;
import lenovo.meeting.console.inmeetingfunction.zoommeetingui.ZoomMeetingUISettingHelper;
import lenovo.meeting.console.model.event.LoginEvent;
import lenovo.meeting.console.model.event.SDKInitializeEvent;
import lenovo.meeting.console.util.MeetingUtil;
import lenovo.meeting.console.util.ToastUtil;
import lenovo.meeting.console.view.ConfNumberAutoCompleteTextView;
import lenovo.meeting.console.viewmodel.LoginViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.StartMeetingOptions;
import us.zoom.sdk.StartMeetingParams4NormalUser;
import us.zoom.sdk.ZoomSDK;

public class MainFragment extends MeetingFragment {
    private final static String TAG = "ZOOM";

    private View btnSetting;
    private View btnVideo;
    private View btnAudio;
    private View btnSchedule;
    private View btnShare;
    private View btnMeeting;
    private View btnProfile;
    private View btnLogout;


    private Button btnJoin;
    private ConfNumberAutoCompleteTextView edtMeetingNoJoin;

    /**
     * Personal room number cached by getMeetingNo. checkLeave parses this field, so each start
     * path calls getMeetingNo before checkLeave to keep it current.
     */
    private String meetingNo = "";
    /**
     * Options from the most recent start or join request. onMeetingStatusChanged reads no_share
     * and no_video to choose which start to replay, and showMeetingUi forwards them as JSON.
     */
    private MeetingOptions pendingOpts;
    private StartMeetingParams4NormalUser pendingParams;

    /**
     * Bound to the thread that creates the fragment. It only schedules the 2000 ms retries of
     * checkAutoStartMeeting.
     */
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_main, container, false);
        initView(view);
        // Registration here is paired with unregistering in onDestroyView, so events arrive only
        // while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view){
        // init "join meeting" button
        edtMeetingNoJoin = view.findViewById(R.id.et_meeting_no);
        btnJoin = view.findViewById(R.id.btn_join);
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBtnJoinMeeting(v);
            }
        });


        // init instant meeting option
        btnVideo = view.findViewById(R.id.btn_video);
        btnAudio = view.findViewById(R.id.btn_audio);
        btnSchedule = view.findViewById(R.id.btn_schedule);
        btnMeeting = view.findViewById(R.id.btn_meeting);
        btnShare = view.findViewById(R.id.btn_share);
        btnSetting = view.findViewById(R.id.btn_setting);

        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBtnLoginUserStartInstant(v);
            }
        });
        btnAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAudioMeeting(v);
            }
        });
        btnSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ScheduleListActivity.class);
                startActivity(intent);
            }
        });
        disableSchedule(view);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareMeeting(v);
            }
        });
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MeetingSettingActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(0,0);
            }
        });
        btnProfile = view.findViewById(R.id.btn_profile);
        btnProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between VISIBLE and INVISIBLE. INVISIBLE keeps the button's layout
                // space, so the surrounding layout does not shift.
                btnLogout.setVisibility((btnLogout.getVisibility() == View.VISIBLE)? View.INVISIBLE : View.VISIBLE);
            }
        });
        btnLogout = view.findViewById(R.id.btnLogout);
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出登录
                ZoomSDK zoomSDK = ZoomSDK.getInstance();

                // Logout is attempted only when the SDK reports a logged-in user. Only a
                // successful call posts LoginEvent(4) for subscribers; a failure shows a toast and
                // posts nothing.
                if (zoomSDK.isLoggedIn()){
                    boolean ret = zoomSDK.logoutZoom();
                    if(!ret){
                        ToastUtil.makeText(activity, "退出登录错误", Toast.LENGTH_LONG).show();
                    } else {
                        EventBus.getDefault().post(new LoginEvent(4));
                    }
                }
            }
        });
    }
    /**
     * Returns null after a toast when the SDK is not initialized. Otherwise it reads the room
     * meeting ID from the current PTApp user profile and returns it as a decimal string. It also
     * caches the value in the meetingNo field that checkLeave parses.
     */
    public String getMeetingNo() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        if (!zoomSDK.isInitialized()) {
            ToastUtil.makeText(activity, "初始化失败", Toast.LENGTH_LONG).show();
            return null;
        }

        zoomSDK.getAccountService();
        PTApp ptApp = PTApp.getInstance();
        // String concatenation turns the numeric ID into its decimal text. For example, 1234567890
        // becomes "1234567890".
        meetingNo = "" + ptApp.getCurrentUserProfile().getRoomMeetingID();
        return  meetingNo;
    }

    /**
     * Joins the meeting typed into the text box, using the username held by LoginViewModel as the
     * display name.
     */
    public void onClickBtnJoinMeeting(View v) {
        String meetingNo = MeetingUtil.getMeetingStr(edtMeetingNoJoin.getText().toString().trim());
        String myName = LoginViewModel.getInstance().username;
        if (meetingNo.length() == 0) {
            ToastUtil.makeText(activity, "请输入会议号", Toast.LENGTH_LONG).show();
            return;
        }

        // Only 9 or 10 characters pass. For example, "123456789" continues, while "12345678" shows
        // the error toast.
        if (meetingNo.length() != 9 && meetingNo.length() != 10) {
            ToastUtil.makeText(activity, "会议账号填写错误", Toast.LENGTH_LONG).show();
            return;
        }

        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        if (!zoomSDK.isInitialized()) {
            ToastUtil.makeText(activity, "初始化失败", Toast.LENGTH_LONG).show();
            return;
        }

        MeetingService meetingService = zoomSDK.getMeetingService();

        if (meetingService == null) {
            return;
        }

        JoinMeetingOptions opts = ZoomMeetingUISettingHelper.getJoinMeetingOptions();

        fillDefaultMeetingOptions(opts);
        // Sharing is always switched off for a join, whatever the stored UI settings say.
        opts.no_share = true;


        // These three calls copy the option flags into SDK settings: auto-connect VoIP from
        // no_disconnect_audio, mute the microphone from no_audio, and turn off video from
        // no_video.
        ZoomSDK.getInstance().getMeetingSettingsHelper().setAutoConnectVoIPWhenJoinMeeting(opts.no_disconnect_audio);
        ZoomSDK.getInstance().getMeetingSettingsHelper().setMuteMyMicrophoneWhenJoinMeeting(opts.no_audio);
        ZoomSDK.getInstance().getMeetingSettingsHelper().setTurnOffMyVideoWhenJoinMeeting(opts.no_video);

        // The options are recorded before joining because showMeetingUi runs on the CONNECTING
        // status and forwards pendingOpts.
        pendingOpts = opts;

        JoinMeetingParams params = new JoinMeetingParams();
        params.displayName  = myName;
        params.meetingNo = meetingNo;
        params.password = "";


        // The return code is only logged; the result of the join arrives through
        // onMeetingStatusChanged.
        int ret = meetingService.joinMeetingWithParams(activity, params, opts);

        Log.i(TAG, "onClickBtnJoinMeeting, ret=" + ret);
    }
    private String randomPassword() {
        Random random = new Random();
        String password = "";
        for (int i = 0; i < 6; i++) {
            password += random.nextInt(10);
        }

        return password;
    }

    /**
     * Starts the user's personal room as a video meeting. A null view is accepted, because
     * onMeetingStatusChanged and checkAutoStartMeeting call it directly.
     */
    public void onClickBtnLoginUserStartInstant(View v) {

        if (!ZoomSDK.getInstance().isInitialized()) {
            ToastUtil.makeText(activity, "初始化失败", Toast.LENGTH_LONG).show();
            return;
        }
        // createScheduleMeeting returns true, so this check never stops the flow.
        if (!createScheduleMeeting()) return;
        StartMeetingOptions opts = ZoomMeetingUISettingHelper.getStartMeetingOptions();
        fillDefaultMeetingOptions(opts);
        opts.no_share = true;

        ZoomSDK.getInstance().getMeetingSettingsHelper().setAutoConnectVoIPWhenJoinMeeting(opts.no_disconnect_audio);
        ZoomSDK.getInstance().getMeetingSettingsHelper().setMuteMyMicrophoneWhenJoinMeeting(opts.no_audio);
        ZoomSDK.getInstance().getMeetingSettingsHelper().setTurnOffMyVideoWhenJoinMeeting(opts.no_video);

        StartMeetingParams4NormalUser params = new StartMeetingParams4NormalUser();
        // Besides filling the params, this call refreshes the meetingNo field that checkLeave
        // reads a few lines below.
        params.meetingNo = getMeetingNo();


        // Both values are recorded before checkLeave runs, so a later replay in
        // onMeetingStatusChanged chooses the same kind of meeting.
        pendingOpts = opts;
        pendingParams = params;
        if(!checkLeave()) return;

        Gson gson = new Gson();
        Log.i(TAG, "startVMeeting, opts=" + gson.toJson(opts));

        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        int ret = zoomSDK.getMeetingService().startMeetingWithParams(activity, params, opts);
        Log.i(TAG, "onClickBtnLoginUserStartInstant, ret=" + ret);
    }

    /**
     * Same flow as the video start, except that no_video is forced on, so the start also sets
     * "turn off my video".
     */
    public void onAudioMeeting(View v) {
        if (!ZoomSDK.getInstance().isInitialized()) {
            ToastUtil.makeText(activity, "初始化失败", Toast.LENGTH_LONG).show();
            return;
        }
        if (!createScheduleMeeting()) return;
        StartMeetingOptions opts = ZoomMeetingUISettingHelper.getStartMeetingOptions();
        fillDefaultMeetingOptions(opts);
        opts.no_share = true;
        opts.no_video = true;

        ZoomSDK.getInstance().getMeetingSettingsHelper().setAutoConnectVoIPWhenJoinMeeting(opts.no_disconnect_audio);
        ZoomSDK.getInstance().getMeetingSettingsHelper().setMuteMyMicrophoneWhenJoinMeeting(opts.no_audio);
        ZoomSDK.getInstance().getMeetingSettingsHelper().setTurnOffMyVideoWhenJoinMeeting(opts.no_video);

        StartMeetingParams4NormalUser params = new StartMeetingParams4NormalUser();
        params.meetingNo = getMeetingNo();

        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        pendingOpts = opts;
        pendingParams = params;
        if(!checkLeave()) return;

        Gson gson = new Gson();
        Log.i(TAG, "startAMeeting, opts=" + gson.toJson(opts));

        int ret = zoomSDK.getMeetingService().startMeetingWithParams(activity, params, opts);
        Log.i(TAG, "onClickBtnLoginUserStartInstant, ret=" + ret);
    }

    /**
     * Same flow again, but with no_share cleared. That cleared flag is what sends a pending replay
     * in onMeetingStatusChanged back to this method.
     */
    public void onShareMeeting(View v) {
        if (!ZoomSDK.getInstance().isInitialized()) {
            ToastUtil.makeText(activity, "初始化失败", Toast.LENGTH_LONG).show();
            return;
        }
        if (!createScheduleMeeting()) return;
        StartMeetingOptions opts = ZoomMeetingUISettingHelper.getStartMeetingOptions();
        fillDefaultMeetingOptions(opts);
        opts.no_share = false;

        ZoomSDK.getInstance().getMeetingSettingsHelper().setAutoConnectVoIPWhenJoinMeeting(opts.no_disconnect_audio);
        ZoomSDK.getInstance().getMeetingSettingsHelper().setMuteMyMicrophoneWhenJoinMeeting(opts.no_audio);
        ZoomSDK.getInstance().getMeetingSettingsHelper().setTurnOffMyVideoWhenJoinMeeting(opts.no_video);

        StartMeetingParams4NormalUser params = new StartMeetingParams4NormalUser();
        params.meetingNo = getMeetingNo();
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        pendingOpts = opts;
        pendingParams = params;
        if(!checkLeave()) return;

        Gson gson = new Gson();
        Log.i(TAG, "startSMeeting, opts=" + gson.toJson(opts));
        // Unlike the other start paths, this one does not keep or log the return code.
        zoomSDK.getMeetingService().startMeetingWithParams(activity, params, opts);
    }



    private boolean createScheduleMeeting() {
        return true;
    }

    private void disableSchedule(View v) {
    }

    /**
     * Returns true when no meeting is active, or when the active meeting differs from the cached
     * personal room. For example, if the current meeting is 1234567890 and meetingNo is
     * "1234567890", it returns to that meeting and answers false. If meetingNo is "987654321", it
     * answers true and the new start goes ahead. A meetingNo that does not parse shows a toast and
     * answers false.
     */
    private boolean checkLeave(){
        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        if (!zoomSDK.isInitialized()) {
            ToastUtil.makeText(activity, "初始化失败", Toast.LENGTH_LONG).show();
            return false;
        }
        MeetingService meetingService = zoomSDK.getMeetingService();
        if(meetingService.getMeetingStatus() != MeetingStatus.MEETING_STATUS_IDLE){
            long meetingNo = 0;
            try {
                meetingNo = Long.parseLong(this.meetingNo);
            } catch(NumberFormatException e){
                ToastUtil.makeText(activity, "会议号不正确: "+ this.meetingNo, Toast.LENGTH_LONG).show();
                return false;
            }
            if(meetingService.getCurrentRtcMeetingNumber()==meetingNo){
                meetingService.returnToMeeting(activity);
                // The floating meeting window is hidden because the full meeting activity is
                // brought forward next.
                MeetingWindowHelper.getInstance().hiddenMeetingWindow(true);

                //打开界面
                Intent intent = new Intent(getActivity(), MyMeetingActivity.class);
                // REORDER_TO_FRONT brings an existing MyMeetingActivity to the front instead of
                // stacking a second one on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return false;
            }
        }


        return true;
    }

    /**
     * The meeting listener can only be added once the SDK has a meeting service, so registration
     * waits for this initialization event. The call runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SDKInitializeEvent event) {
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        if (meetingService != null) {
            meetingService.addListener(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event){

    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        Log.i(TAG, "onMeetingStatusChanged, meetingStatus=" + meetingStatus + ", errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);
        // A FAILED status with error code 4 triggers the version-too-low toast.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_FAILED && errorCode == 4) {
            ToastUtil.makeText(activity, "SDK版本过低!", Toast.LENGTH_LONG).show();
        }
        // A pending start is replayed once, when the status returns to IDLE, and the flag is
        // cleared first. The choice order is share, then video, then audio. Options from
        // onAudioMeeting have no_share and no_video set, so they replay as audio. Join options
        // have no_share set, so unless no_video is set they replay as a video start. A null
        // pendingOpts falls through to audio.
        if(mbPendingStartMeeting && meetingStatus == MeetingStatus.MEETING_STATUS_IDLE){
            mbPendingStartMeeting = false;
            if (pendingOpts != null && !pendingOpts.no_share) {
                onShareMeeting(null);
            } else if (pendingOpts != null && !pendingOpts.no_video) {
                onClickBtnLoginUserStartInstant(null);
            } else {
                onAudioMeeting(null);
            }
        }
        // The meeting screen is opened as soon as the SDK starts connecting, rather than waiting
        // for the meeting to become active.
        if(meetingStatus == MeetingStatus.MEETING_STATUS_CONNECTING){
            showMeetingUi();
        }
        // refreshUI runs on every status change, including the ones handled above.
        refreshUI();
    }

    @Override
    public void showMeetingUi() {
        if(ZoomSDK.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled()){
            Intent intent = new Intent(activity, MyMeetingActivity.class);
            // setFlags replaces any existing flags with REORDER_TO_FRONT alone, unlike the
            // addFlags call in checkLeave.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            if (pendingOpts != null) {
                intent.putExtra("opts", new Gson().toJson(pendingOpts));
                if (pendingOpts instanceof StartMeetingOptions) {
                    intent.putExtra("opts_type", "StartMeetingOptions");
                } else if (pendingOpts instanceof JoinMeetingOptions) {
                    intent.putExtra("opts_type", "JoinMeetingOptions");
                }
            }
            startActivity(intent);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        checkAutoStartMeeting();
    }
    /**
     * Runs on each onResume and on each timed retry. An external intent stored in ZoomApplication
     * is acted on once and then cleared.
     */
    public void checkAutoStartMeeting(){
        // Skipped until initView() has run, and while the fragment is not attached.
        if(null == edtMeetingNoJoin || getActivity() == null)
            return;
        Log.d("leliao","MainFragment checkAutoStartMeeting");
        final ZoomApplication app = ((ZoomApplication) getActivity().getApplication());
        if(app.getIntentExternal()!=null){
            // While the SDK is not initialized, it polls every 2000 ms. Each retry rechecks the
            // intent and the attachment guards above.
            if(!ZoomSDK.getInstance().isInitialized()){
                //等待初始化
                handler.postDelayed(new Runnable() {
                    public void run(){
                        checkAutoStartMeeting();
                    }
                },2000);
            } else {
                // A missing extra counts as false, which takes the guest path.
                final boolean mustLoginAccount = app.getIntentExternal().getBooleanExtra("mustLoginAccount", false);
                if(!mustLoginAccount){
                    String room = app.getIntentExternal().getStringExtra("meetingNoJoin");
                    String name = app.getIntentExternal().getStringExtra("name");
                    // Inside this branch mustLoginAccount is false, so the display name always
                    // comes from the intent's "name" extra.
                    joinMeeting(mustLoginAccount? LoginViewModel.getInstance().username: name, room);
                    // Clearing the stored intent stops a later onResume from joining again.
                    app.setIntentExternal(null);
                    Log.d("leliao",mustLoginAccount?"参会人闪会通身份入会":"参会人游客身份入会");
                } else {
                    // host: start own meeting if the requested number is the personal room, otherwise join it
                    String room = app.getIntentExternal().getStringExtra("meetingNoJoin");
                    // A null room, or one that differs (ignoring case) from the personal room
                    // number, is joined as the signed-in user. A matching room is started as the
                    // user's own video meeting. For example, room "1234567890" with personal room
                    // 1234567890 starts the meeting.
                    if(room==null || !room.equalsIgnoreCase(getMeetingNo())){
                        joinMeeting(LoginViewModel.getInstance().username, room);
                    } else {
                        onClickBtnLoginUserStartInstant(null);
                    }
                    Log.d("leliao","主持人身份入会");
                    app.setIntentExternal(null);
                    Log.d("leliao","MainFragment joinMeeting");
                }
            }
        }
    }
    /**
     * Shared by the auto-start paths. Unlike the button path, the name and room come from the
     * caller, and a null room is rejected with a toast.
     */
    private void joinMeeting(String name, String room){
        if (room == null || room.length() == 0) {
            ToastUtil.makeText(activity, "请输入会议号.", Toast.LENGTH_LONG).show();
            return;
        }
        if (room.length() != 9 && room.length() != 10) {
            ToastUtil.makeText(activity, "会议账号填写错误.", Toast.LENGTH_LONG).show();
            return;
        }
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (!zoomSDK.isInitialized()) {
            ToastUtil.makeText(activity, "初始化失败", Toast.LENGTH_LONG).show();
            return;
        }

        MeetingService meetingService = zoomSDK.getMeetingService();
        if (meetingService == null) {
            return;
        }

        JoinMeetingOptions opts = ZoomMeetingUISettingHelper.getJoinMeetingOptions();
        fillDefaultMeetingOptions(opts);
        opts.no_share = true;
        // The options are recorded before the SDK calls so showMeetingUi can forward them once
        // connecting begins.
        pendingOpts = opts;
        ZoomSDK.getInstance().getMeetingSettingsHelper().setAutoConnectVoIPWhenJoinMeeting(opts.no_disconnect_audio);
        ZoomSDK.getInstance().getMeetingSettingsHelper().setMuteMyMicrophoneWhenJoinMeeting(opts.no_audio);
        ZoomSDK.getInstance().getMeetingSettingsHelper().setTurnOffMyVideoWhenJoinMeeting(opts.no_video);
        JoinMeetingParams params = new JoinMeetingParams();
        params.displayName = name;
        params.meetingNo = room;
        // The password is passed as null here, while the button join passes an empty string.
        params.password = null;
        Gson gson = new Gson();
        Log.i(TAG, "joinMeeting, opts=" + gson.toJson(opts));

        int ret = meetingService.joinMeetingWithParams(activity, params, opts);
        Log.i(TAG, "joinMeeting, ret=" + ret);
    }
}
