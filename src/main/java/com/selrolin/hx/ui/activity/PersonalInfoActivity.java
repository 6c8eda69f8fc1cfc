/*
 * Shows and edits the signed-in user's profile. Cached info from ConfigManger fills the views
 * first, then getUserInfo is requested and the store's answer arrives through onStoreChangeEvent.
 * Nickname, sex and birthday edits each go through modifyUserInfoRequest, which sends all three
 * values and keeps them in the mTemp fields until the store reports success. An avatar change runs
 * from camera or album through a permission check, a background resize and Base64 encoding, and a
 * handler message that starts uploadAvatar, with rlAvatar's selected state marking an upload in
 * flight. Logout clears local login data and calls DemoHelper.logout before finishing.
 */
package com.selrolin.hx.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selrolin.hx.DemoHelper;
import com.selrolin.hx.R;
import com.selrolin.hx.actions.ActionsCreator;
import com.selrolin.hx.actions.GlobalActionUser;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.helper.PermissionsHelper;
import com.selrolin.hx.model.BaseDto;
import com.selrolin.hx.model.UploadAvatarDto;
import com.selrolin.hx.model.UserInfoDto;
import com.selrolin.hx.net.retrofit.RMer;
import com.selrolin.hx.stores.LoginModelStore;
import com.selrolin.hx.stores.PersonalInfoModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.ImageUtil;
import com.selrolin.hx.utils.PropertyAnimationUtils;
import com.selrolin.hx.utils.TUtil;
import com.hyphenate.EMCallBack;
import com.qiyukf.unicorn.api.Unicorn;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.Calendar;

import retrofit2.Call;

public class PersonalInfoActivity extends BaseActivity {
    public static final String TEMP_AVATAR_FILE_NAME = "temp_avatar.jpg";
    private static final int MSG_WHAT_PREPARE_AVATAR_SUCCESS = 0x1;
    private static final int MSG_WHAT_UPLOAD_AVATAR_FAIL = 0x2;
    /**
     * Request codes passed to PermissionsHelper and matched again in onRequestPermissionsResult;
     * they only need to differ from each other.
     */
    private static final int PERMISSION_REQUEST_CODE_CAMERA = 39169;
    private static final int PERMISSION_REQUEST_CODE_READ_EXTERNAL_STORAGE = 39170;
    /**
     * Passed to ImageUtil.revitionImageSize as both the maximum width and the maximum height when
     * shrinking the avatar before encoding.
     */
    private static final int AVATAR_MAX_OUT_WIDTH_HEIGHT = 1000;
    @Bind(R.id.rl_avatar)
    RelativeLayout rlAvatar;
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
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_my_address)
    TextView tvMyAddress;
    private PropertyAnimationUtils mPropertyAnimationUtils;
    /**
     * Drives the slide of the photo menu: it picks the start and end offsets and switches the
     * dimmed background and the menu's visibility around the animation.
     */
    private PropertyAnimationUtils.PropertyAnimationListenerAdapter mPropertyAnimationListenerAdapter = new PropertyAnimationUtils.PropertyAnimationListenerAdapter() {
        @Override
        public int[] onSetLocationBeforeAnimationCreate(View animView, boolean needShow) {
            // Returns the start and end offsets. For a menu 200 px tall, showing gives {240, -40}
            // and hiding gives {-40, 240}, so the view moves between 40 px beyond its own height
            // and -40.
            int animViewHeight = animView.getHeight();
            return new int[]{needShow ? animViewHeight + 40 : -40, !needShow ? animViewHeight + 40 : -40};
        }

        @Override
        public void onAnimationStart(Animator animation, View animView, boolean needShow) {
            // The dim layer appears as the show animation starts and disappears as soon as hiding
            // starts; a click on it closes the menu.
            rlBlackBg.setVisibility(needShow ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onAnimationEnd(Animator animation, View animView, boolean needShow) {
            // The menu is set GONE only after the hide animation ends, so it stays visible while
            // it slides out.
            if (!needShow)
                animView.setVisibility(View.GONE);
        }
    };
    private PersonalInfoModelStore mPersonalInfoModelStore;
    private LoginModelStore mLoginModelStore;
    private DatePickerDialog mDatePickerDialog;
    /**
     * Held so onDestroy can cancel an upload that is still running.
     */
    private Call<UploadAvatarDto> mUploadAvatarCall;
    /**
     * Held so that a new edit cancels the previous modify request before it sends its own.
     */
    private Call<BaseDto> mModifyUserInfoCall;
    private String mAvatarTempPath;
    /**
     * Written by the encoding thread before it posts MSG_WHAT_PREPARE_AVATAR_SUCCESS, and read in
     * handleMessage when that message runs.
     */
    private String mAvatarBase64Code;
    /**
     * The values last sent by modifyUserInfoRequest, copied into the store's user bean when event
     * code 3 arrives; a later edit overwrites them.
     */
    private String mTempBirthday;
    private String mTempNickname;
    private String mTempSex;
    /**
     * 启动
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void handleMessage(Message msg) {
        // Brings the encoding thread's outcome back through the handler. Success starts the upload
        // with the prepared Base64 text; failure clears the uploading mark, closes the progress
        // dialog opened in handleByCameraResult and shows an error toast.
        switch (msg.what) {
            case MSG_WHAT_PREPARE_AVATAR_SUCCESS:
                mUploadAvatarCall = getActionsCreator().uploadAvatar(mAvatarBase64Code);
                break;
            case MSG_WHAT_UPLOAD_AVATAR_FAIL:
                rlAvatar.setSelected(false);
                dismissProgressDialog();
                TUtil.shortToast(R.string.act_text_personal_info_upload_avatar_error);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Only the avatar upload is cancelled here, and the call is null if no avatar was ever
        // chosen.
        if (mUploadAvatarCall != null) {
            mUploadAvatarCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_info);
    }

    @Override
    public void init(final Bundle savedInstanceState) {
        mPersonalInfoModelStore = PersonalInfoModelStore.getInstance(getDispatcher());
        mLoginModelStore = LoginModelStore.getInstance(getDispatcher());
        // Both stores and this activity register for events so that @Subscribe methods such as
        // onStoreChangeEvent receive store changes.
        registerEvent(mPersonalInfoModelStore);
        registerEvent(mLoginModelStore);
        registerEvent(this);
        getHandler();
        // The camera writes into this fixed file in the external cache dir, and the camera result
        // is read back from the same path, so each new photo replaces the last one.
        mAvatarTempPath = getExternalCacheDir() + File.separator + TEMP_AVATAR_FILE_NAME;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mPropertyAnimationUtils = new PropertyAnimationUtils(llSelectPhoneMenu, mPropertyAnimationListenerAdapter);
        // Shows the locally saved user info right away; if none is saved, setViewData leaves the
        // views as the layout has them.
        UserInfoDto.UserInfoBean userInfo = ConfigManger.getUserInfo(getContext());
        setViewData(userInfo);
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        // Fresh info arrives later as event code 1, which saves it through ConfigManger and
        // redraws the views.
        getActionsCreator().getUserInfo();
    }

    /**
     * true slides the photo menu in and false slides it out; both pass null to
     * PropertyAnimationUtils.
     */
    private void switchCategoryTabGroupView(boolean isNeedShow) {
        if (isNeedShow)
            mPropertyAnimationUtils.start(null);
        else
            mPropertyAnimationUtils.stop(null);
    }

    @OnClick({R.id.rl_nickname, R.id.btn_logout, R.id.rl_avatar, R.id.rl_sex, R.id.tv_camera, R.id.tv_select_from_album, R.id.tv_cancel, R.id.ll_select_phone_menu, R.id.rl_my_address, R.id.rl_black_bg, R.id.rl_my_qr_code, R.id.rl_modify_pwd, R.id.rl_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_my_qr_code:
                MyQrCodeActivity.start(getContext());
                break;
            case R.id.rl_avatar:
                // A selected rlAvatar means an avatar is still being prepared or uploaded, so the
                // menu is not reopened and a toast reports the upload instead.
                if (!rlAvatar.isSelected())
                    switchCategoryTabGroupView(true);
                else TUtil.shortToast(R.string.act_text_common_uploading);
                break;
            case R.id.rl_black_bg:
                switchCategoryTabGroupView(false);
                break;
            case R.id.tv_camera:
                // If requestPermissionsIfNotAllow returns false, the permission is treated as
                // already held and the camera opens now. Otherwise onRequestPermissionsResult
                // continues under the same request code, and onCameraClick closes the menu only
                // once the camera actually opens.
                if (PermissionsHelper.isNeedRequestPermissions()) {
                    if (!PermissionsHelper.requestPermissionsIfNotAllow(PersonalInfoActivity.this, PERMISSION_REQUEST_CODE_CAMERA, Manifest.permission.CAMERA)) {
                        onCameraClick();
                    }
                } else {
                    onCameraClick();
                }
                break;
            case R.id.tv_select_from_album:
                // The album path closes the menu before the permission check, unlike the camera
                // path, which closes it in onCameraClick.
                switchCategoryTabGroupView(false);
                if (PermissionsHelper.isNeedRequestPermissions()) {
                    if (!PermissionsHelper.requestPermissionsIfNotAllow(PersonalInfoActivity.this, PERMISSION_REQUEST_CODE_READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        openSystemAlbum();
                    }
                } else {
                    openSystemAlbum();
                }
                break;
            case R.id.tv_cancel:
                switchCategoryTabGroupView(false);
                break;
            case R.id.rl_nickname:
                nicknameOnClick();
                break;
            case R.id.rl_sex:
                sexOnClick();
                break;
            case R.id.rl_birthday:
                birthdayOnClick();
                break;
            case R.id.btn_logout:
                // Shows a progress dialog, fires the logout action and clears local state at once
                // without waiting for the action's result; logout() finishes the activity when the
                // DemoHelper call reports back.
                showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait), true);
                getActionsCreator().logout();
                logout();
                break;
            case R.id.rl_my_address:
                ConsigneeAddressListActivity.start(getContext(), 1, 9);
                break;

            case R.id.rl_modify_pwd:
                ModifyPwdActivity.start(getContext());
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_CAMERA: {
                // isAllow decides from grantResults. A grant continues exactly as if the
                // permission had already been held; a denial shows a toast and closes the menu.
                boolean allow = PermissionsHelper.isAllow(grantResults);
                if (allow) {
                    onCameraClick();
                } else {
                    TUtil.shortToast("拍照权限被禁止!");
                    switchCategoryTabGroupView(false);
                }
                break;
            }
            case PERMISSION_REQUEST_CODE_READ_EXTERNAL_STORAGE: {
                boolean allow = PermissionsHelper.isAllow(grantResults);
                if (allow) {
                    openSystemAlbum();
                } else {
                    TUtil.shortToast("读取相册权限被禁止!");
                    switchCategoryTabGroupView(false);
                }
                break;
            }
        }
    }

    private void onCameraClick() {
        switchCategoryTabGroupView(false);
        openCamera(mAvatarTempPath);
    }

    /**
     * 打开拍照
     */
    public void openCamera(String filePath) {
        ImageUtil.cameraForImg(getContext(), filePath);
    }

    /**
     * 打开系统相册
     */
    public void openSystemAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 60001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled picks are ignored, so the menu stays closed and rlAvatar stays unselected.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 60001:
                    handleBySystemAlbumResult(intent);
                    break;
                case 60002:
                    // No image data is read from the camera intent; the photo is taken from
                    // mAvatarTempPath, the path openCamera passed to ImageUtil.cameraForImg.
                    handleByCameraResult(mAvatarTempPath);
                    break;
            }
        }
    }

    /**
     * 打开相册回调处理
     */
    public void handleBySystemAlbumResult(Intent intent) {
        ContentResolver resolver = getContentResolver();
        Uri originalUri = intent.getData(); // 获得图片的uri
        // ImageUtil.getPath turns the content Uri into a file path, which then goes through the
        // same resize and upload as a camera photo.
        String imagePath = ImageUtil.getPath(this, originalUri);
        handleByCameraResult(imagePath);

    }

    /**
     * 打开相机回调处理
     */
    public void handleByCameraResult(final String path) {
        // Resizing and encoding run on a new thread so the UI is not blocked. Any exception thrown
        // while reading, scaling or encoding is turned into MSG_WHAT_UPLOAD_AVATAR_FAIL.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap avatarBitmap = ImageUtil.revitionImageSize(path, AVATAR_MAX_OUT_WIDTH_HEIGHT, AVATAR_MAX_OUT_WIDTH_HEIGHT);
                    byte[] avatarBytes = ImageUtil.Bitmap2Bytes(avatarBitmap);
                    // Base64.DEFAULT wraps the output with line breaks, and uploadAvatar receives
                    // the text exactly as produced.
                    mAvatarBase64Code = new String(Base64.encode(avatarBytes, Base64.DEFAULT));
                    getHandler().sendEmptyMessage(MSG_WHAT_PREPARE_AVATAR_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                    getHandler().sendEmptyMessage(MSG_WHAT_UPLOAD_AVATAR_FAIL);
                }
            }
        }).start();
        // The dialog and the selected mark are set on the calling thread just after the worker
        // starts. The failure message or store event code 5 or 6 clears them later.
        showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait), true);
        rlAvatar.setSelected(true);
    }

    /**
     * 昵称点击事件
     */
    private void nicknameOnClick() {
        // The dialog starts from the nickname currently shown, with the cursor placed at its end.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_edit_text, null);
        final EditText editText = (EditText) contentView.findViewById(R.id.et);
        editText.setHint(R.string.act_text_personal_info_input_hint_nickname);
        editText.setText(tvNickname.getText().toString());
        editText.setSelection(editText.getText().toString().length());
        new AlertDialog.Builder(getContext()).setView(contentView).setPositiveButton(R.string.act_text_common_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty entry sends nothing and shows the hint as a toast. Sex and birthday are
                // resent from store or cache values, so the request always carries all three
                // fields.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    modifyUserInfoRequest(getSexIntTypeByStoreData(), editText.getText().toString(), getBirthdayByStoreData());
                } else TUtil.shortToast(R.string.act_text_personal_info_input_hint_nickname);
            }
        }).setNegativeButton(R.string.act_text_common_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 性别点击事件
     */
    private void sexOnClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String[] sexs = new String[]{getString(R.string.act_text_personal_info_sex_male), getString(R.string.act_text_personal_info_sex_female)};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, sexs);
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Row 0 maps to the male label and row 1 to the female label, and
                // getSexIntTypeByString turns those back into 1 or 2; tapping the first row sends
                // sex "1".
                String sexText = "";
                switch (which) {
                    case 0:
                        sexText = getString(R.string.act_text_personal_info_sex_male);
                        break;
                    case 1:
                        sexText = getString(R.string.act_text_personal_info_sex_female);
                        break;
                }
                modifyUserInfoRequest(getSexIntTypeByString(sexText) + "", getNicknameByStoreData(), getBirthdayByStoreData());
            }
        });
        builder.show();
    }

    private void birthdayOnClick() {
        // The picker opens at today's date rather than at the saved birthday.
        mDatePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is zero-based and nothing is zero-padded, so picking the fifth day of the
                // third month gives year-3-5.
                String selectDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                modifyUserInfoRequest(getSexIntTypeByStoreData(), getNicknameByStoreData(), selectDate);
            }
        }, Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        mDatePickerDialog.show();
    }

    /**
     * 获取昵称根据Store
     */
    private String getNicknameByStoreData() {
        // Prefers the store's latest bean, falls back to the info saved by ConfigManger, and
        // returns an empty string when neither has a nickname; the sex and birthday getters below
        // use the same order.
        UserInfoDto.UserInfoBean userInfoBean = mPersonalInfoModelStore.getUserInfoData().getUserInfoBean();
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getNickname())) {
            return userInfoBean.getNickname();
        } else {
            UserInfoDto.UserInfoBean userInfo = ConfigManger.getUserInfo(getContext());
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickname())) {
                return userInfo.getNickname();
            }
        }
        return "";
    }

    /**
     * 获取性别根据Store
     */
    private String getSexIntTypeByStoreData() {
        // Returns the stored sex code text as is, for example "2", not a display label.
        UserInfoDto.UserInfoBean userInfoBean = mPersonalInfoModelStore.getUserInfoData().getUserInfoBean();
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getSex())) {
            return userInfoBean.getSex();
        } else {
            UserInfoDto.UserInfoBean userInfo = ConfigManger.getUserInfo(getContext());
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getSex())) {
                return userInfo.getSex();
            }
        }
        return "";
    }

    /**
     * 获取生日根据Store
     */
    private String getBirthdayByStoreData() {
        UserInfoDto.UserInfoBean userInfoBean = mPersonalInfoModelStore.getUserInfoData().getUserInfoBean();
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getBirthday())) {
            return userInfoBean.getBirthday();
        } else {
            UserInfoDto.UserInfoBean userInfo = ConfigManger.getUserInfo(getContext());
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getBirthday())) {
                return userInfo.getBirthday();
            }
        }
        return "";
    }

    /**
     * Maps the stored code to display text: 0 gives the default label, 1 male and 2 female, and
     * any other value gives null, which a TextView shows as empty.
     */
    private String getSexStringByIntType(int sexType) {
        switch (sexType) {
            case 0:
                return getString(R.string.act_text_personal_info_sex_default);
            case 1:
                return getString(R.string.act_text_personal_info_sex_male);
            case 2:
                return getString(R.string.act_text_personal_info_sex_female);
            default:
                return null;
        }
    }

    /**
     * Reverses the dialog labels: trimmed text equal to the male label gives 1 and the female
     * label gives 2; anything else, including an empty string, gives 0.
     */
    private int getSexIntTypeByString(String sexText) {
        String sexMaleText = getString(R.string.act_text_personal_info_sex_male);
        String sexFemaleText = getString(R.string.act_text_personal_info_sex_female);
        String trim = sexText.trim();
        if (sexMaleText.equals(trim)) {
            return 1;
        } else if (sexFemaleText.equals(trim)) {
            return 2;
        } else {
            return 0;
        }
    }

    private void setViewData(UserInfoDto.UserInfoBean userInfo) {
        // A null bean leaves every view unchanged.
        if (userInfo != null) {
            setAvatarData(userInfo.getHeaderImg());
            setUserInfoData(userInfo);
        }
    }

    private void setAvatarData(String avatarUrl) {
        // Glide loads the URL into ivAvatar and ties the request to this activity's lifecycle.
        Glide.with(this).load(avatarUrl).into(ivAvatar);
    }

    private void setUserInfoData(UserInfoDto.UserInfoBean userInfo) {
        // An empty value keeps whatever the view already shows instead of clearing it.
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            tvNickname.setText(userInfo.getNickname());
        }
        if (!TextUtils.isEmpty(userInfo.getSex())) {
            // The sex field is parsed as an int, so a non-numeric value throws
            // NumberFormatException here.
            int sex = Integer.parseInt(userInfo.getSex());
            tvSex.setText(getSexStringByIntType(sex));
        }
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            tvBirthday.setText(userInfo.getBirthday());
        }
    }

    private void modifyUserInfoRequest(String sex, String nickname, String birthday) {
        // Only one modify request is kept at a time: a pending one is cancelled, then the new
        // values are stored for event code 3.
        if (mModifyUserInfoCall != null) {
            mModifyUserInfoCall.cancel();
        }
        showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait), true);
        mModifyUserInfoCall = getActionsCreator().modifyUserInfo(sex, nickname, birthday);
        mTempSex = sex;
        mTempNickname = nickname;
        mTempBirthday = birthday;
    }

    private void logout() {
        // Signs out locally in a fixed order: Unicorn, saved login info, saved user info and
        // cookies, then a global logout event, all before DemoHelper.logout is called.
        Unicorn.logout();
        // 清除账户登陆信息
        ConfigManger.clearLoginInfo(getContext());
        // 清除用户信息
        ConfigManger.clearUserInfo(getContext());
        // 清除cookie
        RMer.instance().cookieStoreRemoveAll();
        ActionsCreator.sendGlobalEvent(GlobalActionUser.class, "GLOBAL_ACTION_USER_LOGOUT_SUCCESS");
        //相当于退出登录
        DemoHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        TUtil.shortToast(R.string.act_text_common_logout_success);
                        PersonalInfoActivity.this.finish();
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        TUtil.shortToast(R.string.act_text_common_logout_success);
                        PersonalInfoActivity.this.finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    @Subscribe
    public void onStoreChangeEvent(PersonalInfoModelStore.Event.UserInfoStoreChangeEvent event) {
        switch (event.code) {
            case 2:
                TUtil.shortToast(event.msg);
                break;
            case 1:
                ConfigManger.saveUserInfo(getContext(), mPersonalInfoModelStore.getUserInfoData().getUserInfoBean());
                setViewData(mPersonalInfoModelStore.getUserInfoData().getUserInfoBean());
                break;
            case 4:
                TUtil.shortToast(event.msg);
                break;
            case 3:
                TUtil.shortToast(R.string.act_text_common_modify_success);
                // The mTemp values from the last modifyUserInfoRequest are copied into the store's
                // bean, so the store, the saved config and the views agree without another fetch.
                UserInfoDto.UserInfoBean userInfoBean = mPersonalInfoModelStore.getUserInfoData().getUserInfoBean();
                if (userInfoBean != null) {
                    userInfoBean.setNickname(mTempNickname);
                    userInfoBean.setSex(mTempSex);
                    userInfoBean.setBirthday(mTempBirthday);
                }
                ConfigManger.saveUserInfo(getContext(), userInfoBean);
                if (userInfoBean != null) {
                    setUserInfoData(userInfoBean);
                }
                ActionsCreator.sendGlobalEvent(GlobalActionUser.class, "GLOBAL_ACTION_USER_INFO_REFRESH");
                break;
            case 6:
                // Codes 5 and 6 both end an upload, so each clears the uploading mark that blocks
                // reopening the menu.
                rlAvatar.setSelected(false);
                TUtil.shortToast(event.msg);
                break;
            case 5:
                rlAvatar.setSelected(false);
                TUtil.shortToast(R.string.act_text_common_upload_success);
                // The new avatar URL is shown and also written into the user bean before saving,
                // so later loads from the cache show it too.
                UploadAvatarDto.UploadAvatarBean uploadAvatarBean = mPersonalInfoModelStore.getUserInfoData().getUploadAvatarBean();
                if (uploadAvatarBean != null) {
                    setAvatarData(uploadAvatarBean.getSrc());
                }
                UserInfoDto.UserInfoBean userInfoBean1 = mPersonalInfoModelStore.getUserInfoData().getUserInfoBean();
                if(userInfoBean1!= null && uploadAvatarBean != null) {
                    userInfoBean1.setHeaderImg(uploadAvatarBean.getSrc());
                }
                ConfigManger.saveUserInfo(getContext(), userInfoBean1);
                ActionsCreator.sendGlobalEvent(GlobalActionUser.class, "GLOBAL_ACTION_USER_INFO_REFRESH");
                break;
        }
        // Runs after every code, including codes with no case above.
        dismissProgressDialog();
    }
}
