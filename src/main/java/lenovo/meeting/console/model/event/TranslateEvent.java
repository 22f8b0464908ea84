/*
 * Event holding a raw JSON string; getMsg parses it with Gson into a MsgBean on the first call and
 * caches the result in msgBean.
 */
package lenovo.meeting.console.model.event;

import com.google.gson.Gson;

import lenovo.meeting.console.model.MsgBean;

public class TranslateEvent {
    public TranslateEvent(String msg) {
        this.msg = msg;
    }

    public String msg;

    public MsgBean getMsg() {
        // Parses only while the cache is empty, so if parsing yields null, for example when msg is
        // null, the next call parses again.
        if (null == msgBean) {
            Gson gson = new Gson();
            msgBean = gson.fromJson(msg, MsgBean.class);
        }
        return msgBean;
    }

    public MsgBean msgBean;
}
