/*
 * Shows the user's bill records and earnings as tabs, with a separate fragment for each tab.
 * prepareOnCreate sets the layout. init builds mFragmentSwitcher with mFragmentProvider. initView
 * builds the tabs and then shows the first one, so it relies on init having run first. Every tab
 * selection passes through mOnTabSelectedListener, which hands the tab position to the switcher,
 * and the provider turns that position into a fragment.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.Bind;

import com.selrolin.hx.R;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.model.UserInfoDto;
import com.selrolin.hx.ui.base.BaseFragmentActivity;
import com.selrolin.hx.ui.fragment.MyBillListFragment;
import com.selrolin.hx.ui.fragment.MyEarningsListFragment;
import com.selrolin.hx.utils.FragmentSwitcher;
import com.selrolin.hx.view.CustomTabLayout;

/**
 * <p>我的账单</p>
 * <p>包含账单列表和收益列表</p>
 */
public class MyBillListActivity extends BaseFragmentActivity {

    /**
     * Type codes passed to the list fragments: LIST_TYPE_BILL goes to MyBillListFragment and
     * LIST_TYPE_EARNINGS to MyEarningsListFragment.
     */
    public static final String LIST_TYPE_BILL = "1";
    public static final String LIST_TYPE_EARNINGS = "2";

    @Bind(R.id.tab_layout)
    CustomTabLayout tabLayout;

    /**
     * Created in init and used on every tab selection, including the forced first selection in
     * initView.
     */
    FragmentSwitcher mFragmentSwitcher;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyBillListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_bill_list);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mFragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.fragment_container, mFragmentProvider);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTabLayout();
        // Invokes the listener directly so tab 0's fragment appears without a tap. This needs both
        // mFragmentSwitcher from init and the tabs built just above.
        mOnTabSelectedListener.onTabSelected(tabLayout.getTabAt(0));
    }

    /**
     * Maps a tab position to a new fragment: 0 gives the bill list and 1 the earnings list. Any
     * other position returns null.
     */
    private FragmentSwitcher.FragmentProvider mFragmentProvider = new FragmentSwitcher.FragmentProvider() {
        @Override
        public Fragment onCreateFragment(int position) {
            switch (position) {
                case 0:
                    return MyBillListFragment.newInstance(LIST_TYPE_BILL);
                case 1:
                    return MyEarningsListFragment.newInstance(LIST_TYPE_EARNINGS);
            }
            return null;
        }
    };

    private void initTabLayout() {
        // Both entries use the launcher icon. The array always keeps two entries, even when the
        // titles below are cut to one.
        int[] tabIcons = new int[]{R.mipmap.ic_launcher, R.mipmap.ic_launcher};
        String[] tabTitles = new String[]{getString(R.string.act_text_my_bill_record), getString(R.string.act_text_my_bill_earnings)};
        // When no user info is stored, userInfoBean is null and both tabs are kept.
        UserInfoDto.UserInfoBean userInfoBean = ConfigManger.getUserInfo(getContext());
        // Agent types "0" and "3" only see the bill record tab
        if (userInfoBean != null &&
                ("0".equals(userInfoBean.getIsAgent()) || "3".equals(userInfoBean.getIsAgent()))) {
            tabTitles = new String[]{getString(R.string.act_text_my_bill_record)};
        }
        // The tab count comes from tabTitles, not tabIcons. For agent types "0" and "3" it is 1,
        // so only position 0, the bill list, can ever be selected.
        tabLayout.init(tabIcons, tabTitles, tabTitles.length, R.drawable.shape_rectangle_corners_4, R.layout.view_tab_my_bill, R.color.selector_color_4);
        tabLayout.setOnTabSelectedListener(mOnTabSelectedListener);
    }

    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tab's position is also the provider index: 0 selects the bill list and 1 the
            // earnings list.
            mFragmentSwitcher.switchFragment(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
}
