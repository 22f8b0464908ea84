package us.zoom.sdk;

import java.util.List;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: hears
 * the real-name (SMS) checks some meetings ask for; the stand-in's meetings ask none.
 */
public interface SmsListener {
    void onNeedRealNameAuthMeetingNotification(List<ZoomSDKCountryCode> supportCountryList, String privacyUrl, IZoomRetrieveSMSVerificationCodeHandler handler);

    void onRetrieveSMSVerificationCodeResultNotification(MobileRTCSMSVerificationError result, IZoomVerifySMSVerificationCodeHandler handler);

    void onVerifySMSVerificationCodeResultNotification(MobileRTCSMSVerificationError result);
}
