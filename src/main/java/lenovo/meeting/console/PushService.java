/*
 * Subclasses JPush's JCommonService with no overrides, so the library supplies all behaviour.
 */
package lenovo.meeting.console;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
