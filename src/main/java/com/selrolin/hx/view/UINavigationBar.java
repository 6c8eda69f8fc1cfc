/*
 * Builds a title bar as a RelativeLayout that holds up to four horizontal LinearLayout containers,
 * each created on first use. Three of them (left, center and right) are pinned by layout rules,
 * and a fourth, the custom container, fills the whole bar. When the bar is inflated with
 * attributes, getAttr reads per-position styles that fall back to global ones, and
 * createConfigItem then adds one styled IconButton for each position that has text or an icon.
 * Static helpers store left and center texts in an Intent or Bundle, and the auto-init methods
 * find the bar by id and apply those texts to item 0 of the left and center containers. Click
 * callbacks are set per container: setting one tags each existing child with its index and routes
 * that child's clicks to the callback.
 */
package com.selrolin.hx.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selrolin.hx.R;

/**
 * Most style fields come in sets of one global value and three per-position values. getAttr reads
 * the global value first so that each per-position value can default to it.
 */
@SuppressLint("UseSparseArrays")
public class UINavigationBar extends RelativeLayout {

    //默认字号
    private static final int DEFAULT_TEXT_SIZE = 25;
    //文字默认颜色
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    //默认文字左边距
    private static final int DEFAULT_TEXT_TV_LEFT_MARGIN = 10;
    //左按钮容器
    private LinearLayout leftContainer;
    //中间按钮容器
    private LinearLayout centerContainer;
    //右按钮容器
    private LinearLayout rightContainer;
    //自定义按钮容器
    private LinearLayout customContainer;
    //文字尺寸
    private int textSize = DEFAULT_TEXT_SIZE;
    //文字颜色
    private int textColor = DEFAULT_TEXT_COLOR;
    //全局文字与图标的左间距
    private int textTvLeftMargin = DEFAULT_TEXT_TV_LEFT_MARGIN;
    //左按钮默认文字
    private String leftText;
    //用于中间按钮的默认文字
    private String centerText;
    //用于右按钮的默认文字
    private String rightText;
    //Tag将用于存储Item的位置
    //左边点击回调接口
    private OnLeftItemsClickCallBack onLeftItemsClickCallBack;
    //中间点击回调接口
    private OnCenterItemsClickCallBack onCenterItemsClickCallBack;
    //右边点击回调接口
    private OnRightItemsClickCallBack onRightItemsClickCallBack;
    //按下时图标颜色改变值
    private int onPressedIconIvColor;
    //按下时图标颜色改变值
    private int leftOnPressedIconIvColor;
    //按下时图标颜色改变值
    private int centerOnPressedIconIvColor;
    //按下时图标颜色改变值
    private int rightOnPressedIconIvColor;
    //常规状态下图标颜色值
    private int onNormalIconIvColor;
    //常规状态下图标颜色值
    private int leftOnNormalIconIvColor;
    //常规状态下图标颜色值
    private int centerOnNormalIconIvColor;
    //常规状态下图标颜色值
    private int rightOnNormalIconIvColor;
    //selector颜色
    private ColorStateList textColorStateList;
    //selector颜色
    private ColorStateList leftTextColorStateList;
    //selector颜色
    private ColorStateList centerTextColorStateList;
    //selector颜色
    private ColorStateList rightTextColorStateList;

    //全局的左右内边距
    private int paddingLeftRight;
    //文字的左右内边距
    private int leftPaddingLeftRight;
    //文字的左右内边距
    private int centerPaddingLeftRight;
    //文字的左右内边距
    private int rightPaddingLeftRight;

    //左容器文字与图标的左间距
    private int leftTextTvLeftMargin;
    //中间容器文字与图标的左间距
    private int centerTextTvLeftMargin;
    //右容器文字与图标的左间距
    private int rightTextTvLeftMargin;

    //全局按钮背景
    private int itemBackgroundResId;
    //左容器的背景图像
    private int leftItemBackgroundResId;
    //中容器的背景图像
    private int centerItemBackgroundResId;
    //右容器的按钮背景图像
    private int rightItemBackgroundResId;

    //文字尺寸
    private int leftTextSize;
    //文字尺寸
    private int centerTextSize;
    //文字尺寸
    private int rightTextSize;

    //Intent/Bundle中默认文字的参数key
    public static final String PARAMS_NAVIGATION_LEFT_TEXT = "navigation_left_text";
    //Intent/Bundle中默认文字的参数key
    public static final String PARAMS_NAVIGATION_CENTER_TEXT = "navigation_center_text";
    //左图标资源id
    private int leftIconResId;
    //中图标资源
    private int centerIconResId;
    //右图标资源
    private int rightIconResId;

    //文字颜色
    private int leftTextColor;
    /**
     * Per-position text colors default to textColor when XML leaves them unset. A ColorStateList
     * for the same position, when present, later overrides them in initDefaultItem.
     */
    private int centerTextColor;
    private int rightTextColor;

    //布局容器位置
    public static final int WHICH_LEFT = 0;
    /**
     * These ids select the container in every switch in the class. Values outside 0 to 3 fall
     * through the default branches and do nothing.
     */
    public static final int WHICH_CENTER = 1;
    public static final int WHICH_RIGHT = 2;
    /**
     * The custom container has no default items and no click callback. It is used only by
     * addCustomView and the show, hide, get and clear methods.
     */
    public static final int WHICH_CUSTOM = 3;

    /**
     * getAttr defaults each of these flags to true, so a position with XML text or an XML icon
     * gets an item unless its flag is set to false.
     */
    private boolean leftItemAutoCreate;
    private boolean centerItemAutoCreate;
    private boolean rightItemAutoCreate;
    /**
     * getAttr reads this with a default of -1. initDefaultItem bolds the center text only when the
     * value is greater than 0.
     */
    private int centerTextStyleIndex;
    /**
     * When this is true, createConfigItem installs a callback that finishes the Activity when the
     * left item at index 0 is clicked.
     */
    private boolean leftItemDefaultGoBack;

    /**
     * 各容器内Item的点击监听，Tag中存储了Item的位置
     */
    private View.OnClickListener leftItemsOnClickListener = new View.OnClickListener() {
        // A click is forwarded only while a left callback is set. Otherwise it is silently
        // dropped.
        @Override
        public void onClick(View v) {
            if (onLeftItemsClickCallBack != null) {
                // The tag is unboxed to int, so it must still be the Integer index that
                // setChildrenOnClickListener stored.
                onLeftItemsClickCallBack.onClick(v, (int) v.getTag());
            }
        }
    };

    private View.OnClickListener centerItemsOnClickListener = new View.OnClickListener() {
        // This works the same way as the left listener but targets the center callback.
        @Override
        public void onClick(View v) {
            if (onCenterItemsClickCallBack != null) {
                onCenterItemsClickCallBack.onClick(v, (int) v.getTag());
            }
        }
    };

    private View.OnClickListener rightItemsOnClickListener = new View.OnClickListener() {
        // This works the same way as the left listener but targets the right callback.
        @Override
        public void onClick(View v) {
            if (onRightItemsClickCallBack != null) {
                onRightItemsClickCallBack.onClick(v, (int) v.getTag());
            }
        }
    };

    public UINavigationBar(Context context) {
        // This constructor does not read attributes, so the bar starts with no containers and no
        // items.
        super(context);
        initView(context, null, 0);
    }

    public UINavigationBar(Context context, AttributeSet attrs) {
        // Only this constructor goes on to read XML attributes and auto-create items, and
        // LayoutInflater calls this two-argument form when inflating from layout XML.
        super(context, attrs);
        initView(context, attrs, 0);
        //获取属性
        initAttr(context, attrs, 0);
    }

    public UINavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // Like the one-argument constructor, this one does not call initAttr, so attribute styles
        // and auto-created items are not applied.
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Activity自动初始化，在界面布局中查找该控件，并使用Intent中的默认文字进行设置。
     *
     * @param context 上下文环境
     * @return UINavigationBar 如果存在则返回UINavigationBar，否则返回null
     */
    public static UINavigationBar activityAutoInit(Context context) {
        // The cast requires an Activity context. Any other Context throws ClassCastException.
        Activity activity = (Activity) context;
        // The bar is found only through the fixed id ui_navigation_bar, so the layout must give
        // the bar that id.
        UINavigationBar uiNavigationBar = (UINavigationBar) activity.findViewById(R.id.ui_navigation_bar);
        //如果不存在
        if (uiNavigationBar == null) {
            return null;
        }
        //获取Intent中的TitleBar设置参数
        Intent intent = activity.getIntent();
        // getStringExtra returns null for a missing key, and autoSetDefaultText skips null texts.
        // An Intent without these extras therefore leaves the bar as it was inflated.
        String centerText = intent.getStringExtra(PARAMS_NAVIGATION_CENTER_TEXT);
        String leftText = intent.getStringExtra(PARAMS_NAVIGATION_LEFT_TEXT);
        //自动设置
        autoSetDefaultText(uiNavigationBar, centerText, leftText);
        return uiNavigationBar;
    }

    /**
     * Fragment自动初始化，不存在该控件时返回null。
     *
     * @param fragment v4的Fragment
     * @param view     Fragment的实例view
     */
    public static UINavigationBar fragmentAutoInit(Fragment fragment, View view) {
        // The search covers only the Fragment's own view hierarchy. When the bar is not there,
        // null is returned and nothing is read.
        UINavigationBar uiNavigationBar = (UINavigationBar) view.findViewById(R.id.ui_navigation_bar);
        //如果不存在
        if (uiNavigationBar == null) {
            return null;
        }
        //获取arguments中的TitleBar设置参数
        Bundle bundle = fragment.getArguments();
        // getArguments is null when the Fragment was created without a Bundle. In that case the
        // bar is returned unchanged.
        if (bundle != null) {
            String centerText = bundle.getString(PARAMS_NAVIGATION_CENTER_TEXT);
            String leftText = bundle.getString(PARAMS_NAVIGATION_LEFT_TEXT);
            //自动设置
            autoSetDefaultText(uiNavigationBar, centerText, leftText);
        }
        return uiNavigationBar;
    }

    /**
     * Fragment自动初始化，不存在该控件时返回null。
     *
     * @param fragment Android自带的Fragment
     * @param view     Fragment的实例view
     */
    public static UINavigationBar fragmentAutoInit(android.app.Fragment fragment, View view) {
        // This is the same lookup as the support-library overload, for the platform Fragment
        // class.
        UINavigationBar uiNavigationBar = (UINavigationBar) view.findViewById(R.id.ui_navigation_bar);
        //如果不存在
        if (uiNavigationBar == null) {
            return null;
        }
        //获取arguments中的TitleBar设置参数
        Bundle bundle = fragment.getArguments();
        // Null arguments leave the bar unchanged here too.
        if (bundle != null) {
            String centerText = bundle.getString(PARAMS_NAVIGATION_CENTER_TEXT);
            String leftText = bundle.getString(PARAMS_NAVIGATION_LEFT_TEXT);
            //自动设置
            autoSetDefaultText(uiNavigationBar, centerText, leftText);
        }
        return uiNavigationBar;
    }

    /**
     * 首先针对查询默认的Item是否存在，不存在则添加，同时加上文字
     * 针对存在的则直接使用找到的Item修改文字
     */
    private static void autoSetDefaultText(UINavigationBar uiNavigationBar, String centerText, String leftText) {
        // For example, with leftText "Back" and an XML-created left item at index 0, only that
        // item's text changes. With a missing or empty left container, a new item is appended
        // instead.
        if (leftText != null) {
            IconButton iconButton = uiNavigationBar.getDefaultLeftItem(0);
            if (iconButton == null) {
                // Passing useDefaultIcon true makes addDefaultItem replace the 0 given here with
                // the XML left icon id. Passing useDefaultText false keeps leftText rather than
                // the XML text.
                uiNavigationBar.addDefaultLeftItem(0, leftText, true, false);
            } else {
                iconButton.setText(leftText);
            }
        }
        if (centerText != null) {
            // getDefaultCenterItem casts the child at index 0 to IconButton. A plain View added
            // there by addCenterItem would make this cast throw.
            IconButton iconButton = uiNavigationBar.getDefaultCenterItem(0);
            if (iconButton == null) {
                // As on the left side, the XML center icon is kept while the passed text replaces
                // the XML text.
                uiNavigationBar.addDefaultCenterItem(0, centerText, true, false);
            } else {
                iconButton.setText(centerText);
            }
        }
    }

    /**
     * 在Intent中设置左侧和中间的默认文字
     */
    public static Intent setTitleParams(Intent intent, String leftText, String centerText) {
        // Null texts are skipped, so an extra already stored under the same key stays in place
        // rather than being cleared.
        if (leftText != null) {
            intent.putExtra(PARAMS_NAVIGATION_LEFT_TEXT, leftText);
        }
        if (centerText != null) {
            intent.putExtra(PARAMS_NAVIGATION_CENTER_TEXT, centerText);
        }
        return intent;
    }

    /**
     * 直接返回一个准备好的intent。那么调用时直接使用就好了。
     */
    public static Intent setTitleParams(Context context, Class<?> clazz, String leftText, String centerText) {
        // Builds an explicit Intent for clazz and fills it through the Intent overload.
        Intent intent = new Intent(context, clazz);
        setTitleParams(intent, leftText, centerText);
        return intent;
    }

    /**
     * 直接在Bundle内设置就好了
     */
    public static Bundle setTitleParams(Bundle bundle, String leftText, String centerText) {
        // Null texts are skipped here too, leaving any existing entry for that key untouched.
        if (leftText != null) {
            bundle.putString(PARAMS_NAVIGATION_LEFT_TEXT, leftText);
        }
        if (centerText != null) {
            bundle.putString(PARAMS_NAVIGATION_CENTER_TEXT, centerText);
        }
        return bundle;
    }

    /**
     * 上面Bundle的方便一点
     */
    public static Bundle setTitleParams(String leftText, String centerText) {
        // Starts from an empty Bundle, so the result holds only the non-null texts given.
        Bundle bundle = new Bundle();
        setTitleParams(bundle, leftText, centerText);
        return bundle;
    }

    /**
     * 给容器内所有子View设置点击监听，并在Tag中存储位置
     */
    public static void setChildrenOnClickListener(ViewGroup rootViewGroup, OnClickListener listener) {
        //获取所有的子元素，保存
        int childCount = rootViewGroup.getChildCount();
        //依次设置点击事件
        for (int i = 0; i < childCount; i++) {
            // Each child is tagged with its current position, overwriting any tag it had. For
            // example, with three children the tags are 0, 1 and 2, and the callback receives that
            // value as index.
            View view = rootViewGroup.getChildAt(i);
            //存储位置参数
            view.setTag(i);
            // The child count is taken once before the loop. Views added afterwards get neither
            // tag nor listener until a callback setter runs again.
            view.setOnClickListener(listener);
        }
    }

    @SuppressWarnings("UnusedParameters")
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    /**
     * 获取XML属性并按配置创建默认的Item
     */
    private void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        //获取属性值
        getAttr(context, attrs);
        //初始化设置
        createConfigItem();
    }

    /**
     * 初始化设置
     */
    private void createConfigItem() {
        //如果存在默认设置
        if (leftText != null || leftIconResId > 0) {
            //自动增加到左侧容器
            if (leftItemAutoCreate) {
                // The item is added before setLeftItemDefaultGoBack runs, so the left container
                // and its item already exist when the listeners are attached. Because both flags
                // are true, addDefaultItem uses the stored XML icon and text.
                addDefaultLeftItem(leftIconResId, leftText, true, true);
                //判断是否默认Item点击返回上一页
                if (leftItemDefaultGoBack) {
                    //设置返回上一页
                    setLeftItemDefaultGoBack();
                }
            }
        }
        // An item is created when text is present or the icon id is above 0. For example, an icon
        // with no text gives an item with that icon and a null text.
        if (centerText != null || centerIconResId > 0) {
            //自动增加到中间容器
            if (centerItemAutoCreate) {
                addDefaultCenterItem(centerIconResId, centerText, true, true);
            }
        }
        // The right position follows the same rule. Without XML text or an icon, no right
        // container is created at all.
        if (rightText != null || rightIconResId > 0) {
            //自动增加到右侧容器
            if (rightItemAutoCreate) {
                addDefaultRightItem(rightIconResId, rightText, true, true);
            }
        }
    }

    /**
     * Entries are read by fixed positional index into R.styleable.UINavigationBar. Each
     * per-position read uses the global value as its default, so the global read must come before
     * the three per-position reads.
     */
    private void getAttr(Context context, AttributeSet attrs) {
        // With a null AttributeSet, every read below returns its default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UINavigationBar);
        //全局文字尺寸
        textSize = a.getDimensionPixelSize(42, DEFAULT_TEXT_SIZE);
        //各自文字尺寸默认使用全局
        leftTextSize = a.getDimensionPixelSize(26, textSize);
        // For example, a global size of 30px with no center size gives centerTextSize 30. With no
        // global size, the value is 25, taken as raw pixels because the default of
        // getDimensionPixelSize is not converted.
        centerTextSize = a.getDimensionPixelSize(10, textSize);
        rightTextSize = a.getDimensionPixelSize(38, textSize);
        //各个容器的默认文字
        leftText = a.getString(22);
        // getString returns null for an absent attribute, and createConfigItem treats null as
        // having no text.
        centerText = a.getString(6);
        rightText = a.getString(34);
        //图标
        leftIconResId = a.getResourceId(15, 0);
        // 0 means no icon, and createConfigItem counts only ids above 0 as set.
        centerIconResId = a.getResourceId(0, 0);
        rightIconResId = a.getResourceId(28, 0);
        //设置文字颜色
        textColor = a.getColor(39, DEFAULT_TEXT_COLOR);
        // Each side falls back to the global color, which is black when unset.
        leftTextColor = a.getColor(23, textColor);
        centerTextColor = a.getColor(7, textColor);
        rightTextColor = a.getColor(35, textColor);
        //按下颜色，如果全局存在使用全局。
        onPressedIconIvColor = a.getColor(13, onPressedIconIvColor);
        // onPressedIconIvColor still holds its field default of 0 when it is read here. With
        // nothing set in XML, every pressed color is therefore 0, which is fully transparent.
        leftOnPressedIconIvColor = a.getColor(17, onPressedIconIvColor);
        centerOnPressedIconIvColor = a.getColor(2, onPressedIconIvColor);
        rightOnPressedIconIvColor = a.getColor(30, onPressedIconIvColor);
        //常规下颜色
        onNormalIconIvColor = a.getColor(12, onNormalIconIvColor);
        // The normal icon colors chain the same way, ending at 0 when nothing is set.
        leftOnNormalIconIvColor = a.getColor(16, onNormalIconIvColor);
        centerOnNormalIconIvColor = a.getColor(1, onNormalIconIvColor);
        rightOnNormalIconIvColor = a.getColor(29, onNormalIconIvColor);
        //获取selector颜色，和上面的普通颜色取值没有冲突
        textColorStateList = a.getColorStateList(40);
        // getColorStateList returns null for an absent attribute. initDefaultItem then falls back
        // to the global list.
        leftTextColorStateList = a.getColorStateList(24);
        centerTextColorStateList = a.getColorStateList(8);
        rightTextColorStateList = a.getColorStateList(36);
        //左右内边距
        paddingLeftRight = a.getDimensionPixelSize(27, paddingLeftRight);
        // Padding defaults chain like the colors: with nothing set, every padding value stays 0.
        leftPaddingLeftRight = a.getDimensionPixelSize(21, paddingLeftRight);
        centerPaddingLeftRight = a.getDimensionPixelSize(5, paddingLeftRight);
        rightPaddingLeftRight = a.getDimensionPixelSize(33, paddingLeftRight);
        //文字左边距
        textTvLeftMargin = a.getDimensionPixelSize(41, DEFAULT_TEXT_TV_LEFT_MARGIN);
        // These per-side margins fall back to the global margin read on the line above.
        leftTextTvLeftMargin = a.getDimensionPixelSize(25, textTvLeftMargin);
        centerTextTvLeftMargin = a.getDimensionPixelSize(9, textTvLeftMargin);
        rightTextTvLeftMargin = a.getDimensionPixelSize(37, textTvLeftMargin);
        //背景图片
        itemBackgroundResId = a.getResourceId(14, 0);
        // A background id of 0 makes setBackgroundResource remove the background instead of
        // setting one.
        leftItemBackgroundResId = a.getResourceId(19, itemBackgroundResId);
        centerItemBackgroundResId = a.getResourceId(4, itemBackgroundResId);
        rightItemBackgroundResId = a.getResourceId(32, itemBackgroundResId);
        //默认自动创建
        leftItemAutoCreate = a.getBoolean(18, true);
        centerItemAutoCreate = a.getBoolean(3, true);
        rightItemAutoCreate = a.getBoolean(31, true);
        //默认左侧返回事件
        leftItemDefaultGoBack = a.getBoolean(20, false);
        //中间文字是否加粗
        centerTextStyleIndex = a.getInt(11, -1);
        // Recycling returns the TypedArray to the system, so no read may follow it.
        a.recycle();
    }

    /**
     * 左侧添加默认的Item，有默认的样式（同时添加背景）。
     */
    public void addDefaultLeftItem(Integer onNormalIconIv, String tvValue, boolean useDefaultIcon, boolean useDefaultText) {
        // The icon is an Integer, and any icon passed is ignored when useDefaultIcon is true.
        addDefaultItem(onNormalIconIv, tvValue, WHICH_LEFT, useDefaultIcon, useDefaultText);
    }

    public void addDefaultLeftItem(Integer onNormalIconIv, int tvValueResId, boolean useDefaultIcon, boolean useDefaultText) {
        // The string resource is resolved first, and an unknown id throws
        // Resources.NotFoundException.
        addDefaultLeftItem(onNormalIconIv, getResources().getString(tvValueResId), useDefaultIcon, useDefaultText);
    }

    /**
     * 中间容器添加默认的Item
     */
    public void addDefaultCenterItem(Integer onNormalIconIv, String tvValue, boolean useDefaultIcon, boolean useDefaultText) {
        // This routes to addDefaultItem with the center position and the same flag rules.
        addDefaultItem(onNormalIconIv, tvValue, WHICH_CENTER, useDefaultIcon, useDefaultText);
    }

    public void addDefaultCenterItem(Integer onNormalIconIv, int tvValueResId, boolean useDefaultIcon, boolean useDefaultText) {
        // The string is resolved from resources before delegating, as on the left side.
        addDefaultCenterItem(onNormalIconIv, getResources().getString(tvValueResId), useDefaultIcon, useDefaultText);
    }

    /**
     * 右侧容器添加按钮
     */
    public void addDefaultRightItem(Integer onNormalIconIv, String tvValue, boolean useDefaultIcon, boolean useDefaultText) {
        // This routes to addDefaultItem with the right position and the same flag rules.
        addDefaultItem(onNormalIconIv, tvValue, WHICH_RIGHT, useDefaultIcon, useDefaultText);
    }

    public void addDefaultRightItem(Integer onNormalIconIv, int tvValueResId, boolean useDefaultIcon, boolean useDefaultText) {
        // The string is resolved from resources before delegating.
        addDefaultRightItem(onNormalIconIv, getResources().getString(tvValueResId), useDefaultIcon, useDefaultText);
    }

    /**
     * 添加默认的Item。useDefaultIcon/useDefaultText为true时使用XML配置的图标/文字。
     * 对应位置的容器为空时先创建容器。
     */
    private void addDefaultItem(Integer onNormalIconIv, String tvValue, int which, boolean useDefaultIcon, boolean useDefaultText) {
        // Creating the container first lets the switch below add to it without a null check.
        initItemContainer(which);
        switch (which) {
            case WHICH_LEFT:
                //默认Item的图标
                onNormalIconIv = useDefaultIcon ? Integer.valueOf(leftIconResId) : onNormalIconIv;
                //默认Item的文字
                tvValue = useDefaultText ? leftText : tvValue;
                // The item is appended at the end, so its index equals the previous child count.
                // It gets no click listener until setOnLeftItemsClickCallBack runs.
                leftContainer.addView(getDefaultItemInstance(onNormalIconIv, tvValue, WHICH_LEFT));
                break;
            case WHICH_CENTER:
                //默认Item的图标
                onNormalIconIv = useDefaultIcon ? Integer.valueOf(centerIconResId) : onNormalIconIv;
                //默认Item的文字
                tvValue = useDefaultText ? centerText : tvValue;
                // The center item is appended the same way and likewise stays without a listener
                // until a center callback is set.
                centerContainer.addView(getDefaultItemInstance(onNormalIconIv, tvValue, WHICH_CENTER));
                break;
            case WHICH_RIGHT:
                //默认Item的图标
                onNormalIconIv = useDefaultIcon ? Integer.valueOf(rightIconResId) : onNormalIconIv;
                //默认Item的文字
                tvValue = useDefaultText ? rightText : tvValue;
                // The right item is appended the same way.
                rightContainer.addView(getDefaultItemInstance(onNormalIconIv, tvValue, WHICH_RIGHT));
                break;
            default:
        }
    }

    /**
     * 创建默认的IconLabel
     *
     * @param which 在获取初始化数据时，取出不同属性。
     */
    private IconButton getDefaultItemInstance(Integer onNormalIconIv, String tvValue, int which) {
        // The button is built with the bar's context.
        IconButton iconButton = new IconButton(getContext());
        //按位置使用对应的属性初始化
        switch (which) {
            case WHICH_LEFT:
                // Left and right pass -1 as the style, so their text is never bolded. Only the
                // center passes the XML style value.
                initDefaultItem(iconButton, onNormalIconIv, tvValue, leftTextSize, leftTextColor, leftOnPressedIconIvColor,
                        leftOnNormalIconIvColor, leftTextColorStateList, leftPaddingLeftRight, leftTextTvLeftMargin, leftItemBackgroundResId, -1);
                break;
            case WHICH_CENTER:
                initDefaultItem(iconButton, onNormalIconIv, tvValue, centerTextSize, centerTextColor, centerOnPressedIconIvColor,
                        centerOnNormalIconIvColor, centerTextColorStateList, centerPaddingLeftRight, centerTextTvLeftMargin, centerItemBackgroundResId, this.centerTextStyleIndex);
                break;
            case WHICH_RIGHT:
                initDefaultItem(iconButton, onNormalIconIv, tvValue, rightTextSize, rightTextColor, rightOnPressedIconIvColor,
                        rightOnNormalIconIvColor, rightTextColorStateList, rightPaddingLeftRight, rightTextTvLeftMargin, rightItemBackgroundResId, -1);
                break;
            default:
        }
        // Layout params are set after styling: width wraps content and height fills the container.
        iconButton.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return iconButton;
    }

    /**
     * 统一初始化各个属性
     */
    private void initDefaultItem(IconButton iconButton, Integer onNormalIconIv, String tvValue,
                                 int textSize, int textColor, int onPressedIconIvColor, int onNormalIconIvColor,
                                 ColorStateList textColorStateList, int paddingLeftRight, int textTvLeftMargin, int itemBackgroundResId,
                                 int centerTextStyle) {
        // The icon and text are set before the style values below.
        iconButton.setContent(onNormalIconIv, tvValue);
        //文字尺寸、颜色、图标颜色与间距
        iconButton.setTextSize(textSize);
        iconButton.setTextColor(textColor);
        iconButton.setOnPressedIconIvColor(onPressedIconIvColor);
        iconButton.setOnNormalIconIvColor(onNormalIconIvColor);
        iconButton.setPaddingLeftRight(paddingLeftRight);
        iconButton.setTextTvLeftMargin(textTvLeftMargin);
        //背景
        iconButton.setBackgroundResource(itemBackgroundResId);
        // Only values above 0 bold the text. Both -1 and 0 leave the typeface unchanged.
        if (centerTextStyle > 0) {
            iconButton.getTextTv().setTypeface(null, Typeface.BOLD);
        }
        //颜色选择器优先级高
        if (textColorStateList != null) {
            // The state list is applied after the plain color, so when present it replaces that
            // color.
            iconButton.setTextColor(textColorStateList);
        } else {
            // When the position has no list of its own, the global list read from XML is applied
            // instead.
            iconButton.setTextColor(this.textColorStateList);
        }
    }

    /**
     * 左侧容器内追加一个view，即便是默认的那个类也可以，参数仅指定以容器的标识位即可
     */
    public void addLeftItem(View view) {
        // Any View can be added this way, but it gets none of the default styling.
        addItem(view, WHICH_LEFT);
    }

    public void addCenterItem(View view) {
        // This appends to the center container, creating the container if needed.
        addItem(view, WHICH_CENTER);
    }

    public void addRightItem(View view) {
        // This appends to the right container, creating the container if needed.
        addItem(view, WHICH_RIGHT);
    }

    /**
     * 将View添加到容器中，自身实现为WRAP
     */
    private void addItem(View view, int which) {
        // The container is created on demand before the view is added to it.
        initItemContainer(which);
        switch (which) {
            case WHICH_LEFT:
                leftContainer.addView(view);
                break;
            case WHICH_CENTER:
                centerContainer.addView(view);
                break;
            case WHICH_RIGHT:
                rightContainer.addView(view);
                break;
            default:
        }
        // Layout params are replaced after adding, so any params the view carried are discarded.
        // Width wraps content and height fills the container.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 给自定义的容器添加新的组件。
     * 直接添加到自定义容器的LinearLayout中，宽高填满。
     */
    public void addCustomView(ViewGroup viewGroup) {
        // The custom container fills the bar and is drawn over any container created before it.
        // showCustomBar hides the other three.
        initItemContainer(WHICH_CUSTOM);
        // The group is stretched to fill the custom container in both directions.
        viewGroup.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        customContainer.addView(viewGroup);
    }

    /**
     * 初始化对象所在位置的容器
     */
    public void initItemContainer(int which) {
        //容器为空则新建
        switch (which) {
            case WHICH_LEFT:
                // Each container is created at most once and appended to the bar, so the child
                // order within the bar follows first use.
                if (leftContainer == null) {
                    leftContainer = getItemsContainer(which);
                    addView(leftContainer);
                }
                break;
            case WHICH_CENTER:
                if (centerContainer == null) {
                    centerContainer = getItemsContainer(which);
                    addView(centerContainer);
                }
                break;
            case WHICH_RIGHT:
                if (rightContainer == null) {
                    rightContainer = getItemsContainer(which);
                    addView(rightContainer);
                }
                break;
            case WHICH_CUSTOM:
                if (customContainer == null) {
                    customContainer = getItemsContainer(which);
                    addView(customContainer);
                }
                break;
            default:
        }
    }

    /**
     * 创建容器
     *
     * @param which 0代表左侧，1代表中间，2代表右侧，3代表自定义
     */
    private LinearLayout getItemsContainer(int which) {
        LinearLayout itemsContainer = new LinearLayout(getContext());
        //水平排列中间垂直
        itemsContainer.setOrientation(LinearLayout.HORIZONTAL);
        itemsContainer.setGravity(Gravity.CENTER_VERTICAL);
        // The params chosen by position decide where the container sits in the bar.
        itemsContainer.setLayoutParams(getLocationLayoutParams(which));
        return itemsContainer;
    }

    /**
     * 根据位置获取容器布局，0,1,2分别为左中右的位置，自定义容器填满整个bar。
     */
    private LayoutParams getLocationLayoutParams(int which) {
        // The custom container returns early because it takes no alignment rule.
        if (which == WHICH_CUSTOM) {
            return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        //宽度包裹内容，高度适配整个工具条
        LayoutParams locationLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        switch (which) {
            case WHICH_LEFT:
                locationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case WHICH_CENTER:
                // Center is centered across the whole bar, not between the left and right
                // containers, so wide side content can overlap it.
                locationLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case WHICH_RIGHT:
                locationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            default:
        }
        return locationLayoutParams;
    }

    //点击事件

    public OnLeftItemsClickCallBack getOnLeftItemsClickCallBack() {
        return onLeftItemsClickCallBack;
    }

    /**
     * 设置左侧所有添加组件的点击回调接口
     * 给每一个分配监听事件
     */
    public void setOnLeftItemsClickCallBack(OnLeftItemsClickCallBack onLeftItemsClickCallBack) {
        // Storing the callback alone affects nothing until children have listeners, which the
        // following lines attach.
        this.onLeftItemsClickCallBack = onLeftItemsClickCallBack;
        // The container is created lazily, so listeners are assigned only when it exists. The
        // same applies to the center and right setters.
        if (leftContainer != null) {
            // This re-tags and re-attaches every current child, so call it after adding items.
            // Items added later need another call.
            setChildrenOnClickListener(leftContainer, leftItemsOnClickListener);
        }
    }

    public OnCenterItemsClickCallBack getOnCenterItemsClickCallBack() {
        return onCenterItemsClickCallBack;
    }

    /**
     * 设置中间所有添加组件的点击回调接口
     */
    public void setOnCenterItemsClickCallBack(OnCenterItemsClickCallBack onCenterItemsClickCallBack) {
        // The center callback is stored and, if the center container exists, its current children
        // are re-tagged.
        this.onCenterItemsClickCallBack = onCenterItemsClickCallBack;
        if (centerContainer != null) {
            setChildrenOnClickListener(centerContainer, centerItemsOnClickListener);
        }
    }

    public OnRightItemsClickCallBack getOnRightItemsClickCallBack() {
        return onRightItemsClickCallBack;
    }

    /**
     * 设置右侧所有添加组件的点击回调接口
     */
    public void setOnRightItemsClickCallBack(OnRightItemsClickCallBack onRightItemsClickCallBack) {
        // The right callback is stored and, if the right container exists, its current children
        // are re-tagged.
        this.onRightItemsClickCallBack = onRightItemsClickCallBack;
        if (rightContainer != null) {
            setChildrenOnClickListener(rightContainer, rightItemsOnClickListener);
        }
    }

    //gone

    /**
     * 隐藏TitleBar
     */
    public void hide() {
        // GONE removes the whole bar from layout, not just its content.
        setVisibility(GONE);
    }

    /**
     * 显示TitleBar
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * 设置View的可见性，view为空时不做处理。
     */
    public void setVisibility(View view, int viewVisibility) {
        // Ignoring null lets the hide and show calls work before a container was ever created.
        if (view != null) {
            view.setVisibility(viewVisibility);
        }
    }

    public void hideLeftContainer() {
        setVisibility(getLeftContainer(), GONE);
    }

    public void showLeftContainer() {
        setVisibility(getLeftContainer(), VISIBLE);
    }

    public void hideCenterContainer() {
        setVisibility(getCenterContainer(), GONE);
    }

    public void showCenterContainer() {
        setVisibility(getCenterContainer(), VISIBLE);
    }

    public void hideRightContainer() {
        setVisibility(getRightContainer(), GONE);
    }

    public void showRightContainer() {
        setVisibility(getRightContainer(), VISIBLE);
    }

    public void hideCustomContainer() {
        setVisibility(getCustomContainer(), GONE);
    }

    public void showCustomContainer() {
        setVisibility(getCustomContainer(), VISIBLE);
    }

    /**
     * 重置bar：隐藏所有容器并清空其中的元素。
     */
    public void resetBar() {
        // Hiding goes through the null-tolerant helper, so containers not yet created are skipped.
        hideLeftContainer();
        hideCenterContainer();
        hideRightContainer();
        hideCustomContainer();
        //循环清除内部元素
        int childCount = getChildCount();
        ViewGroup container;
        for (int i = 0; i < childCount; i++) {
            // Each direct child of the bar is cast to ViewGroup. The containers from
            // initItemContainer are LinearLayouts, so the cast holds when the bar has no other
            // children.
            container = (ViewGroup) getChildAt(i);
            // The containers stay attached but hidden. showDefaultBar or showCustomBar makes them
            // visible again.
            container.removeAllViews();
        }
    }

    /**
     * 默认的TitleBar是协同使用的
     */
    public void showDefaultBar() {
        showLeftContainer();
        showCenterContainer();
        showRightContainer();
        // The custom container is hidden because the three positioned containers are meant to be
        // used together.
        hideCustomContainer();
    }

    /**
     * 自定义TitleBar不与其他的组合使用
     */
    public void showCustomBar() {
        showCustomContainer();
        hideLeftContainer();
        hideCenterContainer();
        // The positioned containers are only hidden, so their items survive for a later
        // showDefaultBar.
        hideRightContainer();
    }

    public ViewGroup getLeftContainer() {
        return getContainer(WHICH_LEFT);
    }

    public ViewGroup getCenterContainer() {
        return getContainer(WHICH_CENTER);
    }

    public ViewGroup getRightContainer() {
        return getContainer(WHICH_RIGHT);
    }

    public ViewGroup getCustomContainer() {
        return getContainer(WHICH_CUSTOM);
    }

    /**
     * This returns null for a container never created and for unknown ids.
     */
    private ViewGroup getContainer(int which) {
        //根据数据对不同的容器单独处理
        ViewGroup container = null;
        switch (which) {
            case WHICH_LEFT:
                container = leftContainer;
                break;
            case WHICH_CENTER:
                container = centerContainer;
                break;
            case WHICH_RIGHT:
                container = rightContainer;
                break;
            case WHICH_CUSTOM:
                container = customContainer;
                break;
            default:
        }
        return container;
    }

    //通过位置或者ID获取自定义的Item

    /**
     * 根据id获取左侧Item
     */
    public View getLeftItemById(int id) {
        return getItemById(id, WHICH_LEFT);
    }

    public View getCenterItemById(int id) {
        return getItemById(id, WHICH_CENTER);
    }

    public View getRightItemById(int id) {
        return getItemById(id, WHICH_RIGHT);
    }

    /**
     * 根据id和位置获取特定的组件
     */
    private View getItemById(int id, int which) {
        // findViewById also searches nested views and returns null when no view has the id. The
        // container must exist; for a position that never had an item, this throws
        // NullPointerException.
        return getContainer(which).findViewById(id);
    }

    /**
     * 根据位置清空容器
     */
    private void clearContainer(int which) {
        // The container must already exist, otherwise this throws NullPointerException. It stays
        // attached to the bar once emptied.
        getContainer(which).removeAllViews();
    }

    public void clearLeftContainer() {
        clearContainer(WHICH_LEFT);
    }

    public void clearCenterContainer() {
        clearContainer(WHICH_CENTER);
    }

    public void clearRightContainer() {
        clearContainer(WHICH_RIGHT);
    }

    public void clearCustomContainer() {
        clearContainer(WHICH_CUSTOM);
    }

    /**
     * 根据位置和索引获取某个特定默认的Item，容器不存在时返回null
     */
    public IconButton getDefaultLeftItem(int index) {
        return getDefaultItem(WHICH_LEFT, index);
    }

    public IconButton getDefaultCenterItem(int index) {
        return getDefaultItem(WHICH_CENTER, index);
    }

    public IconButton getDefaultRightItem(int index) {
        return getDefaultItem(WHICH_RIGHT, index);
    }

    /**
     * 根据位置和索引获取某个特定Item
     */
    private IconButton getDefaultItem(int which, int index) {
        ViewGroup container = getContainer(which);
        // getChildAt returns null for an index outside the children, so an empty container also
        // yields null. A child that is not an IconButton makes the cast throw.
        return container == null ? null : (IconButton) container.getChildAt(index);
    }

    //快捷设置

    /**
     * 左侧添加Item的默认点击事件自动使用activity.finish
     */
    public void setLeftItemDefaultGoBack() {
        // This replaces any left callback already set and tags the current left children. Clicking
        // the item at index 0 finishes the Activity, while indices 1 and up do nothing.
        setOnLeftItemsClickCallBack(new OnLeftItemsClickCallBack() {
            @Override
            public void onClick(View itemView, int index) {
                // The bar's context must be an Activity for the cast on the next line. Any other
                // Context throws ClassCastException on the click.
                if (index == 0) {
                    ((Activity) UINavigationBar.this.getContext()).finish();
                }
            }
        });
    }

    //Call back interface

    /**
     * 左侧组件点击后回调接口
     */
    public interface OnLeftItemsClickCallBack {
        /**
         * index is the child position stored as the tag when the callback was set, not the
         * position at click time.
         */
        void onClick(View view, int index);
    }

    /**
     * 中间组件点击后回调接口
     */
    public interface OnCenterItemsClickCallBack {
        /**
         * index follows the same rule for center items.
         */
        void onClick(View view, int index);
    }

    /**
     * 右侧组件点击后回调接口
     */
    public interface OnRightItemsClickCallBack {
        /**
         * index follows the same rule for right items.
         */
        void onClick(View view, int index);
    }

}
