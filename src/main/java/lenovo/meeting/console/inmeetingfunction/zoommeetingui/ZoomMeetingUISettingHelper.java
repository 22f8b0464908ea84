package lenovo.meeting.console.inmeetingfunction.zoommeetingui;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.StartMeetingOptions;

/**
 * Fresh meeting options for a join or a start; the callers fill them from the settings.
 */
public class ZoomMeetingUISettingHelper {
    public static JoinMeetingOptions getJoinMeetingOptions() {
        return new JoinMeetingOptions();
    }

    public static StartMeetingOptions getStartMeetingOptions() {
        return new StartMeetingOptions();
    }
}
