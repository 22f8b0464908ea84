package lenovo.meeting.console.model;

/**
 * Envelope of every answer from the account server:
 * {@code {"success": true|false, "msg": "...", "data": ...}}. When success is false, msg says why
 * and data is usually null.
 *
 * @param <T> type of the data part
 */
public class Response<T> {

    public boolean success;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
