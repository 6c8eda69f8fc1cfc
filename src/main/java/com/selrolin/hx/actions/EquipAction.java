/*
 * Subclass of Action that hands its type and data straight to Action's constructor. It nests one
 * success and one failure type string, each spelled like its constant name.
 */
package com.selrolin.hx.actions;

import java.util.HashMap;

/**
 * 功能描述: 我的设备界面的Action
 */
public class EquipAction extends Action{

    public EquipAction(String actionType, HashMap<String, Object> data) {
        super(actionType, data);
    }

    public static class MyEquip {
        public static final String ACTION_EQUIP_SUCCESS = "ACTION_EQUIP_SUCCESS";
        public static final String ACTION_EQUIP_FAIL = "ACTION_EQUIP_FAIL";
    }
}
