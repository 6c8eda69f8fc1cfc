/*
 * Converts order-related actions from the Otto bus into change events and caches the data those
 * actions bring back: paged order lists per status tab, order details, a committed order,
 * logistics tracking and payment parameters for two payment channels. onAction first reads an
 * optional page number. One switch branch per action type then builds an OrderListStoreChangeEvent
 * or OrderStoreChangeEvent, writes any payload into the shared OrderData holder, and emits the
 * event. Order-list paging is handed to StoreUtils, whose returned code and message replace the
 * event's own. Listeners read results through getOrderData after the event arrives, since events
 * carry only codes, messages, a status tab or a payment flag.
 */
package com.selrolin.hx.stores;

import com.selrolin.hx.actions.OrderModelAction;
import com.selrolin.hx.dispatcher.Dispatcher;
import com.selrolin.hx.model.AlipayDto;
import com.selrolin.hx.model.CommitOrderDto;
import com.selrolin.hx.model.LogisticsDto;
import com.selrolin.hx.model.OrderConfirmDto;
import com.selrolin.hx.model.OrderListCancelOrderDto;
import com.selrolin.hx.model.OrderListDto;
import com.selrolin.hx.model.OrderListOrderInfoDto;
import com.selrolin.hx.model.OrderListRemindDeliverDto;
import com.selrolin.hx.model.WxPayDto;
import com.selrolin.hx.utils.StoreUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderModelStore extends Store<OrderModelAction> {

    /**
     * Holds the one store built by getInstance; nothing here clears it or its cached data.
     */
    private static OrderModelStore mStore = null;
    private StoreData.OrderData mOrderData = new StoreData.OrderData();

    protected OrderModelStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Builds the instance on first use only; the dispatcher given to later calls is not used.
     */
    public static OrderModelStore getInstance(Dispatcher dispatcher) {
        if (mStore == null) {
            mStore = new OrderModelStore(dispatcher);
        }
        return mStore;
    }

    @Subscribe
    @Override
    public void onAction(OrderModelAction action) {
        // Page defaults to 1, so actions without KEY_PAGE are treated as the first page.
        int page = 1;
        if (action.getData().get("KEY_PAGE") != null) {
            try {
                // The value must be a boxed Integer. For example, Integer 3 gives page 3, while a
                // String "3" or a Long throws ClassCastException, which is caught and printed,
                // leaving page at 1.
                page = (int)action.getData().get("KEY_PAGE");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        StoreChangeEvent event = null;
        switch (action.getType()) {
            case "ACTION_LOAD_ORDER_LIST_SUCCESS":{
                // KEY_STATUS picks the tab list the new orders go into and is echoed on the event
                // so the listener knows which tab it concerns.
                String status = (String) action.getData().get("KEY_STATUS");
                event = new Event.OrderListStoreChangeEvent();
                OrderListDto orderListDto = (OrderListDto) action.getData().get("key_default_action_obj_");
                // When the DTO is missing, the event goes out with its code, message and status
                // never set.
                if (orderListDto != null) {

                    // The helper gets the fresh orders, the cached list for this status, the page
                    // and six numeric codes, and its EventState decides the event's code and
                    // message; 2450 and 2452 also appear in the failure call below.
                    StoreUtils.EventState state = StoreUtils.loadMoreListSuccessHandle(orderListDto.getData().getOrders(), mOrderData.getOrderBeanListByStatus(status), page, 2449, 2450, 2451, 2452, 2454, 2453);
                    // The code comes from the helper instead of from one of the constants declared
                    // in OrderListStoreChangeEvent.
                    event.code = state.code;
                    // The event message is built by StoreUtils.msg from the action's own message
                    // and the helper's state message.
                    event.msg = StoreUtils.msg(getMsg(action), state.msg);

                    ((Event.OrderListStoreChangeEvent)event).status = status;
                }
            }break;
            case "ACTION_LOAD_ORDER_LIST_FAIL":{
                String status = (String) action.getData().get("KEY_STATUS");
                event = new Event.OrderListStoreChangeEvent();
                // The helper's inputs here are only the page and two fixed codes; the cached list
                // is not passed in.
                StoreUtils.EventState state = StoreUtils.loadMoreListFailHandle(page, 2450, 2452);
                event.code = state.code;
                event.msg = StoreUtils.msg(getMsg(action), state.msg);
                ((Event.OrderListStoreChangeEvent)event).status = status;
            }break;
    	    // Order detail loads replace the single cached detail bean, and no status is set on
    	    // these events.
    	    case "ACTION_LOAD_ORDER_LIST_ORDER_INFO_SUCCESS":{
                event = new Event.OrderListStoreChangeEvent();
                event.code = Event.OrderListStoreChangeEvent.CODE_ACTION_LOAD_ORDER_LIST_ORDER_INFO_SUCCESS;
                OrderListOrderInfoDto orderListOrderInfoDto = (OrderListOrderInfoDto) action.getData().get("key_default_action_obj_");
                if (orderListOrderInfoDto != null) {
                    mOrderData.setOrderListOrderInfoBean(orderListOrderInfoDto.getData());
                }
            }break;
            case "ACTION_LOAD_ORDER_LIST_ORDER_INFO_FAIL":{
                event = new Event.OrderListStoreChangeEvent();
                event.code = Event.OrderListStoreChangeEvent.CODE_ACTION_LOAD_ORDER_LIST_ORDER_INFO_FAIL;
                event.msg = getMsg(action);
            }break;

            // Committing an order uses the other event class, OrderStoreChangeEvent, whose code 1
            // collides numerically with order-list code 1, so listeners check the class first.
            case "ACTION_COMMIT_ORDER_SUCCESS":{
                event = new Event.OrderStoreChangeEvent();
                event.code = Event.OrderStoreChangeEvent.CODE_ACTION_COMMIT_ORDER_SUCCESS;
                CommitOrderDto commitOrderDto = (CommitOrderDto) action.getData().get("key_default_action_obj_");
                // A missing commit DTO keeps the previously committed order bean.
                if (commitOrderDto != null) {
                    mOrderData.setCommitOrderBean(commitOrderDto.getData());
                }
            }break;
            case "ACTION_COMMIT_ORDER_FAIL":{
                event = new Event.OrderStoreChangeEvent();
                event.code = Event.OrderStoreChangeEvent.CODE_ACTION_COMMIT_ORDER_FAIL;
                event.msg = getMsg(action);
            }break;

            // On confirm, cancel and remind-deliver success, the message comes from the response
            // DTO's own message instead of getMsg, and the tab status is echoed; none of these
            // branches update the cached lists.
            case "ACTION_ORDER_LIST_CONFIRM_ORDER_SUCCESS":{
                String status = (String) action.getData().get("KEY_STATUS");
                event = new Event.OrderListStoreChangeEvent();
                event.code = Event.OrderListStoreChangeEvent.CODE_ACTION_ORDER_LIST_CONFIRM_ORDER_SUCCESS;
                ((Event.OrderListStoreChangeEvent)event).status = status;
                OrderConfirmDto orderConfirmDto = (OrderConfirmDto) action.getData().get("key_default_action_obj_");
                if (orderConfirmDto != null) {
                    event.msg = orderConfirmDto.getData().getMessage();
                }
            }break;
            case "ACTION_ORDER_LIST_CONFIRM_ORDER_FAIL":{
                String status = (String) action.getData().get("KEY_STATUS");
                event = new Event.OrderListStoreChangeEvent();
                event.code = Event.OrderListStoreChangeEvent.CODE_ACTION_ORDER_LIST_CONFIRM_ORDER_FAIL;
                event.msg = getMsg(action);
                ((Event.OrderListStoreChangeEvent)event).status = status;
            }break;

            case "ACTION_ORDER_LIST_CANCEL_ORDER_SUCCESS":{
                String status = (String) action.getData().get("KEY_STATUS");
                event = new Event.OrderListStoreChangeEvent();
                event.code = Event.OrderListStoreChangeEvent.CODE_ACTION_ORDER_LIST_CANCEL_ORDER_SUCCESS;
                // Cancel's message is taken from the DTO when it is present; otherwise msg stays
                // unset even though the code says success.
                OrderListCancelOrderDto orderListCancelOrderDto = (OrderListCancelOrderDto) action.getData().get("key_default_action_obj_");
                if (orderListCancelOrderDto != null) {
                    event.msg = orderListCancelOrderDto.getData().getMessage();
                }
                ((Event.OrderListStoreChangeEvent)event).status = status;
            }break;
            case "ACTION_ORDER_LIST_CANCEL_ORDER_FAIL":{
                String status = (String) action.getData().get("KEY_STATUS");
                event = new Event.OrderListStoreChangeEvent();
                event.code = Event.OrderListStoreChangeEvent.CODE_ACTION_ORDER_LIST_CANCEL_ORDER_FAIL;
                event.msg = getMsg(action);
                ((Event.OrderListStoreChangeEvent)event).status = status;
            }break;

            case "ACTION_ORDER_LIST_REMIND_DELIVER_SUCCESS":{
                String status = (String) action.getData().get("KEY_STATUS");
                event = new Event.OrderListStoreChangeEvent();
                event.code = Event.OrderListStoreChangeEvent.CODE_ACTION_ORDER_LIST_REMIND_DELIVER_SUCCESS;
                ((Event.OrderListStoreChangeEvent)event).status = status;
                OrderListRemindDeliverDto orderListRemindDeliverDto = (OrderListRemindDeliverDto) action.getData().get("key_default_action_obj_");
                if (orderListRemindDeliverDto != null) {
                    event.msg = orderListRemindDeliverDto.getData().getMessage();
                }
            }break;
            case "ACTION_ORDER_LIST_REMIND_DELIVER_FAIL":{
                String status = (String) action.getData().get("KEY_STATUS");
                event = new Event.OrderListStoreChangeEvent();
                event.code = Event.OrderListStoreChangeEvent.CODE_ACTION_ORDER_LIST_REMIND_DELIVER_FAIL;
                event.msg = getMsg(action);
                ((Event.OrderListStoreChangeEvent)event).status = status;
            }break;

            // Logistics success stores the whole bean first, then decides by the result code
            // inside the payload whether the lookup succeeded.
            case "ACTION_LOAD_LOGISTICS_SUCCESS":{
                event = new Event.OrderListStoreChangeEvent();
                event.code = Event.OrderListStoreChangeEvent.CODE_ACTION_LOAD_LOGISTICS_SUCCESS;
                LogisticsDto logisticsDto = (LogisticsDto) action.getData().get("key_default_action_obj_");
                if (logisticsDto != null) {
                    mOrderData.setLogisticsBean(logisticsDto.getData());

                    // The constant sits on the left, so a null result code falls to the else
                    // branch instead of throwing.
                    if ("200".equals(logisticsDto.getData().getResultcode())) {
                        // The list is cleared and refilled in place rather than replaced, so a
                        // reference taken earlier from getLogisticsBeanList sees the new entries.
                        mOrderData.getLogisticsBeanList().clear();
                        mOrderData.getLogisticsBeanList().addAll(logisticsDto.getData().getResult().getList());
                        // Reversed after copying: entries received as [a, b, c] are kept as [c, b,
                        // a].
                        Collections.reverse(mOrderData.getLogisticsBeanList());
                    } else {
                        // A non-200 result turns the success action into the logistics failure
                        // code 16, with the payload's reason as the message; the cached list keeps
                        // the previous load's entries.
                        event.code = Event.OrderListStoreChangeEvent.CODE_ACTION_LOAD_LOGISTICS_FAIL;
                        event.msg = logisticsDto.getData().getReason();
                    }

                }
            }break;
            case "ACTION_LOAD_LOGISTICS_FAIL":{
                event = new Event.OrderListStoreChangeEvent();
                event.code = Event.OrderListStoreChangeEvent.CODE_ACTION_LOAD_LOGISTICS_FAIL;
                event.msg = getMsg(action);
            }break;
            // Both payment channels store their response bean on success, and on success or
            // failure copy the value carried under KEY_OBJ_1 into payFlag, so the listener gets it
            // back unchanged.
            case "ACTION_WX_PAY_SUCCESS":{
                event = new Event.OrderStoreChangeEvent();
                event.code = Event.OrderStoreChangeEvent.CODE_ACTION_WX_PAY_SUCCESS;
                WxPayDto wxPayDto = (WxPayDto) action.getData().get("key_default_action_obj_");
                if (wxPayDto != null) {
                    mOrderData.setWxPayBean(wxPayDto.getData());
                }
                ((Event.OrderStoreChangeEvent)event).payFlag = (String) action.getData().get("KEY_OBJ_1");
            }break;
            case "ACTION_WX_PAY_FAIL":{
                event = new Event.OrderStoreChangeEvent();
                event.code = Event.OrderStoreChangeEvent.CODE_ACTION_WX_PAY_FAIL;
                event.msg = getMsg(action);
                ((Event.OrderStoreChangeEvent)event).payFlag = (String) action.getData().get("KEY_OBJ_1");
            }break;
            case "ACTION_ALIPAY_SUCCESS":{
                event = new Event.OrderStoreChangeEvent();
                event.code = Event.OrderStoreChangeEvent.CODE_ACTION_ALIPAY_SUCCESS;
                AlipayDto alipayDto = (AlipayDto) action.getData().get("key_default_action_obj_");
                if (alipayDto != null) {
                    mOrderData.setAlipayBean(alipayDto.getData());
                }
                ((Event.OrderStoreChangeEvent)event).payFlag = (String) action.getData().get("KEY_OBJ_1");
            }break;
            case "ACTION_ALIPAY_FAIL":{
                event = new Event.OrderStoreChangeEvent();
                event.code = Event.OrderStoreChangeEvent.CODE_ACTION_ALIPAY_FAIL;
                event.msg = getMsg(action);
                ((Event.OrderStoreChangeEvent)event).payFlag = (String) action.getData().get("KEY_OBJ_1");
            }break;
        }
        // One event is emitted per action, after the switch; an action type not listed leaves
        // event null when it is emitted.
        mDispatcher.emitChange(event);
    }


    public static class StoreData {
        public static class OrderData {

            private AlipayDto.AlipayBean alipayBean;
            /**
             * Starts empty and is refilled in place by the logistics branch, which reads it
             * through the getter each time, so a list set by setLogisticsBeanList is the one
             * refilled next.
             */
            private List<LogisticsDto.LogisticsBean.ListBean> logisticsBeanList = new ArrayList<>();
            private LogisticsDto.LogisticsBean logisticsBean;
            private WxPayDto.WxPayBean wxPayBean;

            private OrderListOrderInfoDto.OrderListOrderInfoBean orderListOrderInfoBean;
            private CommitOrderDto.CommitOrderBean commitOrderBean;
            /**
             * There is one cached list per order tab, all created empty, so each known status has
             * a list to page into from the first load.
             */
            private List<OrderListDto.OrdersBean> orderBeanListAll = new ArrayList<>();
            private List<OrderListDto.OrdersBean> orderBeanListWaitPay = new ArrayList<>();
            private List<OrderListDto.OrdersBean> orderBeanListWaitDeliver = new ArrayList<>();
            private List<OrderListDto.OrdersBean> orderBeanListWaitTake = new ArrayList<>();
            private List<OrderListDto.OrdersBean> orderBeanListComplete = new ArrayList<>();

            // An empty status selects the list of all orders
            public List<OrderListDto.OrdersBean> getOrderBeanListByStatus(String status) {
                // A switch on a String compares with equals; status "2" and any other value not
                // listed fall through.
                switch (status) {
                    case "":
                        return orderBeanListAll;
                    case "0":
                        return orderBeanListWaitPay;
                    case "1":
                        return orderBeanListWaitDeliver;
                    case "3":
                        return orderBeanListWaitTake;
                    case "4":
                        return orderBeanListComplete;
                }
                // The fallback is a fresh list that no field keeps, so whatever is put into it is
                // not kept by this store.
                return new ArrayList<>();
            }

            public AlipayDto.AlipayBean getAlipayBean() {
                return alipayBean;
            }

            public void setAlipayBean(AlipayDto.AlipayBean alipayBean) {
                this.alipayBean = alipayBean;
            }

            public LogisticsDto.LogisticsBean getLogisticsBean() {
                return logisticsBean;
            }

            public void setLogisticsBean(LogisticsDto.LogisticsBean logisticsBean) {
                this.logisticsBean = logisticsBean;
            }

            public WxPayDto.WxPayBean getWxPayBean() {
                return wxPayBean;
            }

            public void setWxPayBean(WxPayDto.WxPayBean wxPayBean) {
                this.wxPayBean = wxPayBean;
            }

            public List<LogisticsDto.LogisticsBean.ListBean> getLogisticsBeanList() {
                return logisticsBeanList;
            }

            public void setLogisticsBeanList(List<LogisticsDto.LogisticsBean.ListBean> logisticsBeanList) {
                this.logisticsBeanList = logisticsBeanList;
            }

            public OrderListOrderInfoDto.OrderListOrderInfoBean getOrderListOrderInfoBean() {
                return orderListOrderInfoBean;
            }

            public void setOrderListOrderInfoBean(OrderListOrderInfoDto.OrderListOrderInfoBean orderListOrderInfoBean) {
                this.orderListOrderInfoBean = orderListOrderInfoBean;
            }

            public CommitOrderDto.CommitOrderBean getCommitOrderBean() {
                return commitOrderBean;
            }

            public void setCommitOrderBean(CommitOrderDto.CommitOrderBean commitOrderBean) {
                this.commitOrderBean = commitOrderBean;
            }

            public List<OrderListDto.OrdersBean> getOrderBeanListAll() {
                return orderBeanListAll;
            }

            public void setOrderBeanListAll(List<OrderListDto.OrdersBean> orderBeanListAll) {
                this.orderBeanListAll = orderBeanListAll;
            }

            public List<OrderListDto.OrdersBean> getOrderBeanListWaitPay() {
                return orderBeanListWaitPay;
            }

            public void setOrderBeanListWaitPay(List<OrderListDto.OrdersBean> orderBeanListWaitPay) {
                this.orderBeanListWaitPay = orderBeanListWaitPay;
            }

            public List<OrderListDto.OrdersBean> getOrderBeanListWaitDeliver() {
                return orderBeanListWaitDeliver;
            }

            public void setOrderBeanListWaitDeliver(List<OrderListDto.OrdersBean> orderBeanListWaitDeliver) {
                this.orderBeanListWaitDeliver = orderBeanListWaitDeliver;
            }

            public List<OrderListDto.OrdersBean> getOrderBeanListWaitTake() {
                return orderBeanListWaitTake;
            }

            public void setOrderBeanListWaitTake(List<OrderListDto.OrdersBean> orderBeanListWaitTake) {
                this.orderBeanListWaitTake = orderBeanListWaitTake;
            }

            public List<OrderListDto.OrdersBean> getOrderBeanListComplete() {
                return orderBeanListComplete;
            }

            public void setOrderBeanListComplete(List<OrderListDto.OrdersBean> orderBeanListComplete) {
                this.orderBeanListComplete = orderBeanListComplete;
            }
        }
    }

    public static class Event {

        /**
         * Codes 1 to 9 plus 16 are declared here, with none of 10 to 15; list-loading events
         * instead carry codes produced by StoreUtils.
         */
        public static class OrderListStoreChangeEvent extends StoreChangeEvent {
            public static final int CODE_ACTION_LOAD_ORDER_LIST_ORDER_INFO_SUCCESS = 3;
            public static final int CODE_ACTION_LOAD_ORDER_LIST_ORDER_INFO_FAIL = 4;
            public static final int CODE_ACTION_ORDER_LIST_REMIND_DELIVER_SUCCESS = 7;
            public static final int CODE_ACTION_ORDER_LIST_REMIND_DELIVER_FAIL = 8;
            public static final int CODE_ACTION_LOAD_LOGISTICS_SUCCESS = 9;
            public static final int CODE_ACTION_LOAD_LOGISTICS_FAIL = 16;
            public static final int CODE_ACTION_ORDER_LIST_CONFIRM_ORDER_SUCCESS = 1;
            public static final int CODE_ACTION_ORDER_LIST_CONFIRM_ORDER_FAIL = 2;
            public static final int CODE_ACTION_ORDER_LIST_CANCEL_ORDER_SUCCESS = 5;
            public static final int CODE_ACTION_ORDER_LIST_CANCEL_ORDER_FAIL = 6;

            /**
             * Set only by the branches that read KEY_STATUS; it stays null for order detail and
             * logistics events.
             */
            public String status = null;
        }

        public static class OrderStoreChangeEvent extends StoreChangeEvent {
            public static final int CODE_ACTION_COMMIT_ORDER_SUCCESS = 1;
            public static final int CODE_ACTION_COMMIT_ORDER_FAIL = 2;
            public static final int CODE_ACTION_WX_PAY_SUCCESS = 3;
            public static final int CODE_ACTION_WX_PAY_FAIL = 4;
            public static final int CODE_ACTION_ALIPAY_SUCCESS = 5;
            public static final int CODE_ACTION_ALIPAY_FAIL = 6;

            /**
             * Holds the KEY_OBJ_1 value from the payment actions; it stays null for the
             * commit-order events.
             */
            public String payFlag;
        }
    }

    /**
     * Returns the live holder, not a copy, so its lists and beans reflect the latest handled
     * action.
     */
    public StoreData.OrderData getOrderData() {
        return mOrderData;
    }

}
