/*
 * Shows the order list as five tabs, each backed by an OrderListFragment page in a ViewPager.
 * Setup is staged through handler messages. initView shows a loading dialog and posts message 1
 * after 1000 ms. Message 1 builds the tabs and posts 2 after 100 ms. Message 2 attaches the
 * adapter, dismisses the dialog and posts 3 after 300 ms. Message 3 raises the offscreen limit.
 * Tab selection and page swipes are mirrored in both directions.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.selrolin.hx.R;
import com.selrolin.hx.ui.base.BaseFragmentActivity;
import com.selrolin.hx.ui.fragment.OrderListFragment;
import com.selrolin.hx.utils.DLog;
import com.selrolin.hx.view.CustomTabLayout;

/**
 * <p>文件描述：订单列表<p>
 */
public class OrderListActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);

        context.startActivity(intent);
    }

    @Bind(R.id.tab_layout)
    CustomTabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    /**
     * The steps must run in order 1, 2, 3. The adapter's getCount and the offscreen limit both
     * read tabLayout.getTabCount, which is only meaningful once initTabLayout has run.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                initTabLayout();
                getHandler().sendEmptyMessageDelayed(2, 100);
                break;
            case 2:
                viewPagerInit();

                dismissProgressDialog();
                getHandler().sendEmptyMessageDelayed(3, 300);
                break;
            case 3:
                // Raises the limit from 1 to the tab count, five here, so every page stays alive
                // once created.
                viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
                break;

        }
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_list);
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_loading), true);
        getHandler().sendEmptyMessageDelayed(1, 1000);
    }

    private void initTabLayout() {
        // The title order must match getOrderStatusByPosition, because a tab's position selects
        // its status filter.
        final String[] titles = {getString(R.string.act_text_order_list_all), getString(R.string.act_text_order_list_wait_pay), getString(R.string.act_text_order_list_wait_deliver), getString(R.string.act_text_order_list_wait_take), getString(R.string.act_text_order_list_complete)};
        tabLayout.init(titles, titles.length, R.drawable.shape_rectangle_corners_4, R.layout.view_tab_order_list);
        tabLayout.setOnTabSelectedListener(mOnTabSelectedListener);
    }

    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private void viewPagerInit() {
        FragmentPagerAdapter mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Each page receives its position and the status string for that position.
                return OrderListFragment.newInstance(position, getOrderStatusByPosition(position));
            }

            @Override
            public int getCount() {
                return tabLayout.getTabCount();
            }
        };

        viewPager.setAdapter(mFragmentPagerAdapter);
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
        // Keeps one neighbouring page on each side until message 3 raises this limit.
        viewPager.setOffscreenPageLimit(1);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            DLog.e("onPageSelected pos: " + position);
            // Keeps the tab highlight in sync when the user swipes between pages.
            tabLayout.setTabSelected(position);
        }
    };

    /**
     * Maps a tab position to a status string: 0 gives "", 1 gives "0", 2 gives "1", 3 gives "3"
     * and 4 gives "4". Any other position returns null.
     */
    public static String getOrderStatusByPosition(int position) {
        switch (position) {
            case 0:
                return "";
            case 1:
                return "0";
            case 2:
                return "1";
            case 3:
                return "3";
            case 4:
                return "4";
        }

        return null;
    }
}
