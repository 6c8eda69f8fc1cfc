package com.selrolin.hx.stores;

import com.selrolin.hx.actions.Action;
import com.selrolin.hx.dispatcher.Dispatcher;
import com.selrolin.hx.model.BaseDto;

/**
 * Store基类. Subclasses receive their action type through onAction (annotated with @Subscribe in
 * each subclass, Otto does not look at superclasses) and report through mDispatcher.emitChange.
 */
public abstract class Store<T extends Action> {

    protected Dispatcher mDispatcher;

    protected Store(Dispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    public abstract void onAction(T action);

    /**
     * The "KEY_MSG" entry of the action. A BaseDto under that key gives its own msg, any other
     * non-String value its String.valueOf, and a missing entry null.
     */
    protected String getMsg(Action action) {
        Object msg = action.getData().get("KEY_MSG");
        if (msg == null) {
            return null;
        }
        if (msg instanceof String) {
            return (String) msg;
        }
        if (msg instanceof BaseDto) {
            return ((BaseDto) msg).getMsg();
        }
        return String.valueOf(msg);
    }

    /**
     * 数据变化事件, code 区分结果, msg 为要显示的提示
     */
    public static class StoreChangeEvent {
        public int code;
        public String msg;

        public StoreChangeEvent() {
        }
    }
}
