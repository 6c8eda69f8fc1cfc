/*
 * Shows product categories as tabs over a pager with one fragment per category. init registers the
 * activity and the IndexModelStore on the event bus, initView opens a loading dialog, and
 * onCreateCompleted asks for the category data. When the store reports code 1 with data, a chain
 * of handler messages runs in order: build the tabs from the category names, 100 ms later build
 * the pager and close the dialog, then 300 ms later widen the pager's offscreen limit. Tab and
 * page listeners keep the two widgets on the same position, and onDestroy drops any message still
 * pending.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.selrolin.hx.R;
import com.selrolin.hx.biz.CommonBiz;
import com.selrolin.hx.helper.ViewTreeObserverHelper;
import com.selrolin.hx.model.ShoppingListDto;
import com.selrolin.hx.stores.IndexModelStore;
import com.selrolin.hx.ui.base.BaseFragmentActivity;
import com.selrolin.hx.ui.fragment.ShoppingListFragment;
import com.selrolin.hx.utils.DLog;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.CustomTabLayout;
import com.selrolin.hx.view.IconButton;
import com.selrolin.hx.view.UINavigationBar;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * 购物列表
 */
public class ShoppingListActivity extends BaseFragmentActivity {

    @Bind(R.id.tab_layout)
    CustomTabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.ib_back)
    IconButton ibBack;
    @Bind(R.id.rl_cus_nav_root)
    RelativeLayout rlCusNavRoot;

    /**
     * Assigned in init, and read by handleMessage and getCategoryFirstByStoreData, so both of
     * those depend on init having run.
     */
    private IndexModelStore mIndexModelStore;
    /**
     * These are the three steps of the setup chain, each posted by the step before it; onDestroy
     * removes all three.
     */
    public static final int MSG_WHAT_INIT_TAB_LAYOUT = 1;
    public static final int MSG_WHAT_INIT_VIEW_PAGER = 2;
    public static final int MSG_WHAT_SET_VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT = 3;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShoppingListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shopping_list);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registers both the store and this activity, so onStoreChangeEvent receives
        // ShoppingCategoryStoreChangeEvent.
        mIndexModelStore = IndexModelStore.getInstance(getDispatcher());
        registerEvent(mIndexModelStore);
        registerEvent(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The dialog stays open until the pager is built or until the store reports code 2.
        showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_loading), true);
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        // The result does not return here; it arrives later through onStoreChangeEvent.
        getActionsCreator().shoppingListCategory();
    }

    @Override
    public void onNavBarCreated(UINavigationBar navigationBar) {
        // The custom bar is inflated with no parent; its own ib_back gets the listener that
        // finishes the activity.
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.layout_cus_nav_shopping_list, null);
        navigationBar.addCustomView((ViewGroup) customView);
        customView.findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The tab count equals strings.length. Once the tab widths are measured, the pre-draw callback
     * receives centerLeft in args[0]. dynamicCenterViewAlign then calls one of two branches:
     * centred tabs use fixed mode, and tabs pushed to the right of the back button use scrollable
     * mode.
     */
    private void initTabLayout(String[] strings) {
        tabLayout.init(strings, strings.length, R.drawable.shape_rectangle_corners_4, R.layout.view_tab_shopping_list_activity_top);
        tabLayout.setOnTabSelectedListener(mOnTabSelectedListener);
        CommonBiz.dynamicCalcSetTabWidth(tabLayout, strings, R.dimen.act_tab_layout_item_left_right_distance,
                new ViewTreeObserverHelper.OnPreDrawListener() {
                    @Override
                    public void onPreDraw(Object... args) {
                        int centerLeft = (int) args[0];
                        CommonBiz.dynamicCenterViewAlign(ibBack, tabLayout, rlCusNavRoot, centerLeft, new CommonBiz.OnDynamicCenterViewAlignListener() {
                            @Override
                            public boolean onAlignCenter() {
                                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                                return false;
                            }

                            @Override
                            public boolean onAlignCenterViewToRightOfLeftView() {
                                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                                return false;
                            }
                        });
                    }
                });
    }

    /**
     * Only selection matters here: the chosen tab index becomes the pager's current item.
     */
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

    @Override
    public void onDestroy() {
        // Without these calls, a delayed step could run after destruction and touch views and the
        // store.
        getHandler().removeMessages(MSG_WHAT_INIT_TAB_LAYOUT);
        getHandler().removeMessages(MSG_WHAT_INIT_VIEW_PAGER);
        getHandler().removeMessages(MSG_WHAT_SET_VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT);
        super.onDestroy();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_WHAT_INIT_TAB_LAYOUT:
                // This is null when the store has no bean or when the category list is null or
                // empty. In that case no further message is sent, so the chain stops and the
                // dialog stays open.
                String[] strings = getCategoryFirstByStoreData();
                if (strings != null) {
                    initTabLayout(strings);
                    // The pager is built 100 ms after the tabs, because the adapter's count is
                    // read from tabLayout.
                    getHandler().sendEmptyMessageDelayed(MSG_WHAT_INIT_VIEW_PAGER, 100);
                }
                break;
            case MSG_WHAT_INIT_VIEW_PAGER:
                ShoppingListDto.ShoppingListBean shoppingListBean = mIndexModelStore.getShoppingData().getShoppingListBean();
                // The bean is read again. If it is null, the pager is not built and the dialog is
                // not dismissed.
                if (shoppingListBean != null) {
                    viewPagerInit(shoppingListBean.getProductCategories());
                    getHandler().sendEmptyMessageDelayed(MSG_WHAT_SET_VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT, 300);
                    dismissProgressDialog();
                }
                break;
            case MSG_WHAT_SET_VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT:
                // Every page is kept in memory; for example, 5 tabs give a limit of 5, so all 5
                // fragments stay alive.
                viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
                break;
        }
    }

    /**
     * getItem maps a pager position to the same list index. With 3 categories, position 2 gets
     * newInstance(2, the third bean). getCount uses the tab count, which matches the list size
     * because the tabs were built from the same list. A null list leaves the pager without an
     * adapter.
     */
    private void viewPagerInit(final List<ShoppingListDto.ProductCategoriesBean> productCategoriesBeanList) {

        if (productCategoriesBeanList != null) {
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return ShoppingListFragment.newInstance(position, productCategoriesBeanList.get(position));
                }

                @Override
                public int getCount() {
                    return tabLayout.getTabCount();
                }
            });
            viewPager.addOnPageChangeListener(mOnPageChangeListener);
            // The limit starts at 1 here and is raised to the tab count 300 ms later.
            viewPager.setOffscreenPageLimit(1);
        }
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            DLog.e("onPageSelected pos: " + position);
            // Moves the tab highlight to follow a swipe, matching the tab listener that moves the
            // pager on a tap.
            tabLayout.setTabSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Collects the category names in list order; for example, categories named A and B give {"A",
     * "B"}. The result is null if the bean is missing or the list is null or empty.
     */
    public String[] getCategoryFirstByStoreData() {
        String[] strings = null;
        ShoppingListDto.ShoppingListBean shoppingListBean = mIndexModelStore.getShoppingData().getShoppingListBean();
        if (shoppingListBean != null) {
            List<ShoppingListDto.ProductCategoriesBean> productCategoriesBeanList = shoppingListBean.getProductCategories();
            if (productCategoriesBeanList != null && !productCategoriesBeanList.isEmpty()) {
                strings = new String[productCategoriesBeanList.size()];

                for (int i = 0; i < productCategoriesBeanList.size(); i++) {
                    strings[i] = productCategoriesBeanList.get(i).getName();
                }
            }
        }
        return strings != null ? strings : null;
    }

    @Subscribe
    public void onStoreChangeEvent(IndexModelStore.Event.ShoppingCategoryStoreChangeEvent event) {
        // Code 1 starts the setup chain, but only if the store already holds a bean. Code 2 shows
        // the event message and closes the dialog. Other codes are ignored.
        switch (event.code) {
            case 1:
                ShoppingListDto.ShoppingListBean shoppingListBean = mIndexModelStore.getShoppingData().getShoppingListBean();
                if (shoppingListBean != null) {
                    getHandler().sendEmptyMessage(MSG_WHAT_INIT_TAB_LAYOUT);
                }
                break;
            case 2:
                TUtil.shortToast(event.msg);
                dismissProgressDialog();
                break;
        }
    }
}
