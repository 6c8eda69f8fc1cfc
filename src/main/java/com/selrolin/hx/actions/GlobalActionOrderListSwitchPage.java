/*
 * Declares a type string and a data-key string, each equal to its own name, for an Action subclass
 * that only this package can construct.
 */
package com.selrolin.hx.actions;

import java.util.HashMap;

public class GlobalActionOrderListSwitchPage extends Action{

    public static final String GLOBAL_ACTION_ORDER_LIST_SWITCH_PAGE = "GLOBAL_ACTION_ORDER_LIST_SWITCH_PAGE";
    public static final String KEY_ORDER_LIST_SWITCH_PAGE_POSITION = "KEY_ORDER_LIST_SWITCH_PAGE_POSITION";

    GlobalActionOrderListSwitchPage(String actionType, HashMap<String, Object> data) {
        super(actionType, data);
    }
}
