/*
 * Login body for getZoomInfo; systemCode defaults to Android, and the caller fills in the
 * credentials.
 */
package lenovo.meeting.console.model;

public class ZoomLogin {
    public String systemCode = "Android";
    public String userAccount;
    public String userPassword;
}
