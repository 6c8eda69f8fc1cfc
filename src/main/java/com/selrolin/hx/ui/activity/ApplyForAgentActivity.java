/*
 * Runs a form for applying to become an agent: the user fills a phone-field text and an ID number,
 * attaches two images from the camera or the gallery, ticks the agreement and submits. Each image
 * is scaled and base64-encoded on a worker thread, handed back through the handler, and stored in
 * parallel bitmap and base64 lists; the list size decides whether each of the two slots shows an
 * image, the add placeholder or nothing. Submitting validates the form, then uploads the images
 * one at a time; each upload-finished store event records the returned name and starts the next
 * upload, and after the last one the apply request sends both names. A slide-in menu with a dimmed
 * background offers camera, gallery or cancel.
 */
package com.selrolin.hx.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrolin.hx.R;
import com.selrolin.hx.biz.CommonBiz;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.helper.PermissionsHelper;
import com.selrolin.hx.helper.ViewTreeObserverHelper;
import com.selrolin.hx.model.ApplyForAgentDto;
import com.selrolin.hx.model.UploadImageDto;
import com.selrolin.hx.model.UserInfoDto;
import com.selrolin.hx.stores.SettingModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.ImageUtil;
import com.selrolin.hx.utils.PropertyAnimationUtils;
import com.selrolin.hx.utils.TUtil;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 申请成为代理商
 */
public class ApplyForAgentActivity extends BaseActivity {


    /** 最大可选的图片数 */
    private static final int MAX_SELECT_IMG_QUANTITY = 2;

    /** 准备图片完成 */
    private static final int MSG_WHAT_PREPARE_IMG_SUCCESS = 0x1;
    /** 上传图片失败 */
    private static final int MSG_WHAT_UPLOAD_IMG_FAIL = 0x2;

    /** 输出缩略图的最大宽高 */
    private static final int AVATAR_MAX_OUT_WIDTH_HEIGHT = 1000;

    /**
     * Request codes for the runtime permission prompts; onRequestPermissionsResult matches them to
     * resume the action the user picked.
     */
    private static final int PERMISSION_REQUEST_CODE_CAMERA = 0x9901;
    private static final int PERMISSION_REQUEST_CODE_READ_EXTERNAL_STORAGE = 0x9902;

    /**
     * Opens the screen from any Context; no extras are passed, so the screen reads the stored user
     * info itself.
     */
    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, ApplyForAgentActivity.class);
        ctx.startActivity(intent);
    }


    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_id_card)
    EditText etIdCard;
    @Bind(R.id.iv_img_1)
    ImageView ivImg1;
    @Bind(R.id.iv_img_delete_1)
    ImageView ivImgDelete1;
    @Bind(R.id.iv_img_2)
    ImageView ivImg2;
    @Bind(R.id.iv_img_delete_2)
    ImageView ivImgDelete2;
    @Bind(R.id.rl_upload_img)
    LinearLayout rlUploadImg;
    @Bind(R.id.cb_agree_user_treaty)
    CheckBox cbAgreeUserTreaty;
    @Bind(R.id.tv_user_treaty)
    TextView tvUserTreaty;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.rl_black_bg)
    RelativeLayout rlBlackBg;
    @Bind(R.id.tv_camera)
    TextView tvCamera;
    @Bind(R.id.tv_select_from_album)
    TextView tvSelectFromAlbum;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.ll_select_phone_menu)
    LinearLayout llSelectPhoneMenu;
    @Bind(R.id.rl_can_not_apply_tip)
    RelativeLayout rlCanNotApplyTip;
    @Bind(R.id.scrollView)
    ScrollView scrollView;


    /** 防止重复上传 */
    private boolean mIsUploading;

    /**
     * Hand-off fields: the worker thread in handleByCameraResult writes both, and handleMessage
     * copies them into the lists on the handler's thread and clears them.
     */
    private Bitmap mUploadImgBitmap;
    private String mImgBase64Code;
    /**
     * Index i in this list and in the delete-icon list is slot i; both are filled in init, first
     * slot first.
     */
    List<ImageView> mImageViewList = new ArrayList<>();
    List<ImageView> mImageViewDeleteIconList = new ArrayList<>();

    private SettingModelStore mSettingModelStore;

    private PropertyAnimationUtils mPropertyAnimationUtils;
    private int mLlSelectPhoneMenuRootHeight;

    /** 上传图片集合 */
    private List<String> mImgBase64CodeList = new ArrayList<>();
    /** 图片缓存文件名 */
    private String[] mImgTempPathArr = new String[]{"temp_feed_back_img_1.jpg", "temp_feed_back_img_2.jpg"};
    /**
     * Index into mImgBase64CodeList of the upload in progress; -1 means no upload chain is
     * running.
     */
    private int mCurrentUploadIndex = -1;
    /** 图片缓存文件名 */
    public static final String TEMP_FEED_BACK_IMG_1 = "temp_feed_back_img_1.jpg";
    public static final String TEMP_FEED_BACK_IMG_2 = "temp_feed_back_img_2.jpg";

    /**
     * Kept parallel to mImgBase64CodeList: entries are added together in handleMessage and removed
     * by the same index in removeImg.
     */
    private List<Bitmap> mBitmapList = new ArrayList<>();
    /** 临时存储上传后返回的图片名 */
    private List<String> mImgNameList = new ArrayList<>();
    /**
     * 上传图片请求
     */
    private Call<UploadImageDto> mUploadImageCall;
    private StringBuilder mRequestContent;
    /**
     * 申请成为代理商请求
     */
    private Call<ApplyForAgentDto> mApplyForAgentCall;
    private final ButterKnife.Action<View> mSetOnClickListenerAction = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
        }
    };

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_for_agent);
    }
    @Override
    public void init(Bundle savedInstanceState) {
        // Order matters: refreshImageView and removeImg use list positions 0 and 1 as slot
        // numbers.
        mImageViewList.add(ivImg1);
        mImageViewList.add(ivImg2);
        mImageViewDeleteIconList.add(ivImgDelete1);
        mImageViewDeleteIconList.add(ivImgDelete2);
        // Both the store and this activity are registered so the @Subscribe handlers below receive
        // the store's change events.
        mSettingModelStore = SettingModelStore.getInstance(getDispatcher());
        registerEvent(mSettingModelStore);
        registerEvent(this);
        getHandler();
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        // The tip shows when the stored user's isAgent flag is "1"; with no stored user its
        // visibility stays as the layout sets it.
        UserInfoDto.UserInfoBean userInfo = ConfigManger.getUserInfo(getContext());
        if (userInfo != null) {
            if ("1".equals(userInfo.getIsAgent())) {
                rlCanNotApplyTip.setVisibility(View.VISIBLE);
            } else {
                rlCanNotApplyTip.setVisibility(View.GONE);
            }
        }
        mPropertyAnimationUtils = new PropertyAnimationUtils(llSelectPhoneMenu, mPropertyAnimationListenerAdapter);
        // The menu is measured on its first pre-draw and then hidden; returning false cancels that
        // drawing pass, so the menu is not shown at full size before it disappears.
        ViewTreeObserverHelper.setOnPreDrawListener(llSelectPhoneMenu, new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mLlSelectPhoneMenuRootHeight = llSelectPhoneMenu.getHeight();
                llSelectPhoneMenu.setVisibility(View.GONE);
                return false;
            }
        });
        // The button starts unselected; changeBtnState is the only place that selects it, and the
        // listeners below call it on every change.
        btnCommit.setSelected(false);
        etPhone.addTextChangedListener(mTextWatcher);
        etIdCard.addTextChangedListener(mTextWatcher);
        cbAgreeUserTreaty.setOnCheckedChangeListener(mOnCheckedChangeListener);
        ButterKnife.apply(mImageViewList, mSetOnClickListenerAction);
        ButterKnife.apply(mImageViewDeleteIconList, mSetOnClickListenerAction);
    }

    /**
     * Marks the button selected only with both texts non-blank after trimming, exactly two images
     * and the box ticked; e.g. one image attached leaves it unselected. This is visual only, since
     * commitBtnOnClick runs checkForm on its own.
     */
    private void changeBtnState() {
        btnCommit.setSelected(
                !TextUtils.isEmpty(etPhone.getText().toString().trim())
                        && !TextUtils.isEmpty(etIdCard.getText().toString().trim())
                        && mImgBase64CodeList.size() == 2
                        && cbAgreeUserTreaty.isChecked()
        );
    }

    /**
     * Shared by both text fields, so an edit in either one recomputes the button state.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            changeBtnState();
        }
    };
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            changeBtnState();
        }
    };

    /**
     * Runs on the handler's thread with the result of the worker started in handleByCameraResult;
     * both outcomes dismiss the progress dialog that method showed.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_WHAT_PREPARE_IMG_SUCCESS:
                dismissProgressDialog();
                // Bitmap and base64 are appended together so the two lists keep the same order and
                // length.
                mBitmapList.add(mUploadImgBitmap);
                mImgBase64CodeList.add(mImgBase64Code);
                refreshImageView();
                // Cleared so the next worker starts from empty hand-off fields.
                mImgBase64Code = null;
                mUploadImgBitmap = null;
                break;
            case MSG_WHAT_UPLOAD_IMG_FAIL:
                TUtil.shortToast(R.string.act_text_apply_for_agent_upload_id_card_front_img_error);
                dismissProgressDialog();
                break;
        }
    }

    /**
     * The menu's visibility on hide is handled by the listener's onAnimationEnd rather than here.
     */
    private void switchPhoneMenu(final boolean isShow) {
        if (isShow) {
            mPropertyAnimationUtils.start(null);
        } else {
            mPropertyAnimationUtils.stop(null);
        }
    }

    private PropertyAnimationUtils.PropertyAnimationListenerAdapter mPropertyAnimationListenerAdapter = new PropertyAnimationUtils.PropertyAnimationListenerAdapter() {

        // The pair swaps with direction; for a 300-pixel menu, showing returns {340, -40} and
        // hiding returns {-40, 340}.
        @Override
        public int[] onSetLocationBeforeAnimationCreate(View view, boolean isShow) {
            int viewHeight = view.getHeight();
            return new int[]{
                    isShow ? viewHeight + 40 : -40,
                    !isShow ? viewHeight + 40 : -40,
            };
        }

        @Override
        public void onAnimationStart(Animator animation, View view, boolean isShow) {
            // The dim background follows the direction at the start of the animation, so it
            // appears as the menu starts sliding in and goes as it starts sliding out.
            rlBlackBg.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onAnimationEnd(Animator animation, View view, boolean isShow) {
            // The menu is hidden only after the hide animation ends, so it stays visible while
            // sliding away.
            if (!isShow) {
                view.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Lays out the slots from the image count: with one image, slot 0 shows the bitmap and its
     * delete icon, slot 1 shows the add placeholder; with none, slot 0 shows the placeholder and
     * slot 1 is hidden; with two, both show images.
     */
    private void refreshImageView() {
        int size = mImgBase64CodeList.size();

        for (int i = 0; i < mImageViewList.size(); i++) {
            ImageView imageView = mImageViewList.get(i);
            ImageView deleteIcon = mImageViewDeleteIconList.get(i);

            if (i < size) {
                imageView.setVisibility(View.VISIBLE);
                deleteIcon.setVisibility(View.VISIBLE);
                // Selected marks a slot holding an image; onViewClicked uses it to open the menu
                // only from the placeholder slot.
                imageView.setSelected(true);
                imageView.setImageBitmap(mBitmapList.get(i));
            } else if (i == size) {
                imageView.setVisibility(View.VISIBLE);
                deleteIcon.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.ic_img_add);
                imageView.setSelected(false);
            } else {
                imageView.setVisibility(View.GONE);
                deleteIcon.setVisibility(View.GONE);
                imageView.setSelected(false);
            }
        }
        // The image count is one input to the button state, so it is recomputed after every layout
        // change.
        changeBtnState();
    }
    /**
     * Picks the temp file by current image count: 0 gives the first name in mImgTempPathArr, 1 the
     * second, and at two or more the result stays empty. It is called again in onActivityResult
     * and yields the same file as long as the count has not changed.
     */
    private String getTempImgPath() {
        String s = "";

        if (mImgBase64CodeList.size() < MAX_SELECT_IMG_QUANTITY) {
            s = getExternalCacheDir() + File.separator + mImgTempPathArr[mImgBase64CodeList.size()];
        }
        return s;
    }

    /**
     * Cancels a pending image upload so it does not finish after the screen is gone.
     */
    @Override
    public void onDestroy() {
        if (mUploadImageCall != null) {
            mUploadImageCall.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_commit, R.id.iv_img_1, R.id.iv_img_2, R.id.iv_img_delete_1, R.id.iv_img_delete_2, R.id.rl_black_bg, R.id.tv_camera, R.id.tv_select_from_album, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                commitBtnOnClick();
                break;
            case R.id.iv_img_1:
                // A slot that already holds an image ignores taps; only the placeholder opens the
                // menu.
                if (!view.isSelected()) {
                    switchPhoneMenu(true);
                }
                break;
            case R.id.iv_img_delete_1:
                removeImg(0);
                break;
            case R.id.iv_img_2:
                if (!view.isSelected()) {
                    switchPhoneMenu(true);
                }
                break;
            case R.id.iv_img_delete_2:
                removeImg(1);
                break;
            case R.id.rl_black_bg:
                switchPhoneMenu(false);
                break;
            case R.id.tv_camera:
                // When a prompt is shown the action waits for onRequestPermissionsResult;
                // otherwise the camera opens straight away. The menu stays open until
                // onCameraClick or a denial hides it.
                if (PermissionsHelper.isNeedRequestPermissions()) {
                    if (!PermissionsHelper.requestPermissionsIfNotAllow(this,
                            PERMISSION_REQUEST_CODE_CAMERA, Manifest.permission.CAMERA)) {
                        onCameraClick();
                    }
                } else {
                    onCameraClick();
                }
                break;
            case R.id.tv_select_from_album:
                // Unlike the camera path, the menu is hidden before any permission prompt.
                switchPhoneMenu(false);
                if (PermissionsHelper.isNeedRequestPermissions()) {
                    if (!PermissionsHelper.requestPermissionsIfNotAllow(this,
                            PERMISSION_REQUEST_CODE_READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        openSystemAlbum();
                    }
                } else {
                    openSystemAlbum();
                }
                break;
            case R.id.tv_cancel:
                switchPhoneMenu(false);
                break;
        }

    }
    /**
     * Starts the upload chain: mIsUploading blocks repeat taps until an error event resets it, and
     * a toast reports the upload already in progress.
     */
    private void commitBtnOnClick() {
        String phone = etPhone.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();


        if (!mIsUploading) {
            if (checkForm(phone, idCard, mImgBase64CodeList, cbAgreeUserTreaty.isChecked())) {
                showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait), false);
                //清空集合
                mImgNameList.clear();
                // Uploads start from index 0; onStoreChangeEvent advances the index as each upload
                // finishes.
                mCurrentUploadIndex = 0;
                uploadImageRequest(mImgBase64CodeList.get(mCurrentUploadIndex));
                mIsUploading = true;
            }
        } else {
            TUtil.shortToast(R.string.act_text_common_uploading);
        }
    }

    /**
     * name carries the phone field's text and is checked with the Chinese text rule. Checks stop
     * at the first failure, moving focus to the offending field where one is set. Returns true
     * only with both texts valid, at least MAX_SELECT_IMG_QUANTITY images and the
     * treaty agreed.
     */
    public boolean checkForm(String name, String idCard,  List<String> imgList, boolean isCbChecked) {
        // Checks run in order phone-field text, ID number, image count, agreement, and the first
        // failure picks the message shown.
        boolean isPass = true;
        String err = "";

        if (TextUtils.isEmpty(name)) {
            etPhone.requestFocus();
            isPass = false;
            err = getString(R.string.act_text_common_chinese_name_text_format_error);
        } else if (!CommonBiz.checkChineseTextValid(name)) {
            etPhone.requestFocus();
            isPass = false;
            err = getString(R.string.act_text_common_chinese_name_text_format_error);
        } else if (TextUtils.isEmpty(idCard)) {
            etIdCard.requestFocus();
            isPass = false;
        } else if (!CommonBiz.checkIdCardValid(idCard)) {
            isPass = false;
            err = getString(R.string.act_text_bind_bank_card_input_hint_id_card);
        } else if (imgList.size() < MAX_SELECT_IMG_QUANTITY) {
            isPass = false;
            err = getString(R.string.act_text_apply_for_agent_please_select_id_card_img);
        } else if (!isCbChecked) {
            isPass = false;
            err = "请先同意用户协议!";
        }
        TUtil.shortToast(err);
        return isPass;
    }
    /**
     * 6.0系统权限返回结果
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Resumes the action for the granted request code; on denial a toast explains why and the
        // menu is closed.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_CAMERA:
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
     * 选择相机
     */
    private void onCameraClick() {
        // The temp path is chosen from the current image count, so a photo taken now lands in the
        // file for the next free slot.
        switchPhoneMenu(false);
        openCamera(getTempImgPath());
    }
    /**
     * 删除Img Item
     *
     * @param index
     */
    private void removeImg(int index) {
        // Both lists drop the same index to stay parallel; removing slot 0 while two images are
        // attached moves the second image into slot 0.
        mImgBase64CodeList.remove(index);
        mBitmapList.remove(index);
        refreshImageView();
    }
    public void openCamera(String imgPath) {
        ImageUtil.cameraForImg(getContext(), imgPath);
    }
    /**
     * Request code 60001 is the one onActivityResult routes to handleBySystemAlbumResult.
     */
    public void openSystemAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 60001);
    }
    /**
     * Only RESULT_OK is handled; for the camera code the temp path is recomputed from the image
     * count, which has not changed since openCamera was called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 60001:
                    handleBySystemAlbumResult(data);
                    break;
                case 60002:
                    handleByCameraResult(getTempImgPath());
                    break;
            }
        }
    }
    /**
     * 系统相册响应方法
     *
     * @param data
     */
    public void handleBySystemAlbumResult(Intent data) {
        ContentResolver resolver = getContentResolver();
        Uri originalUri = data.getData();        // 获得图片的uri
        // The gallery result is turned into a file path so it can follow the same scale-and-encode
        // path as a camera photo.
        String path = ImageUtil.getPath(this, originalUri);
        handleByCameraResult(path);
    }

    /**
     * 相机响应方法
     *
     * @param imgPath
     */
    public void handleByCameraResult(final String imgPath) {
        // Decoding and encoding run off the main thread; the result comes back only through the
        // handler message, never through a direct view update.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // AVATAR_MAX_OUT_WIDTH_HEIGHT is passed as both limits, so width and height
                    // are each capped at 1000.
                    mUploadImgBitmap = ImageUtil.revitionImageSize(imgPath, AVATAR_MAX_OUT_WIDTH_HEIGHT, AVATAR_MAX_OUT_WIDTH_HEIGHT);

                    mImgBase64Code = new String(Base64.encode(ImageUtil.Bitmap2Bytes(mUploadImgBitmap), Base64.DEFAULT));
                    getHandler().sendEmptyMessage(MSG_WHAT_PREPARE_IMG_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                    getHandler().sendEmptyMessage(MSG_WHAT_UPLOAD_IMG_FAIL);
                }
            }
        }).start();
        // The dialog is shown once the worker has started; handleMessage dismisses it on either
        // outcome.
        showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait), false);
    }

    // -- business.
    /**
     * 重置状态
     */
    private void resetUploadState() {
        // Called on upload or apply errors so the user can submit again from index 0.
        mIsUploading = false;
        mCurrentUploadIndex = -1;
    }

    /**
     * 处理uploadImgResponse
     *
     * @param uploadImageBean
     */
    private void handleUploadResponse(UploadImageDto.UploadImageBean uploadImageBean) {
        // A null bean adds no name, so mImgNameList holds one entry per upload that returned a
        // bean.
        if (uploadImageBean != null) {
            mImgNameList.add(uploadImageBean.getName());
        }
    }
    /**
     * 上传图片
     *
     * @param imgBase64Code
     */
    private void uploadImageRequest(String imgBase64Code) {
        // The result arrives as a store event, not through this call; the call is stored only so
        // onDestroy can cancel it.
        mUploadImageCall = getActionsCreator().uploadImage(imgBase64Code);
    }
    /**
     * 申请成为代理商请求
     *
     * @param name
     * @param idCard
     * @param frontImg
     * @param negativeImg
     */
    private void applyForAgentRequest(String name, String idCard, String frontImg, String negativeImg) {
        // Sends the phone-field text, ID number and the two uploaded image names; the outcome
        // arrives as an ApplyForAgentStoreChangeEvent.
        mApplyForAgentCall = getActionsCreator().applyForAgent(name, idCard, frontImg, negativeImg);
    }
    /**
     * Drives the upload chain: code 3 is one finished upload, code 4 an error that stops the
     * chain.
     */
    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.FeedBackStoreChangeEvent event) {
        switch (event.code) {
            case 3: // 上传图片成功
                handleUploadResponse(event.uploadImageBean);
                // With two images: after the first success the index becomes 1, which is below 2,
                // so the second upload starts; after the second the index is 2, so the apply
                // request is sent.
                mCurrentUploadIndex++;
                if (mCurrentUploadIndex < mImgBase64CodeList.size()) {
                    uploadImageRequest(mImgBase64CodeList.get(mCurrentUploadIndex));
                } else {
                    //申请成为代理商
                    applyForAgentRequest(etPhone.getText().toString().trim(), etIdCard.getText().toString().trim(),
                            mImgNameList.get(0), mImgNameList.get(1));
                }
                break;
            case 4: // 出错
                TUtil.shortToast(event.msg);
                resetUploadState();
                break;
            default:
                break;
        }

        // Runs after every event, including an upload success that has just started the next
        // request.
        dismissProgressDialog();
    }
    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.ApplyForAgentStoreChangeEvent event) {
        switch (event.code) {
            // A successful application shows the server message and closes the screen, so
            // mIsUploading is not reset on this path.
            case 1: // 申请成功
                TUtil.shortToast(event.msg);
                finish();
                break;
            case 2: // 出错
                TUtil.shortToast(event.msg);
                // On failure the upload flag and index are reset so submitting starts the whole
                // chain again.
                resetUploadState();
                break;
            default:
                break;
        }
        dismissProgressDialog();
    }
}
