/*
 * Lets the user pick a video through a content chooser or record one with the camera app, then
 * opens TrimmerActivity with the video's file path. Picking requires the read-storage permission.
 * When Android asks for a rationale, a dialog explains the request first. A granted result calls
 * pickVideoAction again, and this time it opens the chooser. Recording has no permission check
 * here and is capped at 59 seconds.
 */
package com.torranix.musically.android.WatchVideos;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.video_trim.utils.FileUtils;

import com.torranix.musically.android.R;
import com.torranix.musically.android.helper.PermissionClickListener;

public class MainActivity extends AppCompatActivity {

    /**
     * Picking and recording share this code, so onActivityResult treats both results the same way.
     */
    private static final int REQUEST_VIDEO_TRIMMER = 0x01;
    /**
     * onRequestPermissionsResult matches this code to continue the pick flow.
     */
    private static final int PERMISSION_READ_EXTERNAL_STORAGE = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This request uses code 1, so its result falls to the default branch and goes to the
            // superclass.
            requestPermissions( new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
        }

        Button pickButton = findViewById(R.id.galleryButton);
        // The null checks let a layout without these buttons still load without a crash.
        if (pickButton != null) {
            pickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickVideoAction();
                }
            });
        }

        Button recordButton = findViewById(R.id.cameraButton);
        if (recordButton != null) {
            recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recordVideoAction();
                }
            });
        }
    }

    public final void pickVideoAction() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            String message = getString(R.string.permission_read_storage_rationale);
            // When a rationale should be shown, a dialog explains first and its "Ok" button makes
            // the request. Otherwise the permission is requested directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.permission_title_rationale));
                builder.setMessage(message);
                // The listener gets the activity, the permission and the request code, so its
                // request result also arrives under PERMISSION_READ_EXTERNAL_STORAGE.
                builder.setPositiveButton("Ok", new PermissionClickListener(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                        PERMISSION_READ_EXTERNAL_STORAGE));
                builder.setNegativeButton("Cancle", null);
                builder.show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},  PERMISSION_READ_EXTERNAL_STORAGE);
            }
        } else

        {
            // The permission is already held, so the chooser opens directly.
            pickVideo();
        }

    }

    public final void recordVideoAction() {

        recordVideo();
    }

    private void pickVideo() {
        Intent intent = new Intent();
        // setTypeAndNormalize lowercases the MIME type. ACTION_GET_CONTENT with CATEGORY_OPENABLE
        // asks only for content that can be opened as a stream.
        intent.setTypeAndNormalize("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_video)), REQUEST_VIDEO_TRIMMER);
    }

    private void recordVideo() {

        // EXTRA_DURATION_LIMIT is in seconds, so the camera app is asked to stop recording at 59
        // seconds.
        int limit = 59;

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, limit);

        startActivityForResult(intent, REQUEST_VIDEO_TRIMMER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed picks and recordings are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_VIDEO_TRIMMER) {
            Uri selectedVideoUri = intent.getData();

            // A result with no Uri shows a toast instead of opening the trimmer.
            if (selectedVideoUri != null) {
                Intent trimmerActivityIntent = new Intent(this,TrimmerActivity.class);
                // The trimmer receives the path produced by FileUtils.getPath for the chosen Uri.
                trimmerActivityIntent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getPath(this, selectedVideoUri));
                startActivity(trimmerActivityIntent);
            } else {
                Toast.makeText(this, R.string.toast_cannot_retrieve_selected_video, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    // Calling pickVideoAction again checks the permission once more; now that it
                    // is granted, the chooser opens. A denial does nothing further.
                    pickVideoAction();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
