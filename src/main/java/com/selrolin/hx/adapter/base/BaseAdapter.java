/*
 * Base RecyclerView adapter over a list of entries, with an optional header row at position 0 and
 * an optional footer row at the last position. getItemViewType picks one of three view types.
 * onCreateViewHolder and onBindViewHolder dispatch on that type to the item hooks subclasses must
 * supply, or to the header and footer hooks, which do nothing by default. The adapter also keeps
 * paging state in a PagerForm that advances as batches are appended, and forwards item taps and
 * custom events to listeners set by the caller.
 */
package com.selrolin.hx.adapter.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.selrolin.hx.R;
import com.selrolin.hx.model.PagerForm;
import com.selrolin.hx.utils.DLog;
import com.selrolin.hx.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 基础Adapter
 */
public abstract class BaseAdapter<E, HVH extends RecyclerView.ViewHolder, FVH extends RecyclerView.ViewHolder,
        IVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    public static final int EVENT_CODE_UPDATE_DATA = 0x01;

    /**
     * getItemViewType returns these values, and the switches in onCreateViewHolder and
     * onBindViewHolder dispatch on them.
     */
    public static final int ITEM_TYPE_ITEM = 0;
    public static final int ITEM_TYPE_HEADER = 1;
    public static final int ITEM_TYPE_FOOTER = 2;

    /**
     * Each flag adds one row to getItemCount; changing either does not by itself notify
     * RecyclerView.
     */
    protected boolean mHasHeaderView;
    protected boolean mHasFooterView;
    protected boolean mHasMoreData = true;
    protected OnItemClickListener mOnItemClickListener;
    protected OnEventListener mOnEventListener;
    protected Context mContext;
    protected List<E> mDataList;
    /**
     * The outer footer layout; a custom footer from useFooterViewResource is inflated into its
     * container.
     */
    protected int mFooterViewResource = R.layout.view_recycle_view_container_layout;
    protected int mCustomFooterViewResource;

    /**
     * Replaced every time a footer holder is created, so it points at the latest one.
     */
    protected SimpleFooterViewHolder mSimpleFooterViewHolder;

    /**
     * item 是否可以点击进行响应
     */
    protected boolean mItemClickable;
    protected PagerForm mPagerForm;
    protected ColorDrawable mDefaultImg;

    /**
     * The given list is kept as the adapter's own list, so later changes to it by the caller show
     * up here.
     */
    public BaseAdapter(Context context, List<E> dataList) {
        mContext = context;
        mDataList = dataList;
        mDefaultImg = ResUtil.getDefaultImgColorDrawable();
    }


    /**
     * Always builds the outer container holder. Only when useFooterViewResource has set a nonzero
     * layout does it also inflate that layout, add its root view into containerLayout and keep it
     * as slmfv. So useFooterViewResource must be called before the footer holder is created.
     */
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        mSimpleFooterViewHolder = new SimpleFooterViewHolder(inflater.inflate(mFooterViewResource, parent, false));
        if (mCustomFooterViewResource != 0) {
            SimpleLoadMoreFooterViewHolder slmfv = new SimpleLoadMoreFooterViewHolder(inflater
                    .inflate(mCustomFooterViewResource, parent, false));
            mSimpleFooterViewHolder.containerLayout.addView(slmfv.itemView);
            mSimpleFooterViewHolder.slmfv = slmfv;
        }
        return mSimpleFooterViewHolder;
    }

    public void useFooterViewResource(int resourceId) {
        mCustomFooterViewResource = resourceId;
    }


    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType, LayoutInflater
            inflater);

    /**
     * Returns null, so a subclass that turns on the header row must override this to supply a
     * holder.
     */
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return null;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type not listed below.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM_TYPE_ITEM:
                holder = onCreateItemViewHolder(parent, viewType, inflater);
                break;
            case ITEM_TYPE_HEADER:
                holder = onCreateHeaderViewHolder(parent, viewType, inflater);
                break;
            case ITEM_TYPE_FOOTER:
                holder = onCreateFooterViewHolder(parent, viewType, inflater);
                break;
        }

        if (holder != null && isItemClickable()) {
            holder.itemView.setOnClickListener(mDefaultOnItemClickListener);
        }

        return holder;
    }

    public void onBindFooterViewHolder(FVH holder, int position) {
    }

    public void onBindHeaderViewHolder(HVH holder, int position) {
    }


    public abstract void onBindItemViewHolder(IVH holder, int position);


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Checked on every bind, so a change to mItemClickable reaches a holder the next time it
        // is bound. The holder is stored as the tag so the shared listener can find its adapter
        // position.
        if (isItemClickable()) {

            // for item click event response
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(mDefaultOnItemClickListener);
        } else {
            // 取消点击事件响应
            holder.itemView.setOnClickListener(null);
        }

        // Dispatches on the type the holder was created with, and casts it to the generic holder
        // type of that hook.
        switch (holder.getItemViewType()) {
            case ITEM_TYPE_ITEM:
                onBindItemViewHolder((IVH) holder, position);
                break;
            case ITEM_TYPE_HEADER:
                onBindHeaderViewHolder((HVH) holder, position);
                break;
            case ITEM_TYPE_FOOTER:
                onBindFooterViewHolder((FVH) holder, position);
                break;
        }
    }


    @Override
    public int getItemCount() {
        // Example: 10 entries with header and footer give 12 rows, with the footer at position 11.
        return getDataListSize() + (mHasHeaderView ? 1 : 0) + (mHasFooterView ? 1 : 0);
    }

    public int getDataListSize() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first. With no entries and both flags set, the count is 2,
        // position 0 is the header and position 1 the footer. With only a footer and no entries,
        // position 0 is the footer.
        if (position == 0 && mHasHeaderView) {
            return ITEM_TYPE_HEADER;
        } else if (position == getItemCount() - 1 && mHasFooterView) {
            return ITEM_TYPE_FOOTER;
        } else {
            return ITEM_TYPE_ITEM;
        }
    }


    public List<E> getDataList() {
        // Creates an empty list on first use, so callers never get null from here.
        if (mDataList == null) {
            mDataList = new ArrayList<E>();
        }
        return mDataList;
    }

    /**
     * Resets the page counter but does not notify; setDataListAndNotify adds the notify.
     */
    public void setDataList(List<E> dataList) {
        mDataList = dataList;
        resetPagerForm();
    }

    public boolean isHasHeaderView() {
        return mHasHeaderView;
    }

    public void setHasHeaderView(boolean hasHeaderView) {
        mHasHeaderView = hasHeaderView;
    }

    public boolean isHasFooterView() {
        return mHasFooterView;
    }

    public void setHasFooterView(boolean hasFooterView) {
        mHasFooterView = hasFooterView;
    }

    public boolean isHasMoreData() {
        return mHasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
    }

    public SimpleFooterViewHolder getSimpleFooterViewHolder() {
        return mSimpleFooterViewHolder;
    }

    /**
     * 获取指定条目的内容
     *
     * @param position 条目位置
     * @return 条目内容(可能为null)
     */
    public E getEntity(int position) {
        // Shifts past the header row: with a header, position 1 maps to index 0, and position 0
        // gives -1 and so null, as does any index at or past the list size.
        int index = isHasHeaderView() ? position - 1 : position;

        return index >= 0 && index < getDataListSize() ? getDataList().get(index) : null;
    }

    public void setDataListAndNotify(List<E> dataList) {
        setDataList(dataList);
        notifyDataSetChanged();
    }

    public boolean hasData() {
        return mDataList != null && mDataList.size() != 0;
    }

    /**
     * Returns null when no PagerForm was ever set or created, unlike getPagerForm.
     */
    public PagerForm resetPagerForm() {
        // 没有使用PagerForm则不需要reset
        if (mPagerForm != null) {
            mPagerForm.resetPage();
            DLog.v("reset page");
        }
        return mPagerForm;
    }


    public PagerForm addPageNum() {
        // 没有使用PagerForm则不需要增加页码
        if (mPagerForm != null) {
            mPagerForm.addPageNum();
        }
        return mPagerForm;
    }


    public void addMoreDataAndNotify(List<E> moreDatalist) {
        addMoreData(moreDatalist);
        notifyDataSetChanged();
    }

    /**
     * Advances the page number by one only for a non-empty batch, so an empty or null batch leaves
     * the page where it was. getPagerForm creates a PagerForm if none exists, so that first
     * increment works.
     */
    public void addMoreData(List<E> moreDatalist) {

        if (moreDatalist != null) {
            // getDataList creates the list if needed. A null batch is ignored.
            getDataList().addAll(moreDatalist);
        }
        if (moreDatalist != null && moreDatalist.size() > 0) {
            getPagerForm().setPageNum(getPagerForm().getPageNum() + 1);
        }
    }

    public PagerForm getPagerForm() {
        if (mPagerForm == null) {
            mPagerForm = new PagerForm();
        }
        return mPagerForm;
    }

    public void setPagerForm(PagerForm pagerForm) {
        mPagerForm = pagerForm;
    }

    public boolean isItemClickable() {
        return mItemClickable;
    }

    public void setItemClickable(boolean itemClickable) {
        this.mItemClickable = itemClickable;
    }

    public OnEventListener getOnEventListener() {
        return mOnEventListener;
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.mOnEventListener = onEventListener;
    }

    /**
     * 事件回调
     *
     * @param event  事件
     * @param params 参数
     */
    public void onEventCallBack(int event, Object... params) {
        // Events are dropped silently when no listener is set.
        if (mOnEventListener != null) {
            mOnEventListener.onEvent(event, params);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 实现自定义的事件响应方法
     */
    private View.OnClickListener mDefaultOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the holder set by onBindViewHolder. Its adapter position counts the
            // header row too, so position 0 is the header when one is shown.
            if (mOnItemClickListener != null) {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
                mOnItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        }
    };

    /**
     * slmfv stays null unless a custom footer layout was given before this holder was created.
     */
    public static class SimpleFooterViewHolder extends BaseViewHolder {
        @Bind(R.id.v_recycle_view_container_layout)
        public ViewGroup containerLayout;

        public SimpleLoadMoreFooterViewHolder slmfv;

        public SimpleFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class SimpleLoadMoreFooterViewHolder extends BaseViewHolder {

        @Bind(R.id.v_list_load_more_progress_bar)
        public ProgressBar pBar;

        @Bind(R.id.v_list_load_more_tip_tv)
        public TextView tvTip;

        /**
         * Starts true and is set back to true by a tap on the tip and by reset; only setAutoLoad
         * turns it off.
         */
        private boolean mIsAutoLoad = true;

        private View.OnClickListener onTvTipClickListener;


        public SimpleLoadMoreFooterViewHolder(View itemView) {
            super(itemView);
            // A tap on the tip first re-enables auto loading, then calls the caller's listener if
            // one is set.
            tvTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIsAutoLoad = true;
                    if (onTvTipClickListener != null) {
                        onTvTipClickListener.onClick(view);
                    }
                }
            });
        }

        public void showProgressBar() {
            pBar.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.GONE);
        }

        public void showTipTv() {
            pBar.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
        }


        public void showTipTv(String content) {
            pBar.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(content);
        }


        public void showTipTv(int resId) {
            pBar.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(resId);
        }


        public void hideAll() {
            pBar.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
        }

        public View.OnClickListener getOnTvTipClickListener() {
            return onTvTipClickListener;
        }

        public void setOnTvTipClickListener(View.OnClickListener onTvTipClickListener) {
            this.onTvTipClickListener = onTvTipClickListener;
        }

        public boolean isAutoLoad() {
            return mIsAutoLoad;
        }

        public void setAutoLoad(boolean isAutoLoad) {
            mIsAutoLoad = isAutoLoad;
        }

        /**
         * Unlike hideAll, this leaves the progress bar INVISIBLE, so it still takes up its space
         * in the footer.
         */
        public void reset() {
            pBar.setVisibility(View.INVISIBLE);
            tvTip.setVisibility(View.GONE);
            mIsAutoLoad = true;
        }
    }


    /**
     * Item Adapter OnEventListener(Adapter中时间回调)
     */
    public interface OnEventListener {

        /**
         * @param event  事件代码(message)
         * @param params 参数
         */
        void onEvent(int event, Object... params);
    }

    /**
     * When called from the default item listener, position is the holder's adapter position,
     * including the header row when it is shown.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
