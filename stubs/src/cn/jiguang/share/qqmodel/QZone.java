// Stand-in for the JShare SDK: the QZone share target (QQ空间).
package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.Platform;

/**
 * QQ空间
 */
public class QZone extends Platform {
    public static final String Name = "QZone";

    public QZone() {
        super(Name);
    }
}
