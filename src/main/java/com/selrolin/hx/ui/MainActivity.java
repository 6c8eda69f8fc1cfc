/*
 * Shows the chat home. init adds the conversation list fragment on first creation, and initView
 * wires the group list so a tapped group opens its chat. onResume fills that list twice: first
 * from the groups the client already holds, then, from a background thread, from the groups joined
 * on the server. groupAdapter is the state shared by these steps, and it is created empty in
 * initView.
 */
package com.selrolin.hx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.selrolin.easeui.ui.EaseChatFragmentIndex;
import com.selrolin.easeui.ui.EaseConversationListFragment;
import com.selrolin.hx.R;
import com.selrolin.hx.adapter.GroupAdapter;
import com.selrolin.hx.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天首页: the conversation list on top and the user's groups below. A group opens its chat in
 * ChatActivity.
 */
public class MainActivity extends BaseActivity {
    private GroupAdapter groupAdapter;

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.chat_activity_main);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Skipped on recreation because the fragment manager restores the fragment it already
        // holds; adding again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chat_conversation_container, new EaseConversationListFragment())
                    .commit();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ListView groupListView = (ListView) findViewById(R.id.chat_group_list);
        groupAdapter = new GroupAdapter(this, R.layout.em_row_group, new ArrayList<EMGroup>());
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first three rows are the adapter's search bar and fixed entries.
                if (position < 3) {
                    return;
                }
                // Positions are offset by the three fixed rows: position 3 maps to group 0, and
                // position 5 to group 2.
                EMGroup group = groupAdapter.getItem(position - 3);
                startActivity(new Intent(MainActivity.this, ChatActivity.class)
                        .putExtra(EaseChatFragmentIndex.EXTRA_CHAT_TYPE, EaseChatFragmentIndex.CHATTYPE_GROUP)
                        .putExtra(EaseChatFragmentIndex.EXTRA_USER_ID, group.getGroupId()));
            }
        });
    }

    /**
     * Shows the groups known here at once, then the groups joined on the chat server (those of the
     * chat apply form), with their names.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Cleared before adding, so resuming the screen repeatedly does not list a group twice.
        groupAdapter.clear();
        groupAdapter.addAll(EMClient.getInstance().groupManager().getAllGroups());
        // The server fetch blocks, so it runs off the main thread; the adapter is touched again
        // only on the UI thread, through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<EMGroup> joined = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The server's list replaces the local one entirely rather than being
                            // merged with it.
                            groupAdapter.clear();
                            groupAdapter.addAll(joined);
                        }
                    });
                } catch (HyphenateException e) {
                    // On a failed fetch only a warning is logged, and the local groups added above
                    // stay shown.
                    Log.w("ChatHome", e.getMessage());
                }
            }
        }).start();
    }
}
