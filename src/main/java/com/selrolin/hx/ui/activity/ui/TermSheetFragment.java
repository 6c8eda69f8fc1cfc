/*
 * Shows help text in a support-library fragment. onCreateView inflates the layout, keeps the
 * index_introduce TextView and starts an asynchronous getHelpInfo request with an empty JSON body.
 * When the reply's result is 1, its msg field is displayed. Failures and other results leave the
 * text as the layout set it.
 */
package com.selrolin.hx.ui.activity.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrolin.hx.R;
import com.selrolin.hx.net.api.IotApi;
import com.selrolin.hx.net.api.IotNetApiCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

public class TermSheetFragment extends Fragment{
    private Toolbar toolbar;
    private TextView tv_title;
    private ImageView toolbar_leftIcon;

    public TermSheetFragment() {
        // Required empty public constructor
    }

    private TextView index_introduce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_term_sheet, container, false);
        index_introduce = (TextView)view.findViewById(R.id.index_introduce);
        apiGetDetail();
        return view;
    }

    private void apiGetDetail() {
        JSONObject jsonObject = new JSONObject();
        IotApi.getHelpInfo(jsonObject, new IotNetApiCallback() {
            @Override
            public void onSuccess(String success) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject1 = jsonParser.parse(success).getAsJsonObject();
                // msg is read before result is checked, so the reply must carry it even when
                // result is not 1.
                int result = jsonObject1.get("result").getAsInt();
                String msg = jsonObject1.get("msg").getAsString();
                if (result == 1) {
                    // The Java literal "\\n" is a backslash followed by n. Server text such as
                    // Line1\nLine2, containing those two characters, therefore becomes two
                    // displayed lines.
                    String description = msg.replace("\\n", "\n");
                    index_introduce.setText(description);
                }
            }

            @Override
            public void onFailed(Exception e) {

            }
        });
    }



}
