// Stand-in for the JShare SDK: a share target, named by its Name constant.
package cn.jiguang.share.android.api;

/**
 * 分享平台
 */
public class Platform {
    /** The action reported to PlatActionListener for a share. */
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 3;

    private final String name;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
