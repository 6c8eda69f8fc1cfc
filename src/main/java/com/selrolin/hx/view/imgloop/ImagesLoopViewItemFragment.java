/*
 * Shows one carousel image and reports taps on it. newInstance sets the values on fields and
 * copies all of them except the click callback into the arguments bundle. onCreateView reads them
 * back from that bundle when the fields were lost, then init inflates the layout and loads the
 * image. A numeric url is shown as a resource, and other text is loaded through Glide.
 */
package com.selrolin.hx.view.imgloop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selrolin.hx.R;
import com.selrolin.hx.ui.base.BaseSupportFragment;

/**
 * @Des - 轮播图的单张图片页
 */
public class ImagesLoopViewItemFragment extends BaseSupportFragment {
    private String url;

    private int realPosition;

    private ImageView imageView;

    /**
     * Held only in memory, so a fragment rebuilt from its arguments has none and its taps reach no
     * callback.
     */
    private ImagesLoopView.OnItemClickCallBack onItemClickCallBack;

    private boolean mIsCanClick = true;

    /**
     * Also marks whether newInstance filled the fields; when it is null, onCreateView reads the
     * values from the arguments.
     */
    private ImageView.ScaleType mScaleType;

    private static final String ARG_URL = "url";
    private static final String ARG_POSITION = "position";
    private static final String ARG_CAN_CLICK = "can_click";
    private static final String ARG_SCALE_TYPE = "scale_type";

    /**
     * Values are set on fields and kept in the arguments, except the click callback. The position
     * is the image index handed to the click callback.
     */
    public static ImagesLoopViewItemFragment newInstance(String url,
                                                         int position,
                                                         ImagesLoopView.OnItemClickCallBack onItemClickCallBack,
                                                         boolean isCanClick,
                                                         ImageView.ScaleType scaleType) {
        ImagesLoopViewItemFragment fragment = new ImagesLoopViewItemFragment();
        // Arguments are not attached yet, so setUrl only sets the field; the bundle below gets the
        // url directly.
        fragment.setUrl(url);
        fragment.realPosition = position;
        fragment.onItemClickCallBack = onItemClickCallBack;
        fragment.mIsCanClick = isCanClick;
        fragment.mScaleType = scaleType;
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putInt(ARG_POSITION, position);
        args.putBoolean(ARG_CAN_CLICK, isCanClick);
        args.putSerializable(ARG_SCALE_TYPE, scaleType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void prepareOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A fragment recreated by the system has default fields, which this reads back from the
        // arguments. A caller passing a null scale type also takes this path and gets the same
        // null back.
        if (mScaleType == null && args != null) {
            url = args.getString(ARG_URL);
            realPosition = args.getInt(ARG_POSITION);
            mIsCanClick = args.getBoolean(ARG_CAN_CLICK, true);
            mScaleType = (ImageView.ScaleType) args.getSerializable(ARG_SCALE_TYPE);
        }
        return init(inflater, container, savedInstanceState);
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_images_loop_pager, null);

        imageView = (ImageView) rootView.findViewById(R.id.item_images_loop_pager_iv);
        imageView.setScaleType(mScaleType);
        if (mIsCanClick) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickCallBack != null) {
                        // Reports realPosition, the image index fixed at creation, not the pager
                        // page.
                        onItemClickCallBack.onItemClick(imageView, realPosition);
                    }
                }
            });
        }

        // url 为数字时当作本地资源 id
        int resourceId = 0;
        try {
            // A numeric string is taken as a drawable resource id. Any other text, null included,
            // throws here, which leaves 0 and falls through to the empty check or to Glide.
            resourceId = Integer.valueOf(url);
        } catch (NumberFormatException e) {
            e.printStackTrace();

        }
        if (resourceId != 0) {
            imageView.setImageResource(resourceId);
        } else {
            // A null or empty url leaves the image unset.
            if (url == null || url.equals("")) {//不做处理防止加载异常
            } else {
                // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
                Glide.with(this).load(this.url).into(imageView);
            }
        }
        return rootView;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        // Keeps the bundle in step once arguments exist, so a rebuilt fragment reloads the latest
        // url.
        if (getArguments() != null) {
            getArguments().putString(ARG_URL, url);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
