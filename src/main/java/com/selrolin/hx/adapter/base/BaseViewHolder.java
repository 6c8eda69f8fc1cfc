/*
 * Base RecyclerView holder whose constructor hands the item view to ButterKnife, so a subclass's
 * annotated view fields are filled before its own constructor body runs.
 */
package com.selrolin.hx.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);

        // 绑定ButterKnife
        bind(itemView);

    }

    /**
     * 用butterknife来绑定布局
     */
    public void bind(View itemView)
    {
        ButterKnife.bind(this, itemView);
    }

}
