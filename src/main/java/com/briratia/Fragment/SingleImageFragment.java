/*
 * Shows one full-screen image chosen by Constances.selectedImage, which must be set before this
 * fragment is created. "3" and "4" pick their own images, and any other value, including the
 * default "2", falls back to image 2. It also sets Constances.isFragment so the host knows an
 * information page is open.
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
 * Information pages 2 to 4: the image that Constances.selectedImage names. Back returns to the
 * information list.
 */
public class SingleImageFragment extends Fragment {

    public SingleImageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ImageView view = (ImageView) inflater.inflate(R.layout.fragment_single_image, container, false);
        // A switch on a String throws NullPointerException when the value is null, so
        // selectedImage must never be null.
        switch (Constances.selectedImage) {
            case "3":
                view.setImageResource(R.drawable.single_image_3);
                break;
            case "4":
                view.setImageResource(R.drawable.single_image_4);
                break;
            default:
                view.setImageResource(R.drawable.single_image_2);
                break;
        }
        Constances.isFragment = true;
        return view;
    }
}
