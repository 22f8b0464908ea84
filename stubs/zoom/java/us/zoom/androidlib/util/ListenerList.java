package us.zoom.androidlib.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the meeting SDK's listener list (the SDK can't be had here): an ordered set of
 * listeners; adding one twice keeps a single entry.
 */
public class ListenerList {
    private final List<Object> mListeners = new ArrayList<>();

    public synchronized void add(Object listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void remove(Object listener) {
        mListeners.remove(listener);
    }

    /**
     * A copy, so a listener may remove itself while being told.
     */
    public synchronized Object[] getAll() {
        return mListeners.toArray();
    }
}
