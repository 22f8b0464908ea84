package com.zipow.videobox.confapp;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had:
 * snapshots of a person's audio and video state.
 */
public class ConfAppProtos {
    public static class CmmAudioStatus {
        private final long audiotype;
        private final boolean muted;

        CmmAudioStatus(long audiotype, boolean muted) {
            this.audiotype = audiotype;
            this.muted = muted;
        }

        /**
         * {@link CmmUser#AUDIO_TYPE_VOIP} or {@link CmmUser#AUDIO_TYPE_NONE}.
         */
        public long getAudiotype() {
            return audiotype;
        }

        public boolean getIsMuted() {
            return muted;
        }
    }

    public static class CmmVideoStatus {
        private final boolean sending;
        private final boolean source;

        CmmVideoStatus(boolean sending, boolean source) {
            this.sending = sending;
            this.source = source;
        }

        /**
         * The video is on.
         */
        public boolean getIsSending() {
            return sending;
        }

        /**
         * The person has a camera.
         */
        public boolean getIsSource() {
            return source;
        }

        /**
         * Far-end camera control is not offered by the stand-in.
         */
        public int getCamFecc() {
            return 0;
        }
    }
}
