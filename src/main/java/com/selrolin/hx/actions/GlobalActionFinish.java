/*
 * Defines one type string, GLOBAL_ACTION_FINISH; the constructor is package-private, so only
 * classes in this package can create one.
 */
package com.selrolin.hx.actions;

import java.util.HashMap;

public class GlobalActionFinish extends Action {

    public static final String GLOBAL_ACTION_FINISH = "GLOBAL_ACTION_FINISH";
    GlobalActionFinish(String actionType, HashMap<String, Object> data) {
        super(actionType, data);
    }
}
