/*
 * Wires the address-editing screen's views for ButterKnife: bind looks up each required view by id
 * in source, casts it into the matching field of target, and sends clicks on the left and save
 * buttons to target.onViewClicked through a debouncing listener. unbind nulls the fields bind set.
 * bind has to run before the activity reads any of these fields, and findRequiredView throws if an
 * id is missing from the layout.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

public class EditConsigneeAddressActivity$$ViewBinder<T extends EditConsigneeAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. The string argument only names the field or method in the
    // error raised when the view is missing or has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.et_consignee, "field 'etConsignee'");
    target.etConsignee = (EditText) finder.castView(view, R.id.et_consignee, "field 'etConsignee'");
    view = finder.findRequiredView(source, R.id.spacer_province, "field 'spacerProvince'");
    target.spacerProvince = (Spinner) finder.castView(view, R.id.spacer_province, "field 'spacerProvince'");
    view = finder.findRequiredView(source, R.id.spacer_city, "field 'spacerCity'");
    target.spacerCity = (Spinner) finder.castView(view, R.id.spacer_city, "field 'spacerCity'");
    view = finder.findRequiredView(source, R.id.spacer_area, "field 'spacerArea'");
    target.spacerArea = (Spinner) finder.castView(view, R.id.spacer_area, "field 'spacerArea'");
    view = finder.findRequiredView(source, R.id.et_detail_address, "field 'etDetailAddress'");
    target.etDetailAddress = (EditText) finder.castView(view, R.id.et_detail_address, "field 'etDetailAddress'");
    view = finder.findRequiredView(source, R.id.et_contact, "field 'etContact'");
    target.etContact = (EditText) finder.castView(view, R.id.et_contact, "field 'etContact'");
    view = finder.findRequiredView(source, R.id.cb_set_default, "field 'cbSetDefault'");
    target.cbSetDefault = (CheckBox) finder.castView(view, R.id.cb_set_default, "field 'cbSetDefault'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = (Button) finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = (Button) finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // Same handler as btnLeft; onViewClicked tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the nine fields that bind assigned; the click listeners stay on the views.
    target.etConsignee = null;
    target.spacerProvince = null;
    target.spacerCity = null;
    target.spacerArea = null;
    target.etDetailAddress = null;
    target.etContact = null;
    target.cbSetDefault = null;
    target.btnLeft = null;
    target.btnSave = null;
  }
}
