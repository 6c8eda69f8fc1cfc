/*
 * Base activity that gives subclasses a fixed set of creation hooks, a shared event dispatcher and
 * action creator taken from the application, and one reusable progress dialog. onCreate calls
 * prepareOnCreate, then sets up the navigation bar, root view and ButterKnife bindings, then calls
 * init, initView, setViewData and onCreateCompleted in that order. Objects passed to registerEvent
 * are recorded so that onDestroy can unregister them from the dispatcher. Events reach
 * onReceiveEvent(Action), which either finishes the activity or passes the type and data on to the
 * overload for subclasses.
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

public abstract class BaseFragmentActivity extends FragmentActivity
{
    /**
     * Created by getHandler on first use, never in onCreate.
     */
    private Handler mHandler;
    private ViewGroup mRootViewGroup;
    private UINavigationBar mNavBar;
    private Dispatcher mDispatcher;
    private ActionsCreator mActionsCreator;
    /**
     * Holds each object whose registration with the dispatcher succeeded, so that onDestroy can
     * undo it.
     */
    private List<Object> mRegisterEventList;

    /**
     * The one dialog shared by both show methods; it is created once and then reused.
     */
    private ProgressDialog mProgressDialog;

    /**
     * The no-argument Handler binds to the looper of the thread making the first call, so every
     * later message is handled on that thread.
     */
    public Handler getHandler()
    {
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    BaseFragmentActivity.this.handleMessage(msg);
                }
            };
        }
        return mHandler;
    }

    // Hook for messages sent through getHandler(); subclasses override as needed.
    public void handleMessage(Message msg) {
    }

    public abstract void prepareOnCreate(Bundle savedInstanceState);

    public abstract void init(Bundle savedInstanceState);

    public void initView(Bundle savedInstanceState) {

    }

    public void setViewData(Bundle savedInstanceState) {

    }

    public void onCreateCompleted(Bundle savedInstanceState) {

    }

    public void onNavBarCreated(UINavigationBar navBar) {

    }

    /**
     * The layout must be in place before the nav bar and root view lookup, and prepareOnCreate is
     * the only hook that runs earlier.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareOnCreate(savedInstanceState);
        mNavBar = UINavigationBar.activityAutoInit(this);
        if (mNavBar != null) {
            onNavBarCreated(mNavBar);
        }
        // findViewById returns null if the layout has no view with this id, so getRootViewGroup
        // can return null.
        mRootViewGroup = (ViewGroup) findViewById(R.id.ui_root_view);
        // Binding happens before init, so bound fields are set for init and every later hook.
        ButterKnife.bind(this);
        this.init(savedInstanceState);
        this.initView(savedInstanceState);
        this.setViewData(savedInstanceState);
        this.onCreateCompleted(savedInstanceState);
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
        // Registrations are removed and the dialog is dismissed before super.onDestroy tears the
        // activity down.
        unregisterEventList();
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void beforeFinish(Action action) {

    }

    /**
     * A type of "TYPE_FINISH" runs beforeFinish and then finish; any other type, including null or
     * empty, goes to the two-argument overload with the event's data.
     */
    public void onReceiveEvent(Action event) {
        String type = event.getType();
        if (!TextUtils.isEmpty(type) && type.equals("TYPE_FINISH")) {
            beforeFinish(event);
            finish();
        } else {
            onReceiveEvent(type, event.getData());
        }
    }

    public void onReceiveEvent(String type, HashMap<String, Object> data) {
    }

    /**
     * The object is added to the list only when register does not throw; on an exception it is
     * logged and skipped, and the list stays unchanged.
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

    public void unregisterEvent(Object obj) {
        getDispatcher().unregister(obj);
        // Removes only the first matching entry in the list.
        getRegisterEventList().remove(obj);
    }

    /**
     * Walks the recorded list by index and unregisters each object in order.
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
     * Looked up from the application singleton on the first call and cached for later calls.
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
     * @param isOutSideCancel 进度框外是否可点击影藏
     */
    public ProgressDialog showLoadingProgressDialog(boolean isOutSideCancel){
        // The first call builds the dialog through ProgressUtils; later calls reset the title,
        // message and cancelable flag on the same dialog and show it again.
        if(mProgressDialog==null){
            mProgressDialog = ProgressUtils.showLoadingProgressDialog(getContext(),isOutSideCancel);
        }else {
            mProgressDialog.setTitle("正在加载中");
            mProgressDialog.setMessage("请稍后...");
            mProgressDialog.setCancelable(isOutSideCancel);
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    public ProgressDialog showProgressDialog(String title, String message, boolean isOutSideCancel){
        // Shares mProgressDialog with showLoadingProgressDialog, so the last call decides the
        // title and message shown.
        if(mProgressDialog==null){
            mProgressDialog = ProgressUtils.showProgressDialog(getContext(),title,message,isOutSideCancel);
        }else {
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
    public void dismissProgressDialog(){
        // The reference is kept after dismiss, so the next show call reuses the same dialog.
        if(mProgressDialog!=null){
            mProgressDialog.dismiss();
        }
    }

    /**
     * Returns the activity itself, used as the context for building dialogs.
     */
    public Context getContext() {
        return this;
    }
}
