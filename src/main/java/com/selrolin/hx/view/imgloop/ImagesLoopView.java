package com.selrolin.hx.view.imgloop;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selrolin.hx.R;

import java.util.List;

/**
 * 作用：图片轮播控件
 */
public class ImagesLoopView extends RelativeLayout {
    private ViewPager viewPager;

    private ImagesLoopViewPagerAdapter imagesLoopViewPagerAdapter;

    private int currentPosition;

    private OnPageChangeCallBack onPageChangeCallBack;

    private OnItemClickCallBack onItemClickCallBack;

    public ImagesLoopView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public ImagesLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ImagesLoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * 初始化View
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View rootView = View.inflate(context, R.layout.view_images_loop, this);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_images_loop_viewpager);

        // The listener field is initialised before any constructor body runs, so it is never null
        // here.
        viewPager.setOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Uses the fragment's activity as context, so the fragment must already be attached.
     */
    public ImagesLoopView(Fragment context, android.support.v4.app.FragmentManager fragmentManager) {
        this(context.getActivity());
        init(fragmentManager);
    }

    /**
     * 必需初始化
     *
     * @param fragmentManager
     */
    public void init(android.support.v4.app.FragmentManager fragmentManager) {
        // Must be called before any other setter or getter that uses the adapter, which is null
        // until then. The FragmentManager passed in owns the page fragments.
        imagesLoopViewPagerAdapter = new ImagesLoopViewPagerAdapter(fragmentManager);
        viewPager.setAdapter(imagesLoopViewPagerAdapter);
    }

    /**
     * 设置是否可点击
     *
     * @param isCanClick
     */
    public void setIsCanClick(boolean isCanClick) {
        // Only pages created after this call use the new flag. Pages already built keep the value
        // they were created with.
        imagesLoopViewPagerAdapter.setIsCanClick(isCanClick);
    }

    /**
     * 设置展示类型
     *
     * @param scaleType ImageView.ScaleType
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Like the click flag, this reaches only pages created after the call.
        imagesLoopViewPagerAdapter.setScaleType(scaleType);
    }

    public List<String> getImagesUrlList() {
        return imagesLoopViewPagerAdapter.getImgUrlList();
    }

    /**
     * 设置图片数据源
     *
     * @param imagesUrlList
     */
    public void setImagesUrlList(List<String> imagesUrlList) {
        // The list is kept by reference, not copied. Call this again after changing it so the
        // pager refreshes.
        imagesLoopViewPagerAdapter.setImgUrlList(imagesUrlList);
        imagesLoopViewPagerAdapter.notifyDataSetChanged();
        // Jumps back to the first image without animation.
        viewPager.setCurrentItem(0, false);
    }


    /************
     * 回调
     ***********/

    public ViewPager getViewPager() {
        return viewPager;
    }

    public interface OnItemClickCallBack {
        void onItemClick(ImageView imageView, int position);
    }

    /**
     * Each page fragment receives the click callback, clickable flag and scale type at the moment
     * it is created.
     */
    private class ImagesLoopViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<String> imgUrlList;
        private boolean mIsCanClick = true;
        private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;

        ImagesLoopViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager position is both the list index and the index reported to the click
            // callback.
            ImagesLoopViewItemFragment viewItemFragment = ImagesLoopViewItemFragment.newInstance(
                    imgUrlList.get(position),
                    position,
                    onItemClickCallBack,
                    mIsCanClick,
                    mScaleType);
            return viewItemFragment;
        }

        @Override
        public int getCount() {
            // A null list shows no pages.
            return imgUrlList == null ? 0 : imgUrlList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all fragments, so a
            // new list also replaces pages at unchanged positions.
            return POSITION_NONE;
        }

        public List<String> getImgUrlList() {
            return imgUrlList;
        }

        public void setImgUrlList(List<String> imgUrlList) {
            this.imgUrlList = imgUrlList;
        }

        public boolean isIsCanClick() {
            return mIsCanClick;
        }

        public void setIsCanClick(boolean isCanClick) {
            mIsCanClick = isCanClick;
        }

        public ImageView.ScaleType getScaleType() {
            return mScaleType;
        }

        /**
         * 设置类型
         *
         * @param scaleType
         */
        public void setScaleType(ImageView.ScaleType scaleType) {
            mScaleType = scaleType;
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (onPageChangeCallBack != null) {
                onPageChangeCallBack.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The position is stored before the callback runs, so the callback can read
            // getCurrentPosition.
            setCurrentPosition(position);

            if (onPageChangeCallBack != null) {
                onPageChangeCallBack.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onPageChangeCallBack != null) {
                onPageChangeCallBack.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * Abstract class with empty methods, so users override only the events they need.
     */
    public static abstract class OnPageChangeCallBack {
        /**
         * This method will be invoked when the current page is scrolled, either as part
         * of a programmatically initiated smooth scroll or a user initiated touch scroll.
         *
         * @param position             Position index of the first page currently being displayed.
         *                             Page position+1 will be visible if positionOffset is nonzero.
         * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
         * @param positionOffsetPixels Value in pixels indicating the offset from position.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * This method will be invoked when a new page becomes selected. Animation is not
         * necessarily complete.
         *
         * @param position Position index of the new selected page.
         */
        public void onPageSelected(int position) {

        }


        /**
         * Called when the scroll state changes. Useful for discovering when the user
         * begins dragging, when the pager is automatically settling to the current page,
         * or when it is fully stopped/idle.
         *
         * @param state The new scroll state.
         * @see ViewPager#SCROLL_STATE_IDLE
         * @see ViewPager#SCROLL_STATE_DRAGGING
         * @see ViewPager#SCROLL_STATE_SETTLING
         */
        public void onPageScrollStateChanged(int state) {
        }
    }

    public OnPageChangeCallBack getOnPageChangeCallBack() {
        return onPageChangeCallBack;
    }

    public void setOnPageChangeCallBack(OnPageChangeCallBack onPageChangeCallBack) {
        this.onPageChangeCallBack = onPageChangeCallBack;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 当前选中位置
     *
     * @param currentPosition
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public OnItemClickCallBack getOnItemClickCallBack() {
        return onItemClickCallBack;
    }

    /**
     * 点击事件
     *
     * @param onItemClickCallBack
     */
    public void setOnItemClickCallBack(OnItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }
}
