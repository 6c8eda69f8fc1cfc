/*
 * Static app-level helpers built on BaseBiz: a login gate, the version upgrade flow, two share
 * menus, validators for phone, ID card and bank card numbers and Chinese names, and layout helpers
 * for the custom tab layout, a centered title view and tinted image buttons. The upgrade path runs
 * a version compare, then a confirmation dialog, a download, and a package-name and signature
 * check against the installed app before installing.
 */
package com.selrolin.hx.biz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.PlatActionListener;

import com.selrolin.hx.R;
import com.selrolin.hx.actions.ActionsCreator;
import com.selrolin.hx.actions.GlobalActionOrderListSwitchPage;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.helper.ViewTreeObserverHelper;
import com.selrolin.hx.model.UpgradeVersionDto;
import com.selrolin.hx.ui.activity.LoginActivity;
import com.selrolin.hx.utils.CommonPopupWindow;
import com.selrolin.hx.utils.DLog;
import com.selrolin.hx.utils.DownloadManagerUtil;
import com.selrolin.hx.utils.IdCardUtil;
import com.selrolin.hx.utils.JGShareUtils;
import com.selrolin.hx.utils.ProgressUtils;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.utils.ViewUtils;
import com.selrolin.hx.view.CustomTab;
import com.selrolin.hx.view.CustomTabLayout;

import java.io.File;
import java.util.Arrays;

public class CommonBiz extends BaseBiz {
    /**
     * Read and filled reflectively by BaseBiz.getInstance(CommonBiz.class), so the field name must
     * stay biz.
     */
    private static CommonBiz biz;

    protected CommonBiz() {
    }

    /**
     * Opens the login screen before returning false, so on false the caller only needs to stop.
     */
    public static boolean checkLogin(Context context) {
        // 检查是否已登录
        if (ConfigManger.getLoginInfo(context) == null) {
            LoginActivity.start(context);
            return false;
        } else {
            return true;
        }
    }

    public static void upgradeVersion(final Context context, final UpgradeVersionDto.UpgradeVersionBean entity, UpgradeVersionDto.UpgradeCallBack
            upgradeCallBack) {
        try {
            // 查看是否启用了下载管理器
            if (!DownloadManagerUtil.canDownloadState(context)) {
                TUtil.longToast("请启用下载管理器!");
                DownloadManagerUtil.openDownloadsManagerSettings(context);
                return;
            }
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // A newer version exists only when the server version is strictly greater: server 12
            // against installed 11 offers the upgrade, while 11 against 11 takes the else branch
            // and reports false.
            if (entity.getVersion() > versionCode) {
                if (upgradeCallBack != null) {
                    // Called before the dialog is shown, so true means an upgrade was offered, not
                    // accepted.
                    upgradeCallBack.onUpgrade(true);
                }
                new AlertDialog.Builder(context)
                        .setTitle("发现新版本，是否升级？")
                        .setMessage(entity.getContent())
                        .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The APK is saved in the app's external cache directory under a
                                // fixed name, and the completion handler rebuilds the same path to
                                // check it.
                                final File cacheDir = context.getExternalCacheDir();
                                long downLoadId = DownloadManagerUtil.download(context, entity.getUrl(), cacheDir, "HaiXunShop.apk", "新版本下载",
                                        "application/vnd.android.package-archive", 1, false);
                                DownloadManagerUtil.DownLoadCompleteReceiver receiver = new DownloadManagerUtil.DownLoadCompleteReceiver(downLoadId, new
                                        DownloadManagerUtil.DownLoadCompleteReceiver.OnDownLoadCompleteListener() {
                                    @Override
                                    public void onDownLoadComplete(long downloadId, Uri uri, Intent intent) {
                                        File localFile = new File(cacheDir + File.separator + "HaiXunShop.apk");
                                        // The file is installed only if it declares this app's
                                        // package name and carries the same signatures as the
                                        // installed app; otherwise it is deleted, so the next
                                        // attempt downloads it again.
                                        if (!isSignedAsInstalledApp(context, localFile)) {
                                            TUtil.longToast("安装包校验失败，请重新下载!");
                                            localFile.delete();
                                            return;
                                        }
                                        DownloadManagerUtil.install(context, downloadId, uri, localFile);
                                    }
                                });
                                DownloadManagerUtil.registerDownLoadCompleteReceiver(context, receiver);
                                ProgressUtils.showProgressDialog(context, "正在升级", "请稍后...", true);
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(true)
                        .setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else {
                if (upgradeCallBack != null) {
                    upgradeCallBack.onUpgrade(false);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for an unreadable archive, one with no signatures, a different package name or
     * a failed lookup; it returns true only when the archive's signature array equals the
     * installed one element by element and in order.
     */
    private static boolean isSignedAsInstalledApp(Context context, File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !context.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void notifyOrderListSwitchPage(int position) {
        // Sends the page position through the global action bus under fixed type and key strings
        // that the receiving side must match.
        ActionsCreator.sendGlobalEvent(GlobalActionOrderListSwitchPage.class, "GLOBAL_ACTION_ORDER_LIST_SWITCH_PAGE",
                "KEY_ORDER_LIST_SWITCH_PAGE_POSITION", position);
    }

    /**
     * 显示分享菜单
     * @param context             context
     * @param title               标题
     * @param content             内容
     * @param url                 链接
     * @param thumbFile           图片文件
     * @param bitmap              图片
     * @param imgUrl              图片链接
     * @param shareActionListener 监听
     * @param onClickListener     dialog item监听或者null（可null）
     */
    public static void showShareMenu(final Context context, final String title, final String content, final String url, final File thumbFile, final Bitmap bitmap, final String imgUrl,
                                     final PlatActionListener shareActionListener, final DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String[] items = new String[]{"分享给微信好友", "分享到朋友圈", "分享到qq空间", "分享到新浪微博"};
        // which is the item index, so the switch cases must stay in the order of items.
        builder.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        JGShareUtils.shareWebPageToWechatFriends(context, title, content, url, thumbFile, bitmap, shareActionListener);
                        break;
                    case 1:
                        JGShareUtils.shareWebPageToWechatMoments(context, title, content, url, thumbFile, bitmap, shareActionListener);
                        break;
                    case 2:
                        JGShareUtils.shareWebPageToQZone(context, title, content, url, thumbFile, imgUrl, shareActionListener);
                        break;
                    case 3:
                        // This target gets neither the title nor the image URL.
                        JGShareUtils.shareWebPageToSinaWeibo(context, content, url, thumbFile, bitmap, shareActionListener);
                        break;
                    default:
                        break;
                }
                // The optional listener runs after the share call and the dismissal, with the same
                // index.
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(dialog, which);
                }
            }
        });
        builder.show();
    }

    /**
     * 检测手机是否有效
     */
    public static boolean checkMobileValid(String mobile) {
        boolean valid = false;
        // Only a string of exactly 11 digits passes; a 12-digit string or one with a leading plus
        // sign fails, and a null mobile throws.
        if (mobile.matches("^\\d{11}$")) {
            valid = true;
        }
        return valid;
    }

    /**
     * 动态计算并设置tablayout的tab的大小
     */
    public static void dynamicCalcSetTabWidth(final CustomTabLayout customTabLayout, final String[] textArr, final int dimenId,
                                              final ViewTreeObserverHelper.OnPreDrawListener onPreDrawListener) {
        // Deferred to a pre-draw callback so the tab views exist when they are measured.
        ViewTreeObserverHelper.setOnPreDrawListener(customTabLayout, new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 重置tabLayout的宽度
                ViewGroup.LayoutParams layoutParams = customTabLayout.getLayoutParams();
                // Width is reset to wrap content so the tab widths set below decide the layout's
                // size.
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                customTabLayout.setLayoutParams(layoutParams);
                //计算宽度
                for (String text1 : textArr) {
                    Log.d("1scl", "textArr" + text1);
                }
                Log.d("1scl", "textArr" + textArr.length);
                int leftRightMargin = customTabLayout.getContext().getResources().getDimensionPixelSize(dimenId);
                int tabsWidth = 0;
                // textArr must hold at least as many entries as there are tabs, in tab order, or
                // the indexing throws.
                for (int i = 0; i < customTabLayout.getTabCount(); i++) {
                    CustomTab tab = customTabLayout.getCustomTab(i);
                    TextView tv_tab = (TextView) tab.findViewById(R.id.tv_text);
                    TextPaint paint = tv_tab.getPaint();
                    float textAreaWidth = paint.measureText(textArr[i]);
                    // Example: text 80 px wide with a 10 px dimen gives a tab width of 80 and
                    // margins of 10 on each side, so 100 px is added to tabsWidth.
                    float tabViewWidth = textAreaWidth + leftRightMargin * 2;
                    ViewGroup.MarginLayoutParams tabLayoutParams = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                    tabLayoutParams.leftMargin = leftRightMargin;
                    tabLayoutParams.rightMargin = leftRightMargin;
                    tabLayoutParams.width = (int) textAreaWidth;
                    tabsWidth += tabViewWidth;
                    tab.setLayoutParams(tabLayoutParams);
                    customTabLayout.setVisibility(View.VISIBLE);
                }
                if (onPreDrawListener != null) {
                    onPreDrawListener.onPreDraw(tabsWidth);
                }
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
    }

    /**
     * 设置按钮过滤，颜色变化
     */
    public static void setBtnColorFilter(ImageView imageButton, boolean isSelected, int selectedColor) {
        imageButton.setSelected(isSelected);
        Drawable drawable = imageButton.getDrawable();
        // mutate() gives this view its own drawable state, so the filter does not tint other views
        // that share the same drawable.
        drawable = drawable.mutate();
        if (isSelected) {
            // SRC_ATOP paints selectedColor only over the drawable's opaque pixels, keeping its
            // shape.
            drawable.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            drawable.clearColorFilter();
        }
    }

    public static CommonPopupWindow showShareMenu(final Context context, View rootView, final String title, final String content, final String url, final Bitmap
            bitmap, final File thumbFile, final String imgUrl, final PlatActionListener shareActionListener) {
        // The one-element array lets the click listener, which is built inside the builder before
        // the window exists, reach the window assigned after create().
        final CommonPopupWindow[] popArr = new CommonPopupWindow[1];
        CommonPopupWindow popupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.layout_share_menu)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.anim_slide_down_in_down_out)
                .setBackGroundLevel(0.5f)
                .setInitViewListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        View.OnClickListener onClickListener = new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.ll_wechat:
                                        JGShareUtils.shareWebPageToWechatFriends(context, title, content, url, thumbFile, bitmap, shareActionListener);
                                        break;
                                    case R.id.ll_wechat_moments:
                                        JGShareUtils.shareWebPageToWechatMoments(context, title, content, url, thumbFile, bitmap, shareActionListener);
                                        break;
                                    case R.id.ll_qzone:
                                        JGShareUtils.shareWebPageToQZone(context, title, content, url, thumbFile, imgUrl, shareActionListener);
                                        break;
                                    case R.id.ll_sina:
                                        JGShareUtils.shareWebPageToSinaWeibo(context, content, url, thumbFile, bitmap, shareActionListener);
                                        break;
                                }
                                popArr[0].dismiss();
                            }
                        };
                        ViewGroup llRoot = (ViewGroup) view.findViewById(R.id.ll_item_root);
                        // Every child of the item root and the cancel button share one listener;
                        // an id without a case, such as the cancel button, only dismisses.
                        ViewUtils.setChildrenOnClickListener(llRoot, onClickListener, true);
                        View btnCancel = view.findViewById(R.id.btn_cancel);
                        btnCancel.setOnClickListener(onClickListener);
                    }
                })
                .setOutsideTouchable(true)
                .create();
        popArr[0] = popupWindow;
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }

    /**
     * Centers centerView when its text fits between two copies of leftView's width, otherwise
     * places it right of leftView. Example: with a parent of 360 and a left view of 60, text 200
     * fits in 360 - 120 = 240 and is centered, while text 260 is not.
     */
    public static void dynamicCenterViewAlign(View leftView, View centerView, View parentView, int centerViewTextWidth, OnDynamicCenterViewAlignListener
            onDynamicCenterViewAlignListener) {
        DLog.e("leftView width: " + leftView.getWidth() +
                " centerView width: " + centerView.getWidth() +
                " parentView width: " + parentView.getWidth());

        // 居中对齐
        if (centerViewTextWidth <= (parentView.getWidth() - leftView.getWidth() * 2)) {
            DLog.e("centerView align center");
            // A listener returning true has handled the case itself, and the layout rules are left
            // untouched.
            if (onDynamicCenterViewAlignListener != null && onDynamicCenterViewAlignListener.onAlignCenter()) {
                return;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerView.getLayoutParams();
            // A subject of 0 removes RIGHT_OF and -1 is RelativeLayout.TRUE, so the two rules swap
            // and never apply together; the else branch does the reverse.
            params.addRule(RelativeLayout.RIGHT_OF, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            centerView.setLayoutParams(params);
        } else {// 右移对齐
            if (onDynamicCenterViewAlignListener != null && onDynamicCenterViewAlignListener.onAlignCenterViewToRightOfLeftView()) {
                return;
            }
            DLog.e("centerView to right of leftView");
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerView.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, leftView.getId());
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            centerView.setLayoutParams(params);
        }
    }

    public static boolean checkIdCardValid(String idNo) {
        boolean valid = false;
        if (idNo != null) {
            IdCardUtil idCard = new IdCardUtil(idNo);
            // Only a status of 0 counts as valid; a null idNo is invalid without calling
            // IdCardUtil.
            int iStatus = idCard.isCorrect();
            if (iStatus == 0) {
                valid = true;
            }
        }
        return valid;
    }

    public static boolean checkBankCardValid(String cardId) {
        boolean valid = false;
        // Luhn check: any non-digit character throws NumberFormatException, and an empty string
        // sums to 0 and passes.
        char[] cs = cardId.toCharArray();
        int[] cardNoArr = new int[cardId.length()];
        for (int i = 0; i < cardId.length(); i++) {
            cardNoArr[i] = Integer.valueOf(String.valueOf(cs[i]));
        }
        // Starting second from the right, every other digit is doubled and its digits are summed,
        // so 7 becomes 14 and then 1 + 4 = 5.
        for (int i = cardNoArr.length - 2; i >= 0; i -= 2) {
            cardNoArr[i] <<= 1;
            cardNoArr[i] = cardNoArr[i] / 10 + cardNoArr[i] % 10;
        }
        int sum = 0;
        for (int i = 0; i < cardNoArr.length; i++) {
            sum += cardNoArr[i];
        }
        // Example: 79927398713 gives a sum of 70, so it passes.
        if (sum % 10 == 0) {
            valid = true;
        }
        return valid;
    }

    public static boolean checkChineseTextValid(String name) {
        if (name == null) {
            return false;
        }
        // One or more characters from U+4E00 to U+9FA5; spaces, middle dots, Latin letters and an
        // empty string all fail.
        return name.matches("[\\u4e00-\\u9fa5]+");
    }

    /**
     * Each method returns true when the caller has handled that case, which stops
     * dynamicCenterViewAlign from changing the layout rules.
     */
    public interface OnDynamicCenterViewAlignListener {
        boolean onAlignCenter();

        boolean onAlignCenterViewToRightOfLeftView();
    }
}
