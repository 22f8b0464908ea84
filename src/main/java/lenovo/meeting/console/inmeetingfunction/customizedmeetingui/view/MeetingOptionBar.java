/*
 * Builds the toolbar view from a layout, sends button taps to one callback and keeps button labels
 * in step with the SDK's audio and video state and the share controller. Each tap or show restarts
 * a single delayed hide runnable. hideOrShowToolbar, scheduleAutoHide and
 * setbDisableAutoHideWhenOperation each cancel it first, so at most one hide is pending. The bar
 * has no SDK listener of its own. Its labels change only when the owner calls refreshToolbar or
 * one of the update methods.
 */
package lenovo.meeting.console.inmeetingfunction.customizedmeetingui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import lenovo.meeting.console.Constant;
import lenovo.meeting.console.R;
import lenovo.meeting.console.viewmodel.InMeetingShareControllerImpl;

import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingVideoController;
import us.zoom.sdk.ZoomSDK;

/**
 * The in-meeting toolbar: a top bar (back, meeting number, camera switch) and a bottom bar of
 * controls, each reporting to the {@link MeetingOptionBarCallBack}. The bars hide themselves after
 * a while without use, unless auto-hide is disabled for an operation or the "always show toolbar"
 * setting is on.
 */
public class MeetingOptionBar extends FrameLayout implements View.OnClickListener {

    /**
     * Milliseconds the bars stay up after the last tap or show: 5000, five seconds.
     */
    private static final long AUTO_HIDE_DELAY = 5000;

    /**
     * onHidden hears every show and hide, auto-hide included; showMoreMenu receives a built popup
     * that the receiver must show itself.
     */
    public interface MeetingOptionBarCallBack {
        void onClickBack();

        void onClickSwitchCamera();

        void onClickLeave();

        void onClickAudio();

        void onClickVideo();

        void onClickShare();

        void onClickInvite();

        void onClickChats();

        void onClickDisconnectAudio();

        void onClickSwitchLoudSpeaker();

        void showMoreMenu(PopupWindow menuPopWindow);

        void onHidden(boolean isHidden);

        void onClickPaticipant();

        void onVideoGallery();
    }

    private MeetingOptionBarCallBack mCallBack;
    private View mTopBar;
    private View mBottomBar;
    private TextView mMeetingNumberText;
    private TextView mBtnAudio;
    private TextView mBtnVideo;
    private TextView mBtnShare;
    private View mBtnSwitchCamera;
    /**
     * While true, scheduleAutoHide posts nothing, so shown bars stay until hidden explicitly.
     */
    private boolean bDisableAutoHideWhenOperation = false;

    /**
     * Posted on this view's handler; removeCallbacks with this same instance is what cancels it.
     */
    private final Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideOrShowToolbar(true);
        }
    };

    public MeetingOptionBar(Context context) {
        this(context, null);
    }

    public MeetingOptionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_meeting_option_bar, this, true);
        mTopBar = findViewById(R.id.top_bar);
        mBottomBar = findViewById(R.id.bottom_bar);
        mMeetingNumberText = findViewById(R.id.text_meeting_number);
        mBtnAudio = findViewById(R.id.btn_audio);
        mBtnVideo = findViewById(R.id.btn_video);
        mBtnShare = findViewById(R.id.btn_share);
        mBtnSwitchCamera = findViewById(R.id.btn_switch_camera);
        // Each id here must exist in the inflated layout, or findViewById returns null and the
        // loop throws.
        int[] buttons = {R.id.btn_back, R.id.btn_switch_camera, R.id.btn_audio, R.id.btn_video, R.id.btn_share,
                R.id.btn_plist, R.id.btn_invite, R.id.btn_chats, R.id.btn_gallery, R.id.btn_more, R.id.btn_leave};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setCallBack(MeetingOptionBarCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // With no callback a tap does nothing, not even restart the hide timer.
        if (mCallBack == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_back:
                mCallBack.onClickBack();
                break;
            case R.id.btn_switch_camera:
                mCallBack.onClickSwitchCamera();
                break;
            case R.id.btn_audio:
                mCallBack.onClickAudio();
                break;
            case R.id.btn_video:
                mCallBack.onClickVideo();
                break;
            case R.id.btn_share:
                mCallBack.onClickShare();
                break;
            case R.id.btn_plist:
                mCallBack.onClickPaticipant();
                break;
            case R.id.btn_invite:
                mCallBack.onClickInvite();
                break;
            case R.id.btn_chats:
                mCallBack.onClickChats();
                break;
            case R.id.btn_gallery:
                mCallBack.onVideoGallery();
                break;
            case R.id.btn_more:
                // Built fresh on each tap, so its enabled state and label match the current audio
                // state.
                mCallBack.showMoreMenu(createMoreMenu());
                break;
            case R.id.btn_leave:
                mCallBack.onClickLeave();
                break;
        }
        // Any tap with a callback set restarts the five-second countdown, so the bars stay while
        // the user keeps using them.
        scheduleAutoHide();
    }

    /**
     * The "more" menu: disconnect audio, and the loudspeaker switch.
     */
    private PopupWindow createMoreMenu() {
        MenuPopup menu = new MenuPopup(getContext());
        InMeetingAudioController audio = audioController();
        // Enabled only with audio connected; a missing controller counts as not connected.
        menu.addItem("断开音频", new Runnable() {
            @Override
            public void run() {
                mCallBack.onClickDisconnectAudio();
            }
        }).setEnabled(audio != null && audio.isAudioConnected());
        // The label names the action, not the state: with the loudspeaker on it offers to turn it
        // off.
        menu.addItem(audio != null && audio.getLoudSpeakerStatus() ? "关闭扬声器" : "打开扬声器", new Runnable() {
            @Override
            public void run() {
                mCallBack.onClickSwitchLoudSpeaker();
            }
        });
        return menu.getPopupWindow();
    }

    private static InMeetingService inMeetingService() {
        return ZoomSDK.getInstance().getInMeetingService();
    }

    private static InMeetingAudioController audioController() {
        InMeetingService service = inMeetingService();
        // Null when the SDK has no in-meeting service, so each update method falls back to its off
        // label.
        return service == null ? null : service.getInMeetingAudioController();
    }

    private static InMeetingVideoController videoController() {
        InMeetingService service = inMeetingService();
        return service == null ? null : service.getInMeetingVideoController();
    }

    public void updateMeetingNumber(String text) {
        mMeetingNumberText.setText(text);
    }

    public void refreshToolbar() {
        updateAudioButton();
        updateVideoButton();
        updateSwitchCameraButton();
        updateShareButton();
    }

    public void updateAudioButton() {
        InMeetingAudioController audio = audioController();
        // No controller or no audio connection shows the join-audio label; otherwise the label
        // offers the opposite of the current mute state.
        if (audio == null || !audio.isAudioConnected()) {
            mBtnAudio.setText("加入音频");
        } else {
            mBtnAudio.setText(audio.isMyAudioMuted() ? "解除静音" : "静音");
        }
    }

    public void updateVideoButton() {
        InMeetingVideoController video = videoController();
        // A missing controller counts as muted video, so the button then offers to start video.
        mBtnVideo.setText(video == null || video.isMyVideoMuted() ? "开启视频" : "关闭视频");
    }

    /**
     * The camera switch shows only while your video is on.
     */
    public void updateSwitchCameraButton() {
        InMeetingVideoController video = videoController();
        // GONE, not INVISIBLE, so the hidden camera button leaves no gap in the top bar.
        mBtnSwitchCamera.setVisibility(video != null && !video.isMyVideoMuted() ? VISIBLE : GONE);
    }

    public void updateShareButton() {
        mBtnShare.setText(InMeetingShareControllerImpl.getInstance().isSharingOut() ? "停止共享" : "共享");
    }

    /**
     * Hides (true) or shows (false) both bars; shown bars hide again after a while unless
     * auto-hide is off.
     */
    public void hideOrShowToolbar(boolean hidden) {
        // Cancel first so a hide already queued cannot undo this show.
        removeCallbacks(autoHideRunnable);
        // INVISIBLE keeps the bars laid out, so the height and position getters stay valid while
        // hidden.
        mTopBar.setVisibility(hidden ? INVISIBLE : VISIBLE);
        mBottomBar.setVisibility(hidden ? INVISIBLE : VISIBLE);
        if (!hidden) {
            scheduleAutoHide();
        }
        if (mCallBack != null) {
            mCallBack.onHidden(hidden);
        }
    }

    private boolean isAlwaysShown() {
        // Read on every scheduling, so a change of the setting applies from the next tap or show.
        return getContext().getSharedPreferences(Constant.SP_SETTINGS, Context.MODE_PRIVATE)
                .getBoolean(Constant.SP_ALWAYS_SHOW_TOOLBAR, false);
    }

    private void scheduleAutoHide() {
        removeCallbacks(autoHideRunnable);
        if (!bDisableAutoHideWhenOperation && !isAlwaysShown()) {
            postDelayed(autoHideRunnable, AUTO_HIDE_DELAY);
        }
    }

    /**
     * While true, the bars stay shown (an operation such as a menu is under way).
     */
    public void setbDisableAutoHideWhenOperation(boolean disable) {
        bDisableAutoHideWhenOperation = disable;
        if (disable) {
            removeCallbacks(autoHideRunnable);
        } else if (isShowing()) {
            scheduleAutoHide();
        }
    }

    public boolean isShowing() {
        // Only the bottom bar is checked, since hideOrShowToolbar sets both bars to the same
        // visibility.
        return mBottomBar.getVisibility() == VISIBLE;
    }

    public int getTopBarHeight() {
        return mTopBar.getHeight();
    }

    public int getBottomBarHeight() {
        return mBottomBar.getHeight();
    }

    public int getBottomBarTop() {
        return mBottomBar.getTop();
    }

    public View getSwitchCameraView() {
        return mBtnSwitchCamera;
    }

    public int getShareBtnX() {
        int[] location = new int[2];
        // Screen X of the share button's left edge.
        mBtnShare.getLocationOnScreen(location);
        return location[0];
    }
}
