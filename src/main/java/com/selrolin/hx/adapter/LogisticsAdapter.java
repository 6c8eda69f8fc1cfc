/*
 * Shows logistics tracking steps as a vertical timeline in a RecyclerView, with a header row from
 * item_logistics_header that binds no data. Each item row shows the step's remark and time; the
 * row at adapter position 1 gets the green current-step styling with its own line, marker and
 * bottom line, and every other row gets the gray normal styling. Because the timeline lines must
 * span the row, their heights are reset to wrap content while binding and then set from the row's
 * measured height just before it is drawn.
 */
package com.selrolin.hx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selrolin.hx.R;
import com.selrolin.hx.adapter.base.BaseRecyclerViewLoadMoreAdapter;
import com.selrolin.hx.adapter.base.BaseViewHolder;
import com.selrolin.hx.helper.ViewTreeObserverHelper;
import com.selrolin.hx.model.LogisticsDto;
import com.selrolin.hx.utils.ResUtil;

import java.util.List;

public class LogisticsAdapter extends
        BaseRecyclerViewLoadMoreAdapter<LogisticsDto.LogisticsBean.ListBean, LogisticsAdapter.LogisticsHeaderViewHolder,
                LogisticsAdapter.LogisticsViewHolder> {

    public LogisticsAdapter(Context context, List<LogisticsDto.LogisticsBean.ListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return new LogisticsHeaderViewHolder(inflater.inflate(R.layout.item_logistics_header, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return new LogisticsViewHolder(inflater.inflate(R.layout.item_logistics, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(LogisticsHeaderViewHolder holder, int position) {

    }

    @Override
    public void onBindItemViewHolder(final LogisticsViewHolder holder, int position) {

        LogisticsDto.LogisticsBean.ListBean entity = getEntity(position);

        // Uses the holder's adapter position, not the position argument, so position 1 of the
        // whole adapter, header included, decides which row is current.
        if (holder.getAdapterPosition() == 1) {
            holder.vCurrentLine.setVisibility(View.VISIBLE);
            holder.vCurrentStepShape.setVisibility(View.VISIBLE);
            holder.vNormalStepShape.setVisibility(View.GONE);
            holder.vNormalLine.setVisibility(View.GONE);
            holder.tvContent.setTextColor(ResUtil.getColor(R.color.green_2));
            holder.tvDate.setTextColor(ResUtil.getColor(R.color.green_2));
            holder.vBottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.vCurrentLine.setVisibility(View.GONE);
            holder.vCurrentStepShape.setVisibility(View.GONE);
            holder.vNormalStepShape.setVisibility(View.VISIBLE);
            holder.vNormalLine.setVisibility(View.VISIBLE);
            holder.tvContent.setTextColor(ResUtil.getColor(R.color.gray_4));
            holder.tvDate.setTextColor(ResUtil.getColor(R.color.gray_4));
            holder.vBottomLine.setVisibility(View.GONE);
        }

        // Lines and content return to wrap content first; a recycled holder still carries line
        // heights set for its previous entry, and without this reset the row could stay as tall as
        // that entry.
        ViewGroup.LayoutParams lp = holder.vNormalLine.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.vNormalLine.setLayoutParams(lp);

        ViewGroup.LayoutParams lp2 = holder.vCurrentLine.getLayoutParams();
        lp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.vCurrentLine.setLayoutParams(lp2);

        ViewGroup.LayoutParams lp3 = holder.tvContent.getLayoutParams();
        lp3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.tvContent.setLayoutParams(lp3);

        holder.tvContent.setText(entity.getRemark());
        holder.tvDate.setText(entity.getDatetime());

        // 绘制前按条目高度设置线的长度
        ViewTreeObserverHelper.setOnPreDrawListener(holder.itemView, new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                ViewGroup.LayoutParams layoutParams = holder.vNormalLine.getLayoutParams();
                layoutParams.height = holder.itemView.getHeight();
                holder.vNormalLine.setLayoutParams(layoutParams);

                if (holder.getAdapterPosition() == 1) {
                    ViewGroup.LayoutParams layoutParams2 = holder.vCurrentLine.getLayoutParams();
                    // The current line runs from below the step marker to the row's bottom: a 120
                    // px row with a 20 px marker and a 10 px top margin gets a 90 px line. The
                    // cast needs the marker's layout params to be RelativeLayout params.
                    layoutParams2.height = holder.itemView.getHeight() - holder.vCurrentStepShape.getHeight()
                            - ((RelativeLayout.LayoutParams) holder.vCurrentStepShape.getLayoutParams()).topMargin;
                    holder.vCurrentLine.setLayoutParams(layoutParams2);
                }

                // Returning false cancels this draw pass, so the new line heights are laid out
                // before the row appears.
                return false;
            }
        });
    }

    public static class LogisticsHeaderViewHolder extends BaseViewHolder {
        public LogisticsHeaderViewHolder(View view) {
            super(view);
        }
    }


    public static class LogisticsViewHolder extends BaseViewHolder {
        @Bind(R.id.v_current_line)
        View vCurrentLine;
        @Bind(R.id.v_normal_line)
        View vNormalLine;
        @Bind(R.id.v_current_step_shape)
        View vCurrentStepShape;
        @Bind(R.id.v_normal_step_shape)
        View vNormalStepShape;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.v_bottom_line)
        View vBottomLine;

        public LogisticsViewHolder(View view) {
            super(view);
        }
    }


}
