/*
 * Lets a signed-in user submit profile and label details and then enter the chat area. On creation
 * the screen loads a label list from the server into a flow-laid RecyclerView. Tapping the company
 * row opens a dialog that edits the company text. Submit sends the stored login info, that text
 * and the labels picked in ReportAdapter to the server. When the reply's result is "1" the
 * activity logs into the Hyphenate chat client and then replaces itself with MainActivity.
 */
package com.selrolin.hx.ui.activity.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.DemoHelper;
import com.selrolin.hx.R;
import com.selrolin.hx.adapter.ReportAdapter;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.db.DemoDBManager;
import com.selrolin.hx.model.LoginDto;
import com.selrolin.hx.net.api.IotApi;
import com.selrolin.hx.net.api.IotNetApiCallback;
import com.selrolin.hx.ui.MainActivity;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.UINavigationBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatInfoActivity extends BaseActivity {
    /**
     * ChatInfoActivity$$ViewBinder fills this field during BaseActivity.onCreate, after
     * prepareOnCreate has returned. It is therefore still null inside prepareOnCreate and the
     * private initView, and is only safe to read from later callbacks such as the submit click.
     */
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    private String TAG = "ChatInfoActivity";
    private RecyclerView mRvReportTips;
    private TextView mTvTitle;
    private ImageView mIvBack;
    private Button submit;
    private EditText reason;
    private ReportAdapter adapter;
    private String account;
    /**
     * Holds the "lists" array from the label response and is assigned only in apiGetLabel's
     * success callback.
     */
    private JsonArray listes;

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        // This must happen here because BaseActivity.onCreate calls prepareOnCreate before nav bar
        // auto-init, the root view lookup and ButterKnife binding, and all of those search the
        // inflated layout.
        setContentView(R.layout.activity_report);
        initView();
    }

    /**
     * This no-argument method is an overload, not an override of BaseActivity.initView(Bundle), so
     * it runs only because prepareOnCreate calls it. It wires the submit button, gives the tips
     * list a flow layout and makes any left navigation item close the screen. It then starts the
     * label request.
     */
    private void initView() {
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiReport();
            }
        });
        mRvReportTips = (RecyclerView) findViewById(R.id.rv_report_tips);
        FlowLayoutManager lay = new FlowLayoutManager();
        mRvReportTips.setLayoutManager(lay);
        UINavigationBar uiNavigationBar = (UINavigationBar) findViewById(R.id.ui_navigation_bar);
        uiNavigationBar.setOnLeftItemsClickCallBack(new UINavigationBar.OnLeftItemsClickCallBack() {
            @Override
            public void onClick(View v, int index) {
                finish();
            }
        });
        apiGetLabel();
    }

    /**
     * Posts an empty JSON body. On success it parses the reply with Gson, takes the "lists" array
     * and gives the RecyclerView a ReportAdapter built from it. Failures are ignored, so the list
     * then has no adapter and shows nothing.
     */
    private void apiGetLabel() {
        JSONObject jsonObject = new JSONObject();
        IotApi.getLabel(jsonObject, new IotNetApiCallback() {
            @Override
            public void onSuccess(String success) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject1 = jsonParser.parse(success).getAsJsonObject();
                listes = jsonObject1.get("lists").getAsJsonArray();
                adapter = new ReportAdapter(listes);
                ReportAdapter adapter = new ReportAdapter(listes);
                mRvReportTips.setAdapter(adapter);
                ChatInfoActivity.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Exception e) {

            }
        });
    }

    /**
     * Shows a cancelable progress dialog, then builds the request from the stored login info, the
     * company text and the adapter's selected labels. The labels come from the static
     * ReportAdapter.getLabel(), so the selection is kept by the adapter class rather than this
     * activity. The dialog is dismissed on both success and failure.
     */
    private void apiReport() {
        showProgressDialog(getString(R.string.act_text_common_tips), "正在处理您的资料, 请稍后...", true);
        LoginDto.LoginBean loginBean = ConfigManger.getLoginInfo(getContext());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", loginBean.getUserId());
            // Falls back to the mobile code only when the nickname is null; an empty nickname is
            // sent as is.
            jsonObject.put("nickname", loginBean.getNickname() != null ? loginBean.getNickname() : loginBean.getMobileCode());
            jsonObject.put("password", loginBean.getUserId());
            jsonObject.put("company", tvNickname.getText().toString());
            jsonObject.put("groupid", ReportAdapter.getLabel().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IotApi.reportStore(jsonObject, new IotNetApiCallback() {
            @Override
            public void onSuccess(String success) {
                dismissProgressDialog();
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject1 = jsonParser.parse(success).getAsJsonObject();
                String resultStr = jsonObject1.get("result").getAsString();
                // The result is compared as the string "1". Any other value leaves the user on
                // this screen with no message.
                if (resultStr.equals("1")) {
                    // The flag is set before the chat login is attempted, so it stays 1 even if
                    // that login later fails.
                    CustomApplication.hasChat = 1;
                    LoginDto.LoginBean loginBean = ConfigManger.getLoginInfo(ChatInfoActivity.this);
                    if (loginBean != null) {
                        loginEase();
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * If the chat client already reports a connection, the method opens MainActivity and finishes
     * without logging in again. Otherwise it closes the local DemoDBManager database and sets the
     * helper's current user name. Only then does it call the SDK login with values read from the
     * stored login info.
     */
    public void loginEase() {
        if (EMClient.getInstance().isConnected()) {
            startActivity(new Intent(ChatInfoActivity.this, MainActivity.class));
            finish();
            return;
        }
        LoginDto.LoginBean userInfo = ConfigManger.getLoginInfo(this);
        final String currentUsername = userInfo.getUserId();
        final String currentPassword = userInfo.getUserId();
        DemoDBManager.getInstance().closeDB();
        DemoHelper.getInstance().setCurrentUserName(currentUsername);
        final long start = System.currentTimeMillis();
        // 调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            // Loads local groups and conversations before MainActivity opens, refreshes the push
            // nickname and requests the current user's profile asynchronously.
            @Override
            public void onSuccess() {
                // 加载所有本地群和会话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // 更新当前用户的推送nickname
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
                        CustomApplication.currentUserNick.trim());
                // A failed push-nickname update is only logged; navigation continues.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                // 进入主页面
                startActivity(new Intent(ChatInfoActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("LoginActivity", "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                // The toast is posted through runOnUiThread so it shows from the main thread
                // whichever thread the SDK calls back on.
                runOnUiThread(new Runnable() {
                    public void run() {
                        TUtil.shortToast("登录失败: " + message);
                    }
                });
            }
        });
    }

    /**
     * Left empty because all setup happens in prepareOnCreate; BaseActivity still requires the
     * method.
     */
    @Override
    public void init(Bundle savedInstanceState) {

    }

    /**
     * Opens a dialog pre-filled with the current company text, with the cursor placed at the end.
     * Confirming with non-empty text copies it into tvNickname. Confirming with empty text shows a
     * toast and keeps the old value, and the AlertDialog button closes the dialog either way.
     */
    private void nicknameOnClick() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_edit_text, null);
        final EditText editText = (EditText) view.findViewById(R.id.et);
        editText.setHint("补充信息");
        editText.setText(tvNickname.getText().toString());
        editText.setSelection(editText.getText().toString().length());
        new AlertDialog.Builder(this.getContext())
                .setView(view)
                .setPositiveButton(R.string.act_text_common_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TextUtils.isEmpty(editText.getText().toString())) {
                            TUtil.shortToast("输入您的公司名或者所属团体");
                            return;
                        }
                        tvNickname.setText(editText.getText().toString());
                    }
                })
                .setNegativeButton(R.string.act_text_common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Reached through the debounced listener that the view binder installs on rl_company; any
     * other id falls through to the default branch.
     */
    @OnClick(R.id.rl_company)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_company:
                nicknameOnClick();
                break;
            default:
                break;
        }
    }

}
