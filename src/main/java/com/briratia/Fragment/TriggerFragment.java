/*
 * Shows the trigger image in the same single-image layout and raises Constances.isFragment so the
 * host treats an information page as open.
 */
package com.briratia.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.briratia.R;
import com.briratia.Utils.Constances;

/**
 * Information page 1: the trigger image. Back returns to the information list.
 */
public class TriggerFragment extends Fragment {

    public TriggerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast works only while the layout's root view is itself an ImageView.
        ImageView view = (ImageView) inflater.inflate(R.layout.fragment_single_image, container, false);
        view.setImageResource(R.drawable.trigger_image);
        Constances.isFragment = true;
        return view;
    }
}
