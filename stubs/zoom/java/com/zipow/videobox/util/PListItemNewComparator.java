package com.zipow.videobox.util;

import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.view.PListItem;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * participant list's order for old Android versions, where the rows are first brought up to date
 * from the meeting ({@link #updatePlistItems}); the order is that of {@link PListItemComparator}.
 */
public class PListItemNewComparator extends PListItemComparator {
    public PListItemNewComparator(Locale locale) {
        super(locale);
    }

    public static void updatePlistItems(List<PListItem> items) {
        for (PListItem item : items) {
            CmmUser user = ConfMgr.getInstance().getUserById(item.userId);
            if (user != null) {
                item.update(user);
            }
        }
    }
}
