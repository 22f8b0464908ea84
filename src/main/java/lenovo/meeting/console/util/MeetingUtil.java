package lenovo.meeting.console.util;

/**
 * Converts meeting numbers between the typed or shown form and the plain digits.
 */
public class MeetingUtil {
    private MeetingUtil() {
    }

    /**
     * The meeting number as typed, with all spaces removed: "2141 2423 52" gives "2141242352".
     * Null stays null.
     */
    public static String getMeetingStr(String meetingNo) {
        if (meetingNo == null) {
            return null;
        }
        return meetingNo.replace(" ", "");
    }

    /**
     * The meeting number grouped in fours with single spaces: "2141242352" gives
     * "2141 2423 52". Spaces already in it are dropped first. Null stays null.
     */
    public static String getMeetingFormatStr(String meetingNo) {
        String digits = getMeetingStr(meetingNo);
        if (digits == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
