package com.selrolin.hx.utils;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

/**
 * 在同一个容器中切换 Fragment：每个位置的 Fragment 只创建一次，切换时显示当前的并隐藏其它的
 */
public class FragmentSwitcher {

    public interface FragmentProvider {
        Fragment onCreateFragment(int position);
    }

    private FragmentManager mFragmentManager;
    private int mContainerId;
    private FragmentProvider mFragmentProvider;
    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    public FragmentSwitcher(FragmentManager fragmentManager, @IdRes int containerId, FragmentProvider fragmentProvider) {
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
        mFragmentProvider = fragmentProvider;
    }

    /**
     * Shows the fragment of this position, creating it on first use, and hides every other
     * fragment in the container. Fragments are remembered here, because a commit runs later, and
     * also found by tag, so ones restored after a re-creation are reused. A position the provider
     * has no fragment for changes nothing.
     */
    public void switchFragment(int position) {
        String tag = getTag(position);
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            fragment = mFragmentManager.findFragmentByTag(tag);
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (fragment == null) {
            fragment = mFragmentProvider.onCreateFragment(position);
            if (fragment == null) {
                return;
            }
            transaction.add(mContainerId, fragment, tag);
        }
        mFragments.put(position, fragment);
        for (int i = 0; i < mFragments.size(); i++) {
            if (mFragments.valueAt(i) != fragment) {
                transaction.hide(mFragments.valueAt(i));
            }
        }
        for (Fragment other : mFragmentManager.getFragments()) {
            if (other != fragment && other.getId() == mContainerId) {
                transaction.hide(other);
            }
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    private String getTag(int position) {
        return "FragmentSwitcher:" + mContainerId + ":" + position;
    }
}
