/*
 * Binds the layout's web view into the activity's webview field in bind and clears it in unbind.
 * No click handlers are wired here.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class WebViewActivity$$ViewBinder<T extends com.selrolin.hx.ui.activity.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
