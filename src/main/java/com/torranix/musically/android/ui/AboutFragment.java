/*
 * Fragment whose view is just the inflated about layout, with no state and no listeners.
 */
package com.torranix.musically.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torranix.musically.android.R;

/**
 * The settings screen's about page, laid over the settings.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }
}
