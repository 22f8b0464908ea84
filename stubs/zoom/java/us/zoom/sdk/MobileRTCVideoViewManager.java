package us.zoom.sdk;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfMgr;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * units one video view shows. Each unit is a placeholder naming its user (your preview, a person,
 * the active speaker, or a person's share), labelled from the meeting when added.
 */
public class MobileRTCVideoViewManager {
    /**
     * The kinds of unit, kept in each unit's view as its content description prefix.
     */
    public static final String UNIT_PREVIEW = "preview";
    public static final String UNIT_ATTENDEE = "attendee";
    public static final String UNIT_ACTIVE = "active";
    public static final String UNIT_SHARE = "share";

    private final MobileRTCVideoView view;

    MobileRTCVideoViewManager(MobileRTCVideoView view) {
        this.view = view;
    }

    private void addUnit(String kind, CmmUser user, String label, MobileRTCRenderInfo info) {
        TextView unit = new TextView(view.getContext());
        unit.setTag(info);
        unit.setGravity(Gravity.CENTER);
        unit.setTextColor(Color.WHITE);
        boolean videoOn = user != null && user.getVideoStatusObj().getIsSending();
        unit.setBackgroundColor(videoOn ? Color.rgb(0x2e, 0x6b, 0x8f) : Color.rgb(0x33, 0x33, 0x33));
        unit.setText(label);
        unit.setContentDescription(kind + ":" + (user == null ? 0 : user.getNodeId()));
        view.addView(unit);
    }

    private static String nameOf(CmmUser user) {
        if (user == null) {
            return "";
        }
        return user.getScreenName() + (user.getVideoStatusObj().getIsSending() ? "" : "（视频已关闭）");
    }

    public boolean addPreviewVideoUnit(MobileRTCVideoUnitRenderInfo info) {
        addUnit(UNIT_PREVIEW, ConfMgr.getInstance().getMyself(), "预览", info);
        return true;
    }

    public boolean addAttendeeVideoUnit(long userId, MobileRTCVideoUnitRenderInfo info) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user == null) {
            return false;
        }
        addUnit(UNIT_ATTENDEE, user, nameOf(user), info);
        return true;
    }

    /**
     * Shows whoever speaks: the active speaker of the meeting.
     */
    public boolean addActiveVideoUnit(MobileRTCVideoUnitRenderInfo info) {
        CmmUser user = ConfMgr.getInstance().getUserById(ConfMgr.getInstance().getActiveSpeakerId());
        addUnit(UNIT_ACTIVE, user, nameOf(user), info);
        return true;
    }

    public boolean addShareVideoUnit(long userId, MobileRTCRenderInfo info) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user == null) {
            return false;
        }
        addUnit(UNIT_SHARE, user, user.getScreenName() + " 的共享", info);
        return true;
    }

    public void removeShareVideoUnit() {
        for (int i = view.getChildCount() - 1; i >= 0; i--) {
            CharSequence kind = view.getChildAt(i).getContentDescription();
            if (kind != null && kind.toString().startsWith(UNIT_SHARE + ":")) {
                view.removeViewAt(i);
            }
        }
    }

    public void removeAllVideoUnits() {
        view.removeAllViews();
    }
}
