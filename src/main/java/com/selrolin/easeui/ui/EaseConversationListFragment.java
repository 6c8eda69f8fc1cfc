/*
 * Lists every conversation the IM client holds in an ArrayAdapter whose items are EMConversation
 * objects. refresh copies the client's conversation map, replaces the adapter contents and shows
 * the empty text when there are none. It runs in onResume and, while resumed, after any incoming
 * message through a main-thread post. Each row looks up its display name from group info or the
 * contact database whenever it is drawn. A tap hands the conversation id and chat type to
 * ChatActivity under EaseChatFragmentIndex's argument keys.
 */
package com.selrolin.easeui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.selrolin.easeui.domain.EaseUser;
import com.selrolin.hx.R;
import com.selrolin.hx.db.DemoDBManager;
import com.selrolin.hx.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会话列表: the logged-in user's conversations with their last message and unread count. A tap
 * opens the conversation in ChatActivity. The list follows incoming messages.
 */
public class EaseConversationListFragment extends Fragment {
    /**
     * Main-looper handler, so refresh runs on the UI thread when the listener fires.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until onViewCreated; refresh uses this to tell whether the views exist.
     */
    private ConversationAdapter adapter;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.ease_conversation_list);
        emptyView = (TextView) view.findViewById(R.id.ease_conversation_empty);
        adapter = new ConversationAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = adapter.getItem(position);
                Intent intent = new Intent(getContext(), ChatActivity.class);
                // The key names and chat type values are the ones EaseChatFragmentIndex reads from
                // its arguments.
                intent.putExtra(EaseChatFragmentIndex.EXTRA_USER_ID, conversation.conversationId());
                intent.putExtra(EaseChatFragmentIndex.EXTRA_CHAT_TYPE, conversation.isGroup()
                        ? EaseChatFragmentIndex.CHATTYPE_GROUP : EaseChatFragmentIndex.CHATTYPE_SINGLE);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    public void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    /**
     * Reloads the conversations.
     */
    public void refresh() {
        // refresh is public and may be called before the view exists; there is then nothing to
        // fill.
        if (adapter == null) {
            return;
        }
        List<EMConversation> list = new ArrayList<>();
        Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
        // The copy is made under the map's own lock, so iterating does not race with changes the
        // client makes on other threads.
        synchronized (map) {
            list.addAll(map.values());
        }
        // The rows follow the map's iteration order; no sorting is applied.
        adapter.clear();
        adapter.addAll(list);
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Unlike the chat screen, any message in any conversation reloads the whole list.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        refresh();
                    }
                }
            });
        }
    };

    private static class ConversationAdapter extends ArrayAdapter<EMConversation> {

        ConversationAdapter(Context context) {
            super(context, R.layout.ease_row_conversation);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a passed-in view is reused, and every field is set again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_conversation, parent, false);
            }
            EMConversation conversation = getItem(position);
            TextView name = (TextView) convertView.findViewById(R.id.ease_conversation_name);
            TextView message = (TextView) convertView.findViewById(R.id.ease_conversation_message);
            TextView unread = (TextView) convertView.findViewById(R.id.ease_conversation_unread);

            // Falls back to the conversation id when the group or contact is not known locally.
            String title = conversation.conversationId();
            if (conversation.isGroup()) {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(title);
                if (group != null) {
                    title = group.getGroupName();
                }
            } else {
                EaseUser user = DemoDBManager.getInstance().getContact(title);
                if (user != null) {
                    title = user.getNickname();
                }
            }
            name.setText(title);

            EMMessage last = conversation.getLastMessage();
            // An empty conversation, or a last message that is not text, shows a blank line.
            message.setText(last != null && last.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) last.getBody()).getMessage() : "");

            int count = conversation.getUnreadMsgCount();
            unread.setText(String.valueOf(count));
            // A count of 0 hides the badge; a count of 3 shows "3".
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
