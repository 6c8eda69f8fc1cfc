/*
 * Shows a chat conversation in a RecyclerView with two row layouts. Each ItemModel carries a view
 * type and a payload object; getItemViewType reads the type, onCreateViewHolder maps 1001 to the
 * chat_a holder and 1002 to the chat_b holder, and onBindViewHolder passes the payload to the
 * holder's setData, which casts it to ChatModel. replaceAll swaps the whole list while addAll
 * appends to it, each sending the matching change notice.
 */
package com.selrolin.hx.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrolin.hx.R;
import com.selrolin.hx.model.ChatModel;
import com.selrolin.hx.model.ItemModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.BaseAdapter> {
    /**
     * Owned by the adapter; replaceAll and addAll copy the callers' elements in, so later changes
     * to the callers' lists do not reach it.
     */
    private ArrayList<ItemModel> dataList = new ArrayList<>();
    private String TAG = "ChatAdapter";

    /**
     * A null or empty argument leaves the adapter empty; a full refresh is signalled because every
     * row may have changed.
     */
    public void replaceAll(ArrayList<ItemModel> objects) {
        dataList.clear();
        if (objects != null && objects.size() > 0) {
            dataList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the current last row and reports only the new range: with 3 rows and 2 new
     * items, positions 3 and 4 are announced as inserted. A null argument is ignored.
     */
    public void addAll(ArrayList<ItemModel> objects){
        if (dataList != null && objects != null){
            int start = dataList.size();
            dataList.addAll(objects);
            notifyItemRangeInserted(start, objects.size());
        }
    }

    @Override
    public BaseAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseAdapter baseAdapter = null;
        // Only types 1001 and 1002 get a holder, so every ItemModel.type placed in the list must
        // be one of them.
        switch (viewType) {
            // 聊天布局A
            case 1001:
                baseAdapter = new ChatAViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_a, parent, false));
                break;
            // 聊天布局B
            case 1002:
                baseAdapter = new ChatBViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_b, parent, false));
                break;
        }
        return baseAdapter;
    }

    @Override
    public void onBindViewHolder(BaseAdapter holder, int position) {
        Object object;
        // Binds by payload alone; the layout already matches because RecyclerView created this
        // holder for the same position's type.
        object = dataList.get(position).object;
        holder.setData(object);
    }

    @Override
    public int getItemViewType(int position) {
        int type = dataList.get(position).type;
        return type;
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Common holder type so one adapter can carry both layouts; its setData does nothing and the
     * two subclasses override it.
     */
    public class BaseAdapter extends RecyclerView.ViewHolder {
        public BaseAdapter(View itemView) {
            super(itemView);
        }

        void setData(Object object){

        }
    }

    /**
     * 聊天内容布局为A型的adapter
     */
    private class ChatAViewHolder extends BaseAdapter{
        /**
         * Looked up once when the holder is created, then reused each time the holder is rebound.
         */
        private  ImageView ic_user = (ImageView) itemView.findViewById(R.id.ic_user);
        private  TextView tv = (TextView) itemView.findViewById(R.id.tv);
        private  ImageView ic_image = (ImageView) itemView.findViewById(R.id.ic_image);

        public ChatAViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void setData(Object object) {
            super.setData(object);
            ChatModel chatModel = (ChatModel) object;
            // getIcon() and getImage() must be non-null, since equals is called on them. An icon
            // of "default" gets the default user placeholder, any other non-empty icon gets the
            // logo placeholder, and an empty icon shows the layout's own avatar.
            if (chatModel.getIcon().equals("default")){
                Picasso.with(itemView.getContext()).load(chatModel.getIcon())
                        .placeholder(R.mipmap.default_user_info_logo)
                        .into(ic_user);
            }else if(! chatModel.getIcon().equals("")){
                Picasso.with(itemView.getContext()).load(chatModel.getIcon())
                        .placeholder(R.mipmap.logo)
                        .into(ic_user);
            }else{
                // Cancels any Picasso load still pending for this recycled view, so an earlier
                // row's avatar cannot land here after the fallback is set.
                Picasso.with(itemView.getContext()).cancelRequest(ic_user);
                ic_user.setImageResource(R.mipmap.default_user_info_logo);
            }

            // A non-empty image turns the row into a picture message, hiding the text; otherwise
            // the image view is hidden so a recycled holder does not keep an old picture visible.
            if (!chatModel.getImage().equals("")){
                Log.d(TAG, "image is not null");
                Log.d(TAG, chatModel.getImage());
                tv.setVisibility(View.GONE);
                ic_image.setVisibility(View.VISIBLE);
                Picasso.with(itemView.getContext()).load(chatModel.getImage())
                                    .placeholder(R.drawable.ic_loading)
                                    .into(ic_image);

            }else{
                ic_image.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
            }
            // The text is set in both cases, even while the branch above hides it.
            tv.setText(chatModel.getContent());
        }
    }

    /**
     * 聊天内容布局为B型的adapter
     */
    private class ChatBViewHolder extends BaseAdapter{
        private  ImageView ic_user = (ImageView) itemView.findViewById(R.id.ic_user);
        private  TextView tv = (TextView) itemView.findViewById(R.id.tv);
        private  ImageView ic_image = (ImageView) itemView.findViewById(R.id.ic_image);

        public ChatBViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void setData(Object object) {
            super.setData(object);
            ChatModel chatModel = (ChatModel) object;
            // Unlike layout A there is no "default" case: any non-empty icon loads with the user
            // placeholder, and an empty icon shows the logo after cancelling any pending load for
            // this view.
            if (! chatModel.getIcon().equals("")){
                Picasso.with(itemView.getContext()).load(chatModel.getIcon())
                        .placeholder(R.mipmap.default_user_info_logo)
                        .into(ic_user);
            }else{
                Picasso.with(itemView.getContext()).cancelRequest(ic_user);
                ic_user.setImageResource(R.mipmap.logo);
            }

            if (!chatModel.getImage().equals("")){
                Log.d(TAG, "image is not null");
                Log.d(TAG, chatModel.getImage());
                tv.setVisibility(View.GONE);
                ic_image.setVisibility(View.VISIBLE);
                Picasso.with(itemView.getContext()).load(chatModel.getImage())
                        .placeholder(R.drawable.ic_loading)
                        .into(ic_image);

            }else{
                ic_image.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
            }

            tv.setText(chatModel.getContent());
        }
    }
}
