/*
 * Connects the applicant form's layout to ApplyForAgentActivity: bind finds each view by id in the
 * given source, casts it into the matching field of the target, and gives the nine clickable views
 * a debouncing listener that forwards the click to target.onViewClicked. unbind sets the same
 * seventeen fields back to null. bind has to run before the activity reads any of these fields,
 * and the fields must stay package-visible so this class can assign them.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

/**
 * The type parameter lets the binder serve ApplyForAgentActivity or any subclass, writing straight
 * into its package-private fields.
 */
public class ApplyForAgentActivity$$ViewBinder<T extends ApplyForAgentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // findRequiredView and before the next lookup replaces the reference.
    View view;
    // findRequiredView fails with an exception naming the quoted description when the id is absent
    // from the layout, so a removed view breaks binding at once rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_id_card, "field 'etIdCard'");
    target.etIdCard = finder.castView(view, R.id.et_id_card, "field 'etIdCard'");
    view = finder.findRequiredView(source, R.id.iv_img_1, "field 'ivImg1' and method 'onViewClicked'");
    target.ivImg1 = finder.castView(view, R.id.iv_img_1, "field 'ivImg1'");
    // Every clickable view gets the same forwarding body; the activity tells them apart by view id
    // inside onViewClicked, so each id listed here needs a matching case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_img_delete_1, "field 'ivImgDelete1' and method 'onViewClicked'");
    target.ivImgDelete1 = finder.castView(view, R.id.iv_img_delete_1, "field 'ivImgDelete1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_img_2, "field 'ivImg2' and method 'onViewClicked'");
    target.ivImg2 = finder.castView(view, R.id.iv_img_2, "field 'ivImg2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_img_delete_2, "field 'ivImgDelete2' and method 'onViewClicked'");
    target.ivImgDelete2 = finder.castView(view, R.id.iv_img_delete_2, "field 'ivImgDelete2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get a field but no listener, because onViewClicked does not handle them.
    view = finder.findRequiredView(source, R.id.rl_upload_img, "field 'rlUploadImg'");
    target.rlUploadImg = finder.castView(view, R.id.rl_upload_img, "field 'rlUploadImg'");
    view = finder.findRequiredView(source, R.id.cb_agree_user_treaty, "field 'cbAgreeUserTreaty'");
    target.cbAgreeUserTreaty = finder.castView(view, R.id.cb_agree_user_treaty, "field 'cbAgreeUserTreaty'");
    view = finder.findRequiredView(source, R.id.tv_user_treaty, "field 'tvUserTreaty'");
    target.tvUserTreaty = finder.castView(view, R.id.tv_user_treaty, "field 'tvUserTreaty'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_black_bg, "field 'rlBlackBg' and method 'onViewClicked'");
    target.rlBlackBg = finder.castView(view, R.id.rl_black_bg, "field 'rlBlackBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onViewClicked'");
    target.tvCamera = finder.castView(view, R.id.tv_camera, "field 'tvCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_from_album, "field 'tvSelectFromAlbum' and method 'onViewClicked'");
    target.tvSelectFromAlbum = finder.castView(view, R.id.tv_select_from_album, "field 'tvSelectFromAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_phone_menu, "field 'llSelectPhoneMenu'");
    target.llSelectPhoneMenu = finder.castView(view, R.id.ll_select_phone_menu, "field 'llSelectPhoneMenu'");
    view = finder.findRequiredView(source, R.id.rl_can_not_apply_tip, "field 'rlCanNotApplyTip'");
    target.rlCanNotApplyTip = finder.castView(view, R.id.rl_can_not_apply_tip, "field 'rlCanNotApplyTip'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind remain attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.etIdCard = null;
    target.ivImg1 = null;
    target.ivImgDelete1 = null;
    target.ivImg2 = null;
    target.ivImgDelete2 = null;
    target.rlUploadImg = null;
    target.cbAgreeUserTreaty = null;
    target.tvUserTreaty = null;
    target.btnCommit = null;
    target.rlBlackBg = null;
    target.tvCamera = null;
    target.tvSelectFromAlbum = null;
    target.tvCancel = null;
    target.llSelectPhoneMenu = null;
    target.rlCanNotApplyTip = null;
    target.scrollView = null;
  }
}
