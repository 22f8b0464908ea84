package com.zipow.videobox.util;

import com.zipow.videobox.confapp.CmmUser;

import us.zoom.sdk.R;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * icon of a person's audio state.
 */
public class ZMConfUtil {
    public static int getAudioImageResId(boolean speaking, boolean audioOn, long audioType, long userId) {
        if (audioType == CmmUser.AUDIO_TYPE_NONE || !audioOn) {
            return R.drawable.zm_audio_off;
        }
        return R.drawable.zm_audio_on;
    }
}
