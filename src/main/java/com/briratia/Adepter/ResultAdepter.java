/*
 * Shows a list of numeric strings as rows of three digits in a RecyclerView. Each item is parsed,
 * made non-negative, split into decimal digits and left-padded with zeros to three places. On
 * every bind the billing processor is asked whether the subscription product is active. If it is,
 * digits 0 and 5 get an orange background and a digit-sum row is shown. Otherwise only the plain
 * digits appear and the sum row is hidden.
 */
package com.briratia.Adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briratia.R;
import com.briratia.v3.BillingProcessor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ResultAdepter extends RecyclerView.Adapter<ResultAdepter.ResultViewHolder> {

    Context context;
    /**
     * Each element must parse as an int in onBindViewHolder. The adapter keeps the caller's list
     * object, so getItemCount follows later changes the caller makes to it.
     */
    ArrayList<String> list;
    /**
     * Queried on every bind, so a row's highlighting and sum reflect the subscription status at
     * the moment that row is bound.
     */
    BillingProcessor billingProcessor;
    /**
     * Overwritten by each subscribed bind, so it only ever holds the digit sum of the row bound
     * most recently.
     */
    int sum;
    String next_url;


    /**
     * Subscription product checked by isSubscribed; the fragments check the same id string.
     */
    private static final String PRODUCT_ID = "com.lottostudpick.1month";

    public ResultAdepter(Context context,  ArrayList<String> list,BillingProcessor billingProcessor) {
        this.context = context;
        this.list = list;
        this.billingProcessor = billingProcessor;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_raw_item, parent,false);
        return new ResultViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ResultViewHolder holder, int position) {

        // A non-numeric string throws NumberFormatException here. The sign is dropped, so "-42" is
        // shown the same as "42".
        int number = Integer.valueOf(list.get(position));
        if(number < 0){
            number = -number;
        }
        // Each digit is inserted at the front, so the list ends up most significant first: 407
        // gives [7], then [0,7], then [4,0,7].
        final List<Integer> terms = new LinkedList<>();
        int n = number;
        int digit;
        while(n > 0){
            digit = n % 10;
            terms.add(0,digit);
            n /= 10;
        }
        // pad to three digits so leading zeros are shown
        while(terms.size() < 3){
            // Input 0 leaves the digit loop with an empty list, so this yields 0,0,0, and 42
            // becomes 0,4,2. Longer numbers are not trimmed, so only their first three digits are
            // shown and summed.
            terms.add(0,0);
        }
        // Both branches of each digit test set a background, so a recycled holder never keeps an
        // orange tile from a row bound earlier.
        if(billingProcessor.isSubscribed(PRODUCT_ID)){

            if(terms.get(0) == 0 || terms.get(0) == 5){
                holder.ll_num_1.setBackground(context.getResources().getDrawable(R.drawable.edit_orange_bg));
                holder.tv_num_1.setText(""+terms.get(0));
            }else {
                holder.ll_num_1.setBackground(context.getResources().getDrawable(R.drawable.edit_bg));
                holder.tv_num_1.setText(""+terms.get(0));
            }

            if(terms.get(1) == 0 || terms.get(1) == 5){
                holder.ll_num_2.setBackground(context.getResources().getDrawable(R.drawable.edit_orange_bg));
                holder.tv_num_2.setText(""+terms.get(1));
            }else {
                holder.ll_num_2.setBackground(context.getResources().getDrawable(R.drawable.edit_bg));
                holder.tv_num_2.setText(""+terms.get(1));
            }

            if(terms.get(2) == 0 || terms.get(2) == 5){
                holder.ll_num_3.setBackground(context.getResources().getDrawable(R.drawable.edit_orange_bg));
                holder.tv_num_3.setText(""+terms.get(2));
            }else {
                holder.ll_num_3.setBackground(context.getResources().getDrawable(R.drawable.edit_bg));
                holder.tv_num_3.setText(""+terms.get(2));
            }

            // Shown explicitly because a recycled holder may have had these hidden by the
            // unsubscribed branch.
            holder.ll_sum.setVisibility(View.VISIBLE);
            holder.tv_sum.setVisibility(View.VISIBLE);

            // Example: 407 gives 4 + 0 + 7 = 11.
            sum = terms.get(0)+terms.get(1)+terms.get(2);
            holder.tv_sum.setText(""+(sum));
        }else {
            holder.tv_num_1.setText(""+terms.get(0));
            holder.tv_num_2.setText(""+terms.get(1));
            holder.tv_num_3.setText(""+terms.get(2));
            // GONE rather than INVISIBLE, so the hidden sum row takes no space.
            holder.ll_sum.setVisibility(View.GONE);
            holder.tv_sum.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three digit tiles and the sum row once per inflated row, so binds reuse them
     * without further searches.
     */
    public static class ResultViewHolder extends RecyclerView.ViewHolder{
        TextView tv_num_1,tv_num_2, tv_num_3,tv_sum;
        LinearLayout ll_num_1,ll_num_2,ll_num_3,ll_sum;
        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_num_1 = itemView.findViewById(R.id.tv_num_1);
            tv_num_2 = itemView.findViewById(R.id.tv_num_2);
            tv_num_3 = itemView.findViewById(R.id.tv_num_3);
            tv_sum = itemView.findViewById(R.id.tv_sum);

            ll_num_1 = itemView.findViewById(R.id.ll_num_1);
            ll_num_2 = itemView.findViewById(R.id.ll_num_2);
            ll_num_3 = itemView.findViewById(R.id.ll_num_3);
            ll_sum = itemView.findViewById(R.id.ll_sum);

        }
    }
}
