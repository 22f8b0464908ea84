/*
 * Event carrying an integer status and an optional MyMeetingActivity reference, which the
 * constructor leaves null.
 */
package lenovo.meeting.console.model.event;

import lenovo.meeting.console.activity.MyMeetingActivity;

/**
 * 副屏状态监听
 */
public class SecondMonitorEvent {
    public MyMeetingActivity activity;

    public SecondMonitorEvent(int status) {
        this.status = status;
    }

    public int status;

}
