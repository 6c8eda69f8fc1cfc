/*
 * Device-reset screen: it shows how many resets remain, and a tap on resetEquiTv sends a reset
 * action with this device's id. EquipStore answers with an event that updates the count and shows
 * the store's message. The starting count comes in through a static field set by start, not
 * through the intent. Bus registration is dropped in onPause and restored in onResume, with
 * eventsUnregistered recording which state it is in.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrolin.hx.R;
import com.selrolin.hx.model.EquipDto;
import com.selrolin.hx.stores.EquipStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.DeviceUtil;
import com.selrolin.hx.utils.ResUtil;
import com.selrolin.hx.utils.TUtil;
import com.squareup.otto.Subscribe;

/**
 * 重置设备界面
 */
public class EquipmentActivity extends BaseActivity {
    @Bind(R.id.reset_equi_tv)
    TextView resetEquiTv;

    @Bind(R.id.reset_count_tv)
    TextView resetCountTv;

    private EquipStore equipStore;

    /**
     * True only between onPause and the next onResume, so the first onResume after init does not
     * register a second time.
     */
    private boolean eventsUnregistered;


    /**
     * Static so that start can hand the value over before the activity exists; each call to start
     * overwrites it, and it keeps its last value between launches.
     */
    static String restEquipmentNumber = "0";

    public static void start(Context context, String restEquipmentNumber) {
        EquipmentActivity.restEquipmentNumber = restEquipmentNumber;
        context.startActivity(new Intent(context, EquipmentActivity.class));
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_equipment);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        equipStore = EquipStore.getInstance(getDispatcher());
        registerEvent(equipStore);
        registerEvent(this);

        Log.e("xx", " 设备ID " + DeviceUtil.getUserDeviceId(this));
        resetCountTv.setText(ResUtil.getFormatString(R.string.equip_txt_2, restEquipmentNumber));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers in the same order as init: the store first, then this activity.
        if (eventsUnregistered) {
            registerEvent(equipStore);
            registerEvent(this);
            eventsUnregistered = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, store events do not reach this screen.
        unregisterEvent(equipStore);
        unregisterEvent(this);
        eventsUnregistered = true;
    }

    @OnClick(R.id.reset_equi_tv)
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.reset_equi_tv) {
            showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait), true);
            // The progress dialog is closed in onStoreChangeEvent for any event code.
            getActionsCreator().myEquit(DeviceUtil.getUserDeviceId(getContext()));
        }
    }

    @Subscribe
    public void onStoreChangeEvent(EquipStore.Event.EquiotStoreChangeEvent storeChangeEvent) {
        // Dismissed before the switch, so it closes even for codes that are not handled.
        dismissProgressDialog();
        switch (storeChangeEvent.code) {
            // Code 1 reads the result from the store rather than from the event, so
            // equipStore.getEquipData() must already hold the reply.
            case 1:

                //设备信息
                EquipDto.EquipBean equipBean = equipStore.getEquipData().getEquip();

                Log.e("xx", "接受返回值  " + equipBean.toString());

                //提示语
                TUtil.shortToast(equipBean.getMessage());

                //剩余重置次数
                resetCountTv.setText(ResUtil.getFormatString(R.string.equip_txt_2,
                        equipBean.getResetEquipmentNumber()));
                break;
            // Code 2 only shows the event's message; the remaining count stays unchanged.
            case 2:
                TUtil.shortToast(storeChangeEvent.msg);
                break;
            default:
                break;
        }
    }

}
