/*
 * Binds each path in videoPaths to a grid cell and loads a frame of that video into the cell's
 * ImageView through Glide.
 */
package com.torranix.musically.android.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torranix.musically.android.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of videos, given as file paths or URLs; each cell shows a frame of its video.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.CellHolder> {

    public final Context context;
    /**
     * Kept by reference, so getItemCount and each bind read the caller's current list.
     */
    public final ArrayList<String> videoPaths;

    public VideoGridAdapter(Context context, ArrayList<String> videoPaths) {
        this.context = context;
        this.videoPaths = videoPaths;
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellHolder(LayoutInflater.from(context).inflate(R.layout.video_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        String path = videoPaths.get(position);
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        // The record drawable shows until the frame has loaded; Glide ties the load to this
        // adapter's context.
        Glide.with(context).load(uri).placeholder(R.drawable.record).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return videoPaths.size();
    }

    public static class CellHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;

        public CellHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, not on every bind.
            thumb = itemView.findViewById(R.id.video_thumb);
        }
    }
}
