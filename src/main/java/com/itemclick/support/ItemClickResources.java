/*
 * Exposes the view-tag key that ItemClickSupport stores itself under on a RecyclerView.
 */
package com.itemclick.support;

import com.torranix.musically.android.R;

/**
 * The view tag under which a RecyclerView keeps its ItemClickSupport.
 */
public final class ItemClickResources {
    public static final int item_click_support = R.id.item_click_support;
}
