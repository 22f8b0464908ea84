package lenovo.meeting.console.model.event;

/**
 * Posted on the EventBus as a login goes along. The event code is 1 when a login has started,
 * 2 when it succeeded, 3 when it failed and 4 when the user logged out.
 */
public class LoginEvent {
    private final int event;

    public LoginEvent(int event) {
        this.event = event;
    }

    /**
     * 1 started, 2 succeeded, 3 failed, 4 logged out.
     */
    public int getEvent() {
        return event;
    }
}
