// Stand-in for the camera-recorder library's start-recording task (a device, not served here):
// creates the output file at the path given and writes a small MP4 header; the recorder's stop() closes it.
package com.videocapture.recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StartRecordingTask implements Runnable {
    // An MP4 "ftyp" box: size 24, brand isom, version 0x200, compatible brands isom, mp42.
    private static final byte[] HEADER = {
            0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '2'};

    private final CameraRecorder recorder;
    private final String path;

    public StartRecordingTask(CameraRecorder recorder, String path) {
        this.recorder = recorder;
        this.path = path;
    }

    @Override
    public void run() {
        if (recorder.released || recorder.output != null) {
            return;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            recorder.listener.onCameraError(new IOException("Cannot create " + dir));
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(HEADER);
            out.flush();
            recorder.output = out;
            recorder.started = true;
        } catch (IOException e) {
            recorder.listener.onCameraError(e);
        }
    }
}
