package com.zipow.videobox.util;

import com.zipow.videobox.view.PListItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * participant list's order: you, the host, co-hosts, raised hands, people talking, then by name.
 */
public class PListItemComparator implements Comparator<PListItem> {
    private final Collator collator;

    public PListItemComparator(Locale locale) {
        collator = Collator.getInstance(locale);
    }

    static int rank(PListItem item) {
        if (item.isMyself) {
            return 0;
        }
        if (item.isHost) {
            return 1;
        }
        if (item.isCoHost) {
            return 2;
        }
        if (item.raiseHand) {
            return 3;
        }
        return item.audioOn ? 4 : 5;
    }

    @Override
    public int compare(PListItem a, PListItem b) {
        int byRank = Integer.compare(rank(a), rank(b));
        if (byRank != 0) {
            return byRank;
        }
        return collator.compare(a.screenName == null ? "" : a.screenName, b.screenName == null ? "" : b.screenName);
    }
}
