/*
 * Maps login, registration, logout and password-recovery actions from the Otto bus to typed change
 * events, and keeps the logged-in user's data. Each action type selects one of four event classes
 * plus a code. Only a login success writes state, storing the DTO's data in a holder read through
 * getLoginData, and every failure copies the action's message into the event. Codes restart at 1
 * in each event class, so listeners must check the event's class before its code.
 */
package com.selrolin.hx.stores;

import com.selrolin.hx.actions.LoginModelAction;
import com.selrolin.hx.dispatcher.Dispatcher;
import com.selrolin.hx.model.LoginDto;
import com.squareup.otto.Subscribe;

/**
 * 用户模块Store
 */

public class LoginModelStore extends Store<LoginModelAction> {

    private static LoginModelStore mStore = null;
    private StoreData.LoginData mLoginData = new StoreData.LoginData();

    protected LoginModelStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Lazily creates the single store on the first call; any later dispatcher argument is ignored
     * and the first instance is returned.
     */
    public static LoginModelStore getInstance(Dispatcher dispatcher) {
        if (mStore == null) {
            mStore = new LoginModelStore(dispatcher);
        }
        return mStore;
    }

    @Subscribe
    @Override
    public void onAction(LoginModelAction action) {
        StoreChangeEvent event = null;
        switch (action.getType()) {
            // Login success sets no message, unlike the failure branches, so msg keeps the initial
            // value the event was created with.
            case "ACTION_LOGIN_SUCCESS":{
                event = new Event.LoginStoreChangeEvent();
                event.code = Event.LoginStoreChangeEvent.CODE_ACTION_LOGIN_SUCCESS;
                // A missing DTO under the default object key leaves the stored login bean as it
                // was, yet listeners still get the success code.
                LoginDto loginDto = (LoginDto) action.getData().get("key_default_action_obj_");
                if (loginDto != null) {
                    mLoginData.setLoginBean(loginDto.getData());
                }
            }break;
            case "ACTION_LOGIN_FAIL":{
                event = new Event.LoginStoreChangeEvent();
                event.code = Event.LoginStoreChangeEvent.CODE_ACTION_LOGIN_FAIL;
                event.msg = getMsg(action);
            }break;
            // The registration, logout and recovery branches only report an outcome: they store
            // nothing, and their success events carry just a code.
            case "ACTION_REGISTER_SEND_V_CODE_SUCCESS":{
                event = new Event.RegisterStoreChangeEvent();
                event.code = Event.RegisterStoreChangeEvent.CODE_ACTION_REGISTER_SEND_V_CODE_SUCCESS;
            }break;
            case "ACTION_REGISTER_SEND_V_CODE_FAIL":{
                event = new Event.RegisterStoreChangeEvent();
                event.code = Event.RegisterStoreChangeEvent.CODE_ACTION_REGISTER_SEND_V_CODE_FAIL;
                event.msg = getMsg(action);
            }break;
            case "ACTION_REGISTER_SUCCESS":{
                event = new Event.RegisterStoreChangeEvent();
                event.code = Event.RegisterStoreChangeEvent.CODE_ACTION_REGISTER_SUCCESS;
            }break;
            case "ACTION_REGISTER_FAIL":{
                event = new Event.RegisterStoreChangeEvent();
                event.code = Event.RegisterStoreChangeEvent.CODE_ACTION_REGISTER_FAIL;
                event.msg = getMsg(action);
            }break;
            case "ACTION_LOGOUT_SUCCESS":{
                event = new Event.LogoutStoreChangeEvent();
                event.code = Event.LogoutStoreChangeEvent.CODE_ACTION_LOGOUT_SUCCESS;
            }break;
            case "ACTION_LOGOUT_FAIL":{
                event = new Event.LogoutStoreChangeEvent();
                event.code = Event.LogoutStoreChangeEvent.CODE_ACTION_LOGOUT_FAIL;
                event.msg = getMsg(action);
            }break;
            case "ACTION_FORGOT_PWD_SEND_V_CODE_SUCCESS":{
                event = new Event.ForgotStoreChangeEvent();
                event.code = Event.ForgotStoreChangeEvent.CODE_ACTION_FORGOT_PWD_SEND_V_CODE_SUCCESS;
            }break;
            case "ACTION_FORGOT_PWD_SEND_V_CODE_FAIL":{
                event = new Event.ForgotStoreChangeEvent();
                event.code = Event.ForgotStoreChangeEvent.CODE_ACTION_FORGOT_PWD_SEND_V_CODE_FAIL;
                event.msg = getMsg(action);
            }break;
            case "ACTION_FIND_PWD_SUCCESS":{
                event = new Event.ForgotStoreChangeEvent();
                event.code = Event.ForgotStoreChangeEvent.CODE_ACTION_FIND_PWD_SUCCESS;
            }break;
            case "ACTION_FIND_PWD_FAIL":{
                event = new Event.ForgotStoreChangeEvent();
                event.code = Event.ForgotStoreChangeEvent.CODE_ACTION_FIND_PWD_FAIL;
                event.msg = getMsg(action);
            }break;
        }
        // Emitted after the switch, so one event goes out per action; an unlisted type reaches
        // here with event still null.
        mDispatcher.emitChange(event);
    }


    public static class StoreData {
        public static class LoginData{
            /**
             * Holds the bean from the last successful login; within this store it is only
             * replaced, on a login success that carries a DTO.
             */
            private LoginDto.LoginBean LoginBean;

            public LoginDto.LoginBean getLoginBean() {
                return LoginBean;
            }

            public void setLoginBean(LoginDto.LoginBean loginBean) {
                LoginBean = loginBean;
            }
        }
    }

    public static class Event {

        /**
         * Codes 1 and 2 here share values with the other event classes below, e.g. 1 is both login
         * success and logout success.
         */
        public static class LoginStoreChangeEvent extends StoreChangeEvent {
            public static final int CODE_ACTION_LOGIN_SUCCESS = 1;
            public static final int CODE_ACTION_LOGIN_FAIL = 2;
        }

        /**
         * Both the register and forgot events number the code-sending step 1 and 2 and the final
         * step 3 and 4, with odd codes for success and even codes for failure.
         */
        public static class RegisterStoreChangeEvent extends StoreChangeEvent {
            public static final int CODE_ACTION_REGISTER_SEND_V_CODE_SUCCESS = 1;
            public static final int CODE_ACTION_REGISTER_SEND_V_CODE_FAIL = 2;
            public static final int CODE_ACTION_REGISTER_SUCCESS = 3;
            public static final int CODE_ACTION_REGISTER_FAIL = 4;
        }

        public static class LogoutStoreChangeEvent extends StoreChangeEvent {
            public static final int CODE_ACTION_LOGOUT_SUCCESS = 1;
            public static final int CODE_ACTION_LOGOUT_FAIL = 2;
        }

        public static class ForgotStoreChangeEvent extends StoreChangeEvent {
            public static final int CODE_ACTION_FORGOT_PWD_SEND_V_CODE_SUCCESS = 1;
            public static final int CODE_ACTION_FORGOT_PWD_SEND_V_CODE_FAIL = 2;
            public static final int CODE_ACTION_FIND_PWD_SUCCESS = 3;
            public static final int CODE_ACTION_FIND_PWD_FAIL = 4;
        }
    }

    /**
     * Returns the live holder the handler writes into, not a copy, so a read after the login
     * success event sees the new bean.
     */
    public StoreData.LoginData getLoginData() {
        return mLoginData;
    }
}
