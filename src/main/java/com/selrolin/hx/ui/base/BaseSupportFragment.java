/*
 * Base fragment that mirrors the activity base: fixed creation hooks, a dispatcher and action
 * creator from the application, recorded event registrations and one reusable progress dialog.
 * onCreateView first calls prepareOnCreateView, which has to supply the root view through
 * setRootViewGroup. initTemplate then creates the nav bar inside that root, binds views and runs
 * init, initView, setViewData and onCreateCompleted, and the root is returned as the fragment's
 * view. ButterKnife bindings are released in onDestroyView, and dispatcher registrations are
 * removed in onDestroy. Finish events close the hosting activity.
 */
package com.selrolin.hx.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.selrolin.hx.CustomApplication;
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

public abstract class BaseSupportFragment extends Fragment {
    private Handler mHandler;
    private ViewGroup mRootViewGroup;
    private UINavigationBar mNavBar;
    private Dispatcher mDispatcher;
    private ActionsCreator mActionsCreator;
    /**
     * Objects registered successfully through registerEvent, unregistered again in onDestroy.
     */
    private List<Object> mRegisterEventList;
    private ProgressDialog mProgressDialog;

    /**
     * Made on the first call; the no-argument Handler uses the looper of the calling thread.
     */
    public Handler getHandler()
    {
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    BaseSupportFragment.this.handleMessage(msg);
                }
            };
        }
        return mHandler;
    }

    // Hook for messages sent through getHandler(); subclasses override as needed.
    public void handleMessage(Message msg) {
    }

    /**
     * The nav bar is only built when prepareOnCreateView has set a root view, because the nav bar
     * is looked up inside that root.
     */
    private void initTemplate(Bundle savedInstanceState) {
        if (mRootViewGroup != null) {
            mNavBar = UINavigationBar.fragmentAutoInit(this, mRootViewGroup);
            if (mNavBar != null) {
                onNavBarCreated(mNavBar);
            }
        }
        // Binding runs before init, so bound views are ready for every later hook.
        ButterKnife.bind(this, mRootViewGroup);
        this.init(savedInstanceState);
        this.initView(savedInstanceState);
        this.setViewData(savedInstanceState);
        this.onCreateCompleted(savedInstanceState);
    }

    /**
     * Must call setRootViewGroup, since the value set here is bound, passed to the hooks and
     * returned as the fragment's view.
     */
    public abstract void prepareOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void init(Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prepareOnCreateView(inflater, container, savedInstanceState);
        initTemplate(savedInstanceState);
        return mRootViewGroup;
    }

    /**
     * Releases the bindings made in initTemplate when the view goes away; the next onCreateView
     * binds again.
     */
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void initView(Bundle savedInstanceState) {

    }

    public void setViewData(Bundle savedInstanceState) {

    }

    public void onCreateCompleted(Bundle savedInstanceState) {

    }

    public void onNavBarCreated(UINavigationBar navBar) {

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
        // Registrations are dropped in onDestroy, not onDestroyView, so they outlast a recreated
        // view.
        unregisterEventList();
        super.onDestroy();
    }

    public void beforeFinish(Action action) {

    }

    /**
     * "TYPE_FINISH" calls beforeFinish and then finishes the hosting activity from getActivity();
     * any other type goes to the overload with the event data.
     */
    public void onReceiveEvent(Action event) {
        String type = event.getType();
        if (!TextUtils.isEmpty(type) && type.equals("TYPE_FINISH")) {
            beforeFinish(event);
            getActivity().finish();
        } else {
            onReceiveEvent(type, event.getData());
        }
    }

    public void onReceiveEvent(String type, HashMap<String, Object> data) {
    }

    /**
     * The object is added to the list only if register succeeds; a thrown exception is logged and
     * swallowed.
     */
    public void registerEvent(Object obj) {
        try {
            getDispatcher().register(obj);
            getRegisterEventList().add(obj);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("class already register -> " + obj.getClass());
        }
    }

    /**
     * Removes the object from the dispatcher and its first entry from the list.
     */
    public void unregisterEvent(Object obj) {
        getDispatcher().unregister(obj);
        getRegisterEventList().remove(obj);
    }

    /**
     * Unregisters each recorded object in list order, by index.
     */
    public void unregisterEventList() {
        for (int i = 0; i < getRegisterEventList().size(); i++) {
            getDispatcher().unregister(getRegisterEventList().get(i));
        }
    }

    public void onStoreChangeEvent(Store.StoreChangeEvent event) {
    }

    public ViewGroup getRootViewGroup() {
        return mRootViewGroup;
    }

    public void setRootViewGroup(ViewGroup rootViewGroup) {
        this.mRootViewGroup = rootViewGroup;
    }

    /**
     * Fetched once from the application singleton, then cached.
     */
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

    /**
     * 显示进度框
     *
     * @param isOutSideCancel 进度框外是否可点击影藏
     */
    public ProgressDialog showLoadingProgressDialog(boolean isOutSideCancel) {
        // The first call creates the dialog on the hosting activity; later calls reset its text
        // and cancelable flag and show it again.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressUtils.showLoadingProgressDialog(this.getActivity(), isOutSideCancel);
        } else {
            mProgressDialog.setTitle("正在加载中");
            mProgressDialog.setMessage("请稍后...");
            mProgressDialog.setCancelable(isOutSideCancel);
            mProgressDialog.show();
        }

        return mProgressDialog;
    }

    public ProgressDialog showProgressDialog(String title, String message, boolean isOutSideCancel) {
        // Reuses the same dialog field as showLoadingProgressDialog, so only one progress dialog
        // exists per fragment.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressUtils.showProgressDialog(this.getActivity(), title, message, isOutSideCancel);
        } else {
            mProgressDialog.setTitle(title);
            mProgressDialog.setMessage(message);
            mProgressDialog.setCancelable(isOutSideCancel);
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    /**
     * 隐藏进度框
     */
    public void dismissProgressDialog() {
        // Keeps the reference after dismiss, so the next show call reuses the dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
