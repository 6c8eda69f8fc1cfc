/*
 * Lists the current product's comments and lets the user open a fragment to post a new one.
 * onCreate inflates the layout, finds the views and fetches the comments for
 * CustomApplication.productid. A reply with result 1 hands the list to the adapter and toggles the
 * empty view; any other result, or a network failure, shows a toast. The right navigation item
 * swaps the post fragment into fl_fragment on the back stack, and on back the shared isBackFromDy
 * flag, set by a successful post, triggers one reload.
 */
package com.selrolin.hx.ui.activity;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.R;
import com.selrolin.hx.net.api.IotApi;
import com.selrolin.hx.net.api.IotNetApiCallback;
import com.selrolin.hx.ui.base.BaseFragmentActivity;
import com.selrolin.hx.view.UINavigationBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicActivity extends BaseFragmentActivity {
    private RecyclerView mRvDynamic;
    private LinearLayout empty_view_dynamic;

    /**
     * Latest comment array from the server; it stays null until the first successful reply.
     */
    private JsonArray items;
    private DynamicAdapter adapter;
    private Toolbar mTbBg;
    private TextView mTvTitle;
    private ImageView mIvBack;
    private ImageView mIvOther;

    private BroadcastReceiver mMediaButtonEventReceiver;
    private int mPage = 1;

    private boolean mAddFragment = true;

    private String TAG = "DynamicActivity";

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    /**
     * Layout, view lookup and the first fetch all happen here, because the base-class hooks
     * prepareOnCreate and init do nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        initView();
        apiGetDetail();
    }

    @Override
    public void onNavBarCreated(final UINavigationBar uiNavigationBar) {
        Log.d(TAG, "onNavBarCreated");
        uiNavigationBar.setOnRightItemsClickCallBack(new UINavigationBar.OnRightItemsClickCallBack() {
            @Override
            public void onClick(View v, int id) {
                switch (id) {
                    case 0:
                        SwitchFragment(DynamicAddFragment.newInstance("评价"));
                        break;
                }
            }
        });

        // Inflated with a null parent, so the root's XML layout params are not applied before it
        // is added to the bar.
        ViewGroup linearLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_cus_nav_tide_list, null);
        uiNavigationBar.addCustomView(linearLayout);

        // Finishes the whole activity, even while the post fragment is showing.
        View ib_back = linearLayout.findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "back");
                finish();
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mRvDynamic = (RecyclerView) findViewById(R.id.rv_dynamic);
        empty_view_dynamic = (LinearLayout) findViewById(R.id.empty_view_dynamic);
        ((TextView) findViewById(R.id.emptyMsg)).setText("暂时还没评价喔！");

        // The adapter is created while items is still null; getItemCount treats null as empty, and
        // the adapter is attached to the list only after the first successful reply.
        adapter = new DynamicAdapter(DynamicActivity.this, items, true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvDynamic.setLayoutManager(linearLayoutManager);

        UINavigationBar uiNavigationBar = (UINavigationBar) findViewById(R.id.ui_navigation_bar);
        // This is the same handler that onNavBarCreated registers: item id 0 opens the post
        // fragment, and other ids are ignored.
        uiNavigationBar.setOnRightItemsClickCallBack(new UINavigationBar.OnRightItemsClickCallBack() {
            @Override
            public void onClick(View v, int id) {
                switch (id) {
                    case 0:
                        SwitchFragment(DynamicAddFragment.newInstance("评价"));
                        break;
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // super pops the post fragment first if it is on the back stack. The flag, which is set
        // only after a successful post, then causes one reload and is cleared so later back
        // presses don't fetch again.
        super.onBackPressed();
        if (CustomApplication.isBackFromDy) {
            CustomApplication.isBackFromDy = false;
            apiGetDetail();
        }
    }

    public void apiGetDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If put throws, the request still goes out, only without the productid field.
            jsonObject.put("productid", CustomApplication.productid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IotApi.get_comments(jsonObject, new IotNetApiCallback() {
            @Override
            public void onSuccess(String result) {


                // The reply must be a JSON object with an integer result and a string msg; a
                // non-object body or a missing field throws inside the callback.
                JsonObject jsonObjectRet = new JsonParser().parse(result).getAsJsonObject();
                int code = jsonObjectRet.get("result").getAsInt();
                String msg = jsonObjectRet.get("msg").getAsString();
                if (code == 1) {
                    items = jsonObjectRet.get("list").getAsJsonArray();

                    // Each success attaches the adapter, swaps in the new array and only then
                    // notifies, so the list redraws with the fresh comments.
                    mRvDynamic.setAdapter(adapter);
                    adapter.updateItems(items);
                    adapter.notifyDataSetChanged();

                    // An empty array shows the empty view with the message set in initView;
                    // otherwise the empty view is hidden.
                    if (items.size() == 0) {
                        empty_view_dynamic.setVisibility(View.VISIBLE);
                    } else {
                        empty_view_dynamic.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(DynamicActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Exception e) {
                Log.e(TAG, "get_comments failed", e);
                Toast.makeText(DynamicActivity.this, R.string.network_error_tips, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 控制Fragment切换
     */
    private void SwitchFragment(Fragment fragment1) {
        mAddFragment = true;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever fl_fragment holds and records the transaction on the back stack, so
        // the back key removes the post fragment before it closes the activity.
        transaction.replace(R.id.fl_fragment, fragment1);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
