/*
 * Contact screen that shows a QR code image loaded from the URL held in the settings store. init
 * registers the store and the activity for events. When the store reports code 1, the contact bean
 * is read and Glide loads its image into the view; code 2 shows the store's message. The progress
 * dialog is dismissed after every event.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.selrolin.hx.R;
import com.selrolin.hx.model.ContactUsDto;
import com.selrolin.hx.stores.SettingModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.TUtil;
import com.squareup.otto.Subscribe;

public class ContactUsActivity extends BaseActivity {

    public static final String FILE_NAME_CONTACT_QR_CODE = "contact_code.jpg";

    private static final int WIDTH = 420;

    @Bind(R.id.iv_qr_code)
    ImageView ivQrCode;

    private SettingModelStore mSettingModelStore;

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contact_us);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mSettingModelStore = SettingModelStore.getInstance(getDispatcher());
        registerEvent(mSettingModelStore);
        registerEvent(this);

    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {

    }

    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.ContactUsStoreChangeEvent contactUsStoreChangeEvent) {

        switch (contactUsStoreChangeEvent.code) {
            case 1:
                ContactUsDto.ContactUsBean contactUsBean = mSettingModelStore.getContactUsData().getContactUsBean();
                setViewData(contactUsBean);
                break;
            case 2:
                TUtil.shortToast(contactUsStoreChangeEvent.msg);
                break;
        }
        // Dismissed for every event code, including codes with no case above.
        dismissProgressDialog();
    }

    private void setViewData(ContactUsDto.ContactUsBean contactUsBean) {
        // A missing bean leaves the image view as it was.
        if (contactUsBean == null) {
            return;
        }

        Glide.with(getContext()).load(contactUsBean.getQrCodeUrl()).into(ivQrCode);
    }
}
