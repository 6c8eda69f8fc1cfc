/*
 * Shows a non-cancellable agreement prompt whose text holds a tappable link that opens a web page
 * in WebViewActivity. The left button runs the listener passed to the constructor. The right
 * button dismisses the dialog and stores is_first_app = 1 in the category_tab preferences. The
 * views exist only after onCreate has inflated the layout.
 */
package com.selrolin.hx.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selrolin.hx.R;
import com.selrolin.hx.ui.activity.MainActivity;
import com.selrolin.hx.ui.activity.WebViewActivity;

public class SimpleDialog extends AlertDialog {
    private SharedPreferences preferences;
    private View.OnClickListener listener;
    private TextView message;
    public SimpleDialog(@NonNull Context context,View.OnClickListener view) {
        super(context);
        this.message = message;
        // Held until initView, where it becomes the left button's click listener.
        this.listener = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple);
        // The back key and outside taps cannot close the dialog; the left button closes it only if
        // the caller's listener calls dismiss.
        setCancelable(false);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The width is raw pixels, not dp, so it covers a different share of the screen on each
        // density.
        params.width = 800;//设置宽度
        dialogWindow.setAttributes(params);
        // A transparent window background leaves only the layout's own drawing visible, without
        // the default dialog frame.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        initView();

    }

    private void initView() {
        TextView dialogTitle = (TextView) findViewById(R.id.dialog_title);
        TextView dialog_left = (TextView) findViewById(R.id.dialog_left);
        TextView dialog_right = (TextView) findViewById(R.id.dialog_right);
        dialogTitle.append("请您务必审慎阅读,充分理解");
        dialogTitle.append(getContext().getResources().getString(R.string.app_name));
        dialogTitle.append("《");
        SpannableString ss = new SpannableString("隐私政策和用户协议");
        // The span covers the whole string; updateDrawState keeps super's underline and swaps in
        // the app's main colour.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(getContext(),getContext().getResources().getString(R.string.privacy_protection_title),"http://app.example/yingsi.html", MainActivity.class);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.main));
            }
        }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialogTitle.append(ss);
        dialogTitle.append("》,如您同意,请点击\"同意\"开始接受我们的服务!");

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        dialogTitle.setMovementMethod(LinkMovementMethod.getInstance());

        preferences = getContext().getSharedPreferences("category_tab", Context.MODE_PRIVATE);
        dialog_left.setOnClickListener(listener);
        dialog_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // commit writes synchronously and returns whether it succeeded; the result is not
                // checked.
                preferences.edit().putInt("is_first_app",1).commit();
            }
        });
    }
}
