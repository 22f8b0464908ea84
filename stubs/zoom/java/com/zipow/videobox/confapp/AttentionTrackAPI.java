package com.zipow.videobox.confapp;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had:
 * attention tracking, which the stand-in doesn't offer.
 */
public class AttentionTrackAPI {
}
