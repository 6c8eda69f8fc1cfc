/*
 * Shows a list of images in a ViewPager that seems endless. The inner adapter reports many pages
 * (300 by default) for two or more images and maps each page to an image by taking it modulo the
 * list size. setImagesUrlList starts far from page 0, so the user can swipe both ways. init must
 * run before the setters, since they all go through the adapter it creates. startAutoChange drives
 * a Timer that advances the pager on the UI thread; touches pause and resume it, and window detach
 * and attach stop and restart it.
 */
package com.selrolin.hx.view.imgloop;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selrolin.hx.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 作用：支持循环滑动的图片轮播控件。
 */
public class ImagesLoopView2 extends RelativeLayout {
    public static final int AUTO_CHANGE_IMG_MILLIS_DEFAULT = 5000;

    private ViewPager viewPager;

    private ImagesLoopViewPagerAdapter imagesLoopViewPagerAdapter;

    private int currentPosition;

    private OnPageChangeCallBack onPageChangeCallBack;

    /**
     * Handed to each page fragment when the adapter creates it, so changing it later only reaches
     * pages created afterwards.
     */
    private ImagesLoopView.OnItemClickCallBack onItemClickCallBack;

    /**
     * Pager page chosen by the last setImagesUrlList: the first page of the cycle at the begin
     * multiple.
     */
    private int mInitPosition;

    public ImagesLoopView2(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public ImagesLoopView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ImagesLoopView2(Context context, AttributeSet attrs, int defStyleAttr) {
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

        viewPager.setOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Builds the view in the fragment's activity and installs the adapter at once, so init does
     * not need to be called again.
     */
    public ImagesLoopView2(Fragment context, android.support.v4.app.FragmentManager fragmentManager) {
        this(context.getActivity());
        init(fragmentManager);
    }

    /**
     * 必需初始化
     *
     * @param fragmentManager
     */
    public void init(android.support.v4.app.FragmentManager fragmentManager) {
        // A fresh adapter drops any URL list, click flag, scale type, page limit or multiple set
        // on an earlier adapter.
        imagesLoopViewPagerAdapter = new ImagesLoopViewPagerAdapter(fragmentManager);
        viewPager.setAdapter(imagesLoopViewPagerAdapter);
    }

    /**
     * 设置最大页数
     *
     * @param maxValue
     */
    public void setMaxValue(int maxValue) {
        imagesLoopViewPagerAdapter.setMaxValue(maxValue);
    }

    /**
     * 设置起始位置的倍数
     *
     * @param beginMultiple
     */
    public void setBeginMultiple(int beginMultiple) {
        imagesLoopViewPagerAdapter.setBeginMultiple(beginMultiple);
    }

    /**
     * Timer that drives the auto change. It is null whenever auto change is stopped, which
     * onDetachedFromWindow relies on.
     */
    private Timer autoChangeTimer;
    /**
     * Period kept so the touch listener and onAttachedToWindow can restart with the same timing.
     */
    private int autoChangeMillis;
    /**
     * Pager page holding image 0 in the cycle where auto change began. Ticks stay within this page
     * and the next getRealCount minus one pages.
     */
    private int startAutoChangePosition;
    /**
     * Set on detach when a timer was running, so the next attach restarts it.
     */
    private boolean restartAutoChangeOnAttach;

    public void startAutoChange(int millis) {
        autoChangeMillis = millis;
        // Example: with 4 images and the pager on page 122, the real position is 2, so the start
        // becomes page 120.
        startAutoChangePosition = viewPager.getCurrentItem();
        int lastToCurrent = imagesLoopViewPagerAdapter.getRealPosition(startAutoChangePosition);
        if (lastToCurrent != 0) {
            startAutoChangePosition -= lastToCurrent;
        }
        // Cancelling any earlier timer first keeps a single timer running, since each touch
        // release calls this method again.
        stopAutoChange();
        autoChangeTimer = new Timer();
        // The context must be an Activity, because ticks run on the Timer thread and reach the
        // pager through runOnUiThread. Any other context makes this cast throw.
        final Activity activity = (Activity) getContext();
        // The first tick comes one period after the call, and the next ticks follow once per
        // period.
        autoChangeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With start 120 and 4 images, the pager moves to 120, 121, 122 and 123,
                        // then scrolls back to 120 instead of going on through the large page
                        // range.
                        int position = viewPager.getCurrentItem() + 1;
                        if (position >= startAutoChangePosition + imagesLoopViewPagerAdapter.getRealCount()) {
                            position = startAutoChangePosition;
                        }
                        viewPager.setCurrentItem(position);
                    }
                });
            }
        }, millis, millis);

        // Replaces any earlier touch listener on the pager. It is installed again on each call,
        // including the calls the listener itself makes on release.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // 松开事件处理
                        startAutoChange(autoChangeMillis);
                        break;
                    // A press falls through to the move case, so any finger contact cancels the
                    // timer until release or cancel.
                    case MotionEvent.ACTION_DOWN:
                        // 按住事件处理
                    case MotionEvent.ACTION_MOVE:
                        // 移动事件处理
                        stopAutoChange();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the pager, so swiping still works while the
                // timer is paused.
                return false;
            }
        });
    }

    public void stopAutoChange() {
        if (autoChangeTimer != null) {
            autoChangeTimer.cancel();
            autoChangeTimer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is cleared before restarting, so a second attach with no detach between does
        // not start again. startAutoChange recomputes the start from the page now shown.
        if (restartAutoChangeOnAttach) {
            restartAutoChangeOnAttach = false;
            startAutoChange(autoChangeMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recorded before stopAutoChange nulls the timer. Stopping here ends the Timer thread, so
        // no ticks reach a detached view.
        restartAutoChangeOnAttach = autoChangeTimer != null;
        stopAutoChange();
        super.onDetachedFromWindow();
    }

    /**
     * 设置是否可点击
     *
     * @param isCanClick
     */
    public void setIsCanClick(boolean isCanClick) {
        imagesLoopViewPagerAdapter.setIsCanClick(isCanClick);
    }

    /**
     * 设置展示类型
     *
     * @param scaleType ImageView.ScaleType
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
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
        imagesLoopViewPagerAdapter.setImgUrlList(imagesUrlList);
        imagesLoopViewPagerAdapter.notifyDataSetChanged();
        // Example: 4 images with multiple 30 give page 120, which maps to image 0. Notifying first
        // lets the pager learn the new page count before the jump. With one image the count is 1,
        // and the pager limits the jump to page 0.
        mInitPosition = imagesUrlList == null ? 0 : imagesUrlList.size() * imagesLoopViewPagerAdapter.getBeginMultiple();
        viewPager.setCurrentItem(mInitPosition, false);
    }

    /************
     * 回调
     ***********/

    public ViewPager getViewPager() {
        return viewPager;
    }

    private class ImagesLoopViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Default page count offered when there are two or more images.
         */
        private static final int MAX_VALUE = 300;
        /**
         * Default number of full cycles skipped before the start page.
         */
        private static final int BEGIN_MULTIPLE = 30;

        private List<String> imgUrlList;
        private int maxValue = MAX_VALUE;
        private int beginMultiple = BEGIN_MULTIPLE;
        private boolean mIsCanClick = true;
        private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;

        ImagesLoopViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            int realPosition = getRealPosition(position);
            return ImagesLoopViewItemFragment.newInstance(imgUrlList.get(realPosition),
                    realPosition,
                    onItemClickCallBack,
                    mIsCanClick,
                    mScaleType);
        }

        @Override
        public int getCount() {
            // A null or empty list gives no pages and a single image gives one page, so one image
            // does not loop. Two or more images give maxValue pages, whatever the list size.
            return imgUrlList == null || imgUrlList.isEmpty() ? 0 : imgUrlList.size() == 1 ? 1 : getMaxValue();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every fragment as gone makes the pager rebuild all pages after
            // notifyDataSetChanged, so a new URL list shows at once.
            return POSITION_NONE;
        }

        public List<String> getImgUrlList() {
            return imgUrlList;
        }

        public void setImgUrlList(List<String> imgUrlList) {
            this.imgUrlList = imgUrlList;
        }

        public int getRealCount() {
            return imgUrlList == null ? 0 : imgUrlList.size();
        }

        public int getRealPosition(int position) {
            // Page 0 returns 0 without dividing. Other pages wrap by the list size: page 7 with 3
            // images gives image 1.
            return position == 0 ? 0 : (position % getRealCount());
        }

        public int getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(int maxValue) {
            this.maxValue = maxValue;
        }

        public int getBeginMultiple() {
            return beginMultiple;
        }

        public void setBeginMultiple(int beginMultiple) {
            this.beginMultiple = beginMultiple;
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
            // Only selections are mapped to image indices; onPageScrolled above still passes raw
            // pager pages to the callback.
            position = imagesLoopViewPagerAdapter.getRealPosition(position);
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

    public int getInitPosition() {
        return mInitPosition;
    }

    public ImagesLoopView.OnItemClickCallBack getOnItemClickCallBack() {
        return onItemClickCallBack;
    }

    /**
     * 单击监听
     *
     * @param onItemClickCallBack
     */
    public void setOnItemClickCallBack(ImagesLoopView.OnItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

}
