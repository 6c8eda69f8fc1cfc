/*
 * Shows one product by id: title and prices, an image carousel, an HTML description, and a sliding
 * panel for picking two attributes and a quantity before ordering. init reads the id and registers
 * with the store's event bus, onCreateCompleted requests the detail, and the store's code 1 event
 * makes setViewData fill the views and build the panel. Each tag pick updates the selection fields
 * and, while anything is picked, sends a standard request; its code 3 reply narrows the groups by
 * intersecting lists. Favorites toggle through a delayed helper, and add and delete results return
 * as separate events.
 */
package com.selrolin.hx.ui.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.R;
import com.selrolin.hx.biz.CommonBiz;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.helper.DelayExecuteRequestHelper;
import com.selrolin.hx.model.CommitOrderDto;
import com.selrolin.hx.model.LoginDto;
import com.selrolin.hx.model.ShoppingGoodsDetailDto;
import com.selrolin.hx.net.api.IotApi;
import com.selrolin.hx.net.api.IotNetApiCallback;
import com.selrolin.hx.stores.IndexModelStore;
import com.selrolin.hx.ui.base.BaseFragmentActivity;
import com.selrolin.hx.utils.PriceUtils;
import com.selrolin.hx.utils.PropertyAnimationUtils;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.utils.WebViewUtils;
import com.selrolin.hx.view.CategoryTabGroupView;
import com.selrolin.hx.view.UINavigationBar;
import com.selrolin.hx.view.flowtagview.FlowTagLayout;
import com.selrolin.hx.view.flowtagview.OnTagSelectListener;
import com.selrolin.hx.view.imgloop.CircleIndicatorView;
import com.selrolin.hx.view.imgloop.ImagesLoopView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Fields marked with Bind are assigned by the matching ViewBinder and cleared on unbind, so they
 * are null before binding.
 */
public class GoodsDetailActivity extends BaseFragmentActivity {
	/**
	 * Intent extra key for the product id; start writes it and init reads it back into mGoodsId.
	 */
	public static final String PARAMS_GOODS_ID = "PARAMS_GOODS_ID";

	@Bind(R.id.imagesLoopView)
	ImagesLoopView imagesLoopView;
	@Bind(R.id.imagesLoopView_indicator)
	CircleIndicatorView imagesLoopViewIndicator;
	@Bind(R.id.tv_goods_original_price)
	TextView tvGoodsOriginalPrice;
	@Bind(R.id.tv_goods_title)
	TextView tvGoodsTitle;

	@Bind(R.id.tv_goods_reward)
	TextView tvGoodsReward;
	@Bind(R.id.tv_goods_reward_wrapper)
	RelativeLayout tvGoodsRewardWrapper;

	@Bind(R.id.tv_goods_desc)
	TextView tvGoodsDesc;
	@Bind(R.id.tv_goods_current_price)
	TextView tvGoodsCurrentPrice;
	@Bind(R.id.tv_month_sales_volume)
	TextView tvMonthSalesVolume;
	@Bind(R.id.rl_standard_select)
	RelativeLayout rlStandardSelect;
	@Bind(R.id.webView)
	WebView webView;
	@Bind(R.id.btn_fav)
	Button btn_fav;

	@Bind(R.id.categoryTabGroupView)
	CategoryTabGroupView categoryTabGroupView;
	@Bind(R.id.rl_standard_select_view_root)
	RelativeLayout rlStandardSelectViewRoot;
	@Bind(R.id.rl_black_bg)
	RelativeLayout rlBlackBg;
	@Bind(R.id.tv_standard_selected_name)
	TextView tvStandardSelectedName;

	@Bind(R.id.et_standard_goods_num)
	EditText etStandardGoodsNum;
	@Bind(R.id.tv_standard_price)
	TextView tvStandardPrice;
	@Bind(R.id.iv_standard_selected_img)
	ImageView ivStandardSelectedImg;

	/**
	 * 商品唯一id
	 */
	private String mGoodsId = "";
	/**
	 * Selection state for the two groups: the tag handler treats tag 0 as the color list and tag 1
	 * as the size list. An empty text and id with position -1 mean nothing is picked. The texts
	 * drive the prompt, the buy checks and the standard request, while the ids go into the order
	 * request.
	 */
	private String mSelectedColorId = "";
	private String mSelectedSizeId = "";
	private String mSelectedColorText = "";
	private String mSelectedSizeText = "";
	private int mSelectedColorPosition = -1;
	private int mSelectedSizePosition = -1;

	/**
	 * Holds the detail and standard beans; init registers it on the event bus before this
	 * activity.
	 */
	private IndexModelStore mIndexModelStore;
	/**
	 * 收藏商品的id
	 */
	private String mFavoriteId;
	/**
	 * Created in init around the run listener below. Both nav bar item 0 and btn_fav call execute,
	 * and the listener builds an add call or a delete call from mFavoriteId.
	 */
	private DelayExecuteRequestHelper mFavoriteDelayExecuteRequestHelper;
	/**
	 * Animates rlStandardSelectViewRoot in and out. It is built in initView, so
	 * switchCategoryTabGroupView must not run before that.
	 */
	private PropertyAnimationUtils mPropertyAnimationUtils;

	/**
	 * Kept by standardGroupViewInit so that a tag position from the selection handler maps back to
	 * its bean; position n of a group is element n of its list.
	 */
	private List<ShoppingGoodsDetailDto.AllColorBean> mAllColorList;
	private List<ShoppingGoodsDetailDto.AllSizeBean> mAllSizeList;


	/**
	 * Set only in setViewData, to true when the product number equals "111111", and never set back
	 * to false; it makes the panel use the group labels.
	 */
	private boolean isGroupGoods = false;

	public static void start(Context context, String goodsId) {
		Intent intent = new Intent(context, GoodsDetailActivity.class);
		intent.putExtra(GoodsDetailActivity.PARAMS_GOODS_ID, goodsId);
		context.startActivity(intent);
	}

	/**
	 * While the selection panel is visible, Back hides the panel and the key is consumed;
	 * otherwise the default handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && rlStandardSelectViewRoot.getVisibility() == View.VISIBLE) {
			switchCategoryTabGroupView(false, null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 收藏/取消收藏逻辑实现
	 */
	private DelayExecuteRequestHelper.OnRunListener mFavoriteDelayExecuteRequestHelperOnRunListener =
			new DelayExecuteRequestHelper.OnRunListener() {
				// Picks the request from the current favorite state: a non-empty mFavoriteId means
				// the product is already saved, so it is deleted; otherwise it is added. The
				// returned Call goes to the helper.
				@Override
				public Call onRun() {
					if (!TextUtils.isEmpty(mFavoriteId)) {
						return getActionsCreator().deleteFavorite(mFavoriteId, "1");
					} else {
						return getActionsCreator().addFavorite("1", mGoodsId, "1");
					}
				}
			};

	/**
	 * Right item 0 is the favorite toggle, the same action as btn_fav, and
	 * setFavoriteBtnSelectedState tints that item. Other indices do nothing.
	 */
	@Override
	public void onNavBarCreated(UINavigationBar uiNavigationBar) {
		uiNavigationBar.setOnRightItemsClickCallBack(new UINavigationBar.OnRightItemsClickCallBack() {
			@Override
			public void onClick(View view, int index) {
				switch (index) {
					case 0:
						mFavoriteDelayExecuteRequestHelper.execute();
						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	public void prepareOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_goods_detail);
	}

	/**
	 * Runs before the detail request in onCreateCompleted, so the id, the store registration and
	 * the favorite helper are in place when results arrive. The id is also copied into the static
	 * CustomApplication.productid.
	 */
	@Override
	public void init(Bundle savedInstanceState) {
		mGoodsId = getIntent().getStringExtra(GoodsDetailActivity.PARAMS_GOODS_ID);
		CustomApplication.productid = mGoodsId;
		mIndexModelStore = IndexModelStore.getInstance(getDispatcher());
		registerEvent(mIndexModelStore);
		registerEvent(this);
		mFavoriteDelayExecuteRequestHelper = new DelayExecuteRequestHelper<>(mFavoriteDelayExecuteRequestHelperOnRunListener);
	}

	/**
	 * Strikes through the original price, wires the carousel's page and item callbacks, and builds
	 * the panel animator with the adapter that toggles the dark background.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		tvGoodsOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		imagesLoopView.init(getSupportFragmentManager());
		imagesLoopView.setOnPageChangeCallBack(mImagesLoopViewOnPageChangeCallBack);
		imagesLoopView.setOnItemClickCallBack(mOnImagesLoopViewItemClickCallBack);

		WebViewUtils.initWebView(webView);
		webView.setWebViewClient(mWebViewClient);

		mPropertyAnimationUtils = new PropertyAnimationUtils(rlStandardSelectViewRoot, mPropertyAnimationListenerAdapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 17 is the one that onItemClick passes to the zoom viewer. The returned
		// image position, or the current position if none was returned, is shown without a page
		// animation.
		if (resultCode == RESULT_OK && requestCode == 17) {
			int position = data.getIntExtra("PARAMS_IMG_POSITION", imagesLoopView.getCurrentPosition());
			imagesLoopView.getViewPager().setCurrentItem(position, false);
		}
	}

	@Override
	public void onCreateCompleted(Bundle savedInstanceState) {
		// The reply arrives as a ShoppingGoodsDetailStoreChangeEvent: code 1 fills the screen and
		// code 2 shows a message.
		getActionsCreator().shoppingGoodsDetail(mGoodsId);
	}

	private ImagesLoopView.OnItemClickCallBack mOnImagesLoopViewItemClickCallBack = new ImagesLoopView.OnItemClickCallBack() {
		@Override
		public void onItemClick(ImageView view, int position) {
			// Opens the zoom viewer on the tapped image with request code 17, so onActivityResult
			// can return the carousel to the last image viewed there.
			ViewPagerZoomImageActivity.startActivityForResult(getContext(), null, (ArrayList) imagesLoopView.getImagesUrlList(), position, 17);
		}
	};

	private ImagesLoopView.OnPageChangeCallBack mImagesLoopViewOnPageChangeCallBack = new ImagesLoopView.OnPageChangeCallBack() {
		@Override
		public void onPageSelected(int position) {
			imagesLoopViewIndicator.setSelectedPosition(position);
		}
	};

	/**
	 * 规格选择视图初始化
	 *
	 * @param allColorList
	 * @param allSizeList
	 * @param imgUrl
	 */
	private void standardGroupViewInit(List<ShoppingGoodsDetailDto.AllColorBean> allColorList, List<ShoppingGoodsDetailDto.AllSizeBean> allSizeList, String imgUrl, boolean isGroupGoods) {
		// LinkedHashMap keeps insertion order, so the color group is put ahead of the size group.
		// The selection handler reads tag 0 as color and tag 1 as size.
		LinkedHashMap<String, List<CategoryTabGroupView.CategoryValueEntity>> map = new LinkedHashMap<>();
		if (isGroupGoods) {
			map.put("功能", transformColorList(allColorList));
			map.put("群发数", transformSizeList(allSizeList));
		} else {
			map.put(getString(R.string.act_text_goods_detail_color), transformColorList(allColorList));
			map.put(getString(R.string.act_text_goods_detail_size), transformSizeList(allSizeList));
		}


		// Stored so that tag positions can be turned back into beans with their ids and texts.
		mAllColorList = allColorList;
		mAllSizeList = allSizeList;
		categoryTabGroupView.setDataMap(map);
		categoryTabGroupView.initView();
		categoryTabGroupView.setOnTagSelectListener(mOnTagSelectListener);

		// Shows the prompt for the current selection, which is empty on the first load.
		updateStandardSelectTip();

		if (imgUrl != null) {
			Glide.with(getContext()).load(imgUrl).into(ivStandardSelectedImg);
		}
	}

	/**
	 * 规格选择提示设置
	 */
	private void updateStandardSelectTip() {
		// Chooses one of four texts. Example: color text "Red" with an empty size text gives the
		// prompt plus the size label only. With both set, it gives the has-selected text followed
		// by "Red" and the size, each in quotes and two spaces apart.
		if (TextUtils.isEmpty(mSelectedColorText)
				&& TextUtils.isEmpty(mSelectedSizeText)) {
			tvStandardSelectedName.setText(getString(R.string.act_text_goods_detail_select_tip)
					+ getString(R.string.act_text_goods_detail_color)
					+ "  " + getString(R.string.act_text_goods_detail_size));
		} else if (TextUtils.isEmpty(mSelectedColorText)) {
			tvStandardSelectedName.setText(getString(R.string.act_text_goods_detail_select_tip)
					+ getString(R.string.act_text_goods_detail_color));
		} else if (TextUtils.isEmpty(mSelectedSizeText)) {
			tvStandardSelectedName.setText(getString(R.string.act_text_goods_detail_select_tip)
					+ getString(R.string.act_text_goods_detail_size));
		} else {
			tvStandardSelectedName.setText(getString(R.string.act_text_goods_detail_select_tip_has_selected) + "\"" + mSelectedColorText + "\"" + "  " + "\"" + mSelectedSizeText + "\"");
		}
	}

	/**
	 * Only calls through to the default behaviour, so the page loads as it would with a plain
	 * WebViewClient.
	 */
	private WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	};

	/**
	 * 商品详情规格选择后刷新规格选项请求
	 *
	 * @param selectedColor
	 * @param selectedSize
	 */
	private void shoppingGoodsDetailStandardRequest(String selectedColor, String selectedSize) {
		// Sends the selected texts rather than the ids. The store answers with code 3, which
		// narrows the groups, or with code 4, which shows a message.
		getActionsCreator().shoppingGoodsDetailStandard(mGoodsId, selectedColor, selectedSize);
	}

	/**
	 * 规格选择变化监听事件,只要有一个选择状态发生变化就会触发
	 */
	private OnTagSelectListener mOnTagSelectListener = new OnTagSelectListener() {
		@Override
		public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
			// The group index comes from the layout's tag. Only the first entry of selectedList is
			// read, so only one pick per group is kept.
			int viewPosition = (int) parent.getTag();

			if (viewPosition == 0) {
				if (selectedList == null || selectedList.isEmpty()) {
					mSelectedColorPosition = -1;
					mSelectedColorId = "";
					mSelectedColorText = "";
				} else {
					// The position indexes mAllColorList directly, which relies on
					// transformColorList keeping list order when the tags were built.
					mSelectedColorPosition = selectedList.get(0);
					ShoppingGoodsDetailDto.AllColorBean allColorBean = mAllColorList.get(mSelectedColorPosition);
					mSelectedColorId = allColorBean.getId();
					mSelectedColorText = allColorBean.getColor();
				}
			} else if (viewPosition == 1) {
				if (selectedList == null || selectedList.isEmpty()) {
					mSelectedSizePosition = -1;
					mSelectedSizeId = "";
					mSelectedSizeText = "";
				} else {
					mSelectedSizePosition = selectedList.get(0);
					ShoppingGoodsDetailDto.AllSizeBean allSizeBean = mAllSizeList.get(mSelectedSizePosition);
					mSelectedSizeId = allSizeBean.getId();
					mSelectedSizeText = allSizeBean.getSize();
				}
			}

			// When both groups are cleared, no request is sent: each group is reset to the full
			// lists of the stored standard bean, with no subset and no selected text. Any other
			// state sends the standard request.
			if (TextUtils.isEmpty(mSelectedColorText)
					&& TextUtils.isEmpty(mSelectedSizeText)) {
				categoryTabGroupView.showItemIntersection(0
						, transformColorList(mIndexModelStore.getShoppingData().getShoppingGoodsDetailStandardBean().getAllColor())
						, null, "");
				categoryTabGroupView.showItemIntersection(1
						, transformSizeList(mIndexModelStore.getShoppingData().getShoppingGoodsDetailStandardBean().getAllSize())
						, null, "");
				updateStandardSelectTip();
			} else {
				shoppingGoodsDetailStandardRequest(mSelectedColorText, mSelectedSizeText);
			}
		}
	};

	/**
	 * Maps each color bean to a tag entry holding its color text, in list order; a null list
	 * yields an empty list.
	 */
	private List<CategoryTabGroupView.CategoryValueEntity> transformColorList(List<ShoppingGoodsDetailDto.AllColorBean> allColorList) {
		List<CategoryTabGroupView.CategoryValueEntity> categoryValueList = new ArrayList<>();
		if (allColorList != null) {
			for (int i = 0; i < allColorList.size(); i++) {
				ShoppingGoodsDetailDto.AllColorBean allColorBean = allColorList.get(i);
				categoryValueList.add(new CategoryTabGroupView.CategoryValueEntity(allColorBean.getColor()));
			}
		}
		return categoryValueList;
	}

	/**
	 * Does the same as transformColorList for sizes, using each bean's size text.
	 */
	private List<CategoryTabGroupView.CategoryValueEntity> transformSizeList(List<ShoppingGoodsDetailDto.AllSizeBean> allSizeList) {
		List<CategoryTabGroupView.CategoryValueEntity> categoryValueList = new ArrayList<>();
		if (allSizeList != null) {
			for (int i = 0; i < allSizeList.size(); i++) {
				ShoppingGoodsDetailDto.AllSizeBean allColorBean = allSizeList.get(i);
				categoryValueList.add(new CategoryTabGroupView.CategoryValueEntity(allColorBean.getSize()));
			}
		}
		return categoryValueList;
	}

	/**
	 * 变换规格选择视图的显示和隐藏
	 *
	 * @param isExpand
	 */
	private void switchCategoryTabGroupView(boolean isExpand, PropertyAnimationUtils.PropertyAnimationListenerAdapter propertyAnimationListenerAdapter) {
		// true starts the show animation and false starts the hide. The optional adapter is passed
		// to the animator, which lets btn_standard_buy wait for the hide to end; the dark
		// background is handled separately through mPropertyAnimationListenerAdapter.
		if (isExpand) {
			mPropertyAnimationUtils.start(propertyAnimationListenerAdapter);
		} else {
			mPropertyAnimationUtils.stop(propertyAnimationListenerAdapter);
		}
	}

	/**
	 * Receives every click wired by the ViewBinder; rl_standard_select_view_root has no case and
	 * falls through to default.
	 */
	@OnClick({
			R.id.btn_fav,
			R.id.rl_standard_select,
			R.id.rl_standard_select_view_root,
			R.id.rl_black_bg,
			R.id.btn_standard_buy,
			R.id.iv_standard_add,
			R.id.iv_standard_subtract,
			R.id.btn_contact,
			R.id.rl_comments,
			R.id.btn_buy,
	})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_fav:
				mFavoriteDelayExecuteRequestHelper.execute();
				break;
			case R.id.rl_standard_select:
				switchCategoryTabGroupView(true, null);
				break;
			case R.id.rl_black_bg:
				switchCategoryTabGroupView(false, null);
				break;
			case R.id.btn_standard_buy:
				// Requires login. If either attribute is missing, the prompt text, which already
				// names the missing group, is shown as a toast and the panel stays open. Otherwise
				// the panel is hidden first and the order screen opens from onAnimationEnd.
				if (CommonBiz.checkLogin(getContext())) {
					if (TextUtils.isEmpty(mSelectedColorText)
							|| TextUtils.isEmpty(mSelectedSizeText)) {
						TUtil.shortToast(tvStandardSelectedName.getText().toString());
						return;
					}
					//弹框消失后再跳转订单详情
					switchCategoryTabGroupView(false, new PropertyAnimationUtils.PropertyAnimationListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							goToOrderDetail(mIndexModelStore.getShoppingData().getShoppingGoodsDetailBean());
						}
					});
				}
				break;
			case R.id.iv_standard_add:
				addStandardGoodsNum(1);
				break;
			case R.id.iv_standard_subtract:
				addStandardGoodsNum(-1);
				break;
			case R.id.btn_contact:
				// After the login check, the customer service SDK is initialized with the stored
				// login info on each tap, and then its service screen opens with this screen's
				// title.
				if (CommonBiz.checkLogin(getContext())) {
					CustomApplication.initYSF(ConfigManger.getLoginInfo(getContext()),getContext());
					ConsultSource source = new ConsultSource(null, getString(R.string.act_title_goods_detail), "custom information string");
					Unicorn.openServiceActivity(this, getString(R.string.act_title_goods_detail), source);
				}
				break;
			case R.id.rl_comments:
				startActivity(new Intent(this,DynamicActivity.class));
				break;
			case R.id.btn_buy:
				// Unlike the panel's buy button, an incomplete selection here opens the panel
				// instead of showing a message.
				if (CommonBiz.checkLogin(getContext())) {
					if (TextUtils.isEmpty(mSelectedColorText)
							|| TextUtils.isEmpty(mSelectedSizeText)) {
						switchCategoryTabGroupView(true, null);
						return;
					}
					goToOrderDetail(mIndexModelStore.getShoppingData().getShoppingGoodsDetailBean());
				}
				break;
			default:
				break;
		}
	}

	private void goToOrderDetail(ShoppingGoodsDetailDto.ShoppingGoodsDetailBean shoppingGoodsDetailBean) {
		// A null bean opens nothing. The order carries the first carousel image (or an empty
		// string), the name, both selected texts and ids, the preferential price and the parsed
		// quantity.
		if (shoppingGoodsDetailBean != null) {
			String imgUrl = "";
			if (imagesLoopView.getImagesUrlList() != null
					&& imagesLoopView.getImagesUrlList().size() > 0) {
				imgUrl = imagesLoopView.getImagesUrlList().get(0);
			}

			OrderDetailActivity.start(getContext(), new CommitOrderDto.RequestDataBean(imgUrl,
					shoppingGoodsDetailBean.getName(), mSelectedColorText, mSelectedSizeText
					, shoppingGoodsDetailBean.getPreferentialPrice(), mGoodsId, mSelectedColorId, mSelectedSizeId
					, getStandardGoodsNum()));
		}
	}

	/**
	 * Text that does not parse, such as an empty field or "abc", counts as 1; a typed "0" or a
	 * negative number is returned unchanged.
	 */
	private int getStandardGoodsNum() {
		try {
			return Integer.parseInt(etStandardGoodsNum.getText().toString());
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	private void addStandardGoodsNum(int value) {
		int num = getStandardGoodsNum();
		// Example: a field of "1" with value -1 gives 0, which is below 1, so "1" is written. An
		// empty field with +1 reads as 1 and writes "2".
		etStandardGoodsNum.setText((num + value) < 1 ? String.valueOf(1) : String.valueOf(num + value));
	}

	private void setViewData(ShoppingGoodsDetailDto.ShoppingGoodsDetailBean shoppingGoodsDetailBean) {
		// A null bean changes nothing. The collection id serves as the favorite state and decides
		// the tint of the nav item.
		if (shoppingGoodsDetailBean != null) {
			mFavoriteId = shoppingGoodsDetailBean.getCollectionId();
			setFavoriteBtnSelectedState(!TextUtils.isEmpty(mFavoriteId));
			tvGoodsTitle.setText(shoppingGoodsDetailBean.getName());
			// The reward lookup needs a user id, so it runs only when login info exists.
			if (ConfigManger.getLoginInfo(this) != null) {
				apiGetReward();
			}
			// The product number "111111" switches to group mode: the prompt text is hidden and
			// the panel gets the group labels.
			if (shoppingGoodsDetailBean.getProductNo().equals("111111")) {
				tvStandardSelectedName.setVisibility(View.GONE);
				isGroupGoods = true;
			}
			tvGoodsDesc.setText(shoppingGoodsDetailBean.getSummary());
			String currentPrice = PriceUtils.formatPriceAndUnit(shoppingGoodsDetailBean.getPreferentialPrice());
			tvGoodsCurrentPrice.setText(currentPrice);
			// The same formatted preferential price appears in the header and in the panel.
			tvStandardPrice.setText(currentPrice);
			tvGoodsOriginalPrice.setText(PriceUtils.formatPriceAndUnit(shoppingGoodsDetailBean.getSalesPrice()));
			tvMonthSalesVolume.setText(String.format(getString(R.string.act_text_goods_sales_volume), shoppingGoodsDetailBean.getSalesVolume()));
			// The content is passed through WebViewUtils.contentAdaptScreen and loaded as UTF-8
			// HTML with empty base and history URLs.
			webView.loadDataWithBaseURL("", WebViewUtils.contentAdaptScreen(shoppingGoodsDetailBean.getContent()), "text/html", "UTF-8", "");

			List<String> imgUrlList = getImageList(shoppingGoodsDetailBean.getProductImagesList());
			imagesLoopView.setImagesUrlList(imgUrlList);
			imagesLoopViewIndicator.setCount(imgUrlList.size());

			// The first image becomes the panel thumbnail. With no images, null is passed and the
			// thumbnail is not loaded.
			if (imgUrlList.size() > 0) {
				standardGroupViewInit(shoppingGoodsDetailBean.getAllColor(), shoppingGoodsDetailBean.getAllSize(), imgUrlList.get(0),isGroupGoods);
			} else {
				standardGroupViewInit(shoppingGoodsDetailBean.getAllColor(), shoppingGoodsDetailBean.getAllSize(), null,isGroupGoods);
			}
		}
	}

	/**
	 * 获取当前商品可获取的优惠
	 */
	private void apiGetReward() {
		// Posts the product id and the user id. On a result of "1", the reward row is shown and
		// the reward is stored in CustomApplication.product_reward, but its text is set only when
		// the reward is nonzero. Failures are ignored.
		JSONObject jsonObject = new JSONObject();
		LoginDto.LoginBean loginBean = ConfigManger.getLoginInfo(getContext());
		try {
			jsonObject.put("productid", mGoodsId);
			jsonObject.put("userid", loginBean.getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		IotApi.get_product_reward(jsonObject, new IotNetApiCallback() {
			@Override
			public void onSuccess(String result) {
				JsonParser parser = new JsonParser();
				JsonObject json = parser.parse(result).getAsJsonObject();
				if (json.get("result").getAsString().equals("1")) {
					tvGoodsRewardWrapper.setVisibility(View.VISIBLE);
					CustomApplication.product_reward = json.get("product_reward").getAsInt();
					if (json.get("product_reward").getAsInt() != 0) {
						tvGoodsReward.setText("(代金券可再减" + json.get("product_reward").getAsString() + "元)");
					}
				}

			}

			@Override
			public void onFailed(Exception e) {
			}
		});
	}


	private List<String> getImageList(List<ShoppingGoodsDetailDto.ProductImagesListBean> imageList) {
		// Returns the images' src values in order, or an empty list when the input is null or
		// empty.
		List<String> stringList = new ArrayList<>();
		if (imageList != null && !imageList.isEmpty()) {
			stringList = new ArrayList<>();
			for (int i = 0; i < imageList.size(); i++) {
				ShoppingGoodsDetailDto.ProductImagesListBean productImages = imageList.get(i);
				stringList.add(productImages.getSrc());
			}
		}
		return stringList;
	}

	/**
	 * 获取颜色规格交集,param1,param2不分先后顺序
	 *
	 * @param param1
	 * @param param2
	 * @return
	 */
	private List<ShoppingGoodsDetailDto.AllColorBean> getColorIntersectionList(List<ShoppingGoodsDetailDto.AllColorBean> param1, List<ShoppingGoodsDetailDto.AllColorBean> param2) {
		// The result keeps param1's order and any duplicates; membership uses the beans' equals
		// through List.contains.
		List<ShoppingGoodsDetailDto.AllColorBean> intersectionColorList = new ArrayList<>();
		for (int i = 0; i < param1.size(); i++) {
			ShoppingGoodsDetailDto.AllColorBean allColorBean = param1.get(i);
			if (param2.contains(allColorBean)) {
				intersectionColorList.add(allColorBean);
			}
		}
		return intersectionColorList;
	}

	/**
	 * 获取尺寸规格交集,param1,param2不分先后顺序
	 *
	 * @param param1
	 * @param param2
	 * @return
	 */
	private List<ShoppingGoodsDetailDto.AllSizeBean> getSizeIntersectionList(List<ShoppingGoodsDetailDto.AllSizeBean> param1, List<ShoppingGoodsDetailDto.AllSizeBean> param2) {
		// Does the same as the color version for sizes; it is used with a selected color's size
		// list as param1.
		List<ShoppingGoodsDetailDto.AllSizeBean> intersectionSizeList = new ArrayList<>();
		for (int i = 0; i < param1.size(); i++) {
			ShoppingGoodsDetailDto.AllSizeBean allSizeBean = param1.get(i);
			if (param2.contains(allSizeBean)) {
				intersectionSizeList.add(allSizeBean);
			}
		}
		return intersectionSizeList;
	}

	/**
	 * The dark background appears as the show animation starts and disappears as the hide starts.
	 * The panel itself is set to GONE only after the hide ends, so it stays on screen while it
	 * slides out.
	 */
	private PropertyAnimationUtils.PropertyAnimationListenerAdapter mPropertyAnimationListenerAdapter = new PropertyAnimationUtils.PropertyAnimationListenerAdapter() {
		@Override
		public void onAnimationStart(Animator animation, View targetView, boolean isShow) {
			rlBlackBg.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}

		@Override
		public void onAnimationEnd(Animator animation, View targetView, boolean isShow) {
			if (!isShow) {
				targetView.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Tints the first child of nav bar right item 0 with the main color when selected; called from
	 * setViewData and from both favorite results.
	 */
	public void setFavoriteBtnSelectedState(boolean isSelected) {
		CommonBiz.setBtnColorFilter((ImageView) getNavBar().getDefaultRightItem(0).getChildAt(0), isSelected, getResources().getColor(R.color.main));
	}

	@Subscribe
	public void onStoreChangeEvent(IndexModelStore.Event.ShoppingGoodsDetailStoreChangeEvent movieStoreChangeEvent) {
		// Codes 2 and 4 show the store's message, and every path ends by dismissing the progress
		// dialog.
		switch (movieStoreChangeEvent.code) {
			case 1://根据不同code执行不同操作
				setViewData(mIndexModelStore.getShoppingData().getShoppingGoodsDetailBean());
				break;
			case 2:
				TUtil.shortToast(movieStoreChangeEvent.msg);
				break;
			case 3:
				updateStandardSelectTip();
				// The reply's color list, where each bean carries its own size list; when it is
				// null, the groups are left as they are.
				List<ShoppingGoodsDetailDto.AllColorBean> allColorBeanList = mIndexModelStore.getShoppingData().getShoppingGoodsDetailStandardBean().getProductNormColorList();
				if (allColorBeanList != null) {
					// With both picked, the returned colors are intersected with mAllColorList,
					// and the selected color's sizes with mAllSizeList. Example: all sizes are S,
					// M and L, and the selected color lists M and L, so the size group gets the
					// subset M, L; both selected texts are passed back.
					if (!TextUtils.isEmpty(mSelectedColorText) && !TextUtils.isEmpty(mSelectedSizeText)) {
						//取交集
						List<ShoppingGoodsDetailDto.AllColorBean> intersectionColorList = getColorIntersectionList(allColorBeanList, mAllColorList);

						List<ShoppingGoodsDetailDto.AllSizeBean> sizeForColorList = null;
						for (int i = 0; i < intersectionColorList.size(); i++) {
							ShoppingGoodsDetailDto.AllColorBean allColorBean = intersectionColorList.get(i);
							if (mSelectedColorText.equals(allColorBean.getColor())) {
								sizeForColorList = allColorBean.getProductNormSizeList();
								break;
							}
						}
						//以颜色为参照物，取尺码交集
						List<ShoppingGoodsDetailDto.AllSizeBean> intersectionSizeList = getSizeIntersectionList(sizeForColorList, mAllSizeList);
						categoryTabGroupView.showItemIntersection(0, transformColorList(mAllColorList), transformColorList(intersectionColorList), mSelectedColorText);
						categoryTabGroupView.showItemIntersection(1, transformSizeList(mAllSizeList), transformSizeList(intersectionSizeList), mSelectedSizeText);
					} else {
						if (!TextUtils.isEmpty(mSelectedColorText)) {//返回尺码时，根据颜色合并尺码列表
							//如果传过来的allColorBeanList对象只有一项,直接取size即可
							List<ShoppingGoodsDetailDto.AllSizeBean> firstSizeList = allColorBeanList.get(0).getProductNormSizeList();
							List<ShoppingGoodsDetailDto.AllSizeBean> intersectionSizeList = getSizeIntersectionList(firstSizeList, mAllSizeList);
							categoryTabGroupView.showItemIntersection(0, transformColorList(mAllColorList), null, mSelectedColorText);
							categoryTabGroupView.showItemIntersection(1, transformSizeList(mAllSizeList), transformSizeList(intersectionSizeList), "");
						} else if (!TextUtils.isEmpty(mSelectedSizeText)) {//返回颜色时，合并颜色
							// Only a size is picked: the returned colors are intersected with all
							// colors. The size group keeps its selected text and gets no subset.
							List<ShoppingGoodsDetailDto.AllColorBean> intersectionColorList = getColorIntersectionList(allColorBeanList, mAllColorList);
							categoryTabGroupView.showItemIntersection(1, transformSizeList(mAllSizeList), null, mSelectedSizeText);
							categoryTabGroupView.showItemIntersection(0, transformColorList(mAllColorList), transformColorList(intersectionColorList), "");
						}
					}
				}
				break;
			case 4:
				TUtil.shortToast(movieStoreChangeEvent.msg);
				break;
			default:
				break;
		}
		dismissProgressDialog();
	}


	@Subscribe
	public void onStoreChangeEvent(IndexModelStore.Event.AddFavoriteStoreChangeEvent storeChangeEvent) {
		// Code 1 stores the new favorite id, so the next toggle deletes it; code 2 only shows the
		// message.
		switch (storeChangeEvent.code) {
			case 1://根据不同code执行不同操作
				TUtil.shortToast(storeChangeEvent.msg);
				mFavoriteId = storeChangeEvent.favoriteId;
				setFavoriteBtnSelectedState(true);
				break;
			case 2:
				TUtil.shortToast(storeChangeEvent.msg);
				break;
			default:
				break;
		}
		dismissProgressDialog();
	}

	@Subscribe
	public void onStoreChangeEvent(IndexModelStore.Event.DeleteGoodsFavoriteStoreChangeEvent deleteFavoriteStoreChangeEvent) {
		// Code 1 clears the favorite id, so the next toggle adds it again, and removes the tint
		// from the nav item.
		switch (deleteFavoriteStoreChangeEvent.code) {
			case 1://根据不同code执行不同操作
				TUtil.shortToast(R.string.act_text_tide_detail_cancel_favorite_success);
				mFavoriteId = null;
				setFavoriteBtnSelectedState(false);
				break;
			case 2:
				TUtil.shortToast(deleteFavoriteStoreChangeEvent.msg);
				break;
			default:
				break;
		}
	}

}
