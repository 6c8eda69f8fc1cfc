/*
 * Binds MsgDetailActivity's title, date, image, content, source and web view fields to their
 * layout ids with one required lookup and cast per field. unbind sets all six back to null so the
 * activity no longer holds them. No listeners are set.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class MsgDetailActivity$$ViewBinder<T extends MsgDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView casts to the field's declared type, so a layout element of another class fails here
    // at binding rather than later, when the activity uses the field.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvDate = null;
    target.ivImg = null;
    target.tvContent = null;
    target.tvFrom = null;
    target.webView = null;
  }
}
