package com.selrolin.hx.model;

import java.util.List;

/**
 * 邀请好友列表
 */

public class InviteFriendsListDto extends BaseDto<InviteFriendsListDto.InviteFriendsListBean> {

    public static class InviteFriendsListBean {
        /**
         * 好友数
         */
        private String friendsCount;
        private List<BillsListBean> billsList;

        public String getFriendsCount() {
            return friendsCount;
        }

        public List<BillsListBean> getBillsList() {
            return billsList;
        }
    }

    public static class BillsListBean {
        private String headerImg;
        private String nickname;
        private String fee;

        public String getHeaderImg() {
            return headerImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFee() {
            return fee;
        }
    }
}
