package lenovo.meeting.console.fragment;

import static org.junit.Assert.assertEquals;

import lenovo.meeting.console.TestSupport;
import lenovo.meeting.console.activity.MainActivity;
import lenovo.meeting.console.activity.MyMeetingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/**
 * Jobs 4, 5 and 6: joining and starting meetings.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void guestJoinReachesMeetingScreenInMeeting() {
        MainActivity main = TestSupport.startMain();
        MyMeetingActivity meeting = TestSupport.joinAsGuest(main, "6123 4567 89");
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
        assertEquals(6123456789L, ZoomSDK.getInstance().getMeetingService().getCurrentRtcMeetingNumber());
        assertEquals(4, ZoomSDK.getInstance().getInMeetingService().getInMeetingUserList().size());
    }
}
