package us.zoom.internal;

import us.zoom.androidlib.util.ListenerList;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had:
 * meeting status events for the SDK's own parts (the meeting engine tells them here too).
 */
public class RTCConferenceEventUI {
    public interface IRTCConferenceEventUIListener {
        void onConfStatusChanged2(int cmd, long arg);
    }

    private static RTCConferenceEventUI instance;
    private final ListenerList listeners = new ListenerList();

    public static synchronized RTCConferenceEventUI getInstance() {
        if (instance == null) {
            instance = new RTCConferenceEventUI();
        }
        return instance;
    }

    public void addListener(IRTCConferenceEventUIListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IRTCConferenceEventUIListener listener) {
        listeners.remove(listener);
    }

    public void confStatusChanged(int cmd, long arg) {
        for (Object o : listeners.getAll()) {
            ((IRTCConferenceEventUIListener) o).onConfStatusChanged2(cmd, arg);
        }
    }
}
