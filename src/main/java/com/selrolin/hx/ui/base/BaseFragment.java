/*
 * Base for the app's android.app fragments. onCreateView calls prepareOnCreateView, which is
 * expected to build the view and store it with setRootViewGroup. initTemplate then sets up the nav
 * bar, binds ButterKnife and runs the init, initView, setViewData and onCreateCompleted hooks
 * before the root is returned as the fragment's view. It also shares the activity base's lazy
 * Handler, dispatcher-based event registration and single reused ProgressDialog. A finish event
 * closes the host activity rather than the fragment.
 */
package com.selrolin.hx.ui.base;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    private Dispatcher mDispatcher;
    private ActionsCreator mActionsCreator;
    /**
     * Created on first getHandler call. Its no-argument constructor binds it to that caller's
     * Looper, and messages are forwarded to handleMessage.
     */
    private Handler mHandler;

    private UINavigationBar mNavBar;
    private ViewGroup mRootViewGroup;
    private ProgressDialog mProgressDialog;
    private List<Object> mRegisterEventList;

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    BaseFragment.this.handleMessage(msg);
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

    private void initTemplate(Bundle savedInstanceState) {
        if (mRootViewGroup != null) {
            mNavBar = UINavigationBar.fragmentAutoInit(this, mRootViewGroup);
            if (mNavBar != null) {
                onNavBarCreated(mNavBar);
            }
        }
        ButterKnife.bind(this, mRootViewGroup);
        init(savedInstanceState);
        initView(savedInstanceState);
        setViewData(savedInstanceState);
        onCreateCompleted(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // prepareOnCreateView must call setRootViewGroup; whatever mRootViewGroup holds
        // afterwards, possibly null, becomes the fragment's view.
        prepareOnCreateView(inflater, container, savedInstanceState);
        initTemplate(savedInstanceState);
        return mRootViewGroup;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the @Bind fields once the view hierarchy is gone, so a later onCreateView can
        // bind them again.
        ButterKnife.unbind(this);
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
        // The progress dialog is closed and every registered event object is unregistered before
        // the fragment goes away.
        dismissProgressDialog();
        unregisterEventList();
        super.onDestroy();
    }

    /**
     * event receive
     *
     * @param action action
     */
    public void onReceiveEvent(Action action) {
        // "TYPE_FINISH" runs beforeFinish and then finishes the host activity from getActivity().
        // Any other type, including null or empty, goes to the typed hook with the action's data.
        final String type = action.getType();
        if (!TextUtils.isEmpty(type) && type.equals("TYPE_FINISH")) {
            beforeFinish(action);
            getActivity().finish();
        } else {
            onReceiveEvent(type, action.getData());
        }
    }

    /**
     * The object is added to the list only after the dispatcher accepts it, so a failed
     * registration is logged and never unregistered later.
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

    /**
     * Removes the object from both the dispatcher and the tracking list.
     */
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

    /**
     * The dialog is built on getActivity(), so the fragment must be attached. Later calls reuse
     * the instance with the fixed loading title and message.
     */
    public ProgressDialog showLoadingProgressDialog(boolean isCancel) {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressUtils.showLoadingProgressDialog(getActivity(), isCancel);
        } else {
            mProgressDialog.setTitle("正在加载中");
            mProgressDialog.setMessage("请稍后...");
            mProgressDialog.setCancelable(isCancel);
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    /**
     * Unlike the activity version there is no try/catch here, so exceptions from creating or
     * showing the dialog reach the caller.
     */
    public ProgressDialog showProgressDialog(String title, String msg, boolean isCancel) {

        if (mProgressDialog == null) {
            mProgressDialog = ProgressUtils.showProgressDialog(getActivity(), title, msg, isCancel);
        } else {
            mProgressDialog.setTitle(title);
            mProgressDialog.setMessage(msg);
            mProgressDialog.setCancelable(isCancel);
            mProgressDialog.show();
        }

        return mProgressDialog;
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * event receiver
     *
     * @param type type
     * @param data data
     */
    public void onReceiveEvent(String type, HashMap<String, Object> data) {
    }

    public void onStoreChangeEvent(Store.StoreChangeEvent storeChangeEvent) {
    }

    public void beforeFinish(Action action) {
    }

    /**
     * prepare before create view
     */
    public abstract void prepareOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * called after view binding
     *
     * @param savedInstanceState saved instance state
     */
    public abstract void init(Bundle savedInstanceState);

    /**
     * init attributes
     *
     * @param savedInstanceState save instance state
     */
    public void initView(Bundle savedInstanceState) {
    }

    /**
     * set view data
     *
     * @param savedInstanceState save instance state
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
