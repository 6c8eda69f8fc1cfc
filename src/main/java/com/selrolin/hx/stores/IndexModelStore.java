/*
 * Holds the index screen's shopping, tide and favorite data and turns dispatched IndexModelAction
 * objects into typed change events. onAction is registered with Otto through @Subscribe. It reads
 * the page and payload from the action's data map, switches on the action type string, writes any
 * result into one of three holders (ShoppingData, TideData, FavoriteData), fills an event's code,
 * msg and extra fields, and passes the event to the dispatcher's emitChange. The holders are
 * written before the event is emitted, so a listener that reacts by calling getShoppingData,
 * getTideData or getFavoriteData reads the new state. Paged list loads leave the choice of event
 * code to StoreUtils. The favorite images path groups items by date into a temp list, which
 * FavoriteData later copies or appends into the visible list.
 */
package com.selrolin.hx.stores;

import com.selrolin.hx.actions.IndexModelAction;
import com.selrolin.hx.dispatcher.Dispatcher;
import com.selrolin.hx.model.FavoriteDto;
import com.selrolin.hx.model.MyFavoriteImagesListDto;
import com.selrolin.hx.model.MyFavoriteListDto;
import com.selrolin.hx.model.ShoppingGoodsDetailBuyDto;
import com.selrolin.hx.model.ShoppingGoodsDetailDto;
import com.selrolin.hx.model.ShoppingListDto;
import com.selrolin.hx.model.TideListDetailDto;
import com.selrolin.hx.model.TideListDto;
import com.selrolin.hx.model.TideListRechargeCommitOrderDto;
import com.selrolin.hx.utils.StoreUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton store. Its three holder fields outlive single actions, so per-position list caches and
 * beans from earlier responses stay readable until they are replaced or cleared.
 */
public class IndexModelStore extends Store<IndexModelAction> {

    /**
     * Shopping holder: the category bean, the goods detail and standard beans, and a product list
     * cache per category position that is passed to StoreUtils on list loads.
     */
    private StoreData.ShoppingData mShoppingData = new StoreData.ShoppingData();

    /**
     * Replaceable through setTideData. onAction reads this field on every call, so after a swap
     * the new holder receives later tide results.
     */
    private StoreData.TideData mTideData       = new StoreData.TideData();
    /**
     * Holds the goods favorites cache and the image group lists that the grouping and merge
     * methods in FavoriteData work on.
     */
    private StoreData.FavoriteData mFavoriteData = new StoreData.FavoriteData();

    /**
     * Set by the first getInstance call and reused afterwards.
     */
    private static IndexModelStore mStore;

    /**
     * Protected, so code outside this package reaches the store through getInstance. The
     * dispatcher goes up to Store, and onAction later uses it as mDispatcher for emitChange.
     */
    protected IndexModelStore(Dispatcher mDispatcher) {
        super(mDispatcher);
    }

    /**
     * Builds the store with the given dispatcher only on the first call. Later calls ignore the
     * dispatch argument and return the first instance, which keeps its original dispatcher.
     */
    public static IndexModelStore getInstance(Dispatcher dispatch) {
        if (mStore == null) {
            mStore = new IndexModelStore(dispatch);
        }
        return mStore;
    }

    /**
     * Each listed action type creates exactly one event of the class for its family, and the
     * method ends in a single emitChange. Success cases that carry a DTO under
     * key_default_action_obj_ copy its data bean into a holder, while fail cases copy the message
     * from getMsg.
     */
    @Subscribe
    @Override
    public void onAction(IndexModelAction action) {
        Map<String, Object> map = action.getData();
        // Defaults to 1 when KEY_PAGE is absent: map.get returns null, unboxing it to int throws
        // NullPointerException, the catch prints the trace, and page stays 1. A value that is not
        // an Integer fails the cast and falls back in the same way.
        int page = 1;
        try {
            page = (int) map.get("KEY_PAGE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Codes such as 1 and 2 repeat across event classes, so a listener must check the event
        // class as well as the code.
        StoreChangeEvent event = null;
        switch (action.getType()) {
            // The category code is fixed whether or not the DTO is present; only the stored bean
            // depends on it.
            case "ACTION_LOAD_SHOPPING_LIST_CATEGORY_SUCCESS":
                event = new Event.ShoppingCategoryStoreChangeEvent();
                event.code = Event.ShoppingCategoryStoreChangeEvent.CODE_ACTION_LOAD_SHOPPING_LIST_CATEGORY_SUCCESS;
                // A null DTO leaves the earlier category bean in place rather than clearing it.
                ShoppingListDto shoppingListDto = (ShoppingListDto) action.getData().get("key_default_action_obj_");
                if (shoppingListDto != null) {
                    mShoppingData.setShoppingListBean(shoppingListDto.getData());
                }
                break;
            case "ACTION_LOAD_SHOPPING_LIST_CATEGORY_FAIL":
                event = new Event.ShoppingCategoryStoreChangeEvent();
                event.code = Event.ShoppingCategoryStoreChangeEvent.CODE_ACTION_LOAD_SHOPPING_LIST_CATEGORY_FAIL;
                event.msg = getMsg(action);
                break;
            case "ACTION_LOAD_SHOPPING_LIST_SUCCESS":
                // List actions must carry an Integer under KEY_POSITION. A missing value makes the
                // unboxing cast throw NullPointerException, which is not caught here, so no event
                // is emitted.
                int categoryPosition = (int) map.get("KEY_POSITION");
                event = new Event.ShoppingListStoreChangeEvent();
                ShoppingListDto data = (ShoppingListDto) action.getData().get("key_default_action_obj_");
                if (data != null) {
                    // Passes the new products, the cached list for this category position and the
                    // page to StoreUtils, with the same six codes used by every paged success case
                    // in this method. getShoppingListByPosition creates and stores an empty list
                    // on first use, so the helper never receives null for a new position.
                    StoreUtils.EventState state = StoreUtils.loadMoreListSuccessHandle(data.getData().getProducts(), mShoppingData.getShoppingListByPosition(categoryPosition), page,
                            2449,
                            2450,
                            2451,
                            2452,
                            2454,
                            2453);
                    // These assignments run only when the DTO is present. Otherwise the event is
                    // emitted without its code, msg or position being set here.
                    event.code = state.code;
                    // Combines the action's message with the state's message; every paged case
                    // passes the two arguments in this same order.
                    event.msg = StoreUtils.msg(getMsg(action), state.msg);
                    ((Event.ShoppingListStoreChangeEvent) event).position = categoryPosition;
                }
                break;
            case "ACTION_LOAD_SHOPPING_LIST_FAIL":
                // The fail path passes no list: loadMoreListFailHandle gets only the page plus the
                // second and fourth codes of the success call, so its result can vary only with
                // the page.
                int categoryPositionFail = (int) map.get("KEY_POSITION");
                event = new Event.ShoppingListStoreChangeEvent();
                StoreUtils.EventState state = StoreUtils.loadMoreListFailHandle(page,
                        2450,
                        2452);
                event.code = state.code;
                event.msg = StoreUtils.msg(getMsg(action), state.msg);
                ((Event.ShoppingListStoreChangeEvent) event).position = categoryPositionFail;
                break;
            // Stores the detail bean in its own field, separate from the standard bean below.
            case "ACTION_LOAD_SHOPPING_GOODS_DETAIL_SUCCESS":
                event = new Event.ShoppingGoodsDetailStoreChangeEvent();
                event.code = Event.ShoppingGoodsDetailStoreChangeEvent.CODE_ACTION_LOAD_SHOPPING_GOODS_DETAIL_SUCCESS;
                ShoppingGoodsDetailDto shoppingGoodsDetailDto = (ShoppingGoodsDetailDto) action.getData().get("key_default_action_obj_");
                if (shoppingGoodsDetailDto != null) {
                    mShoppingData.setShoppingGoodsDetailBean(shoppingGoodsDetailDto.getData());
                }
                break;
            case "ACTION_LOAD_SHOPPING_GOODS_DETAIL_FAIL":
                event = new Event.ShoppingGoodsDetailStoreChangeEvent();
                event.code = Event.ShoppingGoodsDetailStoreChangeEvent.CODE_ACTION_LOAD_SHOPPING_GOODS_DETAIL_FAIL;
                event.msg = getMsg(action);
                break;
            // Standard info has its own bean field, so loading it does not overwrite the detail
            // bean stored by the previous case.
            case "ACTION_LOAD_SHOPPING_GOODS_DETAIL_STANDARD_SUCCESS":
                event = new Event.ShoppingGoodsDetailStoreChangeEvent();
                event.code = Event.ShoppingGoodsDetailStoreChangeEvent.CODE_ACTION_LOAD_SHOPPING_GOODS_DETAIL_STANDARD_SUCCESS;
                ShoppingGoodsDetailDto shoppingGoodsDetailStandardDto = (ShoppingGoodsDetailDto) action.getData().get("key_default_action_obj_");
                if (shoppingGoodsDetailStandardDto != null) {
                    mShoppingData.setShoppingGoodsDetailStandardBean(shoppingGoodsDetailStandardDto.getData());
                }
                break;
            case "ACTION_LOAD_SHOPPING_GOODS_DETAIL_STANDARD_FAIL":
                event = new Event.ShoppingGoodsDetailStoreChangeEvent();
                event.code = Event.ShoppingGoodsDetailStoreChangeEvent.CODE_ACTION_LOAD_SHOPPING_GOODS_DETAIL_STANDARD_FAIL;
                event.msg = getMsg(action);
                break;
            case "ACTION_SHOPPING_GOODS_DETAIL_BUY_SUCCESS":
                event = new Event.ShoppingGoodsDetailStoreChangeEvent();
                event.code = Event.ShoppingGoodsDetailStoreChangeEvent.CODE_ACTION_SHOPPING_GOODS_DETAIL_BUY_SUCCESS;
                ShoppingGoodsDetailBuyDto shoppingGoodsDetailBuyDto = (ShoppingGoodsDetailBuyDto) action.getData().get("key_default_action_obj_");
                break;
            case "ACTION_SHOPPING_GOODS_DETAIL_BUY_FAIL":
                event = new Event.ShoppingGoodsDetailStoreChangeEvent();
                event.code = Event.ShoppingGoodsDetailStoreChangeEvent.CODE_ACTION_SHOPPING_GOODS_DETAIL_BUY_FAIL;
                event.msg = getMsg(action);
                break;
            // Mirrors the shopping category case, storing the tide list bean in TideData.
            case "ACTION_LOAD_TIDE_LIST_CATEGORY_SUCCESS":
                event = new Event.TideCategoryStoreChangeEvent();
                event.code = Event.TideCategoryStoreChangeEvent.CODE_ACTION_LOAD_TIDE_LIST_CATEGORY_SUCCESS;
                TideListDto tideCategoryDto = (TideListDto) action.getData().get("key_default_action_obj_");
                if (tideCategoryDto != null) {
                    mTideData.setTideListBean(tideCategoryDto.getData());
                }
                break;
            case "ACTION_LOAD_TIDE_LIST_CATEGORY_FAIL":
                event = new Event.TideCategoryStoreChangeEvent();
                event.code = Event.TideCategoryStoreChangeEvent.CODE_ACTION_LOAD_TIDE_LIST_CATEGORY_FAIL;
                event.msg = getMsg(action);
                break;
            case "ACTION_LOAD_TIDE_LIST_SUCCESS":
                // Same flow as the shopping list case, but news items are cached per tide position
                // in TideData. KEY_POSITION is required in the same way.
                int tideListSuccessPosition = (int) map.get("KEY_POSITION");
                event = new Event.TideListStoreChangeEvent();
                TideListDto tideListData = (TideListDto) action.getData().get("key_default_action_obj_");
                if (tideListData != null) {
                    StoreUtils.EventState _state = StoreUtils.loadMoreListSuccessHandle(tideListData.getData().getNews(), mTideData.getTideListByPosition(tideListSuccessPosition), page,
                            2449,
                            2450,
                            2451,
                            2452,
                            2454,
                            2453);
                    event.code = _state.code;
                    event.msg = StoreUtils.msg(getMsg(action), _state.msg);
                    ((Event.TideListStoreChangeEvent) event).position = tideListSuccessPosition;
                }
                break;
            case "ACTION_LOAD_TIDE_LIST_FAIL":
                // Same fail handling as shopping: page and two codes only, with the position
                // echoed back to listeners.
                int tideListfailPosition = (int) map.get("KEY_POSITION");
                event = new Event.TideListStoreChangeEvent();
                StoreUtils.EventState failState = StoreUtils.loadMoreListFailHandle(page,
                        2450,
                        2452);
                event.code = failState.code;
                event.msg = StoreUtils.msg(getMsg(action), failState.msg);
                ((Event.TideListStoreChangeEvent) event).position = tideListfailPosition;
                break;
            // Stores the detail bean only when the DTO is present; the success code is set in
            // either case.
            case "ACTION_LOAD_TIDE_LIST_DETAIL_SUCCESS":
                event = new Event.TideListDetailStoreChangeEvent();
                event.code = Event.TideListDetailStoreChangeEvent.CODE_ACTION_LOAD_TIDE_LIST_DETAIL_SUCCESS;
                TideListDetailDto tideListDetailDto = (TideListDetailDto) action.getData().get("key_default_action_obj_");
                if (tideListDetailDto != null) {
                    mTideData.setTideListDetailBean(tideListDetailDto.getData());
                }
                break;
            case "ACTION_LOAD_TIDE_LIST_DETAIL_FAIL":
                event = new Event.TideListDetailStoreChangeEvent();
                event.code = Event.TideListDetailStoreChangeEvent.CODE_ACTION_LOAD_TIDE_LIST_DETAIL_FAIL;
                event.msg = getMsg(action);
                break;
            // Stores the order bean, and on both success and failure echoes the String under
            // KEY_OBJ_1 as payWay. A listener therefore learns which payment route the order used
            // whatever the result. A non-String value throws ClassCastException.
            case "ACTION_RECHARGE_COMMIT_ORDER_SUCCESS":
                event = new Event.TideListRechargeCommitOrderStoreChangeEvent();
                event.code = Event.TideListRechargeCommitOrderStoreChangeEvent.CODE_ACTION_RECHARGE_COMMIT_ORDER_SUCCESS;
                TideListRechargeCommitOrderDto tideListRechargeCommitOrderDto = (TideListRechargeCommitOrderDto) action.getData().get("key_default_action_obj_");
                if (tideListRechargeCommitOrderDto != null) {
                    mTideData.setRechargeCommitOrderBean(tideListRechargeCommitOrderDto.getData());
                }
                ((Event.TideListRechargeCommitOrderStoreChangeEvent) event).payWay = (String) action.getData().get("KEY_OBJ_1");
                break;
            case "ACTION_RECHARGE_COMMIT_ORDER_FAIL":
                event = new Event.TideListRechargeCommitOrderStoreChangeEvent();
                event.code = Event.TideListRechargeCommitOrderStoreChangeEvent.CODE_ACTION_RECHARGE_COMMIT_ORDER_FAIL;
                event.msg = getMsg(action);
                ((Event.TideListRechargeCommitOrderStoreChangeEvent) event).payWay = (String) action.getData().get("KEY_OBJ_1");
                break;
            // The success message comes from the response bean's getMessage, not from
            // getMsg(action). favoriteId and listType are set only when the DTO is present, and
            // listType echoes the String sent under KEY_OBJ_1.
            case "ACTION_ADD_FAVORITE_SUCCESS":
                event = new Event.AddFavoriteStoreChangeEvent();
                event.code = Event.AddFavoriteStoreChangeEvent.CODE_ACTION_ADD_FAVORITE_SUCCESS;
                FavoriteDto favoriteDto = (FavoriteDto) action.getData().get("key_default_action_obj_");
                if (favoriteDto != null) {
                    FavoriteDto.FavoriteBean favoriteBean = favoriteDto.getData();
                    event.msg = favoriteBean.getMessage();
                    ((Event.AddFavoriteStoreChangeEvent) event).favoriteId = favoriteBean.getCollectionId();
                    ((Event.AddFavoriteStoreChangeEvent) event).listType = (String) action.getData().get("KEY_OBJ_1");
                }
                break;
            case "ACTION_ADD_FAVORITE_FAIL":
                event = new Event.AddFavoriteStoreChangeEvent();
                event.code = Event.AddFavoriteStoreChangeEvent.CODE_ACTION_ADD_FAVORITE_FAIL;
                event.msg = getMsg(action);
                break;
            // The success message comes from the response, and no FavoriteData list is changed by
            // this case.
            case "ACTION_DELETE_FAVORITE_GOODS_SUCCESS":
                event = new Event.DeleteGoodsFavoriteStoreChangeEvent();
                event.code = Event.DeleteGoodsFavoriteStoreChangeEvent.CODE_ACTION_DELETE_FAVORITE_GOODS_SUCCESS;
                FavoriteDto deleteFavoriteDto = (FavoriteDto) action.getData().get("key_default_action_obj_");
                if (deleteFavoriteDto != null) {
                    event.msg = deleteFavoriteDto.getData().getMessage();
                }
                break;
            case "ACTION_DELETE_FAVORITE_GOODS_FAIL":
                event = new Event.DeleteGoodsFavoriteStoreChangeEvent();
                event.code = Event.DeleteGoodsFavoriteStoreChangeEvent.CODE_ACTION_DELETE_FAVORITE_GOODS_FAIL;
                event.msg = getMsg(action);
                break;
            // Same as the goods delete case: the message comes from the response and the cached
            // image lists are left as they are.
            case "ACTION_DELETE_FAVORITE_IMAGES_SUCCESS":
                event = new Event.DeleteImagesFavoriteStoreChangeEvent();
                event.code = Event.DeleteImagesFavoriteStoreChangeEvent.CODE_ACTION_DELETE_FAVORITE_IMAGES_SUCCESS;
                FavoriteDto deleteImagesFavoriteDto = (FavoriteDto) action.getData().get("key_default_action_obj_");
                if (deleteImagesFavoriteDto != null) {
                    event.msg = deleteImagesFavoriteDto.getData().getMessage();
                }
                break;
            case "ACTION_DELETE_FAVORITE_IMAGES_FAIL":
                event = new Event.DeleteImagesFavoriteStoreChangeEvent();
                event.code = Event.DeleteImagesFavoriteStoreChangeEvent.CODE_ACTION_DELETE_FAVORITE_IMAGES_FAIL;
                event.msg = getMsg(action);
                break;
            // Goods favorites use one cached list, not one per position. isScrollToTopWhenRefresh
            // echoes the Boolean under KEY_OBJ_1, and a missing value throws NullPointerException
            // when it is unboxed.
            case "ACTION_LOAD_FAVORITE_GOODS_LIST_SUCCESS":
                event = new Event.FavoriteGoodsListStoreChangeEvent();
                MyFavoriteListDto myFavoriteGoodsListDto = (MyFavoriteListDto) action.getData().get("key_default_action_obj_");
                if (myFavoriteGoodsListDto != null) {
                    StoreUtils.EventState _state = StoreUtils.loadMoreListSuccessHandle(myFavoriteGoodsListDto.getData().getCollectionList(), mFavoriteData.getMyFavoriteGoodsBeanList(), page,
                            2449,
                            2450,
                            2451,
                            2452,
                            2454,
                            2453);
                    event.code = _state.code;
                    event.msg = StoreUtils.msg(getMsg(action), _state.msg);
                    ((Event.FavoriteGoodsListStoreChangeEvent) event).isScrollToTopWhenRefresh = (boolean) action.getData().get("KEY_OBJ_1");
                }
                break;
            case "ACTION_LOAD_FAVORITE_GOODS_LIST_FAIL":
                event = new Event.FavoriteGoodsListStoreChangeEvent();
                StoreUtils.EventState _fail_state = StoreUtils.loadMoreListFailHandle(page,
                        2450,
                        2452);
                event.code = _fail_state.code;
                event.msg = StoreUtils.msg(getMsg(action), _fail_state.msg);
                break;
            // The image list follows a different path from the other paged lists: items are first
            // grouped by date into the temp list, and StoreUtils gets null instead of a cached
            // list. The visible group list is untouched here and changes through
            // refreshFavoriteImagesBeanList or addFavoriteImagesBeanTempListToUse.
            case "ACTION_LOAD_FAVORITE_IMAGES_LIST_SUCCESS":
                event = new Event.FavoriteImagesListStoreChangeEvent();
                MyFavoriteListDto myFavoriteImagesListDto = (MyFavoriteListDto) action.getData().get("key_default_action_obj_");
                if (myFavoriteImagesListDto != null) {
                    List<MyFavoriteListDto.CollectionListBean> collectionList = myFavoriteImagesListDto.getData().getCollectionList();
                    // The setter swaps in a new list object, so a temp list reference obtained
                    // earlier keeps the old groups.
                    mFavoriteData.setMyFavoriteImagesBeanTempList(mFavoriteData.handleToMyFavoriteImagesBeanList(collectionList));
                    // StoreUtils receives the raw, ungrouped collection items, not the date
                    // groups.
                    StoreUtils.EventState _state = StoreUtils.loadMoreListSuccessHandle(collectionList, null, page,
                            2449,
                            2450,
                            2451,
                            2452,
                            2454,
                            2453);
                    event.code = _state.code;
                    event.msg = StoreUtils.msg(getMsg(action), _state.msg);
                    ((Event.FavoriteImagesListStoreChangeEvent) event).isScrollToTopWhenRefresh = (boolean) action.getData().get("KEY_OBJ_1");
                }
                break;
            // Fail handling matches the goods list; no extra field is set.
            case "ACTION_LOAD_FAVORITE_IMAGES_LIST_FAIL":
                event = new Event.FavoriteImagesListStoreChangeEvent();
                StoreUtils.EventState _fail_fail_state = StoreUtils.loadMoreListFailHandle(page,
                        2450,
                        2452);
                event.code = _fail_fail_state.code;
                event.msg = StoreUtils.msg(getMsg(action), _fail_fail_state.msg);
                break;
        }
        // The single emit point for all cases, reached after the holder writes above.
        mDispatcher.emitChange(event);
    }

    /**
     * Returns the live holder, not a copy, so callers see and can change the same state that
     * onAction writes.
     */
    public StoreData.ShoppingData getShoppingData() {
        return mShoppingData;
    }

    public StoreData.FavoriteData getFavoriteData() {
        return mFavoriteData;
    }

    /**
     * Returns the current tide holder, which is the one last given to setTideData if that was
     * called.
     */
    public StoreData.TideData getTideData(){
        return mTideData;
    }

    /**
     * Replaces the whole holder. Lists and beans in the old holder are no longer reached through
     * this store.
     */
    public void setTideData(StoreData.TideData data) {
        mTideData = data;
    }

    /**
     * Groups the three holders. Each is a plain mutable container with no locking, written by
     * onAction and read or changed by getter callers.
     */
    public static class StoreData {

        /**
         * Keeps favorite goods as a flat list and favorite images as date groups. Images are
         * stored in two stages: a temp list for the latest page, and a visible list that the temp
         * groups are copied or appended into.
         */
        public static class FavoriteData {
            /**
             * Goods favorites cache, passed to StoreUtils on each goods list success.
             */
            private List<MyFavoriteListDto.CollectionListBean>            myFavoriteGoodsBeanList         = new ArrayList<>();
            //总数据
            private List<MyFavoriteListDto.CollectionListBean>            myFavoriteImagesBeanOriginalList = new ArrayList<>();
            /**
             * refreshFavoriteImagesBeanList keeps this list object and refills it, while
             * setMyFavoriteImagesBeanList replaces it.
             */
            private List<MyFavoriteImagesListDto.MyFavoriteImagesBean> myFavoriteImagesBeanList          = new ArrayList<>();//我的收藏图片list
            private List<MyFavoriteImagesListDto.MyFavoriteImagesBean> myFavoriteImagesBeanTempList      = new ArrayList<>();//我的收藏图片list临时数据

            /**
             * Replaces the visible groups with the temp groups in place. The list object stays the
             * same, so a reference handed out earlier by getMyFavoriteImagesBeanList sees the new
             * contents. The group objects are shared with the temp list rather than duplicated.
             */
            public void refreshFavoriteImagesBeanList() {
                myFavoriteImagesBeanList.clear();
                myFavoriteImagesBeanList.addAll(myFavoriteImagesBeanTempList);
            }

            /**
             * Appends the temp groups after the visible ones and merges across the page boundary.
             * The visible list must be non-empty, since list.get(size - 1) throws
             * IndexOutOfBoundsException on an empty list. Example: visible [.., D1{a,b}] with temp
             * [D1{c}, D2{d}] becomes [.., D1{a,b,c}, D2{d}], and temp is left as [D2{d}].
             */
            public void addFavoriteImagesBeanTempListToUse() {
                List<MyFavoriteImagesListDto.MyFavoriteImagesBean> list = myFavoriteImagesBeanList;
                // bean_first holds the last visible group, the one next to the incoming page.
                MyFavoriteImagesListDto.MyFavoriteImagesBean bean_first = list.get(list.size() - 1);
                List<MyFavoriteImagesListDto.MyFavoriteImagesBean> temp_list = myFavoriteImagesBeanTempList;
                if (temp_list != null && !temp_list.isEmpty()) {
                    MyFavoriteImagesListDto.MyFavoriteImagesBean bean_temp_first = temp_list.get(0);
                    // Uses contains, not equals: a stored date that includes the incoming date
                    // string as a substring counts as the same group. The merged temp group is
                    // then removed so its date does not appear twice.
                    if (bean_first.getDate().contains(bean_temp_first.getDate())) {
                        bean_first.getCollectionList().addAll(bean_temp_first.getCollectionList());
                        myFavoriteImagesBeanTempList.remove(0);
                    }
                }
                myFavoriteImagesBeanList.addAll(myFavoriteImagesBeanTempList);
            }

            /**
             * Groups items into MyFavoriteImagesBean objects by date, in input order, comparing
             * each item only with the last group built. Only runs of consecutive matching dates
             * merge: dates D1, D1, D2, D1 give three groups D1{1,2}, D2{3}, D1{4}. Null or empty
             * input returns an empty list, never null, and each call builds new groups and lists.
             */
            public List<MyFavoriteImagesListDto.MyFavoriteImagesBean> handleToMyFavoriteImagesBeanList(List<MyFavoriteListDto.CollectionListBean> adapterDataItems) {
                List<MyFavoriteImagesListDto.MyFavoriteImagesBean> data = new ArrayList<>();
                if (adapterDataItems != null && !adapterDataItems.isEmpty()) {
                    MyFavoriteImagesListDto.MyFavoriteImagesBean oldBean = null;
                    for (int i = 0; i < adapterDataItems.size(); i++) {
                        MyFavoriteListDto.CollectionListBean item = adapterDataItems.get(i);
                        String date = item.getDate();
                        // The first item always opens a group, so oldBean is set before the else
                        // branch uses it.
                        if (i == 0) {
                            List<MyFavoriteListDto.CollectionListBean> list = new ArrayList<MyFavoriteListDto.CollectionListBean>();
                            list.add(item);
                            oldBean = new MyFavoriteImagesListDto.MyFavoriteImagesBean(date, list);
                            data.add(oldBean);
                        } else {
                            // Matches by substring like the merge method, so both methods agree on
                            // when two dates share a group.
                            if (oldBean.getDate().contains(date)) {
                                oldBean.getCollectionList().add(item);
                            } else {
                                List<MyFavoriteListDto.CollectionListBean> list = new ArrayList<MyFavoriteListDto.CollectionListBean>();
                                list.add(item);
                                oldBean = new MyFavoriteImagesListDto.MyFavoriteImagesBean(date, list);
                                data.add(oldBean);
                            }
                        }
                    }
                }
                return data;
            }

            public List<MyFavoriteImagesListDto.MyFavoriteImagesBean> getMyFavoriteImagesBeanList() {
                return myFavoriteImagesBeanList;
            }

            public void setMyFavoriteImagesBeanList(List<MyFavoriteImagesListDto.MyFavoriteImagesBean> myFavoriteBeanList) {
                this.myFavoriteImagesBeanList = myFavoriteBeanList;
            }

            public List<MyFavoriteListDto.CollectionListBean> getMyFavoriteGoodsBeanList() {
                return myFavoriteGoodsBeanList;
            }

            public void setMyFavoriteGoodsBeanList(List<MyFavoriteListDto.CollectionListBean> myFavoriteGoodsBeanList) {
                this.myFavoriteGoodsBeanList = myFavoriteGoodsBeanList;
            }

            public List<MyFavoriteListDto.CollectionListBean> getMyFavoriteImagesBeanOriginalList() {
                return myFavoriteImagesBeanOriginalList;
            }

            public void setMyFavoriteImagesBeanOriginalList(List<MyFavoriteListDto.CollectionListBean> myFavoriteImagesBeanOriginalList) {
                this.myFavoriteImagesBeanOriginalList = myFavoriteImagesBeanOriginalList;
            }

            public List<MyFavoriteImagesListDto.MyFavoriteImagesBean> getMyFavoriteImagesBeanTempList() {
                return myFavoriteImagesBeanTempList;
            }

            public void setMyFavoriteImagesBeanTempList(List<MyFavoriteImagesListDto.MyFavoriteImagesBean> myFavoriteImagesBeanTempList) {
                this.myFavoriteImagesBeanTempList = myFavoriteImagesBeanTempList;
            }
        }

        /**
         * Holds the tide beans from single responses plus a news list cache per position.
         */
        public static class TideData {
            /**
             * News lists per position, created on demand. The keys are whatever positions the
             * actions carry.
             */
            private Map<Integer, List<TideListDto.NewsBean>> tideListMap = new HashMap<>();

            private TideListDto.TideListBean                     tideListBean;//潮流列表
            private TideListDetailDto.TideListDetailBean         tideListDetailBean;//潮流详情
            private TideListRechargeCommitOrderDto.TideListRechargeCommitOrderBean rechargeCommitOrderBean;//提交订单

            /**
             * Returns the stored list for the position, creating and storing an empty one on the
             * first request. The result is never null, and items the caller adds stay in the map.
             */
            public List<TideListDto.NewsBean> getTideListByPosition(final int position) {
                if (tideListMap.containsKey(position)) {
                    return tideListMap.get(position);
                } else {
                    List<TideListDto.NewsBean> items = new ArrayList<>();
                    tideListMap.put(position, items);
                    return items;
                }
            }

            /**
             * Empties the list in place and keeps the map entry, so a list returned earlier by
             * getTideListByPosition becomes empty too. An unknown position is ignored without
             * creating an entry.
             */
            public void clearTideListData(int position) {
                List adapterDataItems = tideListMap.get(position);
                if (adapterDataItems != null) {
                    adapterDataItems.clear();
                }
            }

            public TideListRechargeCommitOrderDto.TideListRechargeCommitOrderBean getRechargeCommitOrderBean() {
                return rechargeCommitOrderBean;
            }

            public void setRechargeCommitOrderBean(TideListRechargeCommitOrderDto.TideListRechargeCommitOrderBean rechargeCommitOrderBean) {
                this.rechargeCommitOrderBean = rechargeCommitOrderBean;
            }

            public TideListDto.TideListBean getTideListBean() {
                return tideListBean;
            }

            public void setTideListBean(TideListDto.TideListBean tideListBean) {
                this.tideListBean = tideListBean;
            }

            public TideListDetailDto.TideListDetailBean getTideListDetailBean() {
                return tideListDetailBean;
            }

            public void setTideListDetailBean(TideListDetailDto.TideListDetailBean tideListDetailBean) {
                this.tideListDetailBean = tideListDetailBean;
            }
        }

        /**
         * Holds the shopping beans from single responses plus a product list cache per category
         * position.
         */
        public static class ShoppingData {
            /**
             * Product lists per category position, created on demand by getShoppingListByPosition.
             */
            private Map<Integer, List<ShoppingListDto.ProductsBean>> shoppingListMap    = new HashMap<>();
            private ShoppingListDto.ShoppingListBean                 shoppingListBean;//商品列表
            private ShoppingGoodsDetailDto.ShoppingGoodsDetailBean shoppingGoodsDetailBean;//商品详情
            private ShoppingGoodsDetailDto.ShoppingGoodsDetailBean shoppingGoodsDetailStandardBean;//商品详情标准信息

            /**
             * Same lazy creation as in TideData: never returns null, and the returned list is the
             * one kept in the map.
             */
            public List<ShoppingListDto.ProductsBean> getShoppingListByPosition(final int position) {
                if (shoppingListMap.containsKey(position)) {
                    return shoppingListMap.get(position);
                } else {
                    List<ShoppingListDto.ProductsBean> items = new ArrayList<>();
                    shoppingListMap.put(position, items);
                    return items;
                }
            }

            /**
             * Clears in place and keeps the entry, so a list already handed to an adapter empties
             * as well. An absent position does nothing.
             */
            public void clearShoppingListData(int position) {
                List adapterDataItems = shoppingListMap.get(position);
                if (adapterDataItems != null) {
                    adapterDataItems.clear();
                }
            }

            public ShoppingGoodsDetailDto.ShoppingGoodsDetailBean getShoppingGoodsDetailStandardBean() {
                return shoppingGoodsDetailStandardBean;
            }

            public void setShoppingGoodsDetailStandardBean(ShoppingGoodsDetailDto.ShoppingGoodsDetailBean shoppingGoodsDetailStandardBean) {
                this.shoppingGoodsDetailStandardBean = shoppingGoodsDetailStandardBean;
            }

            public ShoppingListDto.ShoppingListBean getShoppingListBean() {
                return shoppingListBean;
            }

            public void setShoppingListBean(ShoppingListDto.ShoppingListBean shoppingListBean) {
                this.shoppingListBean = shoppingListBean;
            }

            public ShoppingGoodsDetailDto.ShoppingGoodsDetailBean getShoppingGoodsDetailBean() {
                return shoppingGoodsDetailBean;
            }

            public void setShoppingGoodsDetailBean(ShoppingGoodsDetailDto.ShoppingGoodsDetailBean shoppingGoodsDetailBean) {
                this.shoppingGoodsDetailBean = shoppingGoodsDetailBean;
            }
        }
    }

    /**
     * The event classes emitted by onAction. Each class numbers its own codes from 1, and any
     * fields beyond code and msg carry values echoed from the action map.
     */
    public static class Event {
        // =========================================商城数据========================================
        public static class ShoppingCategoryStoreChangeEvent extends StoreChangeEvent {
            public static final int CODE_ACTION_LOAD_SHOPPING_LIST_CATEGORY_SUCCESS = 1;
            public static final int CODE_ACTION_LOAD_SHOPPING_LIST_CATEGORY_FAIL    = 2;
        }

        /**
         * No constants here: the code comes from StoreUtils, and position tells listeners which
         * category list changed.
         */
        public static class ShoppingListStoreChangeEvent extends StoreChangeEvent {
            public int                            position;
        }

        public static class ShoppingGoodsDetailStoreChangeEvent extends StoreChangeEvent {
            public static final int CODE_ACTION_LOAD_SHOPPING_GOODS_DETAIL_SUCCESS          = 1;
            public static final int CODE_ACTION_LOAD_SHOPPING_GOODS_DETAIL_FAIL             = 2;
            public static final int CODE_ACTION_LOAD_SHOPPING_GOODS_DETAIL_STANDARD_SUCCESS = 3;
            public static final int CODE_ACTION_LOAD_SHOPPING_GOODS_DETAIL_STANDARD_FAIL    = 4;
            /**
             * Buy results share this class with detail loads, so a listener for detail events also
             * receives purchase results and must filter by code.
             */
            public static final int CODE_ACTION_SHOPPING_GOODS_DETAIL_BUY_SUCCESS           = 5;
            public static final int CODE_ACTION_SHOPPING_GOODS_DETAIL_BUY_FAIL              = 6;
        }

        // =========================================潮流数据=========================================
        public static class TideCategoryStoreChangeEvent extends StoreChangeEvent {
            public static final int CODE_ACTION_LOAD_TIDE_LIST_CATEGORY_SUCCESS = 1;
            public static final int CODE_ACTION_LOAD_TIDE_LIST_CATEGORY_FAIL    = 2;
        }

        //发现
        public static class TideListStoreChangeEvent extends StoreChangeEvent {
            /**
             * Echoes KEY_POSITION so listeners can tell which tide list the event concerns.
             */
            public int position;
        }

        public static class TideListDetailStoreChangeEvent extends StoreChangeEvent {
            public static final int CODE_ACTION_LOAD_TIDE_LIST_DETAIL_SUCCESS = 1;
            public static final int CODE_ACTION_LOAD_TIDE_LIST_DETAIL_FAIL    = 2;
        }

        public static class TideListRechargeCommitOrderStoreChangeEvent extends StoreChangeEvent {
            public static final int CODE_ACTION_RECHARGE_COMMIT_ORDER_SUCCESS = 1;//下单成功
            public static final int CODE_ACTION_RECHARGE_COMMIT_ORDER_FAIL    = 2;//下单失败

            /**
             * Copied from KEY_OBJ_1 on both success and failure.
             */
            public String payWay;
        }

        // =========================================收藏夹========================================
        public static class AddFavoriteStoreChangeEvent extends StoreChangeEvent {
            public static final int CODE_ACTION_ADD_FAVORITE_SUCCESS = 1;//添加收藏成功
            public static final int CODE_ACTION_ADD_FAVORITE_FAIL    = 2;//添加收藏失败

            /**
             * Copied from KEY_OBJ_1 and set only on success, when the response DTO is present.
             */
            public String listType;
            public String favoriteId;//收藏成功后返回的id
        }

        public static class DeleteGoodsFavoriteStoreChangeEvent extends StoreChangeEvent {
            public static final int CODE_ACTION_DELETE_FAVORITE_GOODS_SUCCESS = 1;//删除收藏成功
            public static final int CODE_ACTION_DELETE_FAVORITE_GOODS_FAIL    = 2;//删除收藏失败
        }

        public static class DeleteImagesFavoriteStoreChangeEvent extends StoreChangeEvent {
            public static final int CODE_ACTION_DELETE_FAVORITE_IMAGES_SUCCESS = 1;//删除收藏成功
            public static final int CODE_ACTION_DELETE_FAVORITE_IMAGES_FAIL    = 2;//删除收藏失败
        }

        /**
         * Echoes the Boolean under KEY_OBJ_1; it is set only on success, when the DTO is present.
         */
        public static class FavoriteGoodsListStoreChangeEvent extends StoreChangeEvent {
            public boolean isScrollToTopWhenRefresh;
        }

        /**
         * Set as for the goods list event, only on success with a DTO.
         */
        public static class FavoriteImagesListStoreChangeEvent extends StoreChangeEvent {
            public boolean isScrollToTopWhenRefresh;
        }
    }
}
