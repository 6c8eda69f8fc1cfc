/*
 * Wires the seven view fields of a LogisticsViewHolder to views in its row: bind looks up each
 * required view by ID through the Finder, and unbind resets every field to null.
 */
package com.selrolin.hx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class LogisticsAdapter$LogisticsViewHolder$$ViewBinder<T extends LogisticsAdapter.LogisticsViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // Fields typed as plain View need no cast, so only the two TextView fields go through
        // castView.
        target.vCurrentLine = (View) finder.findRequiredView(source, R.id.v_current_line, "field 'vCurrentLine'");
        target.vNormalLine = (View) finder.findRequiredView(source, R.id.v_normal_line, "field 'vNormalLine'");
        target.vCurrentStepShape = (View) finder.findRequiredView(source, R.id.v_current_step_shape, "field 'vCurrentStepShape'");
        target.vNormalStepShape = (View) finder.findRequiredView(source, R.id.v_normal_step_shape, "field 'vNormalStepShape'");
        target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
        target.vBottomLine = (View) finder.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");


    }

    @Override
    public void unbind(T target) {

        // After unbind the holder no longer references any view of its row.
        target.vCurrentLine = null;
        target.vNormalLine = null;
        target.vCurrentStepShape = null;
        target.vNormalStepShape = null;
        target.tvContent = null;
        target.tvDate = null;
        target.vBottomLine = null;

    }
}
