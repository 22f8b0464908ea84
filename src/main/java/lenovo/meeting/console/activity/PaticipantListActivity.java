/*
 * Hosts the participant list fragment as a dialog-style screen that closes when its root view is
 * tapped. onCreate finishes at once unless the Zoom Mainboard is initialised and, in SDK mode, the
 * conference app has been created; otherwise it adds the fragment once. Search requests are
 * forwarded to that fragment. A successful invitation result with request code 1001 shows a tip
 * counting the invitations sent; when spoken accessibility feedback is on, mHandler delays the tip
 * by one second.
 */
package lenovo.meeting.console.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.zipow.videobox.VideoBoxApplication;
import com.zipow.videobox.mainboard.Mainboard;
import com.zipow.videobox.view.NormalMessageTip;

import lenovo.meeting.console.R;
import lenovo.meeting.console.fragment.PaticipantListFragment;
import lenovo.meeting.console.viewmodel.DialogViewModel;

import us.zoom.androidlib.util.AccessibilityUtil;

public class PaticipantListActivity extends DialogContainerActivity {

    /**
     * Holds only the delayed invitation tip; onDestroy clears it so the tip never runs after the
     * activity is gone.
     */
    private Handler mHandler = new Handler();

    @Override
    public void finish() {
        super.finish();

        // 关闭界面跳转的动画
        overridePendingTransition(0, 0);
    }

    public int getNavigationBarHeight() {
        Resources resources = getResources();

        // Looks up the system dimension by name; if none exists the id is 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        int height = resources.getDimensionPixelSize(id);

        Log.v("navigation bar>>>", "height:" + height);

        return height;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        View view = findViewById(R.id.root);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaticipantListActivity.this.finish();
            }
        });
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
        } else if (VideoBoxApplication.getInstance() == null || (VideoBoxApplication.getInstance().isSDKMode() && !mainboard.isSDKConfAppCreated())) {
            finish();
        } else {
            Window window = getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            // On recreation the fragment manager restores the earlier fragment itself, so adding
            // one only on a fresh start avoids two copies in the container.
            if (savedInstanceState == null) {
                PaticipantListFragment paticipantListFragment = new PaticipantListFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.container, paticipantListFragment, PaticipantListFragment.class.getName()).commit();
            }
        }
        // Runs on every path, including the ones that called finish above.
        DialogViewModel.initDialog(view, "参与人");
    }

    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (isFinishing()) {
            // Closes any activity this one started with request code 1000, but only when it is
            // really finishing and not on a configuration change.
            finishActivity(1000);
        }
    }

    public boolean onSearchRequested() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager == null) {
            return super.onSearchRequested();
        }
        // Search falls back to the default behaviour when no participant list fragment is found.
        PaticipantListFragment paticipantListFragment = PaticipantListFragment.getPaticipantListFragment(supportFragmentManager);
        if (paticipantListFragment != null) {
            return paticipantListFragment.onSearchRequested();
        }
        return super.onSearchRequested();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            onSentInvitationDone(intent);
        }
    }

    private void onSentInvitationDone(Intent intent) {
        if (intent != null) {
            // A missing count extra reads as 0, so the tip then reports zero invitations.
            final int count = intent.getIntExtra("invitations_count", 0);
            if (AccessibilityUtil.isSpokenFeedbackEnabled(this)) {
                this.mHandler.postDelayed(new Runnable() {
                    public void run() {
                        PaticipantListActivity.this.showTipInvitationsSent(count);
                    }
                }, 1000);
            } else {
                showTipInvitationsSent(count);
            }
        }
    }

    private void showTipInvitationsSent(int count) {
        NormalMessageTip.show(getSupportFragmentManager(), "tip_invitations_sent", null, "已发出" + count + "个邀请", R.drawable.zm_ic_tick, 0, 0, 3000);
    }
}
