/*
 * Captures the device screen through MediaProjection and hands each RGBA frame to the meeting's
 * share session, while showing an annotation and stop-share toolbar over the shared screen. Calls
 * must run in order: prepare() stores the capture intent, reads the toolbar preferences and gets
 * the projection manager, then startShare() obtains the projection and starts a looper thread.
 * That thread creates an ImageReader and a VirtualDisplay, and every frame callback runs on it. A
 * frame whose size no longer matches the display releases the virtual display, and the display
 * callback then recreates it at the new size. stopShare() tears everything down and quits the
 * thread's looper, so prepare() is needed again before the next share.
 */
package lenovo.meeting.console.viewmodel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.zipow.annotate.AnnoDataMgr;
import com.zipow.videobox.VideoBoxApplication;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.confapp.ShareSessionMgr;
import com.zipow.videobox.sdk.SDKCustomizedMeetingUIHelper;
import com.zipow.videobox.share.ScreenShareMgr;
import com.zipow.videobox.share.ScreenShareServiceForSDK;
import com.zipow.videobox.util.DesktopModeReceiver;
import com.zipow.videobox.util.PreferenceUtil;

import lenovo.meeting.console.model.event.StopShareEvent;

import org.greenrobot.eventbus.EventBus;

import us.zoom.androidlib.util.CompatUtils;
import us.zoom.androidlib.util.OsUtil;
import us.zoom.androidlib.util.StringUtil;

@TargetApi(21)
public class SDKScreenShareMgr implements ShareScreenAnnoToolbar.Listener, DesktopModeReceiver.DesktopModeListener {
    private static final String TAG = "SDKScreenShareMgr";
    private static SDKScreenShareMgr instance;
    /**
     * Minimum short-side size after halving: a 1080x1920 screen at density 3 gives 1080/2 = 540,
     * which reaches this value, so capture runs at 540x960.
     */
    private final int MIN_CAPTURE_RESOTION = 540;

    private ImageAvailableListener mImageAvailableListener;
    /**
     * Handler of the worker thread's looper; it is set in WorkThread.run and receives the reader
     * and virtual display callbacks, and stopShare quits its looper.
     */
    private Handler mHandler;
    private int mLogTimes = 0;
    private MediaProjectionManager mProjectionManager;
    private MediaProjection mMediaProjection;
    private ImageReader mImageReader;
    /**
     * Second reader, created once when the display width no longer matches mImageReader, so that
     * each orientation keeps its own reader.
     */
    private ImageReader mImageReaderRotated;

    private VirtualDisplay mVirtualDisplay;
    private int mScreenDensity;
    private int mDisplayWidth;
    private int mDisplayHeight;
    boolean mIsCustomShare;
    private VirtualDisplayCallback mVirtualDisplayCallback;
    /**
     * Set only by reloadVirtualDisplay so that onStopped recreates the display; a stop without it
     * ends capture.
     */
    boolean mReloadingVirtualDisplay = false;
    private ShareScreenAnnoToolbar mShareToolbar;
    Listener mListener;

    private PowerManager.WakeLock mWakeLock;
    private BroadcastReceiver mScreenBroadcastReceiver;
    /**
     * Becomes true once a projection is obtained; onDesktopModeChange shows the rebuilt toolbar
     * only when it is set.
     */
    boolean mIsShared = false;
    Intent mIntent;
    /**
     * True from prepare until stopShare; startShare does nothing while it is false.
     */
    boolean mIsSharing;
    boolean mHideToolbarAnnotation = false;
    boolean mHideToolbarStopShare = false;
    private DesktopModeReceiver mDesktopReceiver;
    byte[] mPixels;

    private SDKScreenShareMgr() {
    }

    public synchronized static SDKScreenShareMgr getInstance() {
        if (instance == null) {
            instance = new SDKScreenShareMgr();
        }
        return instance;
    }

    public void initialize(Listener listener) {
        mListener = listener;
    }

    public void unInitialize() {
        mListener = null;
    }

    /**
     * Without the customized meeting UI the bitmap comes from ScreenShareMgr; otherwise it is the
     * toolbar's cached view, and only while sharing with a toolbar present, else null.
     */
    public Bitmap getScreenShareBitMap() {
        if (!SDKCustomizedMeetingUIHelper.isSdkUsingCustomizedMeetingUI()) {
            return ScreenShareMgr.getInstance().getScreenShareBitMap();
        }
        if (mIsSharing && mShareToolbar != null) {
            return mShareToolbar.getCacheDrawingView();
        }
        return null;
    }

    @SuppressLint("InlinedApi")
    public void prepare(Intent intent) {
        mIsSharing = true;
        mIntent = intent;
        mHideToolbarAnnotation = PreferenceUtil.readBooleanValue("sdk_hide_screen_share_toolbar_annotation", false);
        mHideToolbarStopShare = PreferenceUtil.readBooleanValue("sdk_hide_screen_share_toolbar_stopshare", false);
        if (!mHideToolbarAnnotation || !mHideToolbarStopShare) {
            mShareToolbar = new ShareScreenAnnoToolbar(this, mHideToolbarAnnotation, mHideToolbarStopShare);
        }
        mImageAvailableListener = new ImageAvailableListener();
        mVirtualDisplayCallback = new VirtualDisplayCallback();
        if (OsUtil.isAtLeastQ()) {
            Intent i = new Intent(VideoBoxApplication.getInstance(), ScreenShareServiceForSDK.class);
            CompatUtils.startService(VideoBoxApplication.getInstance(), i, true, false);
        }
        mProjectionManager = (MediaProjectionManager) VideoBoxApplication.getInstance().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    public boolean isSharing() {
        return mIsSharing;
    }

    /**
     * Reads the real metrics of the default display; if there is no WindowManager the previous
     * values stay. Example: 1440x2560 at density 3.5 gives 720 >= 540, so capture runs at 720x1280
     * with HDPI set, while 720x1280 at density 2 gives 360, so full size is kept.
     */
    private void adjustDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager mWm = (WindowManager) VideoBoxApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if (mWm == null) {
            return;
        }
        mWm.getDefaultDisplay().getRealMetrics(metrics);
        mScreenDensity = metrics.densityDpi;
        // On high-density screens capture at half resolution
        if (Math.min(metrics.widthPixels, metrics.heightPixels) / 2 >= MIN_CAPTURE_RESOTION && metrics.density >= 2) {
            AnnoDataMgr.getInstance().setIsHDPI(true);
            mDisplayWidth = metrics.widthPixels / 2;
            mDisplayHeight = metrics.heightPixels / 2;
        } else {
            AnnoDataMgr.getInstance().setIsHDPI(false);
            mDisplayWidth = metrics.widthPixels;
            mDisplayHeight = metrics.heightPixels;
        }
    }

    /**
     * Recomputes the capture size before comparing, so any change in the screen size counts, not
     * only rotation, and the stored size is already updated for the reload that follows.
     */
    private boolean screenRotated(int width, int height) {
        adjustDisplayMetrics();
        if (width != mDisplayWidth || height != mDisplayHeight) {
            return true;
        }
        return false;
    }

    public void onAnnotateStartedUp(boolean mirror, long handle) {
        if (mShareToolbar != null) {
            mShareToolbar.onAnnotateStartedUp(mirror, handle);
        }
    }

    public void onAnnotateShutDown() {
        if (mShareToolbar != null) {
            mShareToolbar.onAnnotateShutDown();
        }
    }

    /**
     * Returns at once if prepare was not called or a projection already exists, so a repeated call
     * cannot start a second worker thread. If the projection comes back null, nothing else is set
     * up.
     */
    public void startShare() {
        if (mProjectionManager == null || mMediaProjection != null) {
            return;
        }
        if (mIsSharing) {
            mMediaProjection = mProjectionManager.getMediaProjection(Activity.RESULT_OK, mIntent);
            if (mMediaProjection != null) {
                mIsShared = true;
                if (null == mDesktopReceiver) {
                    mDesktopReceiver = new DesktopModeReceiver();
                }
                mDesktopReceiver.setListener(this);
                mDesktopReceiver.registerReceiver(VideoBoxApplication.getInstance());
                WorkThread workThread = new WorkThread();
                workThread.start();
                updateScreenOff();
            }
        }
    }

    public Intent getIntent() {
        return mIntent;
    }

    public void onOrientationChanged() {
        if (mShareToolbar != null) {
            mShareToolbar.updateLayoutparameter();
        }
    }

    /**
     * The handler must exist before createVirtualDisplay because the reader and the display post
     * their callbacks to it. Looper.loop blocks until stopShare quits the looper; only then are
     * the readers closed, on this same thread.
     */
    class WorkThread extends Thread {
        @Override
        public void run() {
            Looper.prepare();
            mHandler = new Handler();
            createVirtualDisplay();
            Looper.loop();
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
            if (mImageReaderRotated != null) {
                mImageReaderRotated.close();
                mImageReaderRotated = null;
            }
        }
    }

    /**
     * Runs on the worker thread. acquireLatestImage skips older frames, and closing the image in
     * finally is required because each reader holds only one image, so an unclosed image would
     * stall every later frame. Exceptions are swallowed and the frame is dropped.
     */
    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        private int fpsAjust = 0;

        @Override
        public void onImageAvailable(ImageReader imageReader) {
            Image image = null;
            try {
                image = imageReader.acquireLatestImage();
                if (image != null) {
                    Log.d(TAG, "ImageReader ready,send one frame");
                    if (!screenRotated(image.getWidth(), image.getHeight())) {
                        // RGBA_8888 has a single plane. The row stride is passed because a row can
                        // be longer than width * 4 bytes, and the buffer is rewound so the session
                        // reads it from the start.
                        Image.Plane p = image.getPlanes()[0];
                        if (p.getBuffer() != null) {
                            p.getBuffer().rewind();
                            ShareSessionMgr mgr = ConfMgr.getInstance().getShareObj();
                            if (mgr != null) {
                                mgr.setCaptureFrame(image.getWidth(), image.getHeight(), p.getRowStride(), p.getBuffer());
                            }
                        }
                    } else {
                        // A size mismatch drops this frame and rebuilds the display at the new
                        // size.
                        reloadVirtualDisplay();
                    }
                }
            } catch (Exception e) {
            } finally {
                if (image != null) {
                    image.close();
                }
            }
        }
    }

    /**
     * The first call creates the main reader at the current size. A later call adds the rotated
     * reader only if the width differs and none exists yet. Example: a 540x960 reader is created;
     * after rotation to 960x540 the rotated reader is added; rotating back matches the main
     * reader, so nothing new is created.
     */
    private void createImageReader() {
        adjustDisplayMetrics();
        if (mImageReader == null) {
            mImageReader = ImageReader.newInstance(mDisplayWidth, mDisplayHeight, PixelFormat.RGBA_8888, 1);
            mImageReader.setOnImageAvailableListener(mImageAvailableListener, mHandler);
        } else if (mImageReader.getWidth() != mDisplayWidth && mImageReaderRotated == null) {
            mImageReaderRotated = ImageReader.newInstance(mDisplayWidth, mDisplayHeight, PixelFormat.RGBA_8888, 1);
            mImageReaderRotated.setOnImageAvailableListener(mImageAvailableListener, mHandler);
        }
    }

    @SuppressLint("InlinedApi")
    private void createVirtualDisplay() {
        if (mMediaProjection == null)
            return;

        createImageReader();
        try {
            if (mImageReader.getWidth() == mDisplayWidth) {
                mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenSharing", mDisplayWidth, mDisplayHeight, mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, mImageReader.getSurface(), mVirtualDisplayCallback, mHandler);
            } else {
                mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenSharing", mDisplayWidth, mDisplayHeight, mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, mImageReaderRotated.getSurface(), mVirtualDisplayCallback, mHandler);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The flag is set before release so that onStopped, which release triggers, knows to recreate
     * the display.
     */
    private void reloadVirtualDisplay() {
        if (mVirtualDisplay != null) {
            mReloadingVirtualDisplay = true;
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
    }

    /**
     * Only onStopped acts. A plain release in stopShare leaves the flag false, so no new display
     * is created.
     */
    private class VirtualDisplayCallback extends VirtualDisplay.Callback {
        @Override
        public void onPaused() {
        }

        @Override
        public void onResumed() {
        }

        @Override
        public void onStopped() {
            if (mReloadingVirtualDisplay) {
                mReloadingVirtualDisplay = false;
                createVirtualDisplay();
            }
        }
    }

    /**
     * Annotation is disabled before the toolbar is destroyed, and the display is released before
     * the projection stops. quitSafely lets queued callbacks finish before the worker closes its
     * readers. The projection manager is cleared, so startShare does nothing until prepare runs
     * again.
     */
    public void stopShare() {
        if (null != mShareToolbar) {
            mShareToolbar.setAnnotateDisableWhenStopShare();
        }
        mIsSharing = false;
        mLogTimes = 0;

        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }

        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }

        if (mShareToolbar != null) {
            mShareToolbar.destroy();
            mShareToolbar = null;
        }

        if (mHandler != null) {
            mHandler.getLooper().quitSafely();
            mHandler = null;
        }

        try {
            if (mWakeLock != null) {
                mWakeLock.release();
                mWakeLock = null;
            }
        } catch (Exception e) {
        }

        if (mScreenBroadcastReceiver != null) {
            VideoBoxApplication.getInstance().unregisterReceiver(mScreenBroadcastReceiver);
            mScreenBroadcastReceiver = null;
        }
        if (null != mDesktopReceiver) {
            mDesktopReceiver.unregisterReceiver(VideoBoxApplication.getInstance());
            mDesktopReceiver = null;
        }
        if (OsUtil.isAtLeastQ()) {
            VideoBoxApplication.getInstance().stopService(new Intent(VideoBoxApplication.getInstance(), ScreenShareServiceForSDK.class));
        }
        mProjectionManager = null;
    }

    /**
     * With a listener the owner decides how to stop; without one, the session and the local
     * capture are both stopped here. StopShareEvent is posted in either case, and a screen-off
     * broadcast also ends up here.
     */
    public void onClickStopShare() {
        if (mListener != null) {
            mListener.onClickStopScreenShare();
        } else {
            stopShareSession();
            if (SDKScreenShareMgr.getInstance().isSharing()) {
                stopShare();
            }
        }
        EventBus.getDefault().post(new StopShareEvent());
    }

    public void onAnnoStatusChanged() {
        if (mListener != null) {
            mListener.onAnnoStatusChanged();
        }
    }

    /**
     * Returns false when there is no share object or its stop reports failure.
     */
    public boolean stopShareSession() {
        ShareSessionMgr mgr = ConfMgr.getInstance().getShareObj();
        return mgr != null && mgr.stopShare();
    }

    public void setAnnoToolbarVisible(boolean visible) {
        if (mShareToolbar != null)
            mShareToolbar.setAnnoToolbarVisible(visible);
    }

    public interface Listener {
        void onClickStopScreenShare();

        void onAnnoStatusChanged();
    }

    /**
     * Rebuilds the toolbar when the desktop mode changes, keeping whether annotation was running.
     * The new toolbar is shown only after a projection was obtained.
     */
    @Override
    public void onDesktopModeChange(boolean bDesktopMode) {
        boolean isAnnotationStart = false;
        if (mShareToolbar != null) {
            isAnnotationStart = mShareToolbar.isAnnotationStart();
            mShareToolbar.destroy();
            mShareToolbar = null;
        }
        if (!mHideToolbarAnnotation || !mHideToolbarStopShare) {
            mShareToolbar = new ShareScreenAnnoToolbar(this, mHideToolbarAnnotation, mHideToolbarStopShare);
        }
        if (mIsShared) {
            if (null != mShareToolbar) {
                mShareToolbar.showToolbar();
                if (isAnnotationStart) {
                    mShareToolbar.setAnnoToolbarVisible(true);
                } else {
                    mShareToolbar.setAnnoToolbarVisible(false);
                }
            }
        }
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (StringUtil.isSameString(action, Intent.ACTION_SCREEN_OFF)) {
                onClickStopShare();
            }
        }
    }

    /**
     * Shows the toolbar and, only once per share, takes a bright-screen wake lock and registers
     * the screen-off receiver; stopShare releases both. Wake-lock failures are swallowed, and
     * sharing still goes on.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void updateScreenOff() {
        if (null != mShareToolbar) {
            mShareToolbar.showToolbar();
        }
        try {
            if (mWakeLock == null) {
                PowerManager pm = (PowerManager) (VideoBoxApplication.getNonNullInstance().getSystemService(Context.POWER_SERVICE));
                if (pm != null) {
                    mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                            | PowerManager.ON_AFTER_RELEASE, "ZoomScreenShare");
                    mWakeLock.acquire();
                }
            }
        } catch (Exception e) {
        }
        if (mScreenBroadcastReceiver == null) {
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            mScreenBroadcastReceiver = new ScreenBroadcastReceiver();
            VideoBoxApplication.getNonNullInstance().registerReceiver(mScreenBroadcastReceiver, mIntentFilter);
        }
    }
}
