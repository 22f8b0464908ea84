package com.zipow.videobox.confapp;

import us.zoom.androidlib.util.ListenerList;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * same meeting events as {@link ConfUI}, for the app's meeting screen and share controller, plus
 * annotation start and stop.
 */
public class SdkConfUIBridge {
    public interface ISDKConfUIListener {
        boolean onConfStatusChanged(int cmd);

        boolean onConfStatusChanged2(int cmd, long arg);

        boolean onUserStatusChanged(int cmd, long userId, int arg);

        void onAnnotateStartedUp(boolean annotating, long ownerUserId);

        void onAnnotateShutDown();
    }

    public static class SimpleSDKConfUIListener implements ISDKConfUIListener {
        @Override
        public boolean onConfStatusChanged(int cmd) {
            return false;
        }

        @Override
        public boolean onConfStatusChanged2(int cmd, long arg) {
            return false;
        }

        @Override
        public boolean onUserStatusChanged(int cmd, long userId, int arg) {
            return false;
        }

        @Override
        public void onAnnotateStartedUp(boolean annotating, long ownerUserId) {
        }

        @Override
        public void onAnnotateShutDown() {
        }
    }

    private static SdkConfUIBridge instance;
    private final ListenerList listeners = new ListenerList();

    public static synchronized SdkConfUIBridge getInstance() {
        if (instance == null) {
            instance = new SdkConfUIBridge();
        }
        return instance;
    }

    public void addListener(ISDKConfUIListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ISDKConfUIListener listener) {
        listeners.remove(listener);
    }

    ISDKConfUIListener[] getListeners() {
        Object[] all = listeners.getAll();
        ISDKConfUIListener[] result = new ISDKConfUIListener[all.length];
        for (int i = 0; i < all.length; i++) {
            result[i] = (ISDKConfUIListener) all[i];
        }
        return result;
    }
}
