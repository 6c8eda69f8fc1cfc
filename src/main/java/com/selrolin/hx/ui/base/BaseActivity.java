/*
 * Base for the app's activities, with onCreate running hooks in a fixed order. prepareOnCreate
 * sets the content, then the nav bar is auto-initialised and handed to onNavBarCreated and the
 * ui_root_view is looked up. ButterKnife binding follows, then init, initView, setViewData and
 * onCreateCompleted. The class also hands out a lazily made Handler that forwards to
 * handleMessage, and reuses the application's dispatcher and action creator. It tracks objects
 * registered for events so onDestroy can unregister them, and keeps a single ProgressDialog reused
 * by both show methods.
 */
package com.selrolin.hx.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.R;
import com.selrolin.hx.actions.Action;
import com.selrolin.hx.actions.ActionsCreator;
import com.selrolin.hx.dispatcher.Dispatcher;
import com.selrolin.hx.stores.Store;
import com.selrolin.hx.utils.DLog;
import com.selrolin.hx.utils.ProgressUtils;
import com.selrolin.hx.view.UINavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 基类
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Taken from the application on the first getDispatcher call and then cached.
     */
    private Dispatcher mDispatcher;
    private ActionsCreator mActionsCreator;
    private Handler mHandler;

    private UINavigationBar mNavBar;
    private ViewGroup mRootViewGroup;
    private ProgressDialog mProgressDialog;
    /**
     * Holds objects passed to registerEvent so that onDestroy can unregister each of them.
     */
    private List<Object> mRegisterEventList;

    public Handler getHandler() {
        if (mHandler == null) {
            // The no-argument Handler constructor binds to the calling thread's Looper. Making the
            // first call on the main thread therefore makes handleMessage run there.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    BaseActivity.this.handleMessage(msg);
                }
            };
        }
        return mHandler;
    }

    /**
     * handler message hook, overridden by subclasses
     */
    public void handleMessage(Message msg) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must set the content view here, since every later step searches the inflated
        // layout.
        prepareOnCreate(savedInstanceState);
        mNavBar = UINavigationBar.activityAutoInit(this);
        if (mNavBar != null) {
            onNavBarCreated(mNavBar);
        }
        // The lookup is null when the layout has no ui_root_view, unless setRootViewGroup is
        // called later.
        mRootViewGroup = (ViewGroup) findViewById(R.id.ui_root_view);

        // Binding comes after prepareOnCreate and before init, so @Bind fields can be used from
        // init onward.
        ButterKnife.bind(this);
        init(savedInstanceState);
        initView(savedInstanceState);
        setViewData(savedInstanceState);
        onCreateCompleted(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        unregisterEventList();
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * A "TYPE_FINISH" action runs beforeFinish and then closes the activity. Every other type,
     * including null or empty, goes to the typed onReceiveEvent hook with the action's data.
     */
    public void onReceiveEvent(Action action) {
        final String eventType = action.getType();
        if (!TextUtils.isEmpty(eventType) && eventType.equals("TYPE_FINISH")) {
            beforeFinish(action);
            finish();
        } else {
            onReceiveEvent(eventType, action.getData());
        }
    }

    /**
     * The object is added to the list only after the dispatcher accepts it. If register throws,
     * the error is logged and the object is left off the list, so onDestroy will not unregister
     * it.
     */
    public void registerEvent(Object object) {
        try {
            getDispatcher().register(object);
            getRegisterEventList().add(object);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("class already register -> " + object.getClass());
        }
    }

    public void unregisterEvent(Object object) {
        getDispatcher().unregister(object);
        getRegisterEventList().remove(object);
    }

    public void unregisterEventList() {
        for (int i = 0; i < getRegisterEventList().size(); i++) {
            getDispatcher().unregister(getRegisterEventList().get(i));
        }
    }

    public ViewGroup getRootViewGroup() {
        return mRootViewGroup;
    }

    public void setRootViewGroup(ViewGroup viewGroup) {
        mRootViewGroup = viewGroup;
    }

    public Dispatcher getDispatcher() {
        if (mDispatcher == null) {
            mDispatcher = CustomApplication.getInstance().getDispatcher();
        }
        return mDispatcher;
    }

    public ActionsCreator getActionsCreator() {
        if (mActionsCreator == null) {
            mActionsCreator = CustomApplication.getInstance().getActionsCreator();
        }
        return mActionsCreator;
    }

    public List<Object> getRegisterEventList() {
        if (mRegisterEventList == null) {
            mRegisterEventList = new ArrayList<>();
        }
        return mRegisterEventList;
    }


    public UINavigationBar getNavBar() {
        return mNavBar;
    }

    public Context getContext() {
        return this;
    }

    /**
     * Creates the shared dialog on first use. Later calls reset it to the fixed loading title and
     * message. Because showProgressDialog uses the same instance, whichever method shows last sets
     * the text.
     */
    public ProgressDialog showLoadingProgressDialog(boolean isCancel) {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressUtils.showLoadingProgressDialog(getContext(), isCancel);
        } else {
            mProgressDialog.setTitle("正在加载中");
            mProgressDialog.setMessage("请稍后...");
            mProgressDialog.setCancelable(isCancel);
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    /**
     * Exceptions while creating or showing are swallowed. If creation fails the method returns
     * null, and on reuse it returns the old instance.
     */
    public ProgressDialog showProgressDialog(String title, String msg, boolean isCancel) {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = ProgressUtils.showProgressDialog(getContext(), title, msg, isCancel);
            } else {
                mProgressDialog.setTitle(title);
                mProgressDialog.setMessage(msg);
                mProgressDialog.setCancelable(isCancel);
                mProgressDialog.show();
            }
        } catch (Exception e) {

        }
        return mProgressDialog;
    }

    /**
     * Only dismisses, keeping the instance so the next show call reuses it.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * event receiver
     */
    public void onReceiveEvent(String eventType, HashMap<String, Object> dataMap) {
    }

    public void onStoreChangeEvent(Store.StoreChangeEvent storeChangeEvent) {
    }

    public void beforeFinish(Action action) {
    }

    /**
     * prepare before create
     */
    public abstract void prepareOnCreate(Bundle savedInstanceState);

    /**
     * called after view binding
     *
     * @param savedInstanceState saved instance state
     */
    public abstract void init(Bundle savedInstanceState);

    /**
     * init attributes
     */
    public void initView(Bundle savedInstanceState) {
    }

    /**
     * set view data
     */
    public void setViewData(Bundle savedInstanceState) {
    }

    /**
     * when oncreate completed
     *
     * @param savedInstanceState saved instance state
     */
    public void onCreateCompleted(Bundle savedInstanceState) {
    }

    /**
     * on nav bar created
     *
     * @param navBar nav bar
     */
    public void onNavBarCreated(UINavigationBar navBar) {
    }
}
