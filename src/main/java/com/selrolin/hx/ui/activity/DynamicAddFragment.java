/*
 * Fragment for writing a comment: a text box and a submit button that post the text with the
 * logged-in user's id and the current product id. When a reply arrives while the fragment is
 * attached, its msg is shown as a toast. On result 1 the fragment sets
 * CustomApplication.isBackFromDy and calls the host's back handling, which pops this fragment and,
 * in DynamicActivity, reloads the comments.
 */
package com.selrolin.hx.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.R;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.model.LoginDto;
import com.selrolin.hx.net.api.IotApi;
import com.selrolin.hx.net.api.IotNetApiCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表评价页面
 */
public class DynamicAddFragment extends Fragment {
    private static final String TAG = "DynamicAddFragment";

    private View view;
    private ArrayList<String> urlLists;
    private String url_link, content;
    private EditText mEtShare;
    private Button submit;
    private String mAlbum = "";

    private Toolbar mTbBg;
    private TextView mTvTitle;
    private ImageView mIvBack;

    public static DynamicAddFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        DynamicAddFragment fragment = new DynamicAddFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_dynamic, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mEtShare = (EditText) view.findViewById(R.id.et_share);
        submit = (Button) view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiUploadMessage();
            }
        });

    }

    private void updateUI() {


    }


    private void apiUploadMessage() {

        JSONObject jsonObject = new JSONObject();
        // A stored login is required, because getUserId is called on the result without a null
        // check.
        LoginDto.LoginBean loginInfo = ConfigManger.getLoginInfo(getContext());
        try {
            // The text is sent exactly as typed, including empty input; no blank or length check
            // happens here.
            jsonObject.put("content", mEtShare.getText().toString());
            jsonObject.put("userid", loginInfo.getUserId());
            jsonObject.put("productid", CustomApplication.productid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IotApi.post_comments(jsonObject, new IotNetApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the fragment has been detached; getActivity is then
                // null and the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                JsonObject jsonObjectRet = new JsonParser().parse(result).getAsJsonObject();
                int code = jsonObjectRet.get("result").getAsInt();
                String msg = jsonObjectRet.get("msg").getAsString();
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();

                if (code == 1) {
                    // The flag must be set before onBackPressed, because DynamicActivity reads it
                    // right after it pops this fragment.
                    CustomApplication.isBackFromDy = true;
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onFailed(Exception e) {
                // The same detached check applies on failure, so no toast is shown without a host
                // activity.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), R.string.network_error_tips, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
