/*
 * Action whose getMsg casts the data entry under "KEY_MSG" to String, so a non-String value throws
 * ClassCastException there.
 */
package com.selrolin.hx.actions;

import java.util.HashMap;

public class GlobalAction extends Action {

    public GlobalAction(String actionType, HashMap<String, Object> data) {
        super(actionType, data);
    }

    public String getMsg() {
        return (String) getData().get("KEY_MSG");
    }
}
