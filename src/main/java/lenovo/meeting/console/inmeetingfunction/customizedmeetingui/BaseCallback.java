package lenovo.meeting.console.inmeetingfunction.customizedmeetingui;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of one kind of meeting event; the callbacks that fan SDK events out extend it.
 */
public abstract class BaseCallback<T> {
    protected final List<T> callbacks = new ArrayList<>();

    public void addListener(T listener) {
        if (!callbacks.contains(listener)) {
            callbacks.add(listener);
        }
    }

    public void removeListener(T listener) {
        callbacks.remove(listener);
    }

    /**
     * A copy, so a listener may remove itself while being told.
     */
    protected List<T> listeners() {
        return new ArrayList<>(callbacks);
    }
}
