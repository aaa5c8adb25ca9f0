/*
 * Lets the user build a list of numbers. Each non-empty entry is appended to the static
 * Constances.submitlist, and the adapter built over that list is told about the one new row.
 * Because the list is static, entries survive this fragment being replaced, and the Result screen
 * reads the same list. The Number table button swaps this fragment for DataFragmant in the
 * activity's fragment container.
 */
package com.briratia.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briratia.Adepter.SubmitAdepter;
import com.briratia.R;
import com.briratia.Utils.Constances;

/**
 * Screen where the user enters three-digit numbers. They are kept in Constances.submitlist for the
 * Result screen.
 */
public class InputFragment extends Fragment {

    EditText et_number;
    Button btn_submit, btn_number_table;
    RecyclerView rv_submit;
    SubmitAdepter submitAdepter;
    Context context;

    public InputFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input, container, false);
        context = getActivity();

        et_number = view.findViewById(R.id.et_number);
        btn_submit = view.findViewById(R.id.btn_submit);
        btn_number_table = view.findViewById(R.id.btn_number_table);
        rv_submit = view.findViewById(R.id.rv_submit);

        rv_submit.setLayoutManager(new LinearLayoutManager(context));
        submitAdepter = new SubmitAdepter(context, Constances.submitlist);
        rv_submit.setAdapter(submitAdepter);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked. Any trimmed text is added as typed, digits or not and
                // of any length; for example "7" is stored as "7", and the Result screen later
                // shows it as 007.
                String number = et_number.getText().toString().trim();
                if (number.isEmpty()) {
                    Toast.makeText(context, "Please enter a number", Toast.LENGTH_SHORT).show();
                } else {
                    Constances.submitlist.add(number);
                    // The new item sits at the last index, size minus one. With two entries
                    // already present, adding a third notifies position 2.
                    submitAdepter.notifyItemInserted(Constances.submitlist.size() - 1);
                    // Clearing the field readies it for the next number.
                    et_number.setText("");
                }
            }
        });

        btn_number_table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new DataFragmant());
            }
        });

        return view;
    }

    /**
     * The replacement is not added to the back stack, so system Back does not come back here.
     * commit schedules the transaction rather than running it immediately.
     */
    public void loadFragment (Fragment fragment){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container,fragment);
        fragmentTransaction.commit();
    }
}
