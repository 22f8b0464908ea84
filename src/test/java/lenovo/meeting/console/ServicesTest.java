/*
 * Tests three pieces the manifest connects: that the push registration id exists after start, that
 * the TV pipe binder handles both a direct call and a raw transaction, and that the USB receiver
 * posts a camera event on attach but not on detach. Broadcasts go through a small helper that
 * finds the receiver the way the system would. The test object subscribes itself to EventBus and
 * counts the camera events it gets.
 */
package lenovo.meeting.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import lenovo.meeting.console.model.event.USBCameraEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The push registration id, the TV pipe service and the USB attach event.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * JUnit makes a new test object for each test, so this count starts at 0 in every test.
     */
    private int usbEvents;

    @Before
    public void setUp() throws Exception {
        // Robolectric keeps static fields between tests, so the listed singletons are cleared
        // before each test to keep an earlier test's SDK or bus state out.
        TestSupport.reset();
    }

    /**
     * Once the test is registered, EventBus calls this for each USBCameraEvent posted.
     */
    @Subscribe
    public void onUsbCamera(USBCameraEvent event) {
        usbEvents++;
    }

    /** What the system does with a broadcast for the receivers the manifest declares. */
    private static void deliver(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager matches the intent's action against the receivers the manifest
        // declares.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one receiver is required, so the test fails if the manifest declares none or
        // more than one for the action. That receiver is then made by reflection and called
        // directly.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
        // Running the main looper lets work the receiver queued there finish before the caller
        // checks the count.
        TestSupport.idle();
    }

    @Test
    public void startGivesThePushRegistrationId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application class named in the manifest, so this checks which
        // class that is.
        assertTrue(app instanceof ZoomApplication);
        String id = JPushInterface.getRegistrationID(app);
        assertTrue(id != null && id.length() > 0);
        // getServiceInfo throws NameNotFoundException when PushService is not declared, so this
        // also checks that the manifest declares it.
        assertEquals(app.getPackageName(), app.getPackageManager().getServiceInfo(new ComponentName(app, PushService.class), 0).packageName);
    }

    @Test
    public void tvPipeReceivesStringsFromAnotherApp() throws Exception {
        Intent intent = new Intent().setClassName("lenovo.meeting.console", "lenovo.meeting.console.TVPipeService");
        // onBind is called directly on the created service to get the binder a client would
        // receive.
        IBinder binder = Robolectric.buildService(TVPipeService.class, intent).create().get().onBind(intent);
        // In the same process, asInterface returns the Stub object itself, so this is a plain
        // method call and no transaction.
        TVAidl.Stub.asInterface(binder).onRecv("local");
        // as another process sends it: a transaction on the binder
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The AIDL stub checks this token against its descriptor before it reads the arguments.
        data.writeInterfaceToken("lenovo.meeting.console.TVAidl");
        data.writeString("音量+1");
        // FIRST_CALL_TRANSACTION is the code AIDL gives to the interface's first method, here
        // onRecv. transact returns true when the stub handled that code.
        assertTrue(binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0));
        // readException throws again any exception the stub wrote into the reply, so getting past
        // it means onRecv returned normally.
        reply.readException();
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TVBinder")) {
            log.append(item.msg).append(';');
        }
        // Both calls must be logged under the TVBinder tag, in order: the direct call first, then
        // the transaction.
        assertEquals("onRecv:local;onRecv:音量+1;", log.toString());
    }

    @Test
    public void usbAttachPostsTheCameraEventAndDetachDoesNot() throws Exception {
        EventBus.getDefault().register(this);
        // The test judges the receiver only by the event count, not by which of these device
        // values reach it.
        UsbDevice camera = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x046d, 0x0825, 0xef, 2, 1, "Logitech",
                "Webcam C270", "1.0", new UsbConfiguration[0], null, false, true, false, false, true).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "C270";
                    }
                });
        // deliver runs the receiver and then the main looper, so the posted event has been counted
        // by the time of the check.
        deliver(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, camera));
        assertEquals(1, usbEvents);
        // Detaching the same device must leave the count at 1. deliver also requires exactly one
        // receiver declared for the detach action.
        deliver(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, camera));
        assertEquals(1, usbEvents);
    }
}
