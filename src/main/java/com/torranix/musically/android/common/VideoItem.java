/*
 * Plain holder for the location that one feed page plays.
 */
package com.torranix.musically.android.common;

/**
 * One page of a video feed: the URL or file path it plays.
 */
public class VideoItem {
    public String path;
}
