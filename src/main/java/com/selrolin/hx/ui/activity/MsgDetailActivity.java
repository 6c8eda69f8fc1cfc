/*
 * Shows one message in detail. start puts the message id into the intent, init reads it back, and
 * onCreateCompleted asks the actions creator for that message. When a MsgCenterStoreChangeEvent
 * arrives with code 3, the detail is read from SettingModelStore and shown, and code 4 shows the
 * error text instead.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.selrolin.hx.R;
import com.selrolin.hx.model.MsgCenterDetailDto;
import com.selrolin.hx.stores.SettingModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.utils.WebViewUtils;
import com.squareup.otto.Subscribe;

public class MsgDetailActivity extends BaseActivity {
    public static final String PARAMS_MSG_ID = "PARAMS_MSG_ID";

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_from)
    TextView tvFrom;
    @Bind(R.id.webView)
    WebView webView;

    private SettingModelStore mSettingModelStore;
    private String mMsgId;

    public static void start(Context context, String msgId) {
        Intent starter = new Intent(context, MsgDetailActivity.class);
        starter.putExtra(PARAMS_MSG_ID, msgId);
        context.startActivity(starter);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_msg_detail);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // getStringExtra returns null when the intent lacks the extra, and that null is then
        // passed on to msgCenterDetail.
        mMsgId = getIntent().getStringExtra(PARAMS_MSG_ID);
        mSettingModelStore = SettingModelStore.getInstance(getDispatcher());
        registerEvent(mSettingModelStore);
        registerEvent(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        WebViewUtils.initWebView(webView);
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        getActionsCreator().msgCenterDetail(mMsgId);
    }

    private void setViewData(MsgCenterDetailDto.MsgCenterDetailBean msgCenterDetailBean) {
        // The title and date go to text views. The content is loaded into the web view as HTML in
        // UTF-8, so markup in the message is rendered rather than shown as text.
        if (msgCenterDetailBean != null) {
            tvTitle.setText(msgCenterDetailBean.getTitle());
            tvDate.setText(msgCenterDetailBean.getCreateTime());
            webView.loadDataWithBaseURL("", msgCenterDetailBean.getContent(), "text/html", "UTF-8", "");
        }
    }

    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.MsgCenterStoreChangeEvent event) {
        // MsgCenterActivity listens to this same event type, so this switch acts only on codes 3
        // and 4 and passes over the list's codes.
        switch (event.code) {
            case 3:
                setViewData(mSettingModelStore.getMsgCenterData().getMsgCenterDetailBean());
                break;
            case 4:
                TUtil.shortToast(event.msg);
                break;
        }
    }
}
