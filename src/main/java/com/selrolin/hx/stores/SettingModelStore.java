/*
 * Turns completed and failed request actions into typed change events, and keeps the latest
 * response payloads for the screens that show them. The bus delivers each action to onAction,
 * which switches on the action's type string. For each type it moves the response object into a
 * StoreData holder, fills an Event subclass with a code and message, and emits it through
 * mDispatcher. Listeners react to the event, then read state through getters that return the live
 * holders. Paged lists grow across calls, because the action's page number is passed to StoreUtils
 * along with each new page and the held list.
 */
package com.selrolin.hx.stores;

import android.util.Log;

import com.selrolin.hx.actions.SettingModelAction;
import com.selrolin.hx.dispatcher.Dispatcher;
import com.selrolin.hx.model.ApplyForAgentDto;
import com.selrolin.hx.model.BaseDto;
import com.selrolin.hx.model.ContactUsDto;
import com.selrolin.hx.model.GetMoneyDto;
import com.selrolin.hx.model.GetNewMp4;
import com.selrolin.hx.model.InviteFriendsListDto;
import com.selrolin.hx.model.MsgCenterDetailDto;
import com.selrolin.hx.model.MsgCenterDto;
import com.selrolin.hx.model.MyBankCartListDto;
import com.selrolin.hx.model.MyBillDto;
import com.selrolin.hx.model.MyQrCodeDto;
import com.selrolin.hx.model.UpgradeVersionDto;
import com.selrolin.hx.model.UploadImageDto;
import com.selrolin.hx.utils.StoreUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance holds this state for the whole process. The holders are created with it and
 * are not reassigned anywhere in this class, so references taken from the getters stay valid.
 */
public class SettingModelStore extends Store<SettingModelAction> {

    /**
     * Created lazily by getInstance; being static, it lives as long as the process.
     */
    private static SettingModelStore mStore;

    /**
     * Protected so that instances come through getInstance. The dispatcher goes to the Store
     * constructor, and onAction emits through the inherited mDispatcher.
     */
    protected SettingModelStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Returns the one instance and creates it only on the first call, so only the first dispatcher
     * argument is ever used. For example, getInstance(a) followed by getInstance(b) returns the
     * store built with a.
     */
    public static SettingModelStore getInstance(Dispatcher dispatcher) {
        if (mStore == null) {
            mStore = new SettingModelStore(dispatcher);
        }
        return mStore;
    }

    /**
     * Called by the Otto bus for each posted SettingModelAction. Each matched case builds exactly
     * one event, which is emitted after the switch. An unmatched type leaves storeChangeEvent
     * null, and null is still passed to emitChange.
     */
    @Subscribe
    @Override
    public void onAction(SettingModelAction action) {
        Store.StoreChangeEvent storeChangeEvent = null;
        StoreUtils.EventState state;
        Object obj;
        // Defaults to the first page. Only the paged list cases use it, passing it to StoreUtils
        // with the fetched items.
        int page = 1;
        // The cast unboxes an Integer from the data map. A missing key or a null data map gives a
        // NullPointerException, and a non-Integer value gives a ClassCastException; both are
        // caught here, so page stays 1.
        try {
            page = (int) action.getData().get("KEY_PAGE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("fddsfsfs", "action.getType() = " + action.getType());
        // Success cases read the response stored under "key_default_action_obj_" and cast it to
        // the DTO type for that action, so a payload of another type throws ClassCastException out
        // of onAction. Every fail case carries a code and a message built from getMsg.
        switch (action.getType()) {
            case "ACTION_MY_WALLET_GET_MONEY_SUCCESS":
                // Only the balance reaches the event and nothing is stored in the store. The
                // balance stays null when the payload or its bean is missing.
                storeChangeEvent = new Event.GetMoneyStoreChangeEvent();
                storeChangeEvent.code = Event.GetMoneyStoreChangeEvent.CODE_ACTION_MY_WALLET_GET_MONEY_SUCCESS;
                obj = action.getData().get("key_default_action_obj_");
                if (obj != null) {
                    GetMoneyDto dto = (GetMoneyDto) obj;
                    GetMoneyDto.GetMoneyBean bean = dto.getData();
                    if (bean != null)
                        ((Event.GetMoneyStoreChangeEvent) storeChangeEvent).balance = bean.getBalance();
                }
                break;
            case "ACTION_MY_WALLET_GET_MONEY_FAIL":
                storeChangeEvent = new Event.GetMoneyStoreChangeEvent();
                storeChangeEvent.code = Event.GetMoneyStoreChangeEvent.CODE_ACTION_MY_WALLET_GET_MONEY_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;
            // Bind and unbind share one event type and are told apart by codes 1 to 4. The success
            // events carry no data.
            case "ACTION_MY_BANK_BIND_BANK_CARD_SUCCESS":
                storeChangeEvent = new Event.MyBankCardStoreChangeEvent();
                storeChangeEvent.code = Event.MyBankCardStoreChangeEvent.CODE_ACTION_MY_BANK_BIND_BANK_CARD_SUCCESS;
                break;
            case "ACTION_MY_BANK_BIND_BANK_CARD_FAIL":
                storeChangeEvent = new Event.MyBankCardStoreChangeEvent();
                storeChangeEvent.code = Event.MyBankCardStoreChangeEvent.CODE_ACTION_MY_BANK_BIND_BANK_CARD_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;
            case "ACTION_MY_BANK_UNBIND_BANK_CARD_SUCCESS":
                storeChangeEvent = new Event.MyBankCardStoreChangeEvent();
                storeChangeEvent.code = Event.MyBankCardStoreChangeEvent.CODE_ACTION_MY_BANK_UNBIND_BANK_CARD_SUCCESS;
                break;
            case "ACTION_MY_BANK_UNBIND_BANK_CARD_FAIL":
                storeChangeEvent = new Event.MyBankCardStoreChangeEvent();
                storeChangeEvent.code = Event.MyBankCardStoreChangeEvent.CODE_ACTION_MY_BANK_UNBIND_BANK_CARD_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;
            // The card list result goes out as the wallet event, not the bank card event used for
            // binding.
            case "ACTION_MY_BANK_CARD_LIST_SUCCESS":
                storeChangeEvent = new Event.MyWalletStoreChangeEvent();
                storeChangeEvent.code = Event.MyWalletStoreChangeEvent.CODE_ACTION_MY_BANK_CARD_LIST_SUCCESS;
                obj = action.getData().get("key_default_action_obj_");
                if (obj != null) {
                    MyBankCartListDto dto = (MyBankCartListDto) obj;
                    MyBankCartListDto.MyBankCartListBean bean = (MyBankCartListDto.MyBankCartListBean) dto.getData();
                    List<MyBankCartListDto.BankCardsBean> list = bean.getBankCards();
                    if (list != null) {
                        // Clears and refills the held list in place rather than replacing it, so a
                        // list reference already taken from getMyBankCartListBeanList sees the new
                        // cards. A null card list keeps the previous cards.
                        mMyWalletData.myBankCartListBeanList.clear();
                        mMyWalletData.myBankCartListBeanList.addAll(list);
                    }
                }
                break;
            case "ACTION_MY_BANK_CARD_LIST_FAIL":
                storeChangeEvent = new Event.MyWalletStoreChangeEvent();
                storeChangeEvent.code = Event.MyWalletStoreChangeEvent.CODE_ACTION_MY_BANK_CARD_LIST_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;
            // The success message comes from the response bean's own message rather than from
            // getMsg. No state is kept for this action.
            case "ACTION_APPLY_FOR_AGENT_SUCCESS":
                storeChangeEvent = new Event.ApplyForAgentStoreChangeEvent();
                storeChangeEvent.code = Event.ApplyForAgentStoreChangeEvent.CODE_ACTION_APPLY_FOR_AGENT_SUCCESS;
                obj = action.getData().get("key_default_action_obj_");
                if (obj != null) {
                    ApplyForAgentDto dto = (ApplyForAgentDto) obj;
                    storeChangeEvent.msg = dto.getData().getMessage();
                }
                break;
            case "ACTION_APPLY_FOR_AGENT_FAIL":
                storeChangeEvent = new Event.ApplyForAgentStoreChangeEvent();
                storeChangeEvent.code = Event.ApplyForAgentStoreChangeEvent.CODE_ACTION_APPLY_FOR_AGENT_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;
            // Feedback and image upload share FeedBackStoreChangeEvent and are split by codes 1 to
            // 4.
            case "ACTION_FEED_BACK_SUCCESS":
                storeChangeEvent = new Event.FeedBackStoreChangeEvent();
                storeChangeEvent.code = Event.FeedBackStoreChangeEvent.CODE_ACTION_FEED_BACK_SUCCESS;
                break;
            case "ACTION_FEED_BACK_FAIL":
                storeChangeEvent = new Event.FeedBackStoreChangeEvent();
                storeChangeEvent.code = Event.FeedBackStoreChangeEvent.CODE_ACTION_FEED_BACK_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;
            case "ACTION_UPLOAD_IMAGE_SUCCESS":
                storeChangeEvent = new Event.FeedBackStoreChangeEvent();
                storeChangeEvent.code = Event.FeedBackStoreChangeEvent.CODE_ACTION_UPLOAD_IMAGE_SUCCESS;
                obj = action.getData().get("key_default_action_obj_");
                if (obj != null) {
                    // The uploaded image bean travels on the event only and is not kept in the
                    // store.
                    UploadImageDto dto = (UploadImageDto) obj;
                    ((Event.FeedBackStoreChangeEvent) storeChangeEvent).uploadImageBean = dto.getData();
                }
                break;
            case "ACTION_UPLOAD_IMAGE_FAIL":
                storeChangeEvent = new Event.FeedBackStoreChangeEvent();
                storeChangeEvent.code = Event.FeedBackStoreChangeEvent.CODE_ACTION_UPLOAD_IMAGE_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;
            // The result reuses UploadImageDto, but unlike image upload the bean is kept in
            // mUploadImageBean for getPicSearchCodeData. The event carries only the code.
            case "ACTION_PIC_SEARCH_SUCCESS":
                Log.d("scl","SettingModelStore");
                storeChangeEvent = new Event.ImageSearchChangeEvent();
                storeChangeEvent.code = Event.ImageSearchChangeEvent.CODE_ACTION_PIC_SEARCH_SUCCESS;
                obj = action.getData().get("key_default_action_obj_");
                if (obj != null) {
                    UploadImageDto dto = (UploadImageDto) obj;
                    mUploadImageBean.picSearchBean = dto.getData();
                }
                break;
            case "ACTION_PIC_SEARCH_FAIL":
                storeChangeEvent = new Event.ImageSearchChangeEvent();
                storeChangeEvent.code = Event.ImageSearchChangeEvent.CODE_ACTION_PIC_SEARCH_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;

            // No fixed constant is set here: the code is whatever StoreUtils returns for this
            // page. When the payload is null, the event goes out without code or msg assigned by
            // this case.
            case "ACTION_MSG_CENTER_LIST_SUCCESS":
                storeChangeEvent = new Event.MsgCenterStoreChangeEvent();
                obj = action.getData().get("key_default_action_obj_");
                if (obj != null) {
                    MsgCenterDto msgCenterDto = (MsgCenterDto) obj;
                    MsgCenterDto.MsgCenterBean msgCenterBean = (MsgCenterDto.MsgCenterBean) msgCenterDto.getData();
                    // Passes the new page's messages, the held message list and the page number to
                    // StoreUtils. Every paged list in this switch passes the same six code values
                    // in the same order, and the fail handler receives two of them.
                    state = StoreUtils.loadMoreListSuccessHandle(msgCenterBean.getMessageList(), mMsgCenterData.getMessageListBeanList(), page,
                            2449, 2450, 2451, 2452, 2454, 2453);
                    storeChangeEvent.code = state.code;
                    // Combines the action's message with the state's message through
                    // StoreUtils.msg.
                    storeChangeEvent.msg = StoreUtils.msg(getMsg(action), state.msg);
                }
                break;
            case "ACTION_MSG_CENTER_LIST_FAIL":
                // On failure only the page number and two of the codes go to StoreUtils. The held
                // list is not passed, so it keeps what earlier pages built.
                state = StoreUtils.loadMoreListFailHandle(page, 2450, 2452);
                storeChangeEvent = new Event.MsgCenterStoreChangeEvent();
                storeChangeEvent.code = state.code;
                storeChangeEvent.msg = StoreUtils.msg(getMsg(action), state.msg);
                break;
            case "ACTION_LOAD_MSG_CENTER_LIST_DETAIL_SUCCESS":
                storeChangeEvent = new Event.MsgCenterStoreChangeEvent();
                storeChangeEvent.code = Event.MsgCenterStoreChangeEvent.CODE_ACTION_LOAD_MSG_CENTER_LIST_DETAIL_SUCCESS;
                obj = action.getData().get("key_default_action_obj_");
                if (obj != null) {
                    MsgCenterDetailDto detailDto = (MsgCenterDetailDto) obj;
                    MsgCenterDetailDto.MsgCenterDetailBean msgCenterBean = detailDto.getData();
                    // Replaces the held detail with each successful response, so a response
                    // without data sets it to null. A failure leaves the earlier detail in place.
                    mMsgCenterData.msgCenterDetailBean = msgCenterBean;
                }
                break;
            case "ACTION_LOAD_MSG_CENTER_LIST_DETAIL_FAIL":
                storeChangeEvent = new Event.MsgCenterStoreChangeEvent();
                storeChangeEvent.code = Event.MsgCenterStoreChangeEvent.CODE_ACTION_LOAD_MSG_CENTER_LIST_DETAIL_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;

            case "ACTION_LOAD_INVITE_FRIENDS_LIST_SUCCESS":
                storeChangeEvent = new Event.InviteFriendsListStoreChangeEvent();
                obj = action.getData().get("key_default_action_obj_");
                if (obj != null) {
                    InviteFriendsListDto inviteFriendsListDto = (InviteFriendsListDto) obj;
                    // Stores the whole response bean first, because the next line reads the bills
                    // list back through it.
                    mInviteFriendsListData.inviteFriendsListBean = inviteFriendsListDto.getData();
                    List<InviteFriendsListDto.BillsListBean> billsListBeen = mInviteFriendsListData.getInviteFriendsListBean().getBillsList();
                    // A null bills list is swapped for a new empty list, so StoreUtils always
                    // receives a non-null page even when a response has no bills.
                    state = StoreUtils.loadMoreListSuccessHandle(billsListBeen == null ? new ArrayList<>() : billsListBeen, mInviteFriendsListData.getBillsListBeanList(), page,
                            2449, 2450, 2451, 2452, 2454, 2453);
                    storeChangeEvent.code = state.code;
                    storeChangeEvent.msg = StoreUtils.msg(getMsg(action), state.msg);
                }
                break;
            case "ACTION_LOAD_INVITE_FRIENDS_LIST_FAIL":
                state = StoreUtils.loadMoreListFailHandle(page, 2450, 2452);
                storeChangeEvent = new Event.InviteFriendsListStoreChangeEvent();
                storeChangeEvent.code = state.code;
                storeChangeEvent.msg = StoreUtils.msg(getMsg(action), state.msg);
                break;
            // Delete and pre-pay reuse the invite-friends event with the fixed codes 3 to 6. List
            // loads on the same event type take their codes from StoreUtils.
            case "ACTION_INVITE_FRIENDS_LIST_DELETE_ITEM_SUCCESS":
                storeChangeEvent = new Event.InviteFriendsListStoreChangeEvent();
                storeChangeEvent.code = Event.InviteFriendsListStoreChangeEvent.CODE_ACTION_INVITE_FRIENDS_LIST_DELETE_ITEM_SUCCESS;
                break;
            case "ACTION_INVITE_FRIENDS_LIST_DELETE_ITEM_FAIL":
                storeChangeEvent = new Event.InviteFriendsListStoreChangeEvent();
                storeChangeEvent.code = Event.InviteFriendsListStoreChangeEvent.CODE_ACTION_INVITE_FRIENDS_LIST_DELETE_ITEM_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;
            case "ACTION_PRE_PAY_SUCCESS":
                storeChangeEvent = new Event.InviteFriendsListStoreChangeEvent();
                storeChangeEvent.code = Event.InviteFriendsListStoreChangeEvent.CODE_ACTION_PRE_PAY_SUCCESS;
                break;
            case "ACTION_PRE_PAY_FAIL":
                storeChangeEvent = new Event.InviteFriendsListStoreChangeEvent();
                storeChangeEvent.code = Event.InviteFriendsListStoreChangeEvent.CODE_ACTION_PRE_PAY_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;
            case "ACTION_UPGRADE_VERSION_SUCCESS":
                storeChangeEvent = new Event.UpgradeVersionStoreChangeEvent();
                storeChangeEvent.code = Event.UpgradeVersionStoreChangeEvent.CODE_ACTION_UPGRADE_VERSION_SUCCESS;
                obj = action.getData().get("key_default_action_obj_");
                if (obj != null) {
                    UpgradeVersionDto upgradeVersionDto = (UpgradeVersionDto) obj;
                    // Keeps the bean for getUpgradeVersionData. The fail case does not touch it,
                    // so a failure leaves the previously stored bean in place.
                    mUpgradeVersionData.upgradeVersionBean = upgradeVersionDto.getData();
                }
                break;
            case "ACTION_UPGRADE_VERSION_FAIL":
                storeChangeEvent = new Event.UpgradeVersionStoreChangeEvent();
                storeChangeEvent.code = Event.UpgradeVersionStoreChangeEvent.CODE_ACTION_UPGRADE_VERSION_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;

            case "ACTION_LOAD_CONTACT_US_SUCCESS":
                storeChangeEvent = new Event.ContactUsStoreChangeEvent();
                storeChangeEvent.code = Event.ContactUsStoreChangeEvent.CODE_ACTION_LOAD_CONTACT_US_SUCCESS;
                obj = action.getData().get("key_default_action_obj_");
                if (obj != null) {
                    ContactUsDto contactUsDto = (ContactUsDto) obj;
                    // Stored for getContactUsData; a later failure keeps this value.
                    mContactUsData.contactUsBean = contactUsDto.getData();
                }
                break;
            case "ACTION_LOAD_CONTACT_US_FAIL":
                storeChangeEvent = new Event.ContactUsStoreChangeEvent();
                storeChangeEvent.code = Event.ContactUsStoreChangeEvent.CODE_ACTION_LOAD_CONTACT_US_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;

            case "ACTION_LOAD_MY_QR_CODE_SUCCESS":
                storeChangeEvent = new Event.MyQrCodeStoreChangeEvent();
                storeChangeEvent.code = Event.MyQrCodeStoreChangeEvent.CODE_ACTION_LOAD_MY_QR_CODE_SUCCESS;
                obj = action.getData().get("key_default_action_obj_");
                if (obj != null) {
                    MyQrCodeDto myQrCodeDto = (MyQrCodeDto) obj;
                    // Stored for getMyQrCodeData; a later failure keeps this value.
                    mMyQrCodeData.myQrCodeBean = myQrCodeDto.getData();
                }
                break;
            case "ACTION_LOAD_MY_QR_CODE_FAIL":
                storeChangeEvent = new Event.MyQrCodeStoreChangeEvent();
                storeChangeEvent.code = Event.MyQrCodeStoreChangeEvent.CODE_ACTION_LOAD_MY_QR_CODE_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;

            case "ACTION_LOAD_CAMERA_OPEN_SUCCESS":
                storeChangeEvent = new Event.MySwitchChangeEvent();
                storeChangeEvent.code = Event.MySwitchChangeEvent.CODE_ACTION_LOAD_CAMERA_OPEN_SUCCESS;
                obj = action.getData().get("key_default_action_obj_");
                // The cast runs before the null check, which is harmless because casting null
                // yields null.
                BaseDto myCameraOpenDto = (BaseDto) obj;
                if (obj != null) {
                    Log.d("SCL", String.valueOf(myCameraOpenDto.getMsg()));
                    // The camera switch value is the DTO's msg text, kept as a String in
                    // MySwitchData.
                    mMySwitchData.mMyCameraOpen = myCameraOpenDto.getMsg();
                }
                break;
            case "ACTION_LOAD_CAMERA_OPEN_FAIL":
                storeChangeEvent = new Event.MySwitchChangeEvent();
                storeChangeEvent.code = Event.MySwitchChangeEvent.CODE_ACTION_LOAD_CAMERA_OPEN_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;

            case "ACTION_LOAD_PICSCAN_OPEN_SUCCESS":
                storeChangeEvent = new Event.MySwitchChangeEvent();
                storeChangeEvent.code = Event.MySwitchChangeEvent.CODE_ACTION_LOAD_PICSCAN_OPEN_SUCCESS;
                obj = action.getData().get("key_default_action_obj_");
                BaseDto myPicScanOpenDto = (BaseDto) obj;
                if (obj != null) {
                    Log.d("SCL","ACTION_LOAD_PICSCAN_OPEN_SUCCESS+"+myPicScanOpenDto.getMsg());
                    // The picture-scan value is stored the same way as the camera value, but the
                    // event uses codes 3 and 4.
                    mMySwitchData.mMyPicScanOpen = myPicScanOpenDto.getMsg();
                }
                break;
            case "ACTION_LOAD_PICSCAN_OPEN_FAIL":
                storeChangeEvent = new Event.MySwitchChangeEvent();
                storeChangeEvent.code = Event.MySwitchChangeEvent.CODE_ACTION_LOAD_PICSCAN_OPEN_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;

            case "ACTION_GET_ADDOWNLOAD_URL_SUCCESS":
                storeChangeEvent = new Event.GetADDownloadUrl();
                storeChangeEvent.code = Event.GetADDownloadUrl.CODE_ACTION_GET_ADDOWNLOAD_URL_SUCCESS;
                // Unlike most success cases, this one also sets msg from getMsg.
                storeChangeEvent.msg = getMsg(action);
                obj = action.getData().get("key_default_action_obj_");
                GetNewMp4 mp = (GetNewMp4) obj;
                if (mp != null) {
                    // Keeps the whole GetNewMp4 response rather than a bean taken from it.
                    mGetNewMp4.mGetNewMp4 = mp;
                }
                break;
            case "ACTION_GET_ADDOWNLOAD_URL_FAIL":
                storeChangeEvent = new Event.GetADDownloadUrl();
                storeChangeEvent.code = Event.GetADDownloadUrl.CODE_ACTION_GET_ADDOWNLOAD_URL_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;

            // Bills and earnings both arrive as MyBillDto with a bill list. They merge into
            // separate lists in MyBillData and emit different event types, so a page of earnings
            // never lands in the bill list.
            case "ACTION_LOAD_MY_BILL_LIST_SUCCESS":
                storeChangeEvent = new Event.MyBillStoreChangeEvent();
                obj = action.getData().get("key_default_action_obj_");
                if (obj != null) {
                    MyBillDto myBillDto = (MyBillDto) obj;
                    MyBillDto.MyBillBean myBillBean = (MyBillDto.MyBillBean) myBillDto.getData();
                    state = StoreUtils.loadMoreListSuccessHandle(myBillBean.getBillList(), mMyBillData.getMyBillListBeanList(), page,
                            2449, 2450, 2451, 2452, 2454, 2453);
                    storeChangeEvent.code = state.code;
                    storeChangeEvent.msg = StoreUtils.msg(getMsg(action), state.msg);
                }
                break;
            case "ACTION_LOAD_MY_BILL_LIST_FAIL":
                state = StoreUtils.loadMoreListFailHandle(page, 2450, 2452);
                storeChangeEvent = new Event.MyBillStoreChangeEvent();
                storeChangeEvent.code = state.code;
                storeChangeEvent.msg = StoreUtils.msg(getMsg(action), state.msg);
                break;
            case "ACTION_LOAD_MY_EARNINGS_LIST_SUCCESS":
                storeChangeEvent = new Event.MyEarningsStoreChangeEvent();
                obj = action.getData().get("key_default_action_obj_");
                if (obj != null) {
                    MyBillDto myBillDto = (MyBillDto) obj;
                    MyBillDto.MyBillBean myBillBean = (MyBillDto.MyBillBean) myBillDto.getData();
                    // Same merge as the bill case, but the target is the earnings list.
                    state = StoreUtils.loadMoreListSuccessHandle(myBillBean.getBillList(), mMyBillData.getMyEarningsListBeanList(), page,
                            2449, 2450, 2451, 2452, 2454, 2453);
                    storeChangeEvent.code = state.code;
                    storeChangeEvent.msg = StoreUtils.msg(getMsg(action), state.msg);
                }
                break;
            case "ACTION_LOAD_MY_EARNINGS_LIST_FAIL":
                state = StoreUtils.loadMoreListFailHandle(page, 2450, 2452);
                storeChangeEvent = new Event.MyEarningsStoreChangeEvent();
                storeChangeEvent.code = state.code;
                storeChangeEvent.msg = StoreUtils.msg(getMsg(action), state.msg);
                break;

        }
        // Held state is updated before this call, so a listener that reads through the getters in
        // response sees the new data.
        mDispatcher.emitChange(storeChangeEvent);
    }

    /**
     * Created once with the store. The getters below always return these same holder objects.
     */
    private StoreData.MyWalletData mMyWalletData = new StoreData.MyWalletData();
    private StoreData.MyBillData mMyBillData = new StoreData.MyBillData();
    private StoreData.MsgCenterData mMsgCenterData = new StoreData.MsgCenterData();
    private StoreData.UpgradeVersionData mUpgradeVersionData = new StoreData.UpgradeVersionData();
    private StoreData.InviteFriendsListData mInviteFriendsListData = new StoreData.InviteFriendsListData();
    private StoreData.ContactUsData mContactUsData = new StoreData.ContactUsData();
    private StoreData.MyQrCodeData mMyQrCodeData = new StoreData.MyQrCodeData();
    private StoreData.MySwitchData mMySwitchData = new StoreData.MySwitchData();
    /**
     * Filled only by the picture search success case and read through getPicSearchCodeData.
     */
    private StoreData.PicSearchData mUploadImageBean = new StoreData.PicSearchData();
    /**
     * Holds the whole GetNewMp4 response from the download URL success case.
     */
    private StoreData.MyGetNewMp4 mGetNewMp4 = new StoreData.MyGetNewMp4();

    /**
     * Returns the live holder, shared with onAction, which refills its card list on each
     * successful card list action.
     */
    public StoreData.MyWalletData getMyWalletData() {
        return mMyWalletData;
    }

    /**
     * Both paged bill lists live here. onAction reaches them through the list getters on every
     * call.
     */
    public StoreData.MyBillData getMyBillData() {
        return mMyBillData;
    }

    /**
     * Holds both the paged message list and the latest message detail.
     */
    public StoreData.MsgCenterData getMsgCenterData() {
        return mMsgCenterData;
    }

    /**
     * The bean inside is null until the first upgrade success that has a payload.
     */
    public StoreData.UpgradeVersionData getUpgradeVersionData() {
        return mUpgradeVersionData;
    }

    /**
     * Holds the latest full invite response and the bills accumulated from it.
     */
    public StoreData.InviteFriendsListData getInviteFriendsListData() {
        return mInviteFriendsListData;
    }

    public StoreData.ContactUsData getContactUsData() {
        return mContactUsData;
    }

    public StoreData.MyQrCodeData getMyQrCodeData() {
        return mMyQrCodeData;
    }

    /**
     * The held response is replaced only on download URL success with a non-null payload.
     */
    public StoreData.MyGetNewMp4 getGetNewMp4() {
        return mGetNewMp4;
    }

    /**
     * Returns the holder whose bean is replaced on each successful picture search.
     */
    public StoreData.PicSearchData getPicSearchCodeData() {
        return mUploadImageBean;
    }

    /**
     * Both strings are the latest message texts from the camera and picture-scan successes, and
     * are null until the first success.
     */
    public StoreData.MySwitchData getMySwitchCodeData() {
        return mMySwitchData;
    }


    /**
     * Plain containers for the state the listeners read. onAction writes their private fields
     * directly, which Java allows because they are nested in this class.
     */
    public static class StoreData {

        public static class MyWalletData {

            /**
             * This list object is kept and refilled by onAction. A list passed to the setter
             * becomes the one that is later cleared and refilled.
             */
            private List<MyBankCartListDto.BankCardsBean> myBankCartListBeanList = new ArrayList<>();

            public List<MyBankCartListDto.BankCardsBean> getMyBankCartListBeanList() {
                return myBankCartListBeanList;
            }

            public void setMyBankCartListBeanList(List<MyBankCartListDto.BankCardsBean> myBankCartListBeanList) {
                this.myBankCartListBeanList = myBankCartListBeanList;
            }
        }

        public static class MyBillData {

            private MyBillDto myBillDto;
            /**
             * Accumulates bill pages across list successes through StoreUtils.
             */
            private List<MyBillDto.BillListBean> myBillListBeanList = new ArrayList<>();
            /**
             * Accumulates earnings pages, kept apart from bills although both come from MyBillDto.
             */
            private List<MyBillDto.BillListBean> myEarningsListBeanList = new ArrayList<>();

            public List<MyBillDto.BillListBean> getMyBillListBeanList() {
                return myBillListBeanList;
            }

            /**
             * Replacing the list changes which list later pages merge into, since onAction fetches
             * it through the getter each time.
             */
            public void setMyBillListBeanList(List<MyBillDto.BillListBean> myBillListBeanList) {
                this.myBillListBeanList = myBillListBeanList;
            }

            public List<MyBillDto.BillListBean> getMyEarningsListBeanList() {
                return myEarningsListBeanList;
            }

            public void setMyEarningsListBeanList(List<MyBillDto.BillListBean> myEarningsListBeanList) {
                this.myEarningsListBeanList = myEarningsListBeanList;
            }

            public MyBillDto getMyBillDto() {
                return myBillDto;
            }

            public void setMyBillDto(MyBillDto myBillDto) {
                this.myBillDto = myBillDto;
            }
        }

        public static class MsgCenterData {

            /**
             * Latest message detail: overwritten on each detail success and kept on failure.
             */
            private MsgCenterDetailDto.MsgCenterDetailBean msgCenterDetailBean;
            /**
             * Message pages merged by StoreUtils across list successes.
             */
            private List<MsgCenterDto.MessageListBean> messageListBeanList = new ArrayList<>();

            public MsgCenterDetailDto.MsgCenterDetailBean getMsgCenterDetailBean() {
                return msgCenterDetailBean;
            }

            public void setMsgCenterDetailBean(MsgCenterDetailDto.MsgCenterDetailBean msgCenterDetailBean) {
                this.msgCenterDetailBean = msgCenterDetailBean;
            }

            public List<MsgCenterDto.MessageListBean> getMessageListBeanList() {
                return messageListBeanList;
            }

            public void setMessageListBeanList(List<MsgCenterDto.MessageListBean> messageListBeanList) {
                this.messageListBeanList = messageListBeanList;
            }
        }

        public static class UpgradeVersionData {
            /**
             * Null until the first upgrade success that carries a payload.
             */
            private UpgradeVersionDto.UpgradeVersionBean upgradeVersionBean;

            public UpgradeVersionDto.UpgradeVersionBean getUpgradeVersionBean() {
                return upgradeVersionBean;
            }

            public void setUpgradeVersionBean(UpgradeVersionDto.UpgradeVersionBean upgradeVersionBean) {
                this.upgradeVersionBean = upgradeVersionBean;
            }
        }

        public static class InviteFriendsListData {
            /**
             * Latest full response bean. onAction reads its bills list right after storing it.
             */
            private InviteFriendsListDto.InviteFriendsListBean inviteFriendsListBean;
            /**
             * Bills merged across pages by StoreUtils; replaced via the setter only by outside
             * callers.
             */
            private List<InviteFriendsListDto.BillsListBean> billsListBeanList = new ArrayList<>();

            public InviteFriendsListDto.InviteFriendsListBean getInviteFriendsListBean() {
                return inviteFriendsListBean;
            }

            public void setInviteFriendsListBean(InviteFriendsListDto.InviteFriendsListBean inviteFriendsListBean) {
                this.inviteFriendsListBean = inviteFriendsListBean;
            }

            public List<InviteFriendsListDto.BillsListBean> getBillsListBeanList() {
                return billsListBeanList;
            }

            public void setBillsListBeanList(List<InviteFriendsListDto.BillsListBean> billsListBeanList) {
                this.billsListBeanList = billsListBeanList;
            }
        }

        public static class ContactUsData {
            /**
             * Null until the first contact success that carries a payload.
             */
            private ContactUsDto.ContactUsBean contactUsBean;

            public ContactUsDto.ContactUsBean getContactUsBean() {
                return contactUsBean;
            }

            public void setContactUsBean(ContactUsDto.ContactUsBean contactUsBean) {
                this.contactUsBean = contactUsBean;
            }
        }

        public static class MyQrCodeData {

            /**
             * Null until the first QR code success that carries a payload.
             */
            private MyQrCodeDto.MyQrCodeBean myQrCodeBean;

            public MyQrCodeDto.MyQrCodeBean getMyQrCodeBean() {
                return myQrCodeBean;
            }

            public void setMyQrCodeBean(MyQrCodeDto.MyQrCodeBean myQrCodeBean) {
                this.myQrCodeBean = myQrCodeBean;
            }
        }

        public static class MyGetNewMp4 {
            /**
             * Null until a download URL success arrives with a non-null payload.
             */
            private GetNewMp4 mGetNewMp4;

            public GetNewMp4 getmGetNewMp4() {
                return mGetNewMp4;
            }

            public void setmGetNewMp4(GetNewMp4 mGetNewMp4) {
                this.mGetNewMp4 = mGetNewMp4;
            }
        }

        public static class MySwitchData {
            /**
             * The msg text of the BaseDto from a camera success.
             */
            private String mMyCameraOpen;
            /**
             * The msg text of the BaseDto from a picture-scan success.
             */
            private String mMyPicScanOpen;

            public String getmMyCameraOpen() {
                return mMyCameraOpen;
            }

            public void setmMyCameraOpen(String mMyCameraOpen) {
                this.mMyCameraOpen = mMyCameraOpen;
            }

            public String getmMyPicScanOpen() {
                return mMyPicScanOpen;
            }

            public void setmMyPicScanOpen(String mMyPicScanOpen) {
                this.mMyPicScanOpen = mMyPicScanOpen;
            }
        }


        public static class PicSearchData {
            /**
             * No setter exists. Only onAction assigns this field, through direct field access.
             */
            private UploadImageDto.UploadImageBean picSearchBean;

            public UploadImageDto.UploadImageBean getpicSearchBean() {
                return picSearchBean;
            }
        }

    }

    /**
     * Event types this store emits. Fixed codes restart at 1 in each type, so a listener must
     * check the event class before the code. For example, code 1 is set for upgrade success on
     * UpgradeVersionStoreChangeEvent but for bind success on MyBankCardStoreChangeEvent.
     */
    public static class Event {

        public static class MyWalletStoreChangeEvent extends Store.StoreChangeEvent {

            /**
             * Used for the bank card list result; binding and unbinding use
             * MyBankCardStoreChangeEvent.
             */
            public static final int CODE_ACTION_MY_BANK_CARD_LIST_SUCCESS = 5;
            public static final int CODE_ACTION_MY_BANK_CARD_LIST_FAIL = 6;

        }

        /**
         * Has no constants of its own. Its code comes from StoreUtils for each page of bills.
         */
        public static class MyBillStoreChangeEvent extends Store.StoreChangeEvent {

        }

        /**
         * Like the bill event, its code comes from StoreUtils, here for each page of earnings.
         */
        public static class MyEarningsStoreChangeEvent extends Store.StoreChangeEvent {

        }

        public static class MsgCenterStoreChangeEvent extends Store.StoreChangeEvent {

            /**
             * Only the detail results use these fixed values. List results take their code from
             * StoreUtils.
             */
            public static final int CODE_ACTION_LOAD_MSG_CENTER_LIST_DETAIL_SUCCESS = 3;
            public static final int CODE_ACTION_LOAD_MSG_CENTER_LIST_DETAIL_FAIL = 4;
        }

        public static class UpgradeVersionStoreChangeEvent extends Store.StoreChangeEvent {

            public static final int CODE_ACTION_UPGRADE_VERSION_SUCCESS = 1;
            public static final int CODE_ACTION_UPGRADE_VERSION_FAIL = 2;
        }

        public static class InviteFriendsListStoreChangeEvent extends Store.StoreChangeEvent {

            /**
             * Fixed values for delete and pre-pay. Invite list loads on this type get their codes
             * from StoreUtils.
             */
            public static final int CODE_ACTION_INVITE_FRIENDS_LIST_DELETE_ITEM_SUCCESS = 3;
            public static final int CODE_ACTION_INVITE_FRIENDS_LIST_DELETE_ITEM_FAIL = 4;
            public static final int CODE_ACTION_PRE_PAY_SUCCESS = 5;
            public static final int CODE_ACTION_PRE_PAY_FAIL = 6;

        }

        public static class ContactUsStoreChangeEvent extends Store.StoreChangeEvent {

            public static final int CODE_ACTION_LOAD_CONTACT_US_SUCCESS = 1;
            public static final int CODE_ACTION_LOAD_CONTACT_US_FAIL = 2;
        }

        public static class MyQrCodeStoreChangeEvent extends Store.StoreChangeEvent {

            public static final int CODE_ACTION_LOAD_MY_QR_CODE_SUCCESS = 1;
            public static final int CODE_ACTION_LOAD_MY_QR_CODE_FAIL = 2;
        }

        public static class ImageSearchChangeEvent extends Store.StoreChangeEvent {

            /**
             * Only the code is sent; the search result itself is read from getPicSearchCodeData.
             */
            public static final int CODE_ACTION_PIC_SEARCH_SUCCESS = 1;
            public static final int CODE_ACTION_PIC_SEARCH_FAIL = 2;
        }

        /**
         * Camera and picture-scan results share this type and are split by codes 1 to 2 and 3 to
         * 4.
         */
        public static class MySwitchChangeEvent extends Store.StoreChangeEvent {

            public static final int CODE_ACTION_LOAD_CAMERA_OPEN_SUCCESS = 1;
            public static final int CODE_ACTION_LOAD_CAMERA_OPEN_FAIL = 2;

            public static final int CODE_ACTION_LOAD_PICSCAN_OPEN_SUCCESS = 3;
            public static final int CODE_ACTION_LOAD_PICSCAN_OPEN_FAIL = 4;
        }

        /**
         * Its success event also carries the getMsg text, unlike most success events here.
         */
        public static class GetADDownloadUrl extends Store.StoreChangeEvent {

            public static final int CODE_ACTION_GET_ADDOWNLOAD_URL_SUCCESS = 1;
            public static final int CODE_ACTION_GET_ADDOWNLOAD_URL_FAIL = 2;

        }

        public static class GetMoneyStoreChangeEvent extends Store.StoreChangeEvent {

            public static final int CODE_ACTION_MY_WALLET_GET_MONEY_SUCCESS = 1;
            public static final int CODE_ACTION_MY_WALLET_GET_MONEY_FAIL = 2;

            /**
             * Set only on success when the response has a bean; otherwise null.
             */
            public String balance;

        }

        public static class MyBankCardStoreChangeEvent extends Store.StoreChangeEvent {

            /**
             * Codes 1 to 2 are for binding a card and 3 to 4 for unbinding one.
             */
            public static final int CODE_ACTION_MY_BANK_BIND_BANK_CARD_SUCCESS = 1;
            public static final int CODE_ACTION_MY_BANK_BIND_BANK_CARD_FAIL = 2;

            public static final int CODE_ACTION_MY_BANK_UNBIND_BANK_CARD_SUCCESS = 3;
            public static final int CODE_ACTION_MY_BANK_UNBIND_BANK_CARD_FAIL = 4;
        }

        public static class ApplyForAgentStoreChangeEvent extends Store.StoreChangeEvent {

            /**
             * On success, msg holds the response bean's message rather than the getMsg text.
             */
            public static final int CODE_ACTION_APPLY_FOR_AGENT_SUCCESS = 1;
            public static final int CODE_ACTION_APPLY_FOR_AGENT_FAIL = 2;
        }

        public static class FeedBackStoreChangeEvent extends Store.StoreChangeEvent {

            public static final int CODE_ACTION_FEED_BACK_SUCCESS = 1;
            public static final int CODE_ACTION_FEED_BACK_FAIL = 2;
            public static final int CODE_ACTION_UPLOAD_IMAGE_SUCCESS = 3;
            public static final int CODE_ACTION_UPLOAD_IMAGE_FAIL = 4;

            /**
             * Set only on image upload success; feedback events leave it null.
             */
            public UploadImageDto.UploadImageBean uploadImageBean;
        }
    }

}
