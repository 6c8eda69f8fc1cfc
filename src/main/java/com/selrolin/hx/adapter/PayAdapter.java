/*
 * Shows fee options as RecyclerView rows, each with an amount and a term in months, and marks as
 * selected the row whose fee id equals the adapter's id field. Callers fill the list by replacing
 * or appending it. Changing id redraws nothing until the adapter is notified. Every row view uses
 * the adapter as its click listener, which reads the bound position from the view's tag and passes
 * it to the registered OnItemClickListener. ResultViewHolder is an inner class, so its setData
 * reads id and string resources through the adapter.
 */
package com.selrolin.hx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selrolin.hx.R;
import com.selrolin.hx.model.TideListDto;

import java.util.ArrayList;
import java.util.List;

public class PayAdapter extends BaseAdapter<PayAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Starts empty, so getItemCount and clear work before any data arrives;
     * notifyDataSetChangedChat may swap in the caller's own list object.
     */
    private List<TideListDto.TideListBean.NewsFees> mDataList = new ArrayList<>();
    public String id;

    public PayAdapter(Context context) {
        super(context);
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void clear() {
        if (mDataList.size() > 0) {
            mDataList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list by reference, so later appends or clear act on the caller's list itself; a
     * null argument is ignored and nothing is refreshed.
     */
    public void notifyDataSetChangedChat(List<TideListDto.TideListBean.NewsFees> dataList) {
        if (dataList != null) {
            mDataList = dataList;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current list and refreshes every row; null is ignored.
     */
    public void notifyDataSetChanged(List<TideListDto.TideListBean.NewsFees> dataList) {
        if (dataList != null) {
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public List<TideListDto.TideListBean.NewsFees> getAllData() {
        if (mDataList != null) {
            return mDataList;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public PayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_pay, parent, false);
        // One listener object serves every row, and onClick tells rows apart only by the tag set
        // in onBindViewHolder.
        view.setOnClickListener(this);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PayAdapter.ViewHolder holder, int position) {
        holder.setData(mDataList.get(position), position);
        // The tag holds the position at bind time, for example 3 for the fourth fee; onClick
        // unboxes it as an Integer.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Generic base with a no-op setData, so onBindViewHolder can call setData without knowing the
     * row type.
     */
    static class ViewHolder<T> extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setData(T info, int position) {
        }
    }

    public class ResultViewHolder extends ViewHolder<TideListDto.TideListBean.NewsFees> {

        @Bind(R.id.pay_total)
        public TextView pay_total;   //金额
        @Bind(R.id.pay_month)
        public TextView pay_month;   //月数
        @Bind(R.id.pay_main_ll)
        public LinearLayout pay_main_ll;

        public ResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(TideListDto.TideListBean.NewsFees newsFees, int position) {
            pay_total.setText("￥ " + newsFees.getFee());
            pay_month.setText(newsFees.getFeeTerm() + getString(R.string.title_month));
            // With id "5", only the row whose fee id equals "5" is selected; with id null, no row
            // is. Every branch sets the state explicitly because a recycled row keeps its previous
            // state.
            if (id == null) {
                pay_main_ll.setSelected(false);
            } else {
                if (id.equals(newsFees.getId())) {
                    pay_main_ll.setSelected(true);
                } else {
                    pay_main_ll.setSelected(false);
                }
            }
        }
    }

    private String getString(int resId) {
        return mContext.getString(resId);
    }

}
