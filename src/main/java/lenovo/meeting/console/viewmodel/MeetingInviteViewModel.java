/*
 * Builds the invite panel: it inflates layout_invite into the given container, replacing whatever
 * was there, then fills the meeting number, password and dial-in number from the current meeting.
 */
package lenovo.meeting.console.viewmodel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zipow.videobox.confapp.ConfMgr;

import lenovo.meeting.console.R;
import lenovo.meeting.console.util.MeetingUtil;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

public class MeetingInviteViewModel {

    public static void initInvite(Context context, ViewGroup viewGroupInviteRoot){
        ViewGroup viewInvite = (ViewGroup) View.inflate(context, R.layout.layout_invite, null);
        // Clearing first makes repeated calls show one panel instead of stacking copies.
        viewGroupInviteRoot.removeAllViews();
        viewGroupInviteRoot.addView(viewInvite);

        final MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        // Without a MeetingService, the freshly inflated panel stays with its layout defaults.
        if (null == meetingService){
            return;
        }

        long meetingNumber = meetingService.getCurrentRtcMeetingNumber();


        TextView tvMeetingNo = viewInvite.findViewById(R.id.tv_meeting_no);
        TextView tv_meeting_pwd = viewInvite.findViewById(R.id.tv_meeting_pwd);
        TextView tvPhoneMeeting = viewInvite.findViewById(R.id.tv_phone_meetingno);
        TextView tvPhone = viewInvite.findViewById(R.id.tv_phone);
        TextView tvWeb = viewInvite.findViewById(R.id.tv_web);
        TextView tvPcMeeting = viewInvite.findViewById(R.id.tv_pc_meetingno);

        String pwd = ConfMgr.getInstance().getConfContext().getRawMeetingPassword();
        // A null or empty password hides the field with INVISIBLE, so it keeps its space and the
        // surrounding layout does not shift.
        if (null != pwd && pwd.length() > 0) {
            tv_meeting_pwd.setText(pwd);
            tv_meeting_pwd.setVisibility(View.VISIBLE);
        } else {
            tv_meeting_pwd.setVisibility(View.INVISIBLE);
        }

        tvMeetingNo.setText(MeetingUtil.getMeetingFormatStr(meetingNumber+""));
        // The phone field gets the raw number plus "#", so 123456789 becomes "123456789#". The
        // meeting and PC fields use MeetingUtil's formatting of the same number.
        tvPhoneMeeting.setText(meetingNumber + "#");
        tvPcMeeting.setText(MeetingUtil.getMeetingFormatStr(meetingNumber+""));
    }
}
