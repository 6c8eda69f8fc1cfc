/*
 * Turns equip actions posted on the Otto bus into change events and keeps the latest equip payload
 * for readers. A success action copies the DTO's data into a shared holder before the event goes
 * out, so a listener reacting to the success code can read it through getEquipData. A failure only
 * carries a message. Both outcomes use one event class and are told apart by its code.
 */
package com.selrolin.hx.stores;

import android.util.Log;

import com.selrolin.hx.actions.EquipAction;
import com.selrolin.hx.dispatcher.Dispatcher;
import com.selrolin.hx.model.EquipDto;
import com.squareup.otto.Subscribe;

public class EquipStore extends Store<EquipAction> {

    private static EquipStore mStore = null;
    private StoreData.EquiopData mEquipdata = new StoreData.EquiopData();

    protected EquipStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Creates the single instance on the first call; later calls return that instance and ignore
     * the dispatcher passed in.
     */
    public static EquipStore getInstance(Dispatcher dispatcher) {
        if (mStore == null) {
            mStore = new EquipStore(dispatcher);
        }
        return mStore;
    }

    @Subscribe
    @Override
    public void onAction(EquipAction action) {

        Log.i("xx", " EquiotStoreChangeEvent  action.getType() "  + action.getType() +"   " +action.getData().toString());


        StoreChangeEvent event = null;
        switch (action.getType()) {
            case "ACTION_EQUIP_SUCCESS":{
                event = new Event.EquiotStoreChangeEvent();
                event.code = Event.EquiotStoreChangeEvent.CODE_ACTION_EQUIP_SUCCESS;
                event.msg = getMsg(action);

                // The payload sits under the default object key. When it is absent, the previously
                // stored bean is kept and the success event is still sent.
                EquipDto equipDto = (EquipDto) action.getData().get("key_default_action_obj_");
                if (equipDto != null) {
                    mEquipdata.setEquip(equipDto.getData());
                }
            }break;
            case "ACTION_EQUIP_FAIL":{
                event = new Event.EquiotStoreChangeEvent();
                event.code = Event.EquiotStoreChangeEvent.CODE_ACTION_EQUIP_FAIL;
                event.msg = getMsg(action);
            }break;
        }
        // For an action type matching neither case, event is still null, and that null is what
        // gets emitted.
        mDispatcher.emitChange(event);
    }


    public static class StoreData {
        public static class EquiopData{
            private EquipDto.EquipBean equipBean;

            public EquipDto.EquipBean getEquip() {
                return equipBean;
            }

            public void setEquip(EquipDto.EquipBean equipBean) {
                this.equipBean = equipBean;
            }
        }
    }

    public static class Event {

        public static class EquiotStoreChangeEvent extends StoreChangeEvent {
            public static final int CODE_ACTION_EQUIP_SUCCESS = 1;
            public static final int CODE_ACTION_EQUIP_FAIL = 2;
        }

    }

    public StoreData.EquiopData getEquipData() {
        return mEquipdata;
    }
}
