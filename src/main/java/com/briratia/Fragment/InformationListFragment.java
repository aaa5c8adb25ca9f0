/*
 * Presents a menu of four tappable rows. Each row replaces the contents of fragment_container with
 * a new fragment. The first row opens TriggerFragment. The other three store "2", "3" or "4" in
 * the static Constances.selectedImage and then open SingleImageFragment.
 */
package com.briratia.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.briratia.R;
import com.briratia.Utils.Constances;

public class InformationListFragment extends Fragment {

    /**
     * The inflated root is kept in a field so initInfoFrag can find the rows in it.
     */
    View view;
    LinearLayout ll_infoF_page1,ll_infoF_page2,ll_infoF_page3,ll_infoF_page4;
    public InformationListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_information_list, container, false);
        // Must run before the listeners are attached, because until then the row fields are null.
        initInfoFrag();

        ll_infoF_page1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new TriggerFragment());
            }
        });

        ll_infoF_page2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static selection is written before the new fragment is created and
                // committed.
                Constances.selectedImage = "2";
                loadFragment(new SingleImageFragment());
            }
        });
        ll_infoF_page3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constances.selectedImage = "3";
                loadFragment(new SingleImageFragment());
            }
        });
        ll_infoF_page4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constances.selectedImage = "4";
                loadFragment(new SingleImageFragment());
            }
        });

        return  view;
    }

    /**
     * Looks up the four row views in the stored root view. Needs view to be assigned first.
     */
    void initInfoFrag(){
        ll_infoF_page1 = view.findViewById(R.id.ll_infoF_page1);
        ll_infoF_page2 = view.findViewById(R.id.ll_infoF_page2);
        ll_infoF_page3 = view.findViewById(R.id.ll_infoF_page3);
        ll_infoF_page4 = view.findViewById(R.id.ll_infoF_page4);
    }

    /**
     * Replaces the current fragment without a back-stack entry, so system back does not return to
     * this menu.
     */
    public void loadFragment (Fragment fragment){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container,fragment);
        fragmentTransaction.commit();
    }

}
