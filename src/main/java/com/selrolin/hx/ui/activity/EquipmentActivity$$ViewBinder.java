/*
 * Binds the reset screen's two text views into EquipmentActivity's fields and sends debounced
 * clicks on resetEquiTv to target.click; unbind clears both fields. bind must run before the
 * activity reads either field.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

public class EquipmentActivity$$ViewBinder<T extends EquipmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reset_equi_tv, "field 'resetEquiTv' and method 'click'");
    target.resetEquiTv = (TextView) finder.castView(view, R.id.reset_equi_tv, "field 'resetEquiTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // resetCountTv is bound as a field only and gets no click handler.
    view = finder.findRequiredView(source, R.id.reset_count_tv, "field 'resetCountTv'");
    target.resetCountTv = (TextView) finder.castView(view, R.id.reset_count_tv, "field 'resetCountTv'");
  }

  @Override
  public void unbind(T target) {
    target.resetEquiTv = null;
    target.resetCountTv = null;
  }
}
