/*
 * Declares one type string for an Action subclass that only classes in this package can construct.
 */
package com.selrolin.hx.actions;

import java.util.HashMap;

public class GlobalActionRecharge extends Action {

    public static final String GLOBAL_ACTION_TIPS_NEED_RECHARGE = "GLOBAL_ACTION_TIPS_NEED_RECHARGE";
    GlobalActionRecharge(String actionType, HashMap<String, Object> data) {
        super(actionType, data);
    }
}
