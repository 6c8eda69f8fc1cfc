/*
 * Renders each JSON object in the comment array as a row with content text, nickname, avatar and
 * time. updateItems replaces the whole array but does not notify, so the caller must call
 * notifyDataSetChanged afterwards. A null array counts as zero rows.
 */
package com.selrolin.hx.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrolin.hx.R;
import com.selrolin.hx.view.RoundAndOvalImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.ViewHolder> {

    private final boolean openDel;
    private JsonArray items;

    private Context mContext;
    private List<Integer> list = new ArrayList<>();
    private Activity activity;


    public DynamicAdapter(Activity activity, JsonArray list, boolean openDel) {
        this.openDel = openDel;
        this.items = list;
        this.activity = activity;
    }

    public void updateItems(JsonArray items) {
        this.items = items;
    }

    @NonNull
    @Override
    public DynamicAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final DynamicAdapter.ViewHolder holder, final int position) {

        // Content and ctime are read outside the try, so a row missing either field throws; only
        // nickname and avatar problems are caught.
        JsonObject jsonObject = items.get(position).getAsJsonObject();
        holder.tv_context.setText(jsonObject.get("content").getAsString());
        try {
            holder.tv_nickname.setText(jsonObject.get("nickname").getAsString());
            // An empty header_img loads the default logo; otherwise the file name is appended to
            // the avatar base path. If nickname or header_img is missing or is not a string, the
            // catch replaces the nickname with the placeholder and no avatar is requested.
            if (jsonObject.get("header_img").getAsString().equals("")) {
                Glide.with(holder.iv_icon.getContext()).load("http://avatars.example/store/avatar/logo.png").into(holder.iv_icon);
            } else {
                Glide.with(holder.iv_icon.getContext()).load("http://avatars.example/store/avatar/" + jsonObject.get("header_img").getAsString()).into(holder.iv_icon);
            }

        } catch (Exception e) {
            holder.tv_nickname.setText("示例用户");
        }
        holder.tv_time.setText(jsonObject.get("ctime").getAsString());


    }

    @Override
    public int getItemCount() {
        // Null before the first update counts as an empty list.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_context, tv_nickname, tv_time;
        RoundAndOvalImageView iv_icon;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_context = itemView.findViewById(R.id.tv_context);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_time = itemView.findViewById(R.id.tv_time);

        }

    }


}
