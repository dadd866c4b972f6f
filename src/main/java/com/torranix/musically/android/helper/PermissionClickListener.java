/*
 * Dialog click handler that requests a single permission from whichever button it is attached to.
 */
package com.torranix.musically.android.helper;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * A dialog button that asks for one permission under the given request code.
 */
public class PermissionClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final String permission;
    public final int requestCode;

    public PermissionClickListener(Activity activity, String permission, int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The answer reaches the activity's onRequestPermissionsResult under requestCode; which
        // button was pressed is not checked.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
