/*
 * Places the meeting activity's participant list, invite panel and video area on either the main
 * screen or a second monitor. init stores the activity, and every other method reads or replaces
 * that activity's public view fields, so init has to run first. The bOneMonitor flag picks the
 * target: the activity's own views when true, and the views of SecondMonitorManager's
 * secondMonitor when false. The invite panel is opened by showInvite, showPaticipantAndInvite or
 * switchInvite. It is closed by hideInvite, which runs on a tap on the ll_invite_hide overlay, on
 * a close button, or from a 15-second timer on the shared handler. Video layouts are torn down by
 * hideOnMonitorVideLayut and rebuilt by updateSecondMonitor or initOneMonitorVideoLayout.
 */
package lenovo.meeting.console.viewmodel;

import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zipow.videobox.confapp.ConfUI;

import lenovo.meeting.console.R;
import lenovo.meeting.console.activity.MyMeetingActivity;
import lenovo.meeting.console.activity.PaticipantListActivity;
import lenovo.meeting.console.activity.SecondMonitor;
import lenovo.meeting.console.fragment.AttenderVideoAdapter;
import lenovo.meeting.console.fragment.PaticipantSecondFragment;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.remotecontrol.MeetingRemoteControlHelper;
import lenovo.meeting.console.inmeetingfunction.customizedmeetingui.view.share.CustomShareView;

import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.MobileRTCShareView;
import us.zoom.sdk.MobileRTCVideoView;

public class MeetingMonitorViewModel {

    /**
     * new Handler() binds to the looper of the constructing thread, so the delayed hides run
     * there. Every show clears all callbacks and messages on this handler, which is public, so
     * anything else posted to it is cleared too.
     */
    public Handler handler = new Handler();

    /**
     * Overlay shown together with the invite panel; a tap on it calls hideInvite. It is looked up
     * lazily and then kept.
     */
    ViewGroup llHide;
    private MyMeetingActivity context;

    /**
     * Must run before any other method, since they all dereference context without checking it.
     */
    public void init(MyMeetingActivity context) {

        this.context = context;
    }

    /**
     * True when DisplayManager reports more than one display, e.g. built-in panel plus an external
     * screen gives 2, so true.
     */
    public boolean isDoubleDisplay() {
        DisplayManager mDisplayManager = (DisplayManager) context.getSystemService(context.DISPLAY_SERVICE);
        Display[] presentationDisplays = mDisplayManager.getDisplays();
        if (presentationDisplays != null && presentationDisplays.length > 1) {
            return true;
        }
        return false;
    }

    /**
     * Uses the second-screen fragment only when more than one display exists and bOneMonitor is
     * false. Otherwise it opens PaticipantListActivity, but only while the meeting status is
     * in-meeting, and shows the toolbar.
     */
    public void switchPaticipant() {
        DisplayManager mDisplayManager = (DisplayManager) context.getSystemService(context.DISPLAY_SERVICE);
        Display[] presentationDisplays = mDisplayManager.getDisplays();
        boolean bSecond = false;
        if (presentationDisplays != null && presentationDisplays.length > 1) {
            if (!bOneMonitor) {
                bSecond = true;
            }
        }

        if (bSecond) {
            // The fragment is created and added once, then reused on later calls.
            if(fragmentPaticipant == null) {
                fragmentPaticipant = new PaticipantSecondFragment();
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state; the transaction is not kept if that state is restored.
                context.getSupportFragmentManager().beginTransaction().add(R.id.paticipantContainer, fragmentPaticipant).commitAllowingStateLoss();
            }

            context.paticipantContainer.setVisibility(View.VISIBLE);
            // Routes conference callbacks to the fragment while it is shown; hidePaticipant
            // removes this listener again.
            ConfUI.getInstance().addListener(PListUIListener);
            // Keeps the toolbar hidden and stops it auto-hiding while the second-screen list is in
            // use; hidePaticipant and initOneMonitorVideoLayout turn auto-hide back on.
            context.meetingOptionBar.hideOrShowToolbar(false);
            context.meetingOptionBar.setbDisableAutoHideWhenOperation(true);

        } else {
            if (context != null && context.mMeetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
                Intent intent = new Intent(context, PaticipantListActivity.class);
                // REORDER_TO_FRONT brings an existing list activity forward instead of stacking a
                // second one. REQUEST_PLIST marks its result, and the zero transition makes
                // the switch instant.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivityForResult(intent, MyMeetingActivity.REQUEST_PLIST);
                context.overridePendingTransition(0, 0);
            }
            context.meetingOptionBar.hideOrShowToolbar(true);
        }
    }

    PaticipantSecondFragment fragmentPaticipant = null;

    /**
     * Passes conference status, user status and user events to the fragment and returns its
     * result. The user-status error code is dropped, and chat messages always get false.
     */
    ConfUI.SimpleConfUIListener PListUIListener = new ConfUI.SimpleConfUIListener() {
        public boolean onConfStatusChanged2(int confStatus, long params) {
            return fragmentPaticipant.onConfStatusChanged2(confStatus, params);
        }

        public boolean onUserStatusChanged(int type, long userId, int error) {
            return fragmentPaticipant.onUserStatusChanged(type, userId);
        }

        public boolean onUserEvent(int type, long userId, int error) {
            return fragmentPaticipant.onUserEvent(type, userId, error);
        }

        public boolean onChatMessageReceived(String content, long senderID, String senderName, long receiverID, String receiverName, String msgID, long msgTime) {
            return false;
        }
    };

    /**
     * Undoes the second-screen branch of switchPaticipant: hides the container, unregisters the
     * listener and re-enables toolbar auto-hide.
     */
    private void hidePaticipant() {
        context.paticipantContainer.setVisibility(View.GONE);
        ConfUI.getInstance().removeListener(PListUIListener);
        context.meetingOptionBar.setbDisableAutoHideWhenOperation(false);
    }


    /**
     * With one monitor, opens the invite panel on the main screen with its close button wired.
     * Otherwise it opens the panel on the second monitor, if one is attached, and also shows the
     * participant list through switchPaticipant. Either way the panel closes itself after 15
     * seconds.
     */
    public void showPaticipantAndInvite() {
        llHide = (ViewGroup) context.findViewById(R.id.ll_invite_hide);
        if (llHide != null) {
            llHide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideInvite();
                }
            });
        }
        llHide.setVisibility(View.VISIBLE);
        if (bOneMonitor) {
            ViewGroup llInvite = (ViewGroup) context.findViewById(R.id.ll_invite);
            MeetingInviteViewModel.initInvite(context, llInvite);
            llInvite.setVisibility(View.VISIBLE);
            llInvite.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideInvite();
                }
            });

        } else {
            if (SecondMonitorManager.getInstance().secondMonitor != null) {
                ViewGroup llInvite2 = (ViewGroup) SecondMonitorManager.getInstance().secondMonitor.findViewById(R.id.ll_invite);
                MeetingInviteViewModel.initInvite(context, llInvite2);
                llInvite2.setVisibility(View.VISIBLE);
                llInvite2.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideInvite();
                    }
                });
            }
            switchPaticipant();
        }

        // Clearing earlier timers restarts the countdown. A show at t=0 and another at t=10 s hide
        // at t=25 s, not t=15 s.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideInvite();
            }
        }, 15 * 1000);
    }

    /**
     * Same placement rules as showPaticipantAndInvite, but without the participant list or
     * close-button wiring. The overlay listener is attached only the first time llHide is looked
     * up.
     */
    public void showInvite() {
        if (bOneMonitor) {
            ViewGroup llInvite = (ViewGroup) context.findViewById(R.id.ll_invite);
            MeetingInviteViewModel.initInvite(context, llInvite);
            llInvite.setVisibility(View.VISIBLE);
        } else {
            if (SecondMonitorManager.getInstance().secondMonitor != null) {
                ViewGroup llInvite2 = (ViewGroup) SecondMonitorManager.getInstance().secondMonitor.findViewById(R.id.ll_invite);
                MeetingInviteViewModel.initInvite(context, llInvite2);
                llInvite2.setVisibility(View.VISIBLE);
            }
        }
        if (llHide == null) {
            llHide = (ViewGroup) context.findViewById(R.id.ll_invite_hide);
            llHide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideInvite();
                }
            });
        }
        llHide.setVisibility(View.VISIBLE);

        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideInvite();
            }
        }, 15 * 1000);
    }

    /**
     * Hides the panel on both screens regardless of bOneMonitor. INVISIBLE keeps the panel's
     * layout space, while the overlay is removed from layout with GONE.
     */
    public void hideInvite() {
        ViewGroup llInvite = (ViewGroup) context.findViewById(R.id.ll_invite);
        llInvite.setVisibility(View.INVISIBLE);
        if (SecondMonitorManager.getInstance().secondMonitor != null) {
            ViewGroup llInvite2 = (ViewGroup) SecondMonitorManager.getInstance().secondMonitor.findViewById(R.id.ll_invite);
            if(llInvite2 != null) {
                llInvite2.setVisibility(View.INVISIBLE);
            }
        }
        if (llHide != null) {
            llHide.setVisibility(View.GONE);
        }
    }

    public void ensureInviteViewTop() {
    }

    /**
     * Toggles the invite panel on whichever screen bOneMonitor selects. The timer is restarted
     * only when opening.
     */
    public void switchInvite() {
        ViewGroup llInvite = null;
        if (bOneMonitor) {
            llInvite = (ViewGroup) context.findViewById(R.id.ll_invite);
        } else {
            if (SecondMonitorManager.getInstance().secondMonitor != null) {
                llInvite = (ViewGroup) SecondMonitorManager.getInstance().secondMonitor.findViewById(R.id.ll_invite);
            }
        }

        // No panel is found when bOneMonitor is false and no second monitor is attached; a toast
        // is shown and nothing changes.
        if (llInvite == null) {
            Toast.makeText(context, "HDMI模式", Toast.LENGTH_SHORT).show();
            return;
        }

        // The panel contents are re-initialised on every toggle, including just before hiding.
        MeetingInviteViewModel.initInvite(context, llInvite);
        if (llInvite != null) {
            // hideInvite leaves INVISIBLE and this branch leaves GONE; both differ from VISIBLE,
            // so the next toggle opens the panel either way.
            if (llInvite.getVisibility() == View.VISIBLE) {
                llInvite.setVisibility(View.GONE);
                if (llHide != null) {
                    llHide.setVisibility(View.GONE);
                }
            } else {
                if (llHide == null) {
                    llHide = (ViewGroup) context.findViewById(R.id.ll_invite_hide);
                    llHide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideInvite();
                        }
                    });
                }
                if (llHide != null) {
                    llHide.setVisibility(View.VISIBLE);
                }
                llInvite.setVisibility(View.VISIBLE);
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideInvite();
                    }
                }, 15 * 1000);
            }
        }
    }

    /**
     * true routes views to the main activity; false routes them to the second monitor's window.
     */
    boolean bOneMonitor = true;

    /**
     * Builds the video area inside secondMonitor's layout. The main video views are rebuilt only
     * when mDefaultVideoView is null or bForceChange is set, and the participant strip only when
     * videoListLayout is null or bForceChange is set. The default video view is then always shown
     * and resumed.
     */
    public void updateSecondMonitor(SecondMonitor secondMonitor, boolean bForceChange) {
        if (context.mDefaultVideoView == null || bForceChange) {
            LayoutInflater inflater = context.getLayoutInflater();
            context.mMeetingVideoView = (FrameLayout) secondMonitor.findViewById(R.id.meetingVideoView);
            // Inflating with a null parent drops the root's layout params, so MATCH_PARENT params
            // are supplied explicitly when the view is added below.
            context.mNormalSenceView = inflater.inflate(R.layout.layout_meeting_content_normal, null);
            context.customShareView = (CustomShareView) context.mNormalSenceView.findViewById(R.id.custom_share_view);
            // The helper is tied to this share view instance, so it is recreated whenever the
            // share view is re-inflated.
            context.remoteControlHelper = new MeetingRemoteControlHelper(context.customShareView);
            context.mDefaultVideoView = (MobileRTCVideoView) context.mNormalSenceView.findViewById(R.id.videoView);
            context.mMeetingVideoView.addView(context.mNormalSenceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (context.videoListLayout == null || bForceChange) {
            context.videoListLayout = (LinearLayout) secondMonitor.findViewById(R.id.videoListLayout);
            context.videoListLayout.setVisibility(View.VISIBLE);
            context.mVideoListView = (RecyclerView) context.videoListLayout.findViewById(R.id.videoList);
            DisplayManager mDisplayManager = (DisplayManager) context.getSystemService(context.DISPLAY_SERVICE);
            Display[] presentationDisplays = mDisplayManager.getDisplays();
            int width = context.getWindowManager().getDefaultDisplay().getWidth();
            // Use the width of the last attached display when there is one
            if (presentationDisplays != null && presentationDisplays.length > 0) {
                // The strip's item sizing uses the width of the last display in the list. E.g.
                // displays of 1920 and 3840 pixels give the adapter 3840.
                width = presentationDisplays[presentationDisplays.length - 1].getWidth();
            }
            context.mVideoListView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            context.mAdapter = new AttenderVideoAdapter(context, width, context.pinVideoListener);
            context.mVideoListView.addItemDecoration(context.mAdapter.new VideoItemDecoration());
            context.mVideoListView.setAdapter(context.mAdapter);
            // The toolbar is refreshed only when the strip is rebuilt, not on every call.
            context.refreshToolbar();
        }
        context.checkShowVideoLayout();
        // Pairs with the onPause in hideOnMonitorVideLayut.
        context.mDefaultVideoView.onResume();
        context.mDefaultVideoView.setVisibility(View.VISIBLE);
    }

    /**
     * Tears down the current video area: hides the strip, pauses and hides the default video view,
     * empties the container and resets the layout type to preview. The fields stay non-null, so a
     * later updateSecondMonitor rebuilds only when bForceChange is true.
     */
    public void hideOnMonitorVideLayut() {
        if (context.videoListLayout != null) {
            context.videoListLayout.setVisibility(View.INVISIBLE);
        }

        if (context.mDefaultVideoView != null) {
            context.mDefaultVideoView.onPause();
            context.mDefaultVideoView.setVisibility(View.GONE);
        }
        if (context.mMeetingVideoView != null) {
            context.mMeetingVideoView.removeAllViews();
        }
        context.currentLayoutType = context.LAYOUT_TYPE_PREVIEW;
    }

    public void initSecondMonitorVideoLayout() {
        if (bOneMonitor) {
            return;
        }

    }

    /**
     * Skips the work when already in single-monitor mode with a container set. Otherwise it
     * switches to the main screen and rebuilds the whole video area from the activity's own
     * layout.
     */
    public void initOneMonitorVideoLayout() {
        if (bOneMonitor && context.mMeetingVideoView != null) {
            return;
        }
        bOneMonitor = true;
        // Both teardown steps must run before mMeetingVideoView is reassigned, so they clear the
        // previous container and unregister the participant listener.
        hidePaticipant();
        hideOnMonitorVideLayut();

        LayoutInflater inflater = context.getLayoutInflater();
        context.mMeetingVideoView = (FrameLayout) context.findViewById(R.id.meetingVideoView);
        context.mShareView = (MobileRTCShareView) context.findViewById(R.id.sharingView);
        context.videoListLayout = (LinearLayout) context.findViewById(R.id.videoListLayout);
        context.videoListLayout.setVisibility(View.VISIBLE);
        context.mVideoListView = (RecyclerView) context.findViewById(R.id.videoList);
        context.mNormalSenceView = inflater.inflate(R.layout.layout_meeting_content_normal, null);
        context.mDefaultVideoView = (MobileRTCVideoView) context.mNormalSenceView.findViewById(R.id.videoView);
        context.customShareView = (CustomShareView) context.mNormalSenceView.findViewById(R.id.custom_share_view);
        context.remoteControlHelper = new MeetingRemoteControlHelper(context.customShareView);
        context.mMeetingVideoView.addView(context.mNormalSenceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        DisplayManager mDisplayManager = (DisplayManager) context.getSystemService(context.DISPLAY_SERVICE);
        Display[] presentationDisplays = mDisplayManager.getDisplays();
        // The strip is sized from the default display's width here, unlike the second-monitor
        // path, which uses the last display.
        int width = context.getWindowManager().getDefaultDisplay().getWidth();
        context.mVideoListView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        context.mAdapter = new AttenderVideoAdapter(context, width, context.pinVideoListener);
        context.mVideoListView.addItemDecoration(context.mAdapter.new VideoItemDecoration());
        context.mVideoListView.setAdapter(context.mAdapter);
        context.checkShowVideoLayout();
        context.mDefaultVideoView.onResume();
        context.mDefaultVideoView.setVisibility(View.VISIBLE);

        context.refreshToolbar();
        // Restores toolbar auto-hide, which the second-screen participant list disables.
        context.meetingOptionBar.setbDisableAutoHideWhenOperation(false);
    }



    public void uninit() {

    }
}
