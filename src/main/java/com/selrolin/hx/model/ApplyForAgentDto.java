package com.selrolin.hx.model;

/**
 * 申请代理
 */

public class ApplyForAgentDto extends BaseDto<ApplyForAgentDto.ApplyForAgentBean> {

    public static class ApplyForAgentBean {
        /**
         * 提示信息
         */
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
