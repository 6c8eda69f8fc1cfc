/*
 * Feeds a RecyclerView a flat list built from grouped favorites, where each data-list bean becomes
 * one date row followed by one row per entry in its collection list. Optional header and footer
 * rows are counted from the base class flags. calcItemCount, which getItemCount calls, rebuilds
 * two maps: one from flat position to group bean and one to ItemPosition. getItemViewType, the
 * bind code and both click listeners read those maps. Child rows are wrapped in a sliding view,
 * and its delete button and row body report clicks through onEventCallBack with the entry and its
 * ItemPosition.
 */
package com.selrolin.hx.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.selrolin.hx.R;
import com.selrolin.hx.adapter.base.BaseRecyclerViewLoadMoreAdapter;
import com.selrolin.hx.adapter.base.BaseViewHolder;
import com.selrolin.hx.model.MyFavoriteImagesListDto;
import com.selrolin.hx.model.MyFavoriteListDto;
import com.selrolin.hx.view.slidingbtnmenu.SlidingButtonView;
import com.selrolin.hx.view.slidingbtnmenu.SlidingButtonViewHelper;
import com.selrolin.hx.view.slidingbtnmenu.SlidingButtonViewListener;

import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏-图集在Fragment中使用
 */

public class MyFavoriteImagesListAdapter extends BaseRecyclerViewLoadMoreAdapter<MyFavoriteImagesListDto.MyFavoriteImagesBean, RecyclerView.ViewHolder, RecyclerView.ViewHolder> {

    /**
     * View types for date rows and child rows; getItemViewType returns them only when the base
     * class reports 0 for a position, and both create and bind switch on them.
     */
    private static final int LIST_ITEM_TYPE_GROUP = 0x00B;
    private static final int LIST_ITEM_TYPE_ITEM = 0x00C;

    /**
     * Event codes passed to onEventCallBack with the tapped CollectionListBean and its
     * ItemPosition: DELETE comes from the sliding delete button and CLICK_ITEM_ROOT from the row
     * body.
     */
    public static final int EVENT_CODE_DELETE_ITEM = 0x0010;
    public static final int EVENT_CODE_CLICK_ITEM_ROOT = 0x0011;

    private int mItemCount;
    /**
     * Maps the flat adapter position of each group's date row to that group's bean; only date rows
     * are keys, which is how getItemViewType tells them apart.
     */
    private HashMap<Integer, MyFavoriteImagesListDto.MyFavoriteImagesBean> mGroupMap = new HashMap<Integer, MyFavoriteImagesListDto.MyFavoriteImagesBean>();
    /**
     * Maps the flat adapter position of each child row to where its entry lives in the data; both
     * maps are cleared and refilled on every calcItemCount call.
     */
    private HashMap<Integer, ItemPosition> mPositionMap = new HashMap<Integer, ItemPosition>();

    /**
     * 滑动删除 关闭可打开的iten的监听
     */
    public SlidingButtonViewListener mSlidingButtonViewListener = new SlidingButtonViewListener();

    /**
     * Locates one child row: groupPosition is the flat position of its group's date row and so a
     * key into mGroupMap, dataListPosition is the index within that group's collection list, and
     * originalDataListPosition is the group's index in the adapter's data list.
     */
    public static class ItemPosition {
        private int groupPosition;
        private int dataListPosition;
        private int originalDataListPosition;

        public ItemPosition(int groupPosition, int dataListPosition, int originalDataListPosition) {
            this.groupPosition = groupPosition;
            this.dataListPosition = dataListPosition;
            this.originalDataListPosition = originalDataListPosition;
        }

        public int getGroupPosition() {
            return groupPosition;
        }

        public void setGroupPosition(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        public int getDataListPosition() {
            return dataListPosition;
        }

        public void setDataListPosition(int dataListPosition) {
            this.dataListPosition = dataListPosition;
        }

        public int getOriginalDataListPosition() {
            return originalDataListPosition;
        }

        public void setOriginalDataListPosition(int originalDataListPosition) {
            this.originalDataListPosition = originalDataListPosition;
        }
    }

    public MyFavoriteImagesListAdapter(Context context, List<MyFavoriteImagesListDto.MyFavoriteImagesBean> dataList) {
        super(context, dataList);
    }

    /**
     * 在Fragment中使用时所需构造方法
     *
     * @param context
     * @param fragment
     * @param dataList
     */
    public MyFavoriteImagesListAdapter(Context context, Fragment fragment, List<MyFavoriteImagesListDto.MyFavoriteImagesBean> dataList) {
        super(context, dataList);
        mFragment = fragment;

        calcItemCount();//计算item数量
    }

    /**
     * 在Fragment中使用时所需
     */
    private Fragment mFragment;

    /**
     * Walks the groups in data-list order, giving each one a date row at tempCount followed by its
     * entries, and returns the total. For example, take a header and groups of 2 and 1 entries:
     * the header is at 0, group 0 is at 1 with entries at 2 and 3 as ItemPosition(1,0,0) and
     * (1,1,0), and group 1 is at 4 with its entry at 5 as (4,0,1). That gives a total of 6, or 7
     * with a footer.
     */
    private int calcItemCount() {
        mGroupMap.clear();
        mPositionMap.clear();
        int tempItemCount = 0;
        int tempCount = 0;
        // A header occupies position 0 and shifts every group and entry by one; with no groups the
        // total stays at this value.
        if (mHasHeaderView) {
            tempItemCount += 1;
            tempCount += 1;
        }

        for (int i = 0; i < getDataListSize(); i++) {
            MyFavoriteImagesListDto.MyFavoriteImagesBean dto = getEntity(i);

            // The next free position comes after this group's date row plus one row per entry; a
            // group with an empty collection list still gets its date row.
            tempItemCount = tempCount + dto.getCollectionList().size() + 1;

            mGroupMap.put(tempCount, dto);

            for (int j = 0; j < dto.getCollectionList().size(); j++) {
                mPositionMap.put(tempCount + j + 1, new ItemPosition(tempCount, j, i));
            }

            tempCount = tempItemCount;
        }

        if (mHasFooterView) {
            tempItemCount += 1;
        }
        mItemCount = tempItemCount;
        return mItemCount;
    }

    @Override
    public int getItemCount() {
        // Recomputing on every call makes changes to the data or collection lists show up in the
        // maps whenever RecyclerView asks for the count.
        return calcItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // A nonzero type from the base class is returned unchanged; only positions it leaves at 0
        // are split into group and child rows.
        if (viewType != 0) {
            return viewType;
        }

        if (mGroupMap.containsKey(position)) {
            return LIST_ITEM_TYPE_GROUP;
        } else {
            return LIST_ITEM_TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = onCreateItemViewHolder(parent, viewType, LayoutInflater.from(mContext));
        // onCreateItemViewHolder returns null for view types other than group and child, and those
        // fall back to the base class.
        return viewHolder != null ? viewHolder : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case LIST_ITEM_TYPE_GROUP:
                // Both types go through onBindItemViewHolder, which switches on the type again;
                // other types are bound only by the base call above.
                onBindItemViewHolder(holder, position);
                break;
            case LIST_ITEM_TYPE_ITEM:
                onBindItemViewHolder(holder, position);
                break;
        }
    }

    /**
     * item的创建和绑定在此处理
     *
     * @param parent
     * @param viewType {@link #LIST_ITEM_TYPE_GROUP} {@link #LIST_ITEM_TYPE_ITEM}
     * @param inflater {@link #mContext}的LayoutInflater对象
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case LIST_ITEM_TYPE_GROUP:
                viewHolder = new MyFavoriteImagesListGroupAdapterViewHolder(inflater.inflate(R.layout.item_my_favorite_images_list_group, parent, false));
                break;
            case LIST_ITEM_TYPE_ITEM:
                // Child rows are wrapped in a SlidingButtonView built from the row layout and the
                // sliding button layout, with mSlidingButtonViewListener shared across all rows.
                SlidingButtonView slidingButtonView = SlidingButtonViewHelper.init(mContext,
                        parent,
                        R.layout.item_my_favorite_images_list,
                        R.layout.layout_sliding_button_1,
                        mSlidingButtonViewListener);
                // Listeners are attached once per holder; the row they act on is read from the
                // view tag set in onBindItemViewHolder.
                viewHolder = new MyFavoriteImagesListItemAdapterViewHolder(slidingButtonView);
                ((MyFavoriteImagesListItemAdapterViewHolder) viewHolder).rlDeleteBtn.setOnClickListener(mSlidingButtonViewOnClickListener);
                ((MyFavoriteImagesListItemAdapterViewHolder) viewHolder).rlItemRoot.setOnClickListener(mItemLayoutOnClickListener);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case LIST_ITEM_TYPE_GROUP:
                MyFavoriteImagesListGroupAdapterViewHolder adapterViewHolder = (MyFavoriteImagesListGroupAdapterViewHolder) holder;
                adapterViewHolder.tvDate.setText(mGroupMap.get(position).getDate());
                break;
            case LIST_ITEM_TYPE_ITEM:
                ItemPosition itemPosition = mPositionMap.get(position);
                MyFavoriteImagesListDto.MyFavoriteImagesBean groupDto = mGroupMap.get(itemPosition.getGroupPosition());
                MyFavoriteImagesListItemAdapterViewHolder itemViewHolder = (MyFavoriteImagesListItemAdapterViewHolder) holder;
                MyFavoriteListDto.CollectionListBean collectionListBean = groupDto.getCollectionList().get(itemPosition.getDataListPosition());
                itemViewHolder.tvName.setText(collectionListBean.getNewsName());
                itemViewHolder.tvDesc.setText(collectionListBean.getCategoryName());
                Glide.with(mFragment)
                        .load(collectionListBean.getCoverImage())
                        .into(itemViewHolder.ivImg);
                // Tags store the flat position, so the click listeners resolve the entry again
                // through the maps as they stand at click time.
                itemViewHolder.rlDeleteBtn.setTag(position);
                itemViewHolder.rlItemRoot.setTag(position);
                break;
        }
    }

    /**
     * 删除特定的列表item
     *
     * @param itemPosition
     */
    public void removeItemByItemPosition(ItemPosition itemPosition) {
        if (itemPosition == null) {
            return;
        }
        // itemPosition must come from the current maps, such as the one sent with
        // EVENT_CODE_DELETE_ITEM; once the count is recomputed, older ItemPositions no longer
        // match.
        MyFavoriteImagesListDto.MyFavoriteImagesBean dto = mGroupMap.get(itemPosition.getGroupPosition());
        List<MyFavoriteListDto.CollectionListBean> collectionListBeanList = dto.getCollectionList();

        collectionListBeanList.remove(itemPosition.getDataListPosition());
        // A group left with no entries is removed from the data list as well, so its date row
        // disappears. For example, deleting the only entry of group index 1 removes data-list
        // element 1.
        if (collectionListBeanList.size() == 0) {
            getDataList().remove(itemPosition.getOriginalDataListPosition());
        }
        notifyDataSetChanged();
    }

    /**
     * 关闭滑动删除item
     */
    public void closeSlidingMenu() {
        if (mSlidingButtonViewListener != null) {
            mSlidingButtonViewListener.closeMenu();
        }
    }

    /**
     * 列表item点击事件
     */
    private View.OnClickListener mItemLayoutOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            ItemPosition itemPosition = mPositionMap.get(position);
            MyFavoriteImagesListDto.MyFavoriteImagesBean groupDto = mGroupMap.get(itemPosition.getGroupPosition());
            MyFavoriteListDto.CollectionListBean collectionListBean = groupDto.getCollectionList().get(itemPosition.getDataListPosition());
            onEventCallBack(EVENT_CODE_CLICK_ITEM_ROOT, collectionListBean, itemPosition);
        }
    };

    /**
     * item滑动后view的点击监听器
     */
    private View.OnClickListener mSlidingButtonViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the open sliding menu before reporting; this listener removes nothing itself,
            // it only passes the entry and the ItemPosition that removeItemByItemPosition accepts.
            mSlidingButtonViewListener.closeMenu();

            int position = (int) v.getTag();
            ItemPosition itemPosition = mPositionMap.get(position);
            MyFavoriteImagesListDto.MyFavoriteImagesBean groupDto = mGroupMap.get(itemPosition.getGroupPosition());
            MyFavoriteListDto.CollectionListBean collectionListBean = groupDto.getCollectionList().get(itemPosition.getDataListPosition());
            onEventCallBack(EVENT_CODE_DELETE_ITEM, collectionListBean, itemPosition);
        }
    };

    /**
     * 图集列表Item ViewHolder
     */
    public static class MyFavoriteImagesListItemAdapterViewHolder extends BaseViewHolder {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.rl_item_root)
        RelativeLayout rlItemRoot;
        @Bind(R.id.rl_delete_btn)
        RelativeLayout rlDeleteBtn;

        public MyFavoriteImagesListItemAdapterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class MyFavoriteImagesListGroupAdapterViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_date)
        TextView tvDate;

        public MyFavoriteImagesListGroupAdapterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
