package lenovo.meeting.console.model;

/**
 * Envelope of every answer from the meeting-list/push server:
 * {@code {"code": 200, "message": "...", "data": ...}}. Only code 200 means success; any other code
 * comes with a message saying why.
 *
 * @param <T> type of the data part
 */
public class LeliaoResponse<T> {

    /** The code of a successful answer. */
    public static final int CODE_SUCCESS = 200;

    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
