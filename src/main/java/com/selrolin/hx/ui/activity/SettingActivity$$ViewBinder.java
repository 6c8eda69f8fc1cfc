/*
 * Binds the views of the SettingActivity layout to the activity's fields and sends clicks on
 * eleven of them to the activity's single onViewClicked method. bind looks up each id in source
 * through the ButterKnife Finder and casts it to the field's type. For clickable views it also
 * attaches a DebouncingOnClickListener. unbind clears the fields that bind filled. bind needs the
 * layout already set on source, because every lookup is a required one.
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

/**
 * The type parameter lets the same binder fill any SettingActivity subclass, since it only touches
 * fields and the handler declared on SettingActivity.
 */
public class SettingActivity$$ViewBinder<T extends com.selrolin.hx.ui.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each findRequiredView fails with an error quoting its description string when the id is not
	 * in source. That string names the field or method that needed the view, so a missing layout
	 * id points straight at the binding that broke.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Reused for every view that needs both a field and a listener, so that a single lookup
		// serves both the cast and setOnClickListener.
		View view;
		view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
		target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
		// The debouncing listener ignores a click that arrives while an earlier one is still being
		// handled, so a fast double tap does not start the same screen twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View clickedView
			) {
				// Every listener calls the same method; the activity tells the views apart by the
				// id of clickedView.
				target.onViewClicked(clickedView);
			}
		});
		// Views without a click handler use the one-expression form, because nothing else needs
		// the looked-up view.
		target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
		view = finder.findRequiredView(source, R.id.tv_user_sign, "field 'tvUserSign' and method 'onViewClicked'");
		target.tvUserSign = finder.castView(view, R.id.tv_user_sign, "field 'tvUserSign'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		target.tvStateName = finder.castView(finder.findRequiredView(source, R.id.tv_state_name, "field 'tvStateName'"), R.id.tv_state_name, "field 'tvStateName'");
		target.ivOrder = finder.castView(finder.findRequiredView(source, R.id.iv_order, "field 'ivOrder'"), R.id.iv_order, "field 'ivOrder'");
		view = finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder' and method 'onViewClicked'");
		target.rlOrder = finder.castView(view, R.id.rl_order, "field 'rlOrder'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		target.ivWallet = finder.castView(finder.findRequiredView(source, R.id.iv_wallet, "field 'ivWallet'"), R.id.iv_wallet, "field 'ivWallet'");
		view = finder.findRequiredView(source, R.id.rl_wallet, "field 'rlWallet' and method 'onViewClicked'");
		target.rlWallet = finder.castView(view, R.id.rl_wallet, "field 'rlWallet'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		// The three menu group containers get fields only, so the activity can show or hide a
		// whole group at once.
		target.llMenuGroup1 = finder.castView(finder.findRequiredView(source, R.id.ll_menu_group_1, "field 'llMenuGroup1'"), R.id.ll_menu_group_1, "field 'llMenuGroup1'");
		target.ivInvite = finder.castView(finder.findRequiredView(source, R.id.iv_invite, "field 'ivInvite'"), R.id.iv_invite, "field 'ivInvite'");
		view = finder.findRequiredView(source, R.id.rl_invite, "field 'rlInvite' and method 'onViewClicked'");
		target.rlInvite = finder.castView(view, R.id.rl_invite, "field 'rlInvite'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		target.llMenuGroup2 = finder.castView(finder.findRequiredView(source, R.id.ll_menu_group_2, "field 'llMenuGroup2'"), R.id.ll_menu_group_2, "field 'llMenuGroup2'");
		target.ivApplyForAgent = finder.castView(finder.findRequiredView(source, R.id.iv_apply_for_agent, "field 'ivApplyForAgent'"), R.id.iv_apply_for_agent, "field 'ivApplyForAgent'");
		view = finder.findRequiredView(source, R.id.rl_apply_for_agent, "field 'rlApplyForAgent' and method 'onViewClicked'");
		target.rlApplyForAgent = finder.castView(view, R.id.rl_apply_for_agent, "field 'rlApplyForAgent'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		// This field is declared as a plain View, so the lookup result is assigned directly
		// without castView.
		target.vAgentBottomLine = finder.findRequiredView(source, R.id.v_agent_bottom_line, "field 'vAgentBottomLine'");
		target.ivAboutUs = finder.castView(finder.findRequiredView(source, R.id.iv_about_us, "field 'ivAboutUs'"), R.id.iv_about_us, "field 'ivAboutUs'");
		view = finder.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onViewClicked'");
		target.rlAboutUs = finder.castView(view, R.id.rl_about_us, "field 'rlAboutUs'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		target.ivFeedback = finder.castView(finder.findRequiredView(source, R.id.iv_feedback, "field 'ivFeedback'"), R.id.iv_feedback, "field 'ivFeedback'");
		view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onViewClicked'");
		target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		target.ivContactUs = finder.castView(finder.findRequiredView(source, R.id.iv_contact_us, "field 'ivContactUs'"), R.id.iv_contact_us, "field 'ivContactUs'");
		view = finder.findRequiredView(source, R.id.rl_contact_us, "field 'rlContactUs' and method 'onViewClicked'");
		target.rlContactUs = finder.castView(view, R.id.rl_contact_us, "field 'rlContactUs'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		target.llMenuGroup3 = finder.castView(finder.findRequiredView(source, R.id.ll_menu_group_3, "field 'llMenuGroup3'"), R.id.ll_menu_group_3, "field 'llMenuGroup3'");
		// The tv_contact_us text view is bound to the field mTvContact. The activity also assigns
		// this field itself in prepareOnCreate.
		target.mTvContact = finder.castView(finder.findRequiredView(source, R.id.tv_contact_us, "field 'mTvContact'"), R.id.tv_contact_us, "field 'mTvContact'");
		view = finder.findRequiredView(source, R.id.rl_apply_for_equit, "field 'rlApplyForEquit' and method 'onViewClicked'");
		target.rlApplyForEquit = finder.castView(view, R.id.rl_apply_for_equit, "field 'rlApplyForEquit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		// rl_private_us gets a listener but no field, so unbind has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.rl_private_us, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
	}

	/**
	 * Sets each of the 24 fields filled in bind back to null so the activity no longer refers to
	 * those views. The click listeners stay attached to the views themselves.
	 */
	@Override public void unbind(T target) {
		target.ivAvatar = null;
		target.tvUserName = null;
		target.tvUserSign = null;
		target.tvStateName = null;
		target.ivOrder = null;
		target.rlOrder = null;
		target.ivWallet = null;
		target.rlWallet = null;
		target.llMenuGroup1 = null;
		target.ivInvite = null;
		target.rlInvite = null;
		target.llMenuGroup2 = null;
		target.ivApplyForAgent = null;
		target.rlApplyForAgent = null;
		target.vAgentBottomLine = null;
		target.ivAboutUs = null;
		target.rlAboutUs = null;
		target.ivFeedback = null;
		target.rlFeedback = null;
		target.ivContactUs = null;
		target.rlContactUs = null;
		target.llMenuGroup3 = null;
		target.mTvContact = null;
		target.rlApplyForEquit = null;
	}
}
