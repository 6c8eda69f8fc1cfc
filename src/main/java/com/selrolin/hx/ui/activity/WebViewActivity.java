/*
 * Shows a URL in an in-app web view under a custom navigation bar title, then can open an optional
 * target activity when the user leaves. start packs the title, URL and target class into the
 * intent, and init reads them back. initView shows a blocking progress dialog before loading the
 * URL, and the web view client dismisses it when a page finishes. Leaving through the nav bar's
 * left items, or pressing back with no page history, goes through GoTargetActivity.
 */
package com.selrolin.hx.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;

import com.selrolin.hx.R;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.view.UINavigationBar;

public class WebViewActivity extends BaseActivity {

    /**
     * Intent extra keys shared by start and init.
     */
    public static final String PARAMS_TITLE = "PARAMS_TITLE";
    public static final String PARAMS_URL = "PARAMS_URL";
    public static final String PARAMS_TARGET_CLS = "PARAMS_TARGET_CLS";

    @Bind(R.id.webview)
    WebView webview;

    /**
     * Not bound from the layout: it lives in the nav bar view inflated in onNavBarCreated, so
     * setViewData relies on that method having run first.
     */
    TextView tvTitle;

    private String mTitle;
    private String mUrl;
    private Class<? extends Activity> mTargetCls;

    private ProgressDialog mProgressDialog;

    public static void start(Context context, String title, String url, Class<? extends Activity> targetCls) {

        Intent starter = new Intent(context, WebViewActivity.class);

        starter.putExtra(PARAMS_TITLE, title);
        starter.putExtra(PARAMS_URL, url);
        // A Class is Serializable, so it travels as a serializable extra. It may be null.
        starter.putExtra(PARAMS_TARGET_CLS, targetCls);

        context.startActivity(starter);
    }

    @Override
    public void onNavBarCreated(UINavigationBar navigationBar) {

        ViewGroup customView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.webview_nav_bar, null);

        tvTitle = (TextView) customView.findViewById(R.id.tv_title);

        navigationBar.addCustomView(customView);

        navigationBar.setOnLeftItemsClickCallBack(new UINavigationBar.OnLeftItemsClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                GoTargetActivity();
            }
        });

    }

    /**
     * Opens mTargetCls if one was given, then always finishes this screen. With no target, the
     * screen simply closes.
     */
    public void GoTargetActivity() {

        if (mTargetCls != null) {
            startActivity(new Intent(getContext(), mTargetCls));
        }

        finish();
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    public void init(Bundle savedInstanceState) {

        Intent intent = getIntent();

        mTitle = intent.getStringExtra(PARAMS_TITLE);
        mUrl = intent.getStringExtra(PARAMS_URL);
        // Unchecked cast. It stays null when the caller passed no target class.
        mTargetCls = (Class<? extends Activity>) intent.getSerializableExtra(PARAMS_TARGET_CLS);

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Indeterminate and not cancelable, so it stays up until onPageFinished or onDestroy
        // dismisses it.
        mProgressDialog = ProgressDialog.show(
                getContext(), getString(R.string.act_text_common_tips),
                getString(R.string.act_text_common_wait), true, false
        );

        webview.setWebChromeClient(mWebChromeClient);
        webview.setWebViewClient(mWebViewClient);

        webview.getSettings().setJavaScriptEnabled(true);

        webview.loadUrl(mUrl);
    }

    @Override
    public void setViewData(Bundle savedInstanceState) {
        tvTitle.setText(mTitle);
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving the activity, for
        // example when the user leaves before the page finishes loading.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressDialog.dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading each link in this same web view and returning true keeps navigation inside
            // the screen instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // only use the page title when no title was passed in
            if (TextUtils.isEmpty(mTitle)) tvTitle.setText(title);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back first steps through the page history. Only on the first page does it leave
            // through GoTargetActivity.
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            } else {
                GoTargetActivity();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

}
