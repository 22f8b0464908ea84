/*
 * Serializable holder for account, registration id and update time strings.
 */
package lenovo.meeting.console.model;

import java.io.Serializable;

public class PushRegisterBody implements Serializable {
    public String shtAccount;
    public String updateTime;
    public String registrationId;
}
