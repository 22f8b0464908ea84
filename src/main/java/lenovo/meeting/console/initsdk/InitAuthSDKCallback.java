package lenovo.meeting.console.initsdk;

import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Hears the result of {@link InitAuthSDKHelper#initSDK}.
 */
public interface InitAuthSDKCallback extends ZoomSDKInitializeListener {
}
