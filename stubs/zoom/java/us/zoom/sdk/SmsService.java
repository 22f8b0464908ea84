package us.zoom.sdk;

import us.zoom.androidlib.util.ListenerList;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * real-name (SMS) check service. No meeting of the stand-in asks for the check, so its listeners
 * are kept but never told anything, and there is no privacy page.
 */
public class SmsService {
    private final ListenerList listeners = new ListenerList();

    SmsService() {
    }

    public void addListener(SmsListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SmsListener listener) {
        listeners.remove(listener);
    }

    public String getRealNameAuthPrivacyURL() {
        return null;
    }
}
