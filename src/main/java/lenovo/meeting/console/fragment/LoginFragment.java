/*
 * Drives a two-tab screen: one tab joins a meeting as a guest by meeting number and display name,
 * the other logs in with an account. Login sends the account and encrypted password to the backend
 * through Retrofit. On success it registers the push registration id, checks the trial end date,
 * decrypts the returned Zoom credentials and signs into the Zoom SDK. While the SDK is not
 * initialized, a Handler retries that sign-in every second. EventBus ties the steps together: a
 * LoginEvent with code 2 saves the credentials, and saved credentials start a login as soon as the
 * views are built.
 */
package lenovo.meeting.console.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import lenovo.meeting.console.R;
import lenovo.meeting.console.ZoomApplication;
import lenovo.meeting.console.activity.MainActivity;
import lenovo.meeting.console.activity.MeetingSettingActivity;
import lenovo.meeting.console.activity.MyMeetingActivity;
import lenovo.meeting.console.activity.WebActivity;
import lenovo.meeting.console.initsdk.InitAuthSDKHelper;
import lenovo.meeting.console.inmeetingfunction.zoommeetingui.ZoomMeetingUISettingHelper;
import lenovo.meeting.console.model.LeliaoResponse;
import lenovo.meeting.console.model.PushRegisterBody;
import lenovo.meeting.console.model.Response;
import lenovo.meeting.console.model.ZoomLogin;
import lenovo.meeting.console.model.event.LoginEvent;
import lenovo.meeting.console.model.event.SDKInitializeEvent;
import lenovo.meeting.console.net.ApiClient;
import lenovo.meeting.console.startjoinmeeting.emailloginuser.EmailUserLoginHelper;
import lenovo.meeting.console.util.LenovoUtil;
import lenovo.meeting.console.util.MeetingUtil;
import lenovo.meeting.console.util.ToastUtil;
import lenovo.meeting.console.view.ConfNumberAutoCompleteTextView;
import lenovo.meeting.console.viewmodel.LoginViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.StartMeetingOptions;
import us.zoom.sdk.ZoomApiError;
import us.zoom.sdk.ZoomSDK;

/**
 * Login fragment, used for inputting your credentials and hit LOG_IN to Zoom
 */
public class LoginFragment extends MeetingFragment implements View.OnClickListener {

    /**
     * Log tag used only for the join result in joinMeeting.
     */
    private final static String TAG = "ZOOM";

    /**
     * Account name stored when the backend login succeeds; retryRegisterPush reads it when the
     * push registration id only becomes available later.
     */
    private String username ;

    private View btnSetting;

    /**
     * Options from the most recent join attempt; showMeetingUi serializes them into the custom
     * meeting activity's intent, and it stays null until a join has been tried.
     */
    private MeetingOptions pendingOpts;

    private View root;

    private ConfNumberAutoCompleteTextView      edtMeetingNoJoin;
    private EditText        edtUserNameJoin;
    private Button btnJoin;
    private EditText        mEdtUserName;
    private EditText        mEdtPassword;
    private Button          mBtnLogin;
    private CheckBox cbRemember;

    private View btnRegister;
    private View btnForgot;


    /**
     * Both attach overloads call initPreferences, but on a first attach the views are not inflated
     * yet, so cbRemember is null and the call returns at once; the real restore happens at the end
     * of initView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initPreferences();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initPreferences();
    }

    /**
     * Restores the remember flag, username and password from the host activity's private
     * preferences. Remember defaults to true, so with no saved data the box starts checked.
     */
    private void initPreferences() {
        if (activity == null || cbRemember == null) {
            return;
        }
        SharedPreferences pref = activity.getPreferences(Context.MODE_PRIVATE);
        Boolean remember = pref.getBoolean("remember", true);
        if (remember) {
            cbRemember.setChecked(true);
            if (pref.getString("username", "") != null) {
                mEdtUserName.setText(pref.getString("username", ""));
            }
            if (pref.getString("password", "") != null) {
                mEdtPassword.setText(pref.getString("password", ""));
            }

            // If both fields end up non-empty, login starts with no tap, so a saved password signs
            // the user in every time the view is built.
            if (mEdtUserName.getText() != null && mEdtUserName.getText().length() > 0 && mEdtPassword.getText() != null && mEdtPassword.getText().length() > 0) {
                onClickBtnLogin();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.content_login, container,false);
        root = content;
        initView(content);
        // Registration is paired with the unregister in onDestroyView, so events reach this
        // fragment only while its view exists; EventBus throws if the same subscriber registers
        // twice without unregistering.
        EventBus.getDefault().register(this);
        return content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    private void initView(View rootView) {
        mEdtUserName = (EditText) rootView.findViewById(R.id.userName);
        mEdtPassword = (EditText) rootView.findViewById(R.id.password);

        CheckedTextView tvJoin = (CheckedTextView)rootView.findViewById(R.id.tv_join_label);
        CheckedTextView tvLogin = (CheckedTextView)rootView.findViewById(R.id.tv_login_label);

        ImageView ivJoin = (ImageView)rootView.findViewById(R.id.iv_join_label);
        ImageView ivLogin = (ImageView)rootView.findViewById(R.id.iv_login_label);

        ViewGroup llJoin = (ViewGroup)rootView.findViewById(R.id.ll_join);
        ViewGroup llLogin = (ViewGroup)rootView.findViewById(R.id.ll_login);

        // Shared listener for both tab labels: the clicked label becomes checked and its indicator
        // and panel visible, and the other tab's are set INVISIBLE, so they keep their layout
        // space rather than collapsing.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvJoin.setChecked(v == tvJoin);
                ivJoin.setVisibility(v == tvJoin ? View.VISIBLE : View.INVISIBLE);
                llJoin.setVisibility(v == tvJoin ? View.VISIBLE : View.INVISIBLE);
                tvLogin.setChecked(v == tvLogin);
                ivLogin.setVisibility(v == tvLogin ? View.VISIBLE : View.INVISIBLE);
                llLogin.setVisibility(v == tvLogin ? View.VISIBLE : View.INVISIBLE);
            }
        };
        tvJoin.setOnClickListener(listener);
        tvLogin.setOnClickListener(listener);

        this.mBtnLogin = (Button)rootView.findViewById(R.id.btnLogin);
        if (this.mBtnLogin != null) {
            this.mBtnLogin.setOnClickListener(this);
        }

        edtMeetingNoJoin = (ConfNumberAutoCompleteTextView) rootView.findViewById(R.id.tv_meeting_join);
        edtUserNameJoin = (EditText) rootView.findViewById(R.id.tv_meeting_join_user);
        btnJoin = (Button)rootView.findViewById(R.id.btnJoin);
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBtnJoinMeeting(v);
            }
        });
        // The guest display name defaults to the device model string, which the user can edit
        // before joining.
        edtUserNameJoin.setText(Build.MODEL);
        // Must be assigned before initPreferences runs at the end of this method, because that
        // call returns early while cbRemember is null.
        cbRemember = rootView.findViewById(R.id.cb_remember);
        this.btnForgot = rootView.findViewById(R.id.btn_forgot_pwd);
        btnForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the in-app web page for password recovery, passing its title and address
                // as the "title" and "url" extras that WebActivity reads.
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", "找回密码");
                intent.putExtra("url", "http://admin.console.example/igrs/forgotpassword");
                startActivity(intent);
            }
        });
        this.btnRegister = rootView.findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", "注册闪会通账号");
                intent.putExtra("url", "http://admin.console.example/igrs/registration");
                startActivity(intent);
            }
        });
        this.btnSetting = rootView.findViewById(R.id.btn_setting);
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the meeting settings screen; overridePendingTransition(0, 0) turns off the
                // switch animation.
                Intent intent = new Intent(activity, MeetingSettingActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(0, 0);
            }
        });
        // Runs last because it touches every input field and may start a login right away.
        initPreferences();
    }

    // 跳转启动会议
    public void checkAutoStartMeeting(){
        // Acts on an external intent kept on ZoomApplication. When mustLoginAccount is false, it
        // joins as a guest with the meetingNoJoin and name extras and then clears the intent so
        // the join runs only once. When it is true, it only shows a login prompt and leaves the
        // intent in place, so later resumes prompt again.
        Log.d("leliao", "LoginFragment checkAutoStartMeeting");
        if(getActivity() == null) return;
        ZoomApplication app = (ZoomApplication) getActivity().getApplication();
        if (app.getIntentExternal() != null) {
            Log.d("leliao", "LoginFragment checkAutoStartMeeting >>>");

            ZoomSDK zoomSDK = ZoomSDK.getInstance();
            boolean must = app.getIntentExternal().getBooleanExtra("mustLoginAccount", false);
            if (!must) {

                if (!zoomSDK.isInitialized()) {
                    // Polls every 1000 ms until the SDK finishes initializing; once the fragment
                    // is detached, getActivity returns null and the next run stops the chain.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkAutoStartMeeting();
                        }
                    }, 1000);
                    return;
                }


                String meetingNo = app.getIntentExternal().getStringExtra("meetingNoJoin");
                String displayName = app.getIntentExternal().getStringExtra("name");
                joinMeeting(displayName, meetingNo);
                // The intent is cleared even if joinMeeting rejected the number or the SDK call
                // failed, so a failed external join is not retried.
                app.setIntentExternal(null);
                Log.d("leliao", "LoginFragment 参会人游客身份入会");

            } else {
                if (!zoomSDK.isInitialized()) {
                    Log.d("leliao", "LoginFragment !isInitialized 请先登录");
                    ToastUtil.makeTextCommon(getActivity(), "会议马上开始，请先登录", Toast.LENGTH_LONG).show();
                    return;
                }

                Log.d("leliao", "LoginFragment 请先登录");
                ToastUtil.makeTextCommon(getActivity(), "会议马上开始，请先登录", Toast.LENGTH_LONG).show();

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so an external intent set while the screen was in the background
        // is still handled.
        checkAutoStartMeeting();
    }

    public void onClickBtnJoinMeeting(View view) {
        String meetingNo = edtMeetingNoJoin.getText().toString().trim();
        // The typed number passes through MeetingUtil.getMeetingStr before joinMeeting validates
        // it.
        meetingNo = MeetingUtil.getMeetingStr(meetingNo);
        String displayName = edtUserNameJoin.getText().toString().trim();
        joinMeeting(displayName, meetingNo);
    }

    private void joinMeeting(String displayName, String meetingNo) {
        // Only the length is checked: "123456789" (9 characters) and a 10-character number pass,
        // and an 8-character number is rejected. The characters themselves are not checked.
        if (meetingNo == null || meetingNo.length() == 0) {
            ToastUtil.makeText(activity, "请输入会议号.", Toast.LENGTH_LONG).show();
            return;
        }
        if (meetingNo.length() != 9 && meetingNo.length() != 10) {
            ToastUtil.makeText(activity, "会议账号填写错误.", Toast.LENGTH_LONG).show();
            return;
        }

        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        if (!zoomSDK.isInitialized()) {
            ToastUtil.makeText(activity, "初始化失败", Toast.LENGTH_LONG).show();
            return;
        }

        MeetingService meetingService = zoomSDK.getMeetingService();
        if(meetingService == null){
            return;
        }
        // Starts from the helper's join options, applies the inherited defaults, then forces
        // no_share to true so the result does not depend on those settings.
        JoinMeetingOptions opts = ZoomMeetingUISettingHelper.getJoinMeetingOptions();
        fillDefaultMeetingOptions(opts);
        opts.no_share = true;

        // The audio and video flags are also copied into the SDK's meeting settings before the
        // join, so auto-connect VoIP, mute and video-off follow the same choices.
        ZoomSDK.getInstance().getMeetingSettingsHelper().setAutoConnectVoIPWhenJoinMeeting(opts.no_disconnect_audio);
        ZoomSDK.getInstance().getMeetingSettingsHelper().setMuteMyMicrophoneWhenJoinMeeting(opts.no_audio);
        ZoomSDK.getInstance().getMeetingSettingsHelper().setTurnOffMyVideoWhenJoinMeeting(opts.no_video);

        // Stored before the join call so showMeetingUi, when the meeting UI comes up, can forward
        // exactly these options.
        pendingOpts = opts;

        JoinMeetingParams params = new JoinMeetingParams();
        params.displayName = displayName;
        params.meetingNo = meetingNo;
        // Guest joins send no meeting password.
        params.password = null;
        // The return code is only logged; a failed join shows the user nothing here.
        int ret = meetingService.joinMeetingWithParams(activity, params, opts);
        Log.i(TAG, "onClickBtnJoinMeeting, ret=" + ret);

    }

    @Override
    public void onClick(View v) {
        // Only the login button uses this fragment as its click listener; the other buttons have
        // their own anonymous listeners.
        switch (v.getId()) {
            case R.id.btnLogin: {
                onClickBtnLogin();
                break;
            }
        }
    }

    /**
     * Decremented before the check, so starting from 30 it allows at most 29 polls, 2 s apart
     * (about 58 s). It is never reset, so a later login in the same fragment gets whatever tries
     * remain.
     */
    private int registerPushRetryCount = 30;

    private void retryRegisterPush() {

        try {
            registerPushRetryCount--;
            if (registerPushRetryCount > 0) {
                // Any exception, such as getActivity returning null after detach, lands in the
                // empty catch and ends the polling.
                String registrationId = JPushInterface.getRegistrationID(getActivity().getApplicationContext());
                if (registrationId != null) {
                    registerPush(username, registrationId);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            retryRegisterPush();
                        }
                    }, 2000);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both fields are trimmed, so leading or trailing spaces typed in the password are dropped
     * before it is encrypted and sent.
     */
    private void onClickBtnLogin() {
        final String userName = mEdtUserName.getText().toString().trim();
        final String password = mEdtPassword.getText().toString().trim();

        if (userName.length() == 0 || password.length() == 0) {
            ToastUtil.makeText(activity, "请输入用户名和密码.", Toast.LENGTH_LONG).show();
            return;
        }

        try {

            ZoomLogin zoomLogin = new ZoomLogin();
            zoomLogin.userAccount = userName;
            zoomLogin.userPassword = LenovoUtil.encrypt(password);

            // Callback chain: an empty body or a failure flag shows a toast; on success it
            // registers for push, checks the trial end date, then decrypts the Zoom credentials
            // and signs into the SDK.
            Callback callback = new Callback<Response<HashMap<String, String>>>() {
                @Override
                public void onResponse(Call<Response<HashMap<String, String>>> call, retrofit2.Response<Response<HashMap<String, String>>> response) {
                    try {
                        if (response.body() == null) {
                            ToastUtil.makeText(activity, "服务器错误", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (!response.body().isSuccess()) {
                            ToastUtil.makeText(activity, response.body().getMsg(), Toast.LENGTH_LONG).show();
                        } else {
                            // When the push SDK has no registration id yet, it is initialized and
                            // retryRegisterPush polls for the id.
                            String registrationId = JPushInterface.getRegistrationID(getActivity().getApplicationContext());

                            // Set before push registration starts so the delayed retries register
                            // the account that just logged in.
                            username = userName;
                            if (registrationId != null) {
                                registerPush(userName, registrationId);
                            } else {
                                JPushInterface.init(getActivity());
                                retryRegisterPush();
                            }

                            HashMap<String, String> dict = response.body().getData();

                            // The date is parsed as midnight at the start of the given day, so
                            // dval is already positive during that day: the last day counts as
                            // expired from its first moment, not after it ends.
                            String endDate = dict.get("enddata");
                            if (endDate != null) {
                                SimpleDateFormat smt = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = smt.parse(endDate);
                                Date currentTime = new Date();
                                long dval = currentTime.getTime() - date.getTime();
                                if (dval > 0) {
                                    ToastUtil.makeText(activity, "试用已到期", Toast.LENGTH_LONG).show();
                                    // Returning here skips the Zoom sign-in, but push registration
                                    // above has already been started.
                                    return;
                                }
                            }

                            try {

                                String id = dict.get("zoomPMI");
                                String zoomAccount = dict.get("zoomAccount");
                                String zoomPassword = dict.get("zoomPassword");
                                // The Zoom password arrives encrypted and is decrypted before
                                // sign-in; a missing field or failed decryption drops into the
                                // catch below and shows a server error toast.
                                zoomPassword = LenovoUtil.decrypt(zoomPassword);
                                onZoomLogin(zoomAccount, zoomPassword);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ToastUtil.makeText(activity, "服务器错误", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Response<HashMap<String, String>>> call, Throwable t) {
                    // Runs when the request itself fails, for example with no network, and shows a
                    // network error toast.
                    ToastUtil.makeText(activity, "登陆失败，请检查网络", Toast.LENGTH_LONG).show();
                }
            };

            // The request runs asynchronously; on Android, Retrofit delivers the callback on the
            // main thread, which the toasts rely on.
            ApiClient.getService().getZoomInfo(zoomLogin).enqueue(callback);
        }catch (Exception ex ){
            ex.printStackTrace();
        }

    }

    /**
     * Sends the account, registration id and a local "yyyy-MM-dd HH:mm:ss" timestamp to the push
     * service; the result is ignored either way.
     */
    private void registerPush(String account, String id) {
        PushRegisterBody pushRegisterBody = new PushRegisterBody();
        pushRegisterBody.registrationId = id;
        pushRegisterBody.shtAccount = account;
        pushRegisterBody.updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        ApiClient.getLeliaoService().pushShtAndJiguang(pushRegisterBody.shtAccount, pushRegisterBody.registrationId, pushRegisterBody.updateTime).enqueue(new Callback<LeliaoResponse<String>>() {
            @Override
            public void onResponse(Call<LeliaoResponse<String>> call, retrofit2.Response<LeliaoResponse<String>> response) {

            }

            @Override
            public void onFailure(Call<LeliaoResponse<String>> call, Throwable t) {

            }
        });
    }

    /**
     * Credentials waiting for another SDK sign-in attempt; they are cleared on success, which
     * makes later queued MSG_AUTOLOGIN messages do nothing.
     */
    private String autoLoginUser;
    private String autoLoginPassword;
    public final int MSG_AUTOLOGIN = 2002;
    private int autoLoginCount = 0;
    /**
     * Posts LoginEvent(1) and schedules a retry in 1 s. If that retry again finds the SDK
     * uninitialized, onZoomLogin calls this again, forming a 1-second loop.
     */
    private void AutoLogin(String account, String password) {
        autoLoginUser = account;
        autoLoginPassword = password;
        EventBus.getDefault().post(new LoginEvent(1));
        handler.sendEmptyMessageDelayed(MSG_AUTOLOGIN, 1000);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, and the
     * delayed retries run there.
     */
    private Handler handler = new Handler () {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTOLOGIN:
                    if ((null != autoLoginUser) && (null != autoLoginPassword)) {
                        onZoomLogin(autoLoginUser, autoLoginPassword);
                        try {
                            // The counter rises after each retry: attempts 1 to 10 only retry, and
                            // on the 11th it calls initSDK again and resets to 0. The cast
                            // requires the host to be MainActivity, and a failed cast is caught
                            // and printed.
                            autoLoginCount++;
                            if (autoLoginCount > 10) {
                                if (ZoomSDK.getInstance() != null) {
                                    InitAuthSDKHelper.getInstance().initSDK(getActivity(), (MainActivity)getActivity());
                                }
                                autoLoginCount = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


            }
        }
    };

    /**
     * Maps the SDK login code to an action: not initialized schedules a retry, already logging in
     * shows a toast, any other error shows a toast and cancels pending retries, and success clears
     * the pending credentials and posts LoginEvent(1).
     */
    private void onZoomLogin(String account, String password) {
        int ret = EmailUserLoginHelper.getInstance().login(account, password);
        if (ret != ZoomApiError.ZOOM_API_ERROR_SUCCESS) {
            if (ret == ZoomApiError.ZOOM_API_ERROR_SDK_NOT_INITIALIZED) {
                AutoLogin(account, password);
            } else if (ret == ZoomApiError.ZOOM_API_ERROR_LOGGING_IN) {
                ToastUtil.makeText(activity, "正在登录中.", Toast.LENGTH_LONG).show();
            } else {
                ToastUtil.makeText(activity, "用户名或密码错误.", Toast.LENGTH_LONG).show();
                handler.removeMessages(MSG_AUTOLOGIN);
            }
        } else {
            autoLoginUser = null;
            autoLoginPassword = null;
            EventBus.getDefault().post(new LoginEvent(1));
        }
    }


    /**
     * Only code 2 saves credentials; the code 1 events posted in this class do not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent evt) {
        if(evt.getEvent() == 2){
            save();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SDKInitializeEvent evt) {
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        if (meetingService != null) {
            meetingService.addListener(this);
        }
    }

    /**
     * Also copies the username into the shared LoginViewModel. The username is always stored, but
     * the password is stored only when remember is checked, otherwise an empty string. commit
     * writes synchronously.
     */
    private void save() {
        LoginViewModel.getInstance().username = mEdtUserName.getText().toString();
        SharedPreferences pref = activity.getPreferences(Context.MODE_PRIVATE);
        pref.edit()
                .putBoolean("remember", cbRemember.isChecked())
                .putString("username", mEdtUserName.getText().toString())
                .putString("password", cbRemember.isChecked() ? mEdtPassword.getText().toString() : "")
                .commit();
    }

    @Override
    public void showMeetingUi(){
        if(ZoomSDK.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled()) {
            Intent intent = new Intent(activity, MyMeetingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            if(pendingOpts!= null){
                intent.putExtra("opts", new Gson().toJson(pendingOpts));
                if(pendingOpts instanceof StartMeetingOptions){
                    intent.putExtra("opts_type", "StartMeetingOptions");
                }else if(pendingOpts instanceof  JoinMeetingOptions){
                    intent.putExtra("opts_type", "JoinMeetingOptions");
                }
            }
            startActivity(intent);
        }
    }
}
