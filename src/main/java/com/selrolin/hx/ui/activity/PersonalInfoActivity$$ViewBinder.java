/*
 * Wires PersonalInfoActivity's layout to its fields and click handler through ButterKnife. bind
 * looks up each view by id under source, stores it in the matching field of the target, and for
 * clickable ids attaches a listener that forwards the view to target.onViewClicked; unbind clears
 * only the stored fields. Six ids get both a field and a listener, five get only a field, and
 * seven get only a listener. The thirteen clickable ids here match the @OnClick list on
 * onViewClicked, so the two lists have to change together.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view variable is reused for every lookup, so each listener is attached to the
   * view found just before it; changing the order of a lookup and its listener would attach the
   * listener to the wrong view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception instead of returning null when the id is absent,
    // and the quoted description names the field and method in that error. castView then checks
    // the view against the field's declared type, here RelativeLayout.
    view = finder.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'onViewClicked'");
    target.rlAvatar = finder.castView(view, R.id.rl_avatar, "field 'rlAvatar'");
    // DebouncingOnClickListener ignores clicks that arrive right after another debounced click, so
    // a fast double tap runs onViewClicked once. Every listener passes the clicked view, which
    // lets onViewClicked switch on its id.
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
    // The menu container also gets a click listener, but onViewClicked has no case for this id, so
    // a tap on the menu itself ends there and does nothing.
    view = finder.findRequiredView(source, R.id.ll_select_phone_menu, "field 'llSelectPhoneMenu' and method 'onViewClicked'");
    target.llSelectPhoneMenu = finder.castView(view, R.id.ll_select_phone_menu, "field 'llSelectPhoneMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here the five display-only views are bound: their fields are filled so the activity can
    // set the avatar image and the texts, but no listener is attached.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_my_address, "field 'tvMyAddress'");
    target.tvMyAddress = finder.castView(view, R.id.tv_my_address, "field 'tvMyAddress'");
    // The remaining six rows and the logout button are needed only for clicks, so no field holds
    // them and their descriptions mention only the method.
    view = finder.findRequiredView(source, R.id.rl_modify_pwd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_address, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_qr_code, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nickname, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_birthday, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the eleven view fields so the target no longer holds the views; the listeners set in
   * bind stay on the views and still point at the target.
   */
  @Override public void unbind(T target) {
    target.rlAvatar = null;
    target.rlBlackBg = null;
    target.tvCamera = null;
    target.tvSelectFromAlbum = null;
    target.tvCancel = null;
    target.llSelectPhoneMenu = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvMyAddress = null;
  }
}
