/*
 * Push notification payload: a content string plus nested extras, whose extra_key holds a function
 * name and value pair, as shown in the sample comments.
 */
package lenovo.meeting.console.model;

public class LeliaoMsgNotify {

    /**
     * notificationExtras : {"extra_key":{"function":"meetingNumber","value":"2141 2423 52"}}
     * notificationContent : 您将于下午2点参加的会议，请准时入会
     */

    public LeliaoNotificationExtras notificationExtras;
    public String notificationContent;

    public static class LeliaoNotificationExtras {
        /**
         * extra_key : {"function":"meetingNumber","value":"2141 2423 52"}
         */

        public LeliaoExtra extra_key;
    }

    /**
     * Leaf of the extras tree; in the sample, function names meetingNumber and value holds a
     * spaced number string.
     */
    public static class LeliaoExtra {
        /**
         * function : meetingNumber
         * value : 2141 2423 52
         */

        public String function;
        public String value;
    }


}
