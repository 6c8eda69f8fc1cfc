/*
 * Turns a paged list load into a result code and message, merging each page into a caller's list.
 * A null page goes to the failure branch.
 */
package com.selrolin.hx.utils;

import android.text.TextUtils;

import com.selrolin.hx.R;

import java.util.List;

public class StoreUtils {
    public static class EventState {
        public int code;
        public String msg = "";

        public EventState(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    /**
     * Page 1 clears the list and keeps successCode, or uses firstPageEmptyCode with a no-data
     * message when empty; later pages give moreCode or otherEmptyCode. For example, page 2 with 10
     * items appends them and returns moreCode with an empty message.
     */
    public static <T> EventState loadMoreListSuccessHandle(List<T> data, List<T> receivedDatas, int pageNo, int successCode, int firstPageFailCode, int moreCode, int otherFailCode, int otherEmptyCode, int firstPageEmptyCode) {
        String msg = "";
        if (data != null) {
            if (pageNo == 1) {
                if (null != receivedDatas) {
                    receivedDatas.clear();
                }
                if (data.size() == 0) {
                    msg = ResUtil.getString(R.string.act_text_common_not_have_data);
                    successCode = firstPageEmptyCode;
                }
            } else {
                if (data.size() == 0) {
                    successCode = otherEmptyCode;
                } else {
                    successCode = moreCode;
                }
            }
            if (null != receivedDatas)
                receivedDatas.addAll(data);
            return new EventState(successCode, msg);
        } else {
            return loadMoreListFailHandle(pageNo, firstPageFailCode, otherFailCode);
        }
    }

    public static EventState loadMoreListFailHandle(int pageNo, int firstPageFailCode, int otherFailCode) {
        // Only a first-page failure carries a message; later pages fail with an empty one.
        if (pageNo == 1)
            return new EventState(firstPageFailCode, ResUtil.getString(R.string.act_text_common_load_data_fail));
        else
            return new EventState(otherFailCode, "");
    }

    public static String msg(String msg, String defaultMsg) {
        // Falls back to defaultMsg when msg is null or empty.
        if (!TextUtils.isEmpty(msg))
            return msg;
        return defaultMsg;
    }
}
