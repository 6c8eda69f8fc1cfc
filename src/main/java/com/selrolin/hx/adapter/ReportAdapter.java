/*
 * Lists report reasons from a JSON array as check boxes and records the groupid of each checked
 * reason in the static mLabels list, which callers read through getLabel. Because the list is
 * static, the checked ids are shared by all instances and outlive the adapter.
 */
package com.selrolin.hx.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selrolin.hx.R;
import com.google.gson.JsonArray;

import java.util.ArrayList;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {
    /**
     * Each element is read as an object with the string members "title", shown as the box text,
     * and "groupid", the value stored when the box is checked.
     */
    private JsonArray tips;

    public ReportAdapter(JsonArray tips) {
        this.tips = tips;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox tip;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tip = itemView.findViewById(R.id.tv_report_tips);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tip.setText(tips.get(position).getAsJsonObject().get("title").getAsString());
        // The old listener is removed first, so setChecked on a recycled box does not add or
        // remove the groupid of the row it showed before.
        holder.tip.setOnCheckedChangeListener(null);
        holder.tip.setChecked(mLabels.contains(tips.get(position).getAsJsonObject().get("groupid").getAsString()));
        holder.tip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking adds the groupid; unchecking removes one occurrence of it.
                if (b) {
                    mLabels.add(tips.get(position).getAsJsonObject().get("groupid").getAsString());
                } else {
                    mLabels.remove(tips.get(position).getAsJsonObject().get("groupid").getAsString());
                }
            }
        });
    }

    public static ArrayList<String> mLabels = new ArrayList<>();

    public static ArrayList<String> getLabel() {
        return mLabels;
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }
}
