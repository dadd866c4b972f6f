/*
 * Turns clicks on the item views of one RecyclerView into position callbacks. The constructor tags
 * the list with this helper and registers an attach listener. Every child attached after that gets
 * a click listener, which looks up the current onItemClickListener and the child's adapter
 * position when the click happens.
 */
package com.itemclick.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps on the items of a RecyclerView. It tags the list with itself, so one list holds at
 * most one helper and callers can look it up again.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public final RecyclerView recyclerView;
    public OnItemClickListener onItemClickListener;

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(ItemClickResources.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // onItemClickListener is read only when a click happens, so it may be set or
                // replaced after construction; while it is null, a click on an item does nothing.
                view.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        RecyclerView.ViewHolder holder = ItemClickSupport.this.recyclerView.getChildViewHolder(v);
                        onItemClickListener.onItemClicked(ItemClickSupport.this.recyclerView, holder.getAdapterPosition(), v);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }
}
