// Stand-in for the K4L trimmer's video listener (not served here): the video is prepared.
package com.video_trim.interfaces;

public interface OnK4LVideoListener {
    void onVideoPrepared();
}
