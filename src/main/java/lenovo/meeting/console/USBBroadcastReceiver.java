/*
 * Broadcast receiver for USB events. When a device is attached, it logs the device and posts a
 * USBCameraEvent on the default EventBus. A detach is only logged, and for a USB state broadcast
 * only the connected flag is read.
 */
package lenovo.meeting.console;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import lenovo.meeting.console.model.event.USBCameraEvent;

import org.greenrobot.eventbus.EventBus;

public class USBBroadcastReceiver extends BroadcastReceiver {

    private final static String TAG = USBBroadcastReceiver.class.getSimpleName();


    @Override
    public void onReceive(Context context, Intent intent) {

        // UsbManager.ACTION_USB_STATE / USB_CONNECTED are hidden APIs, so the raw values are used
        if(intent.getAction().equals("android.hardware.usb.action.USB_STATE")){
            boolean connected = intent.getExtras().getBoolean("connected");
        }

        if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
            // The device comes from the EXTRA_DEVICE parcelable and is used only for the log line.
            // The event posted next carries no device data.
            final UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            Log.d(TAG,device.toString());
            EventBus.getDefault().post(new USBCameraEvent());

        } else if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
            Log.d(TAG,"USB_DEVICE_DETACHED");
        }
    }
}
