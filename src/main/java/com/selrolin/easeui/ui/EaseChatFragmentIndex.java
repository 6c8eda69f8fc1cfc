/*
 * Shows the messages of one conversation in a RecyclerView and sends typed text through the IM
 * client. onViewCreated reads the arguments and builds the adapter. onResume adds the message
 * listener and reloads, and onPause removes it, so incoming messages update the list only while
 * the screen is resumed. refresh turns each stored message into an ItemModel through toItem,
 * replaces the adapter contents and scrolls to the last row. It then marks the conversation read
 * and broadcasts ACTION_UPDATE_COUNT when unread messages were there. hideTitle survives
 * recreation through the saved instance state.
 */
package com.selrolin.easeui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.selrolin.easeui.domain.EaseUser;
import com.selrolin.hx.DemoHelper;
import com.selrolin.hx.R;
import com.selrolin.hx.adapter.ChatAdapter;
import com.selrolin.hx.db.DemoDBManager;
import com.selrolin.hx.model.ChatModel;
import com.selrolin.hx.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面: the messages of one conversation (arguments "chatType": 1 one-to-one, 2 group;
 * "userId": the other user's name or the group id) and an input that sends text through the IM
 * client. Received messages use row type A (1001), sent ones row type B (1002). Messages shown
 * here are marked as read.
 */
public class EaseChatFragmentIndex extends Fragment {
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    /**
     * Row types handed to ChatAdapter in ItemModel.type; toItem chooses SENT when the message
     * direction is SEND and RECEIVED for every other direction.
     */
    private static final int ITEM_TYPE_RECEIVED = 1001;
    private static final int ITEM_TYPE_SENT = 1002;

    /**
     * Bundle key for hideTitle. A fragment rebuilt through the no-argument constructor starts with
     * false, and onCreate then restores the value it was first given.
     */
    private static final String STATE_HIDE_TITLE = "hideTitle";

    private boolean hideTitle;
    /**
     * Bound to the main looper, so listener callbacks can hand refresh, which touches views, to
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int chatType;
    /**
     * Conversation id: the other user's name in one-to-one chat or the group id in group chat. It
     * is null when no argument was given, and then refresh and sendTextMessage return at once.
     */
    private String toChatUsername;

    private TextView titleView;
    private RecyclerView listView;
    private EditText inputView;
    private ChatAdapter adapter;

    /**
     * The no-argument constructor, used when the system recreates the fragment; the title shows
     * unless saved state says otherwise.
     */
    public EaseChatFragmentIndex() {
        this(false);
    }

    /**
     * @param hideTitle true hides the fragment's own title line, for a screen that has its own
     */
    public EaseChatFragmentIndex(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The constructor value is the default, so a bundle without the key leaves it
            // unchanged.
            hideTitle = savedInstanceState.getBoolean(STATE_HIDE_TITLE, hideTitle);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_HIDE_TITLE, hideTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments, or a missing key, fall back to one-to-one chat.
        chatType = args != null ? args.getInt(EXTRA_CHAT_TYPE, CHATTYPE_SINGLE) : CHATTYPE_SINGLE;
        toChatUsername = args != null ? args.getString(EXTRA_USER_ID) : null;

        titleView = (TextView) view.findViewById(R.id.ease_chat_title);
        listView = (RecyclerView) view.findViewById(R.id.ease_chat_message_list);
        inputView = (EditText) view.findViewById(R.id.ease_chat_input);

        titleView.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChatAdapter();
        listView.setAdapter(adapter);

        view.findViewById(R.id.ease_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(inputView.getText().toString());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh here also picks up messages that arrived while the screen was paused and the
        // listener was removed.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    public void onPause() {
        // Without this removal the client would keep a reference to the paused fragment and keep
        // calling it.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    /**
     * 收起输入法: hides the soft keyboard and takes the focus off the input. Does nothing before
     * the view exists.
     */
    public void hideAll() {
        if (inputView == null) {
            return;
        }
        // The window token comes from the input itself, so this only works while the input is
        // attached.
        InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
        inputView.clearFocus();
    }

    /**
     * 发送文本消息. Blank text is not sent; without a chat login a tip is shown instead.
     */
    protected void sendTextMessage(String content) {
        // Whitespace-only text such as "  " trims to length 0, so it is dropped and the input
        // keeps what was typed.
        if (content == null || content.trim().length() == 0 || toChatUsername == null) {
            return;
        }
        // A null current user means there is no chat login, so nothing is sent.
        if (EMClient.getInstance().getCurrentUser() == null) {
            Toast.makeText(getContext(), R.string.chat_not_login, Toast.LENGTH_SHORT).show();
            return;
        }
        // The message is built as one-to-one; group chat changes only its chat type before
        // sending.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // refresh reloads the whole list from the conversation rather than appending this message.
        inputView.setText("");
        refresh();
    }

    /**
     * Reloads the title and the messages, scrolls to the newest one and marks them as read; when
     * that reads unread ones, the home screen is told to recount its badge.
     */
    private void refresh() {
        // Returns before onViewCreated has built the adapter, or when no conversation id was
        // given.
        if (adapter == null || toChatUsername == null) {
            return;
        }
        titleView.setText(getConversationName());
        ArrayList<ItemModel> items = new ArrayList<>();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                items.add(toItem(message));
            }
            // The count must be read before markAllMessagesAsRead; afterwards it would be 0 and
            // the badge broadcast would never go out.
            boolean hadUnread = conversation.getUnreadMsgCount() > 0;
            conversation.markAllMessagesAsRead();
            if (hadUnread) {
                // setPackage limits the broadcast to receivers in this app.
                getContext().sendBroadcast(new Intent(DemoHelper.ACTION_UPDATE_COUNT).setPackage(getContext().getPackageName()));
            }
        }
        adapter.replaceAll(items);
        if (!items.isEmpty()) {
            // Scrolls to the last row; with 5 items that is position 4.
            listView.scrollToPosition(items.size() - 1);
        }
    }

    /**
     * Title of the conversation: the group name or the contact's nickname, falling back to the raw
     * id when neither is known locally.
     */
    private String getConversationName() {
        if (chatType == CHATTYPE_GROUP) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            return group != null ? group.getGroupName() : toChatUsername;
        }
        EaseUser user = DemoDBManager.getInstance().getContact(toChatUsername);
        return user != null ? user.getNickname() : toChatUsername;
    }

    private ItemModel toItem(EMMessage message) {
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        // Sent rows use the current user's profile, which is null until it has loaded. Received
        // rows look up the sender in the contact database.
        EaseUser user = sent
                ? DemoHelper.getInstance().getUserProfileManager().getCurrentUserInfo()
                : DemoDBManager.getInstance().getContact(message.getFrom());
        // "default" makes the row show the default avatar
        String icon = user != null && user.getAvatar() != null && !user.getAvatar().isEmpty()
                ? user.getAvatar() : "default";
        EMMessageBody body = message.getBody();
        // Any body that is not text shows as empty content.
        String content = body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : "";

        ChatModel chatModel = new ChatModel();
        chatModel.setIcon(icon);
        // Rows built here carry only the avatar and text; the image is always empty.
        chatModel.setImage("");
        chatModel.setContent(content == null ? "" : content);
        ItemModel item = new ItemModel();
        item.type = sent ? ITEM_TYPE_SENT : ITEM_TYPE_RECEIVED;
        item.object = chatModel;
        return item;
    }

    /**
     * Refreshes on the main thread when a message of this conversation arrives.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // For a group message the group id is the recipient; for a one-to-one message the
                // other user is the sender.
                String id = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
                boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
                // The chat type must match too, so a user name equal to a group id does not
                // refresh the wrong screen.
                if (id != null && id.equals(toChatUsername) && group == (chatType == CHATTYPE_GROUP)) {
                    // By the time the runnable runs, the fragment may have been detached; isAdded
                    // guards refresh.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                refresh();
                            }
                        }
                    });
                    // One refresh reloads the whole conversation, so the rest of the batch does
                    // not need to be checked.
                    return;
                }
            }
        }
    };
}
