/*
 * Collects feedback text plus up to three pictures, taken with the camera or picked from the
 * system album, and submits them. Each picture is scaled on a worker thread and Base64-encoded,
 * then the handler appends it to two parallel lists, bitmaps and encodings, and redraws the three
 * picture slots. On submit, text without pictures goes straight to feedBack. Otherwise the
 * pictures upload one at a time, and each code-3 store event appends an img tag with the returned
 * src before the next upload starts; the finished text is sent after the last one. The submit
 * item's selected state blocks a second submit until a store event resets it.
 */
package com.selrolin.hx.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrolin.hx.R;
import com.selrolin.hx.helper.PermissionsHelper;
import com.selrolin.hx.model.UploadImageDto;
import com.selrolin.hx.stores.SettingModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.ImageUtil;
import com.selrolin.hx.utils.PropertyAnimationUtils;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.UINavigationBar;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 反馈页面
 */
public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.rl_black_bg)
    RelativeLayout rlBlackBg;
    @Bind(R.id.ll_select_phone_menu)
    LinearLayout llSelectPhoneMenu;
    @Bind(R.id.iv_img_1)
    ImageView iv_img_1;
    @Bind(R.id.iv_img_2)
    ImageView iv_img_2;
    @Bind(R.id.iv_img_delete_1)
    ImageView iv_img_delete_1;
    @Bind(R.id.iv_img_delete_2)
    ImageView iv_img_delete_2;


    /**
     * Launches the screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    private SettingModelStore mSettingModelStore;


    /**
     * Upper bound passed as both width and height when a picture is scaled before encoding.
     */
    private static final int AVATAR_MAX_OUT_WIDTH_HEIGHT = 1000;
    /**
     * 6.0以上动态申请权限请求码
     */
    private static final int PERMISSION_REQUEST_CODE_CAMERA = 0x9901;
    private static final int PERMISSION_REQUEST_CODE_READ_EXTERNAL_STORAGE = 0x9902;

    /**
     * Temporary camera output file names in the external cache dir. getTempImgPath picks one by
     * the current picture count.
     */
    public static final String TEMP_FEED_BACK_IMG_1 = "temp_feed_back_img_1.jpg";
    public static final String TEMP_FEED_BACK_IMG_2 = "temp_feed_back_img_2.jpg";
    public static final String TEMP_FEED_BACK_IMG_3 = "temp_feed_back_img_3.jpg";

    /**
     * Slot views in display order, filled in init. Index i of these lists, of mBitmapList and of
     * mImgBase64CodeList all belong to slot i.
     */
    List<ImageView> mImageViewList = new ArrayList<>();
    List<ImageView> mImageViewDeleteIconList = new ArrayList<>();


    private String mImgBase64Code;//当次上传参数

    /**
     * Both messages are sent from the worker thread started in handleByCameraResult.
     */
    private static final int MSG_WHAT_PREPARE_IMG_SUCCESS = 0X0001;
    private static final int MSG_WHAT_UPLOAD_IMG_FAIL = 0X0002;

    private PropertyAnimationUtils mPropertyAnimationUtils;
    /**
     * Feedback text built during a submit with pictures. It grows by one img tag per upload
     * response.
     */
    private StringBuilder mRequestContent;



    /**
     * Only the latest upload call is kept, so onDestroy can cancel it.
     */
    private Call<UploadImageDto> mUploadImageCall;


    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            // The worker thread left its results in mUploadImgBitmap and mImgBase64Code. Both are
            // appended at the same index to keep the lists parallel, then cleared for the next
            // pick.
            case MSG_WHAT_PREPARE_IMG_SUCCESS:
                dismissProgressDialog();
                mBitmapList.add(mUploadImgBitmap);
                mImgBase64CodeList.add(mImgBase64Code);
                refreshImageView();
                mImgBase64Code = null;
                mUploadImgBitmap = null;

                break;
            case MSG_WHAT_UPLOAD_IMG_FAIL:
                TUtil.shortToast(R.string.act_text_feedback_upload_img_error);
                dismissProgressDialog();
                break;
        }
    }

    /**
     * Slots below the picture count show their picture and a delete icon. The slot at the count
     * shows the add icon, and later slots are hidden. With 1 picture, slot 0 shows the picture
     * and slot 1 shows "add". With 3 pictures, no add slot is shown. "Selected" marks a
     * slot that holds a picture, so tapping it does not open the menu.
     */
    private void refreshImageView(){
        for (int i = 0; i < mImageViewList.size(); i++) {
            int imgQuantity = mImgBase64CodeList.size();
            ImageView imageView = mImageViewList.get(i);
            final ImageView deleteImageView = mImageViewDeleteIconList.get(i);
            if (i < imgQuantity) {//比当前照片数量的imageView 显示其照片
                imageView.setVisibility(View.VISIBLE);
                deleteImageView.setVisibility(View.VISIBLE);
                imageView.setSelected(true);
                imageView.setImageBitmap(mBitmapList.get(i));
            } else if (i == imgQuantity) {//显示其添加功能
                imageView.setVisibility(View.VISIBLE);
                deleteImageView.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.ic_img_add);
                imageView.setSelected(false);
            } else {//隐藏
                imageView.setVisibility(View.GONE);
                deleteImageView.setVisibility(View.GONE);
                imageView.setSelected(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Null when no upload was ever started in this screen.
        if (null != mUploadImageCall) {
            mUploadImageCall.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    public void onNavBarCreated(UINavigationBar uiNavigationBar) {
        uiNavigationBar.setOnRightItemsClickCallBack(new UINavigationBar.OnRightItemsClickCallBack() {
            @Override
            public void onClick(View view, int v) {
                // v is the index of the tapped right item. Only item 0, the submit action, is
                // handled.
                switch (v) {
                    case 0:

                        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                            TUtil.shortToast(R.string.act_text_feedback_input_hint_text);
                            return;
                        }

                        // The item's selected state marks a submit in progress. It is set here and
                        // cleared only by resetUploadState, so taps in between just show the
                        // uploading toast.
                        if (!view.isSelected()) {
                            showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait), false);
                            view.setSelected(true);

                            if (mImgBase64CodeList.isEmpty()) {//直接调用接口发送不带图的反馈内容
                                getActionsCreator().feedBack(etContent.getText().toString().trim());
                            } else {//先上传图片，再将图片地址跟内容一起发送给服务器

                                // Pictures upload strictly in order. This starts index 0, and
                                // onStoreChangeEvent starts each next one.
                                mRequestContent = new StringBuilder(etContent.getText().toString().trim());

                                mCurrentUploadIndex = 0;
                                uploadImageRequest(mImgBase64CodeList.get(mCurrentUploadIndex));
                            }
                        } else {
                            TUtil.shortToast(R.string.act_text_common_uploading);
                        }


                        break;
                }
            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Slot 3 and its delete icon have no bound fields, so they are looked up here. The list
        // order must match delete cases 0, 1 and 2 in onViewClicked.
        mImageViewList.add(iv_img_1);
        mImageViewList.add(iv_img_2);
        mImageViewList.add((ImageView) findViewById(R.id.iv_img_3));
        mImageViewDeleteIconList.add(iv_img_delete_1);
        mImageViewDeleteIconList.add(iv_img_delete_2);
        mImageViewDeleteIconList.add((ImageView) findViewById(R.id.iv_img_delete_3));
        mSettingModelStore = SettingModelStore.getInstance(getDispatcher());
        // Both the store and this activity are registered, so the @Subscribe method
        // onStoreChangeEvent receives the store's feedback events.
        registerEvent(mSettingModelStore);
        registerEvent(this);

        getHandler();
    }

    @Override
    public void initView(Bundle savedInstanceState) {


        // Animates the photo source menu. The adapter below shows the dim background when opening
        // starts and hides the menu when closing ends.
        mPropertyAnimationUtils = new PropertyAnimationUtils(llSelectPhoneMenu, mPropertyAnimationListenerAdapter);

        ButterKnife.apply(mImageViewList, mSetOnClickListenerAction);
        ButterKnife.apply(mImageViewDeleteIconList, mSetOnClickListenerAction);
    }


    private final ButterKnife.Action<View> mSetOnClickListenerAction = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
        }
    };

    /**
     * true plays the opening animation and false plays the closing one.
     */
    private void switchPhoneMenu(boolean isShow) {
        if (isShow) {
            mPropertyAnimationUtils.start(null);
        } else {
            mPropertyAnimationUtils.stop(null);
        }
    }


    /**
     * Returns the path for the next picture, named by the current count. With 1 picture it is the
     * external cache dir plus temp_feed_back_img_2.jpg; with 3 pictures it is an empty string.
     */
    private String getTempImgPath() {
        String imgTempPath = "";
        if (mImgBase64CodeList.size() < 3) {
            imgTempPath = getExternalCacheDir() + File.separator + mImgTempPathArr[mImgBase64CodeList.size()];
        }

        return imgTempPath;
    }

    @SuppressWarnings("ConstantConditions")
    @OnClick({R.id.tv_camera, R.id.tv_select_from_album, R.id.tv_cancel, R.id.rl_black_bg,R.id.iv_img_delete_1,R.id.iv_img_delete_2,R.id.iv_img_delete_3,R.id.iv_img_1,R.id.iv_img_2,R.id.iv_img_3})
    public void onViewClicked(View view) {
        // Background and cancel taps both just close the menu.
        switch (view.getId()) {
            case R.id.rl_black_bg:
            case R.id.tv_cancel:
                switchPhoneMenu(false);
                break;
            case R.id.tv_camera:
                // When runtime permissions apply, a false result from the helper means no request
                // was issued, so the camera opens at once. Otherwise onRequestPermissionsResult
                // continues the action.
                if (PermissionsHelper.isNeedRequestPermissions()) {
                    if (!PermissionsHelper.requestPermissionsIfNotAllow(this, PERMISSION_REQUEST_CODE_CAMERA, Manifest.permission.CAMERA)) {
                        onCameraClick();
                    }
                } else {//6.0以下默认有权限要求
                    onCameraClick();
                }
                break;
            // Delete icons map to slot indices 0, 1 and 2. removeImg shifts any later pictures
            // down one slot.
            case R.id.iv_img_delete_1:
                removeImg(0);
                break;
            case R.id.iv_img_delete_2:
                removeImg(1);
                break;
            case R.id.iv_img_delete_3:
                removeImg(2);
                break;
            case R.id.iv_img_1:
                // A selected slot already holds a picture, so only the empty add slot opens the
                // menu.
                if (!view.isSelected()) {
                    switchPhoneMenu(true);
                }
                break;
            case R.id.iv_img_2:
                if (!view.isSelected()) {
                    switchPhoneMenu(true);
                }
                break;
            case R.id.iv_img_3:
                if (!view.isSelected()) {
                    switchPhoneMenu(true);
                }
                break;
            case R.id.tv_select_from_album:
                // The menu closes before the album or the permission dialog opens. The camera path
                // closes it in onCameraClick instead.
                switchPhoneMenu(false);
                if (PermissionsHelper.isNeedRequestPermissions()) {
                    if (!PermissionsHelper.requestPermissionsIfNotAllow(this, PERMISSION_REQUEST_CODE_READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        openSystemAlbum();
                    }
                } else {//6.0以下默认有权限要求
                    openSystemAlbum();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_CAMERA:
                // A grant resumes the action the user picked. A denial shows a toast and closes
                // the menu.
                if (PermissionsHelper.isAllow(grantResults)) {
                    onCameraClick();
                } else {
                    TUtil.shortToast("拍照权限被禁止!");
                    switchPhoneMenu(false);
                }
                break;
            case PERMISSION_REQUEST_CODE_READ_EXTERNAL_STORAGE:
                if (PermissionsHelper.isAllow(grantResults)) {
                    openSystemAlbum();
                } else {
                    TUtil.shortToast("读取相册权限被禁止!");
                    switchPhoneMenu(false);
                }
                break;
        }
    }

    /**
     * Closes the menu, then starts the camera with the temp path for the next free slot.
     */
    private void onCameraClick() {
        switchPhoneMenu(false);
        openCamera(getTempImgPath());
    }

    /**
     * Index of the picture now uploading, or -1 when no submit is running.
     */
    private int mCurrentUploadIndex = -1;

    private void removeImg(int index){
        // Removes the same index from both lists so they stay parallel, then redraws every slot.
        mImgBase64CodeList.remove(index);
        mBitmapList.remove(index);
        refreshImageView();
    }

    public void openCamera(String fileName) {
        ImageUtil.cameraForImg(getContext(), fileName);
    }
    public void openSystemAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // 60001 marks album results for onActivityResult.
        startActivityForResult(intent, 60001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored and change no state.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 60001:
                    handleBySystemAlbumResult(data);
                    break;
                case 60002:
                    // The camera path is recomputed from the current count. It matches the path
                    // given to openCamera only while the count has not changed since.
                    handleByCameraResult(getTempImgPath());
                    break;

            }
        }
    }



    private String[] mImgTempPathArr = {TEMP_FEED_BACK_IMG_1, TEMP_FEED_BACK_IMG_2, TEMP_FEED_BACK_IMG_3};
    private List<Bitmap> mBitmapList = new ArrayList<>();
    private List<String> mImgBase64CodeList = new ArrayList<>();
    private Bitmap mUploadImgBitmap;



    /**
     * Turns the album Uri into a file path through ImageUtil, then reuses the camera handling for
     * it.
     */
    public void handleBySystemAlbumResult(Intent data) {
        String imagePath;
        getContentResolver();
        Uri originalUri = data.getData();
        imagePath = ImageUtil.getPath(this, originalUri);
        handleByCameraResult(imagePath);
    }

    public void handleByCameraResult(final String tempPath) {
        // Scaling and encoding run off the calling thread. The two results pass back through
        // fields, and only a message goes to the handler. Any exception sends the failure message
        // instead, which shows a toast and dismisses the dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mUploadImgBitmap = ImageUtil.revitionImageSize(tempPath, AVATAR_MAX_OUT_WIDTH_HEIGHT, AVATAR_MAX_OUT_WIDTH_HEIGHT);
                    mImgBase64Code = new String(Base64.encode(ImageUtil.Bitmap2Bytes(mUploadImgBitmap), Base64.DEFAULT));
                    getHandler().sendEmptyMessage(MSG_WHAT_PREPARE_IMG_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                    getHandler().sendEmptyMessage(MSG_WHAT_UPLOAD_IMG_FAIL);
                }
            }
        }).start();
        // The dialog is shown right after the thread starts. handleMessage dismisses it for both
        // outcomes.
        showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait), false);
    }


    private PropertyAnimationUtils.PropertyAnimationListenerAdapter mPropertyAnimationListenerAdapter = new PropertyAnimationUtils.PropertyAnimationListenerAdapter() {
        @Override
        public int[] onSetLocationBeforeAnimationCreate(View v, boolean isForwardAnimation) {
            // Returns a pair derived from the view's height. With a height of 200, opening gives
            // {240, -40} and closing gives {-40, 240}.
            int left = v.getHeight();
            int props = 40;
            return new int[]{isForwardAnimation ? (left + props) : -props, !isForwardAnimation ? (left + props) : -props};
        }

        @Override
        public void onAnimationStart(Animator animation, View v, boolean isForwardAnimation) {
            rlBlackBg.setVisibility(isForwardAnimation ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onAnimationEnd(Animator animation, View v, boolean isForwardAnimation) {
            // Closing ends with the menu GONE. Opening leaves its visibility unchanged.
            if (!isForwardAnimation) {
                v.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Re-enables submit by clearing the selected flag on nav item 0, and marks that no upload is
     * running.
     */
    private void resetUploadState() {
        getNavBar().getDefaultRightItem(0).setSelected(false);
        mCurrentUploadIndex = -1;
    }


    private void handleUploadResponse(UploadImageDto.UploadImageBean uploadImageBean) {
        // Appends one tag per upload. Text "hi" after two uploads with src a and b becomes hi<img
        // src="a"/><img src="b"/>. A null bean adds nothing, but the chain still advances.
        if (null != uploadImageBean) {
            mRequestContent.append("<img src=\"").append(uploadImageBean.getSrc()).append("\"/>");
        }
    }


    private void uploadImageRequest(String imgBase64Code){
        // The returned call replaces any earlier one, so only the newest can be cancelled.
        mUploadImageCall = getActionsCreator().uploadImage(imgBase64Code);
    }

    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.FeedBackStoreChangeEvent event) {

        // Code 3 is one finished upload. With two pictures the index goes 0 to 1, which uploads
        // the second, then to 2, which sends feedBack with the built text. Codes 2 and 4 show the
        // event message and reset the submit state. Code 1 shows the success toast and closes the
        // screen.
        switch (event.code) {
            case 2:
                TUtil.shortToast(event.msg);
                resetUploadState();
                break;
            case 3:
                handleUploadResponse(event.uploadImageBean);
                mCurrentUploadIndex = mCurrentUploadIndex + 1;
                if (mCurrentUploadIndex < mImgBase64CodeList.size()) {
                    uploadImageRequest(mImgBase64CodeList.get(mCurrentUploadIndex));
                } else {
                    getActionsCreator().feedBack(mRequestContent.toString());
                }

                break;
            case 1:
                TUtil.shortToast(R.string.act_text_common_commit_success);
                finish();
                break;
            case 4:
                TUtil.shortToast(event.msg);
                resetUploadState();
                break;
        }
        // Runs for every event code, including each step of an upload chain.
        dismissProgressDialog();
    }
}
