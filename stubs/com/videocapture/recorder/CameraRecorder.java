// Stand-in for the camera-recorder library's recorder (a device, not served here): no GL and no camera
// frames; reads flash support from the CameraManager; StartRecordingTask opens the output file, stop() closes it.
package com.videocapture.recorder;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.videocapture.recorder.gl.filter.GlFilter;

import java.io.IOException;
import java.io.OutputStream;

public class CameraRecorder {
    public CameraHandler handler;
    public boolean flashSupported;
    public boolean started;

    final CameraRecordListener listener;
    GlFilter filter;
    OutputStream output;
    boolean released;

    public CameraRecorder(CameraRecordListener listener, GLSurfaceView glView, int fileWidth, int fileHeight,
                          int cameraWidth, int cameraHeight, CameraFacing facing, boolean flipHorizontal,
                          boolean flipVertical, boolean mute, CameraManager cameraManager, boolean isLandscape,
                          int degrees, boolean recordNoFilter) {
        this.listener = listener;
        this.handler = new CameraHandler(Looper.getMainLooper());
        this.flashSupported = hasFlash(cameraManager, facing);
        listener.onFlashAvailabilityChanged(flashSupported);
    }

    private boolean hasFlash(CameraManager manager, CameraFacing facing) {
        if (manager == null) {
            return false;
        }
        int lensFacing = facing == CameraFacing.FRONT
                ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics c = manager.getCameraCharacteristics(id);
                Integer f = c.get(CameraCharacteristics.LENS_FACING);
                Boolean flash = c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (f != null && f == lensFacing && Boolean.TRUE.equals(flash)) {
                    return true;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            listener.onCameraError(e);
        }
        return false;
    }

    public void setFilter(GlFilter filter) {
        // Only stored here; nothing is ever drawn with it, since there is no preview.
        this.filter = filter;
    }

    public GlFilter getFilter() {
        return filter;
    }

    /** Finishes the recording in progress: closes its file. */
    public void stop() {
        started = false;
        if (output != null) {
            try {
                // The file holds only the header StartRecordingTask wrote, so it is no playable
                // video, unlike the library, which records camera frames into it.
                output.close();
            } catch (IOException e) {
                listener.onCameraError(e);
            }
            output = null;
        }
    }

    public void release() {
        stop();
        released = true;
        handler.removeCallbacksAndMessages(null);
        listener.onRecorderReleased();
    }
}
