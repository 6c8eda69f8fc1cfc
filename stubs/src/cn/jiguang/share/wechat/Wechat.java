// Stand-in for the JShare SDK: the Wechat share target (微信好友).
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

/**
 * 微信好友
 */
public class Wechat extends Platform {
    public static final String Name = "Wechat";

    public Wechat() {
        super(Name);
    }
}
