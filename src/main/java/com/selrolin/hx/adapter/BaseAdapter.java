package com.selrolin.hx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Plain RecyclerView adapter base that keeps the context; subclasses supply the rows. Not to be
 * confused with adapter.base.BaseAdapter, which adds header, footer and paging.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;

    public BaseAdapter(Context context) {
        mContext = context;
    }
}
