/*
 * Shows chat groups behind three fixed rows: a search bar that filters the groups, a row for
 * creating a group and a row for joining a public group. The ArrayAdapter holds the group list,
 * while getCount, getItemViewType and getView shift every group three positions down so the fixed
 * rows fill positions 0 to 2. On every bind, group rows look up the group's avatar URL in a JSON
 * cache in shared preferences and load it with Glide over a default image.
 */
package com.selrolin.hx.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrolin.hx.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMGroup;

import java.util.List;

public class GroupAdapter extends ArrayAdapter<EMGroup> {
    private LayoutInflater inflater;
    private String newGroup;
    private String addPublicGroup;

    public GroupAdapter(Context context, int res, List<EMGroup> groups) {
        super(context, res, groups);
        inflater = LayoutInflater.from(context);
        newGroup = context.getResources().getString(R.string.The_new_group_chat);
        addPublicGroup = context.getResources().getString(R.string.add_public_group_chat);
    }

    @Override
    public int getCount() {
        // Three fixed rows come first, so with 2 groups left after filtering the list has 5 rows
        // and position 4 shows getItem(1).
        return super.getCount() + 3;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four values getItemViewType returns, so each kind of row is recycled apart
        // and a non-null convertView always has the layout of its own type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        else if (position == 1)
            return 1;
        else if (position == 2)
            return 2;
        else
            return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (getItemViewType(position) == 0) {
            // The watcher goes only on a freshly inflated search bar; a recycled one already has
            // it, and a second would filter again on every keystroke.
            boolean isNewView = convertView == null;
            if (isNewView) {
                convertView = inflater.inflate(R.layout.em_search_bar_with_padding, parent, false);
            }
            final EditText query = (EditText) convertView.findViewById(R.id.query);
            final ImageButton clearSearch = (ImageButton) convertView.findViewById(R.id.search_clear);
            if (isNewView) query.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // The fixed rows stay whatever the filter leaves, because getCount adds them
                    // to the filtered count.
                    GroupAdapter.this.getFilter().filter(s);
                    if (s.length() > 0) {
                        clearSearch.setVisibility(View.VISIBLE);
                    } else {
                        clearSearch.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // setOnClickListener replaces any earlier listener, so setting it on each bind does
            // not stack; clearing the text fires the watcher, which refilters with an empty query
            // and hides the button.
            clearSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    query.getText().clear();

                }
            });
        } else if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.em_row_add_group, parent, false);
            }
            ((ImageView) convertView.findViewById(R.id.avatar)).setImageResource(R.drawable.em_create_group);
            ((TextView) convertView.findViewById(R.id.name)).setText(newGroup);
        } else if (getItemViewType(position) == 2) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.em_row_add_group, parent, false);
            }
            ((ImageView) convertView.findViewById(R.id.avatar)).setImageResource(R.drawable.em_add_public_group);
            ((TextView) convertView.findViewById(R.id.name)).setText(addPublicGroup);
            ((TextView) convertView.findViewById(R.id.header)).setVisibility(View.VISIBLE);
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.em_row_group, parent, false);
            }

            ImageView ivAvatar = (ImageView) convertView.findViewById(R.id.avatar);
            // Clearing cancels any Glide load still pending for this recycled view, and the
            // default image hides the previous group's avatar until a cached URL loads.
            Glide.with(getContext()).clear(ivAvatar);
            ivAvatar.setImageResource(R.mipmap.default_user_info_logo);
            // Group avatars come from a JSON array cached under "group_detail_string". An empty
            // string means there is no cache, and the avatar stays the layout's default.
            SharedPreferences sp = getContext().getSharedPreferences("category_tab",Context.MODE_PRIVATE);
            String detailString = sp.getString("group_detail_string","");

            //从缓存的群详情中加载群头像
            if(!detailString.equals("")){
                Gson gson = new Gson();
                // The cache must be a JSON array of objects with string groupid and img fields; it
                // is read and parsed again for each group row bound.
                JsonArray detailArray = gson.fromJson(detailString,new TypeToken<JsonArray>(){}.getType());
                for(JsonElement detail:detailArray){
                    if(detail.getAsJsonObject().get("groupid").getAsString().equals(getItem(position - 3).getGroupId())){
                        Glide.with(getContext()).load(detail.getAsJsonObject().get("img").getAsString()).into(ivAvatar);
                    }
                }
            }

            ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position - 3).getGroupName());

        }

        return convertView;
    }

}
