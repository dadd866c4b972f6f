// Stand-in for the camera-recorder library's event listener (not served here).
package com.videocapture.recorder;

public interface CameraRecordListener {
    void onPreviewReady();

    void onCameraError(Exception e);

    void onFlashAvailabilityChanged(boolean available);

    void onRecorderReleased();
}
