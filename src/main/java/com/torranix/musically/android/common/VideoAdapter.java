/*
 * Supplies one inflated page per VideoItem and leaves every page unbound, so the hosting screen
 * wires up playback, not this adapter.
 */
package com.torranix.musically.android.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torranix.musically.android.R;

import java.util.ArrayList;

/**
 * Full-screen pages, one per video, each holding the playerview that the screen binds a player to.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.PageHolder> {

    /** Events of the feed pages; the screens listen through it. */
    public interface Listener {
    }

    public final Context context;
    /**
     * The constructor keeps the caller's list by reference, so changes to it show up in
     * getItemCount, and the caller must send the matching notify calls.
     */
    public final ArrayList<VideoItem> videos;
    public final Listener listener;

    public VideoAdapter(Context context, ArrayList<VideoItem> videos, Listener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the page itself; the parent is passed
        // only so the layout params of the page resolve.
        return new PageHolder(LayoutInflater.from(context).inflate(R.layout.video_page_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        // The screen binds a player to the page's playerview once the page shows.
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(View itemView) {
            super(itemView);
        }
    }
}
