/*
 * Binds SurfaceActivity's countdown text view and surface view by resource id. The text view also
 * gets a DebouncingOnClickListener that forwards clicks to target.onClick. unbind nulls both
 * fields.
 */
package com.selrolin.hx.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

public class SurfaceActivity$$ViewBinder<T extends SurfaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time' and method 'onClick'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    // The listener is attached to the same view found for the time field, so a tap on the
    // countdown skips the video.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.surface_view, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surface_view, "field 'surfaceView'");
  }

  @Override
  public void unbind(T target) {
    target.time = null;
    target.surfaceView = null;
  }
}
