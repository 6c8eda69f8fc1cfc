/*
 * Shows the user's favourites as two tabs, goods and images, each backed by its own fragment. init
 * creates mFragmentSwitcher from mFragmentProvider. initView builds the tabs and then opens tab 0
 * by calling the selection listener itself. Every selection after that goes from
 * mOnTabSelectedListener to the switcher by position, so tab order and provider positions must
 * stay in step.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.Bind;

import com.selrolin.hx.R;
import com.selrolin.hx.ui.base.BaseFragmentActivity;
import com.selrolin.hx.ui.fragment.MyFavoriteGoodsListFragment;
import com.selrolin.hx.ui.fragment.MyFavoriteImagesListFragment;
import com.selrolin.hx.utils.FragmentSwitcher;
import com.selrolin.hx.view.CustomTabLayout;

/**
 * <p>我的收藏</p>
 */
public class MyFavoriteActivity extends BaseFragmentActivity {

    /**
     * Type codes handed to the favourite list fragments: LIST_TYPE_GOODS for goods and
     * LIST_TYPE_IMAGES for images.
     */
    public static final String LIST_TYPE_GOODS = "1";
    public static final String LIST_TYPE_IMAGES = "2";

    @Bind(R.id.tab_layout)
    CustomTabLayout tabLayout;

    FragmentSwitcher mFragmentSwitcher;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyFavoriteActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_favorite);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mFragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.fragment_container, mFragmentProvider);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTabLayout();
        // Selects the first tab's fragment without a tap. This only works after init has created
        // mFragmentSwitcher.
        mOnTabSelectedListener.onTabSelected(tabLayout.getTabAt(0));
    }

    /**
     * Position 0 gives the goods list and 1 the image list. Any other position returns null.
     */
    private FragmentSwitcher.FragmentProvider mFragmentProvider = new FragmentSwitcher.FragmentProvider() {
        @Override
        public Fragment onCreateFragment(int position) {
            switch (position) {
                case 0:
                    return MyFavoriteGoodsListFragment.newInstance(LIST_TYPE_GOODS);
                case 1:
                    return MyFavoriteImagesListFragment.newInstance(LIST_TYPE_IMAGES);
            }
            return null;
        }
    };

    private void initTabLayout() {
        // Always two tabs here, with no icons and no user-based filtering.
        String[] tabTitles = new String[]{getString(R.string.act_text_my_favorite_goods), getString(R.string.act_text_my_favorite_img)};
        tabLayout.init(tabTitles, tabTitles.length, R.drawable.shape_rectangle_corners_4, R.layout.view_tab_my_favorite, R.color.selector_color_3);
        tabLayout.setOnTabSelectedListener(mOnTabSelectedListener);
    }

    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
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
