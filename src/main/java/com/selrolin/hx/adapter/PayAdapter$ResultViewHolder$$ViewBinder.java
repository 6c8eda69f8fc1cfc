/*
 * Binds the three views of a pay list row into a ResultViewHolder, looking each one up by id on
 * bind and clearing the fields on unbind.
 */
package com.selrolin.hx.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class PayAdapter$ResultViewHolder$$ViewBinder<T extends PayAdapter.ResultViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the row, and castView checks the view
        // against the field's type; the quoted text names the field in either error.
        view = finder.findRequiredView(source, R.id.pay_main_ll, "field 'pay_main_ll'");
        target.pay_main_ll = finder.castView(view, R.id.pay_main_ll, "field 'pay_main_ll'");
        view = finder.findRequiredView(source, R.id.pay_month, "field 'pay_month'");
        target.pay_month = finder.castView(view, R.id.pay_month, "field 'pay_month'");
        view = finder.findRequiredView(source, R.id.pay_total, "field 'pay_total'");
        target.pay_total = finder.castView(view, R.id.pay_total, "field 'pay_total'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the holder stop pointing at the row's views; a later bind
        // fills them again.
        target.pay_main_ll = null;
        target.pay_month = null;
        target.pay_total = null;
    }
}
