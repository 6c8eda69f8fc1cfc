package com.selrolin.hx.model;

/**
 * 重置设备
 */

public class EquipDto extends BaseDto<EquipDto.EquipBean> {

    public static class EquipBean {
        private String message;
        /**
         * 剩余可重置次数
         */
        private String resetEquipmentNumber;

        public String getMessage() {
            return message;
        }

        public String getResetEquipmentNumber() {
            return resetEquipmentNumber;
        }
    }
}
