/*
 * Shows each string in the list as the text of one inflated submit_btn_row row.
 */
package com.briratia.Adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briratia.R;

import java.util.ArrayList;

public class SubmitAdepter extends RecyclerView.Adapter<SubmitAdepter.ResultViewHolder> {

    Context context;
    /**
     * The caller's list object is kept, so the row count follows later changes to it.
     */
    ArrayList<String> list;
    int sum;
    String next_url;

    public SubmitAdepter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.submit_btn_row, parent,false);
        return new ResultViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ResultViewHolder holder, final int position) {
        // Concatenating with an empty string turns a null element into the text "null" instead of
        // throwing.
        holder.tv_submit_row.setText(""+list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ResultViewHolder extends RecyclerView.ViewHolder{
        /**
         * Only tv_submit_row is assigned in the constructor; the other three fields stay null.
         */
        TextView tv_num_1,tv_num_2,tv_sum,tv_submit_row;
        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_submit_row = itemView.findViewById(R.id.tv_submit_row);
        }
    }
}
