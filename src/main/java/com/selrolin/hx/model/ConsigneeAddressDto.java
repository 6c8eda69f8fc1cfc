package com.selrolin.hx.model;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */

public class ConsigneeAddressDto extends BaseDto<ConsigneeAddressDto.ConsigneeAddressBean> {

    public static class ConsigneeAddressBean {
        private List<AddressListBean> addressList;

        public List<AddressListBean> getAddressList() {
            return addressList;
        }
    }

    public static class AddressListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String contactName;
        private String contactNumber;
        private String province;
        private String city;
        private String district;
        private String address;
        /**
         * 1 表示默认收货地址
         */
        private int fixed;

        public AddressListBean() {
        }

        public AddressListBean(String province, String city, String district) {
            this.province = province;
            this.city = city;
            this.district = district;
        }

        public String getId() {
            return id;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public int getFixed() {
            return fixed;
        }
    }
}
