/*
 * Event carrying a single integer status, set at construction.
 */
package lenovo.meeting.console.model.event;

/**
 * 会议状态
 */
public class MeetingStatusEvent {
    public MeetingStatusEvent(int status) {
        this.status = status;
    }

    public int status;

}
