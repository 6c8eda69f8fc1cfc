/*
 * Opens one chat. init reads the target id and chat type from the launching intent and packs them
 * into the arguments of a new EaseChatFragmentIndex, which it adds to the chat container.
 */
package com.selrolin.hx.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.selrolin.easeui.ui.EaseChatFragmentIndex;
import com.selrolin.hx.R;
import com.selrolin.hx.ui.base.BaseActivity;

/**
 * 聊天页面: hosts EaseChatFragmentIndex for the extra "userId" (a user name, or a group id when
 * the extra "chatType" is 2). Without a "userId" the screen closes.
 */
public class ChatActivity extends BaseActivity {

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.chat_activity_chat);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        String toChatUsername = getIntent().getStringExtra(EaseChatFragmentIndex.EXTRA_USER_ID);
        if (TextUtils.isEmpty(toChatUsername)) {
            finish();
            return;
        }
        // On recreation the fragment manager restores the fragment it already holds, so the
        // fragment is added only on a first start; without this check a rotation would stack a
        // second chat fragment.
        if (savedInstanceState == null) {
            EaseChatFragmentIndex chatFragment = new EaseChatFragmentIndex(false);
            Bundle args = new Bundle();
            // An intent without a chat type opens a single chat.
            args.putInt(EaseChatFragmentIndex.EXTRA_CHAT_TYPE, getIntent().getIntExtra(EaseChatFragmentIndex.EXTRA_CHAT_TYPE,
                    EaseChatFragmentIndex.CHATTYPE_SINGLE));
            args.putString(EaseChatFragmentIndex.EXTRA_USER_ID, toChatUsername);
            chatFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chat_container, chatFragment)
                    .commit();
        }
    }
}
