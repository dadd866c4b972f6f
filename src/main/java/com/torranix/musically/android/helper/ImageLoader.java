/*
 * Shares one static list of video paths between screens and finds drawables by name.
 */
package com.torranix.musically.android.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Holds the list of video paths that a grid hands to VideoWatchActivity, and looks drawables up by
 * name.
 */
public class ImageLoader {

    /**
     * Static, so every screen and every instance sees and changes the same list.
     */
    public static ArrayList<String> videoList = new ArrayList<>();

    public Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static Drawable loadDrawable(String name, Context context) {
        // getIdentifier returns 0 when no drawable has this name, and getDrawable then throws
        // Resources.NotFoundException.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return context.getResources().getDrawable(id, context.getTheme());
    }
}
