package com.zipow.videobox.util;

import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfMgr;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: your
 * role in the meeting under way.
 */
public class ConfLocalHelper {
    public static boolean isHost() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.isHost();
    }

    public static boolean isHostCoHostBOModerator() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && (myself.isHost() || myself.isCoHost() || myself.isBOModerator());
    }
}
