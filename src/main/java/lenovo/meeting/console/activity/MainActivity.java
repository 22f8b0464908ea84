/*
 * Runs the console's main screen: a fullscreen, screen-on activity that swaps a login, main or
 * meeting fragment into one container and keeps a two-tab bottom bar in step with whichever
 * fragment is shown. On first creation it starts Zoom SDK initialization; after a failure it
 * retries one second later through a Handler message until the SDK reports success or is already
 * initialized. Login and logout results come through listener callbacks registered in onResume and
 * removed in onPause, while login progress and clock ticks come through EventBus subscriptions
 * held from onCreate to onDestroy. An intent carrying "meetingNoJoin" is stored on the application
 * object and handed to the login or main fragment to start a meeting automatically. The
 * second-monitor status and a wake lock are set while the activity lives and reset in onDestroy.
 */
package lenovo.meeting.console.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

import lenovo.meeting.console.R;
import lenovo.meeting.console.ZoomApplication;
import lenovo.meeting.console.fragment.LeliaoFragment;
import lenovo.meeting.console.fragment.LoginFragment;
import lenovo.meeting.console.fragment.MainFragment;
import lenovo.meeting.console.initsdk.InitAuthSDKCallback;
import lenovo.meeting.console.initsdk.InitAuthSDKHelper;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.view.MeetingWindowHelper;
import lenovo.meeting.console.model.event.LoginEvent;
import lenovo.meeting.console.model.event.SDKInitializeEvent;
import lenovo.meeting.console.model.event.TimeEvent;
import lenovo.meeting.console.startjoinmeeting.UserLoginCallback;
import lenovo.meeting.console.util.ToastUtil;
import lenovo.meeting.console.viewmodel.DateTimeViewModel;
import lenovo.meeting.console.viewmodel.SecondMonitorManager;
import lenovo.meeting.console.viewmodel.UpdateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomError;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;

public class MainActivity extends AppCompatActivity
		implements UserLoginCallback.ZoomDemoAuthenticationListener, InitAuthSDKCallback ,ZoomSDKAuthenticationListener{

	private static final String TAG = "Zoom";

	/**
	 * Message code that makes the handler re-run SDK initialization after a failed attempt.
	 */
	private static final int MSG_INITSDK = 1001;

	private View root;

	private CheckedTextView txtHome;
	private CheckedTextView imageHome;
	private View btnHome;

	private CheckedTextView txtMeeting;
	private CheckedTextView imageMeeting;
	private View btnMeeting;


	private FrameLayout mFragmentContainer;

	private View mProgressPanel;

	private LoginFragment fragmentLogin;
	private MainFragment fragmentMain;
	private Fragment fragmentMeeting;

	private View llbottom;

	private ZoomSDK mZoomSDK;

	private DateTimeViewModel dateTimeViewModel;

	private SecondMonitorMain mPresentation;

	/**
	 * Acquired with no timeout at the end of onCreate and released only in onDestroy.
	 */
	protected PowerManager.WakeLock mWakeLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置为无标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏
		setContentView(R.layout.activity_main);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置常亮

		// The intent is only stored here; onResume sees the same intent, stores it again, clears
		// it and starts the auto-join flow.
		if(getIntent()!=null && getIntent().getStringExtra("meetingNoJoin")!=null ) {
			//从外部调用本程序
			((ZoomApplication)getApplication()).setIntentExternal(getIntent());
			Log.d("leliao","MainActivity onCreate setParam");
		}

		EventBus.getDefault().register(this);

		mZoomSDK = ZoomSDK.getInstance();

		// SDK init and the update helper run only on a fresh start, not when the activity is
		// recreated from saved state.
		if (savedInstanceState == null) {
			InitAuthSDKHelper.getInstance().initSDK(this, this);

			UpdateUtil.getInstance().init(this);
		}

		mFragmentContainer = (FrameLayout) findViewById(R.id.container);
		getPreferences(MODE_PRIVATE);

		initView();

		root = findViewById(R.id.root);
		btnHome = root.findViewById(R.id.btn_home);
		imageHome = (CheckedTextView) root.findViewById(R.id.icon_home);
		txtHome = (CheckedTextView) root.findViewById(R.id.txt_home);

		imageMeeting = (CheckedTextView) root.findViewById(R.id.icon_meeting);
		txtMeeting = (CheckedTextView) root.findViewById(R.id.txt_meeting);
		btnMeeting = root.findViewById(R.id.btn_meeting);

		dateTimeViewModel = new DateTimeViewModel(root);
		dateTimeViewModel.onAttachedToWindow();

		// Fresh fragment instances are made on every creation; the container choice is main when
		// logged in, otherwise login.
		fragmentLogin = new LoginFragment();
		fragmentMain = new MainFragment();
		fragmentMeeting = new LeliaoFragment();

		// After recreation the fragment manager may have restored an old fragment into the
		// container, so replace swaps in the new instance; on a fresh start the container is empty
		// and add is enough.
		if (savedInstanceState != null) {
			if (mZoomSDK.isLoggedIn()) {
				getSupportFragmentManager().beginTransaction().replace(R.id.container, fragmentMain, "main").commitAllowingStateLoss();
			} else {
				getSupportFragmentManager().beginTransaction().replace(R.id.container, fragmentLogin, "login").commitAllowingStateLoss();
			}
			refreshTabbar();
		} else {
			if (mZoomSDK.isLoggedIn()) {
				getSupportFragmentManager().beginTransaction().add(R.id.container, fragmentMain, "main").commitAllowingStateLoss();
			} else {
				getSupportFragmentManager().beginTransaction().add(R.id.container, fragmentLogin, "login").commitAllowingStateLoss();
			}
			refreshTabbar();
		}

		SecondMonitorManager.getInstance().setStatus(SecondMonitorManager.PRESENTATION_MAIN);

		llbottom = root.findViewById(R.id.ll_bottom);
		// The bottom bar is visible only while logged in; the login, logout and LoginEvent
		// handlers recompute this.
		llbottom.setVisibility(mZoomSDK.isLoggedIn() ? View.VISIBLE : View.GONE);
		btnMeeting.setVisibility(View.VISIBLE);

		btnHome.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mZoomSDK.isLoggedIn()) {
						getSupportFragmentManager().beginTransaction().replace(R.id.container, fragmentMain, "main").commitAllowingStateLoss();
					} else {
						getSupportFragmentManager().beginTransaction().replace(R.id.container, fragmentLogin, "login").commitAllowingStateLoss();
					}
					refreshTabbar();
				}
		});

		btnMeeting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSupportFragmentManager().beginTransaction().replace(R.id.container, fragmentMeeting, "meeting").commitAllowingStateLoss();
				refreshTabbar();
			}
		});

		// A launch from a notification jumps straight to the meeting tab by reusing the tab's
		// click handler.
		if (getIntent().getBooleanExtra("from_notify",false)) btnMeeting.callOnClick();


		PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "lenovo.meeting.console:TempSolutionTag");
		mWakeLock.acquire();
	}

	/**
	 * Acts only when the customized meeting UI is enabled: shows the meeting window while in a
	 * meeting and this activity is resumed, otherwise hides it; any exception is printed and
	 * dropped.
	 */
	public void refreshUI() {
		try {
			if (ZoomSDK.getInstance().getMeetingService() == null)
				return;

			MeetingStatus currentMeetingState = ZoomSDK.getInstance()
					.getMeetingService().getMeetingStatus();
			if (ZoomSDK.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled()) {
				if (currentMeetingState == MeetingStatus.MEETING_STATUS_INMEETING && isResumed) {
					MeetingWindowHelper.getInstance().showMeetingWindow(this);
				} else {
					MeetingWindowHelper.getInstance().hiddenMeetingWindow(true);
				}
			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * commitAllowingStateLoss schedules rather than runs the transaction, so the check waits 100
	 * ms to give the commit time to take effect before reading which fragment is added.
	 */
	private void refreshTabbar() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Only the "meeting" fragment lights the Meeting tab; login and main both light
				// Home.
				Fragment fragment =  getSupportFragmentManager().findFragmentByTag("meeting");
				if (fragment!=null && fragment.isAdded()) {
					txtMeeting.setChecked(true);
					imageMeeting.setChecked(true);
					txtHome.setChecked(false);
					imageHome.setChecked(false);
				} else {
					txtHome.setChecked(true);
					imageHome.setChecked(true);
					txtMeeting.setChecked(false);
					imageMeeting.setChecked(false);
				}
			}
		},100);
	}

	public void finish() {
		super.finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so no events reach a destroyed activity.
		EventBus.getDefault().unregister(this);
		dateTimeViewModel.onDetachedFromWindow();
		dateTimeViewModel = null;
		UpdateUtil.getInstance().uninit();

		SecondMonitorManager.getInstance().setStatus(SecondMonitorManager.PRESENTATION_NONE);

		((ZoomApplication)getApplication()).setIntentExternal(null);
		Log.d("leliao","MainActivity clearParam");

		if (mWakeLock != null) {
			mWakeLock.release();
		}
		// Drops pending tab refreshes, SDK retries and the onPause foreground check so none of
		// them run after destruction.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Called by the init helper; on success it configures meeting settings and broadcasts an
	 * SDKInitializeEvent.
	 */
	@Override
	public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
		Log.i(TAG, "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

		// A failure is ignored if the SDK already reports initialized; otherwise init is retried
		// after 1000 ms, and this repeats on every failure.
		if (errorCode != ZoomError.ZOOM_ERROR_SUCCESS) {
			if (ZoomSDK.getInstance().isInitialized()) {
				return;
			}

			handler.sendEmptyMessageDelayed(MSG_INITSDK, 1000);
		} else {
			ZoomSDK.getInstance().getMeetingSettingsHelper().setCustomizedMeetingUIEnabled(true);
			ZoomSDK.getInstance().getMeetingSettingsHelper().enable720p(false);
			EventBus.getDefault().post(new SDKInitializeEvent());
		}
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread creating the
	 * activity; it also carries the delayed runnables posted elsewhere.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_INITSDK) {
				mZoomSDK = ZoomSDK.getInstance();
				InitAuthSDKHelper.getInstance().initSDK(MainActivity.this, MainActivity.this);
			}
		}
	};

	/**
	 * Read by refreshUI so the meeting window is shown only between onResume and onPause.
	 */
	protected boolean isResumed = false;
	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		refreshUI();
		// Login callbacks are received only while resumed; onPause removes this listener.
		UserLoginCallback.getInstance().addListener(this);

		SecondMonitorManager.getInstance().setStatus(SecondMonitorManager.PRESENTATION_MAIN);


		if (getIntent() == null) return;

		// Clearing the intent after handling stops later resumes from starting the same meeting
		// again.
		if (getIntent().getStringExtra("meetingNoJoin")!=null ) {
			((ZoomApplication) getApplication()).setIntentExternal(getIntent());
			setIntent(null);
			checkAutoStartMeeting();
		}
	}

	/**
	 * Stores a synthetic external intent holding only the meeting number, then switches to the
	 * Home tab via its click handler, which shows main or login depending on login state.
	 */
	public void enterMeeting(String meetingNo) {
		((ZoomApplication) getApplication()).setIntentExternal(new Intent().putExtra("meetingNoJoin", meetingNo));
		btnHome.callOnClick();
	}

	/**
	 * True only when a running process named after this package has foreground importance; a null
	 * process list counts as background.
	 */
	private boolean isAppOnForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess
					.processName
					.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
		UserLoginCallback.getInstance().removeListener(this);

		// The one-second delay lets another activity of this app take the foreground first, so
		// switching screens inside the app does not reset the second-monitor status.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isAppOnForeground(MainActivity.this)) {
					SecondMonitorManager.getInstance().setStatus(SecondMonitorManager.PRESENTATION_NONE);
				}
			}
		},1000);
	}

	private void initView() {
		mProgressPanel = findViewById(R.id.progressPanel);
	}

	/**
	 * onNewIntent runs before onResume, and clearing the intent here makes onResume return early,
	 * so a meeting request is handled once.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent!=null)
			this.setIntent(intent);
		if (getIntent() == null) return;
		if (getIntent().getBooleanExtra("from_notify",false)) btnMeeting.callOnClick();

		if (getIntent().getStringExtra("meetingNoJoin")!=null ) {
			((ZoomApplication)getApplication()).setIntentExternal(getIntent());
			setIntent(null);
			checkAutoStartMeeting();
		}
	}

	/**
	 * Expects the application's external intent to be set, as every caller here does first. Main
	 * handles it only when "mustLoginAccount" is true and the SDK is logged in; otherwise login
	 * handles it, even if logged in, e.g. flag false and logged in still goes to login.
	 */
	public void checkAutoStartMeeting() {
		if (
				((ZoomApplication)getApplication()).getIntentExternal().getBooleanExtra("mustLoginAccount", false)
				&& mZoomSDK.isLoggedIn()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragmentMain, "main").commitAllowingStateLoss();
			fragmentMain.checkAutoStartMeeting();
		} else {
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragmentLogin, "login").commitAllowingStateLoss();
			fragmentLogin.checkAutoStartMeeting();
		}
		refreshTabbar();
	}

	@Override
	public void onZoomSDKLoginResult(long result) {
		// Zero means success; the fragment swap is skipped when finishing and is posted to the UI
		// thread because this callback may arrive off it.
		if (result == 0L) {
			if (isFinishing()) {
				return;
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {

						// 2: login succeeded
						EventBus.getDefault().post(new LoginEvent(2));

						getSupportFragmentManager().beginTransaction().replace(R.id.container, fragmentMain, "main").commitAllowingStateLoss();
						fragmentMain.checkAutoStartMeeting();
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
			});

		} else {
			// Known codes get specific messages (wrong password, unknown user, account locked
			// after too many attempts); any other code is shown raw, and a LoginEvent with code 3
			// is posted.
			if (result == 1002L) {
				ToastUtil.makeText(this, "密码输入错误", Toast.LENGTH_SHORT).show();
			} else if (result == 1001L){
				ToastUtil.makeText(this, "用户名不存在", Toast.LENGTH_SHORT).show();
			} else if (result == 1019L){
				ToastUtil.makeText(this, "输入密码错误太多，账户已锁定", Toast.LENGTH_SHORT).show();
			} else
				ToastUtil.makeText(this, "登录失败，错误码：" + result, Toast.LENGTH_SHORT).show();

			// 3: login failed
			EventBus.getDefault().post(new LoginEvent(3));
		}

		// Runs for both outcomes, hiding the progress panel and recomputing bottom-bar visibility.
		mProgressPanel.setVisibility(View.GONE);
		if (llbottom!=null)
			llbottom.setVisibility(mZoomSDK.isLoggedIn() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onZoomSDKLogoutResult(long result) {
		// On success the "remember" preference is cleared synchronously and the login fragment
		// replaces whatever is shown.
		if (result == 0L) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getPreferences(MODE_PRIVATE).edit().putBoolean("remember", false).commit();
					getSupportFragmentManager().beginTransaction().replace(R.id.container, fragmentLogin, "login").commitAllowingStateLoss();
				}
			});
		} else {
			ToastUtil.makeText(this, "退出登录失败，错误码： " + result, Toast.LENGTH_SHORT).show();
		}

		if (llbottom!=null)
			llbottom.setVisibility(mZoomSDK.isLoggedIn() ? View.VISIBLE : View.GONE);
	}

	/**
	 * An expired identity is handled by logging out of Zoom.
	 */
	@Override
	public void onZoomIdentityExpired() {
		ZoomSDK.getInstance().logoutZoom();
	}

	@Override
	public void onZoomAuthIdentityExpired() {

	}


	/**
	 * This can run on a non-UI thread, so we switch to the UI
	 * thread to show progress.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LoginEvent event) {
		// 1: login started
		if (event.getEvent() == 1) {
			// Code 1 shows the progress panel; every other code hides it.
			mProgressPanel.setVisibility(View.VISIBLE);
		} else {
			mProgressPanel.setVisibility(View.GONE);
		}

		// Both branches set the same visibility, so the bar follows the SDK's login state for
		// every event code.
		if (llbottom!=null && mZoomSDK!=null) {
			if (event.getEvent() == 2) {
				llbottom.setVisibility(mZoomSDK.isLoggedIn() ? View.VISIBLE : View.GONE);
			} else {
				llbottom.setVisibility(mZoomSDK.isLoggedIn() ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * Each TimeEvent refreshes the clock text.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(TimeEvent event) {
		updateTime();
	};

	/**
	 * dateTimeViewModel is nulled in onDestroy, so a late TimeEvent does nothing.
	 */
	public void updateTime() {
		if (dateTimeViewModel!=null)
			dateTimeViewModel.showTime();
	}
}
