package lenovo.meeting.console.model;

/**
 * Parsed from JSON by TranslateEvent. Any part missing from the JSON stays null, so check txt,
 * notify and attribute before use.
 */
public class MsgBean{


    /**
     * txt : {"src":"会议将在5分钟后结束","tgt":"[調試]-结束- 将在5分钟后","finish":true}
     * notify : {"tip":"test","should_pay":false,"work_status":2}
     * attribute : {"graivty_height":"20","text_color_rgb":"#33FFFF","graivty_width":"20"}
     */

    public TxtBean txt;
    public NotifyBean notify;
    public AttributeBean attribute;

    public static class TxtBean {
        /**
         * src : 会议将在5分钟后结束
         * tgt : [調試]-结束- 将在5分钟后
         * finish : true
         */
        /*翻译完成*/
        public boolean finish;
        /*原始内容*/
        public String src;
        /*翻译之后的内容*/
        public String tgt;
    }

    public static class NotifyBean {
        /**
         * tip : test
         * should_pay : false
         * work_status : 2
         */
        public static final int STATUS_LOCAL = 31;
        public static final int STATUS_CLOUD = 41;
        public static final int STATUS_SUCESS = 0;
        public static final int STATUS_DISCONNECT = 1;
        public static final int STATUS_RESTART = 2;
        public static final int STATUS_FAILED = -1;
        /*记录状态 本地31 or 云端41*/
        public static final int STATUS_LOCAL_RECORD = STATUS_LOCAL + 1;
        public static final int STATUS_CLOUD_RECORD = STATUS_CLOUD + 1;

        /*提示信息*/
        public String tip;
        /**
         * Snake_case names match the JSON keys directly. Renaming a field stops it being filled.
         */
        public boolean should_pay;
        /**提示状态*/
        public int work_status;
    }

    public static class AttributeBean {
        /**
         * graivty_height : 20
         * text_color_rgb : #33FFFF
         * graivty_width : 20
         */

        public String graivty_height;
        public String text_color_rgb;
        public String graivty_width;
    }
}
