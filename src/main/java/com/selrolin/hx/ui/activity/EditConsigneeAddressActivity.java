/*
 * Screen for adding a delivery address, or for editing or deleting the one passed in the intent.
 * init loads a province list, a province-to-cities map and a city-to-areas map from asset JSON.
 * initView fills the form and sets up cascading spinners: picking a province rebuilds the city
 * spinner, and picking a city rebuilds the area spinner. Each rebuilt spinner reselects the edited
 * address's name when that name is in its list. Save and delete go out through getActionsCreator.
 * The results come back as PersonalInfoModelStore events to onStoreChangeEvent, which shows a
 * toast, closes the screen on success and dismisses the progress dialog.
 */
package com.selrolin.hx.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrolin.hx.R;
import com.selrolin.hx.biz.CommonBiz;
import com.selrolin.hx.model.ConsigneeAddressDto;
import com.selrolin.hx.stores.PersonalInfoModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.AssetsUtils;
import com.selrolin.hx.utils.DialogUtils;
import com.selrolin.hx.utils.TUtil;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

/**
 * 新增/编辑收货地址界面
 */
public class EditConsigneeAddressActivity extends BaseActivity {
    /**
     * Intent extra key for the address to edit; when it is absent, getSerializableExtra returns
     * null and the screen runs in add mode.
     */
    public static final String PARAMS_ADDRESS_BEAN = "PARAMS_ADDRESS_BEAN";

    /**
     * Compared with AddressListBean.getFixed() when prefilling; on save the checkbox is sent as 1
     * when checked and 0 when not.
     */
    public static final int STATE_NORMAL_ADDRESS = 0; //普通的收货地址
    public static final int STATE_DEFAULT_ADDRESS = 1;//默认的收货地址

    public static final int REQUEST_CODE_ADDRESS_SELECTED = 2;
    public static final int RESULT_CODE_ADD_SUCCESS = 3;
    public static final int RESULT_CODE_EDIT_SUCCESS = 4;

    @Bind(R.id.et_consignee)
    EditText etConsignee;
    @Bind(R.id.spacer_province)
    Spinner spacerProvince;
    @Bind(R.id.spacer_city)
    Spinner spacerCity;
    @Bind(R.id.spacer_area)
    Spinner spacerArea;
    @Bind(R.id.et_detail_address)
    EditText etDetailAddress;
    @Bind(R.id.et_contact)
    EditText etContact;
    @Bind(R.id.cb_set_default)
    CheckBox cbSetDefault;
    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.btn_save)
    Button btnSave;

    /**
     * Registered on the event bus in init together with this activity, so the store's change
     * events reach onStoreChangeEvent.
     */
    private PersonalInfoModelStore mPersonalInfoModelStore;

    /**
     * null in add mode. It is read by initView, both spinner listeners, btnLeftOnClick and
     * btnSaveOnClick to choose between add and edit behaviour.
     */
    private ConsigneeAddressDto.AddressListBean mConsigneeAddressBean; //收货地址

    /**
     * Untyped Gson results: a list of province names, a map keyed by province name to a city-name
     * list, and a map keyed by city name to an area-name list; the getters below cast them.
     */
    private List mProvincesList; //省级信息
    private Map mCitiesMap;
    private Map mAreasMap;

    /**
     * Replaced each time its spinner is rebuilt by initSpinner.
     */
    private ArrayAdapter<String> mProvincesAdapter;
    private ArrayAdapter<String> mCitiesAdapter;
    private ArrayAdapter<String> mAreasAdapter;

    /**
     * EditText监听器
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
            // Runs after every edit of the three text fields it is attached to; spinner changes do
            // not call changeBtnState.
            changeBtnState();
        }
    };

    /**
     * context is cast to Activity for startActivityForResult, so it must be an Activity. Passing a
     * null bean opens the screen in add mode.
     */
    public static void start(Context context, ConsigneeAddressDto.AddressListBean detailAddressBean, int requestCode) {
        Intent intent = new Intent(context, EditConsigneeAddressActivity.class);
        intent.putExtra(PARAMS_ADDRESS_BEAN, detailAddressBean);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_consignee_address);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The store is registered before this activity on the same bus, matching the pattern used
        // by the other screens.
        mPersonalInfoModelStore = PersonalInfoModelStore.getInstance(getDispatcher());
        registerEvent(mPersonalInfoModelStore);
        registerEvent(this);

        mConsigneeAddressBean = (ConsigneeAddressDto.AddressListBean)getIntent().getSerializableExtra(PARAMS_ADDRESS_BEAN);

        // Parsed with raw List and Map classes, so the values are untyped and are only cast to
        // List<String> in the getters.
        Gson gson = new Gson();
        String provinceJsonStr = AssetsUtils.readAssetFileStr(getContext(),"provinces.json");
        String areaJsonStr = AssetsUtils.readAssetFileStr(getContext(),"areas.json");
        String cityJsonStr = AssetsUtils.readAssetFileStr(getContext(), "cities.json");
        mProvincesList = gson.fromJson(provinceJsonStr, List.class);
        mCitiesMap  = gson.fromJson(cityJsonStr, Map.class);
        mAreasMap   = gson.fromJson(areaJsonStr, Map.class);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run after init, because it builds the province spinner from mProvincesList.
        setViewData(mConsigneeAddressBean);

        // The watchers are added after setViewData has filled the fields, so prefilling does not
        // call changeBtnState; only later user edits do.
        etConsignee.addTextChangedListener(mTextWatcher);
        etDetailAddress.addTextChangedListener(mTextWatcher);
        etContact.addTextChangedListener(mTextWatcher);

        if (mConsigneeAddressBean == null) { //新增地址
            btnLeft.setText(R.string.act_text_common_cancel);
        } else { //编辑地址
            btnLeft.setText(R.string.act_text_common_delete);
        }
    }

    /**
     * 改变确定按钮的状态
     */
    private void changeBtnState() {
        // selected is true only when all three spinners have a selection and all three text fields
        // hold non-blank text. getSelectedItemPosition is -1 for a spinner with nothing selected.
        // This flag only drives appearance; btnSaveOnClick validates the form again through
        // checkForm.
        btnSave.setSelected((spacerProvince.getSelectedItemPosition() >= 0)
                && (spacerCity.getSelectedItemPosition() >= 0)
                && (spacerArea.getSelectedItemPosition() >= 0)
                && (!TextUtils.isEmpty(etConsignee.getText().toString().trim()))
                && (!TextUtils.isEmpty(etDetailAddress.getText().toString().trim()))
                && (!TextUtils.isEmpty(etContact.getText().toString().trim()))
        );
    }

    /**
     * 设置显示的数据
     * @param addressBean 收货地址
     */
    private void setViewData(ConsigneeAddressDto.AddressListBean addressBean) {

        if (addressBean != null) { //编辑地址状态
            etConsignee.setText(addressBean.getContactName());
            // Places the cursor after the prefilled name.
            etConsignee.setSelection(etConsignee.getText().toString().length());
            etDetailAddress.setText(addressBean.getAddress());
            etContact.setText(addressBean.getContactNumber());

            // getFixed() 为 1 表示默认收货地址
            cbSetDefault.setChecked((STATE_DEFAULT_ADDRESS == addressBean.getFixed()));
        }

        // The province adapter is set before the listeners are attached. Spinner reports its
        // selection during layout, which happens later, so the province listener still fires for
        // the initial province and builds the city spinner.
        showSelectedAddress(addressBean);

        // The area spinner has no listener; its current item is read directly when saving.
        spacerProvince.setOnItemSelectedListener(mSpinnerProvinceOnItemSelectedListener);
        spacerCity.setOnItemSelectedListener(mSpinnerCityOnItemSelectedListener);
    }

    /**
     * 展示收货地址
     * @param addressBean 收货地址
     */
    private void showSelectedAddress(ConsigneeAddressDto.AddressListBean addressBean) {
        // Both branches load every province. Edit mode also reselects the saved province by name;
        // if that name is not in the list, the spinner stays at position 0.
        if (addressBean != null) {
            mProvincesAdapter = initSpinner(spacerProvince, getProvincesDataList());
            showSelectedAddressByName(spacerProvince, addressBean.getProvince(), getProvincesDataList());
        } else {
            mProvincesAdapter = initSpinner(spacerProvince, getProvincesDataList());
        }
    }

    /**
     * 初始化下拉选择器
     */
    private ArrayAdapter<String> initSpinner(Spinner spinner, List<String> data) {
        // Uses one layout for the closed spinner and another for each dropdown row; the adapter
        // wraps data as given.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.layout_spinner, data);
        adapter.setDropDownViewResource(R.layout.layout_spinner_drop_down);
        spinner.setAdapter(adapter);
        return adapter;
    }

    /**
     * 再初始化市级信息下拉选择器
     */
    private List<String> initCitySpinner(ConsigneeAddressDto.AddressListBean address) {
        // A new adapter starts the city spinner at position 0. The saved city name is then
        // reselected if the chosen province's list contains it, and the city listener goes on to
        // rebuild the areas.
        List<String> cities = getCitiesDataList(address.getProvince());
        mCitiesAdapter = initSpinner(spacerCity, cities);
        showSelectedAddressByName(spacerCity, address.getCity(), cities);

        return cities;
    }

    /**
     * 初始化地区信息下拉选择器
     */
    private void initAreaSpinner(ConsigneeAddressDto.AddressListBean address, List<String> cities) {
        // When address has no city, the first entry of cities is used instead. For example, city
        // "" with cities [A, B] loads the areas of A.
        List<String> areas = getAreasDataList(TextUtils.isEmpty(address.getCity()) ? cities.get(0) : address.getCity());
        mAreasAdapter = initSpinner(spacerArea, areas);
        showSelectedAddressByName(spacerArea, address.getDistrict(), areas);
    }

    /**
     * 用名称选定选中的省市地址
     * @param spinner       下拉选择器
     * @param selectedName  需要选中的名称
     * @param data          省市数据
     * @return 选中后当前的位置
     */
    private int showSelectedAddressByName(Spinner spinner, String selectedName, List<String> data) {
        // An empty or null name, or a name that is not in data, leaves the spinner where it is and
        // returns -1.
        if (TextUtils.isEmpty(selectedName))
            return -1;

        // indexOf matches with String.equals, so the name must match a list entry exactly.
        int currPosition = data.indexOf(selectedName);
        if (currPosition != -1) // 找到数据项
            spinner.setSelection(currPosition);

        return currPosition;
    }

    public List<String> getProvincesDataList() {
        return mProvincesList;
    }

    public List<String> getAreasDataList(String cityName) {
        // Returns null when cityName is not a key in the areas map.
        return (List)mAreasMap.get(cityName);
    }

    public List<String> getCitiesDataList(String provinceName) {
        // Returns null when provinceName is not a key in the cities map.
        return (List)mCitiesMap.get(provinceName);
    }

    private AdapterView.OnItemSelectedListener mSpinnerProvinceOnItemSelectedListener =
            new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Builds a temporary bean that holds only the chosen province and, in edit mode, the
            // saved city. initCitySpinner then reselects that city whenever it appears in the new
            // province's list. In add mode the city name is "", so the city spinner stays at
            // position 0.
            initCitySpinner(new ConsigneeAddressDto.AddressListBean(getProvincesDataList().get(position),
                    mConsigneeAddressBean == null ? "" : mConsigneeAddressBean.getCity(), ""));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private AdapterView.OnItemSelectedListener mSpinnerCityOnItemSelectedListener =
            new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Looks up the city list again from the province spinner's current position. This is
            // the same list object the city adapter was built from, so position indexes it
            // correctly. For example, province position 2 and city position 1 load the areas of
            // the second city of the third province.
            List<String> cities = getCitiesDataList(getProvincesDataList().get(spacerProvince.getSelectedItemPosition()));
            initAreaSpinner(new ConsigneeAddressDto.AddressListBean("",
                    cities.get(position), mConsigneeAddressBean == null ? "" : mConsigneeAddressBean.getDistrict()), cities);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @OnClick({R.id.btn_left, R.id.btn_save})
    public void onViewClicked(View view) {
        // ButterKnife binds both buttons to this one method, so it dispatches on the view id.
        switch (view.getId()) {
            case R.id.btn_left:
                btnLeftOnClick();
                break;
            case R.id.btn_save:
                btnSaveOnClick();
                break;
        }
    }

    private void btnLeftOnClick() {
        // In add mode the left button just closes the screen. In edit mode it asks for
        // confirmation: the first listener sends the delete by id, and the second only dismisses
        // the dialog.
        if (mConsigneeAddressBean == null) //新添加收货地址
            finish();
        else { //删除收货地址
            DialogUtils.showConfirmDialog(getContext(), getString(R.string.act_text_common_delete_warning),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // The outcome comes back as a store event; code 9 means deleted, shows a toast
                    // and closes the screen.
                    getActionsCreator().deleteConsigneeAddress(mConsigneeAddressBean.getId());
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void btnSaveOnClick() {
        // The trimmed values are both validated and sent, so leading and trailing spaces never
        // reach the action.
        String consignee = etConsignee.getText().toString().trim();
        String detailAddress = etDetailAddress.getText().toString().trim();
        String contact = etContact.getText().toString().trim();

        // Nothing is sent unless checkForm passes; checkForm focuses the first invalid field.
        if (checkForm(consignee, detailAddress, contact)) {
            // The dialog is dismissed in onStoreChangeEvent, which does so for every event code.
            showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait),true);

            // Add and edit send the same fields; edit also sends the existing address id. The
            // default flag goes out as 1 or 0.
            if (mConsigneeAddressBean == null) {
                getActionsCreator().addConsigneeAddress(consignee, contact,
                        spacerProvince.getSelectedItem().toString(),
                        spacerCity.getSelectedItem().toString(),
                        spacerArea.getSelectedItem().toString(),
                        detailAddress,
                        cbSetDefault.isChecked() ? 1 : 0);
            } else {
                getActionsCreator().editConsigneeAddress(mConsigneeAddressBean.getId(),
                        consignee, contact,
                        spacerProvince.getSelectedItem().toString(),
                        spacerCity.getSelectedItem().toString(),
                        spacerArea.getSelectedItem().toString(),
                        detailAddress, cbSetDefault.isChecked() ? 1 : 0);
            }
        }
    }

    /**
     * 检测表单的有效性
     * @param consignee 收货人姓名
     * @param detailAddress 详细地址
     * @param contact 联系方式
     * @return 表单是否有效
     */
    private boolean checkForm(String consignee, String detailAddress, String contact) {
        // Checks run in field order and stop at the first failure: empty name, then empty detail
        // address, then a contact that is empty or rejected by CommonBiz.checkMobileValid. Each
        // condition assigns its result to isLawful, so the return value is the result of the last
        // check evaluated. The empty branch is the case where every check passes.
        boolean isLawful = (!TextUtils.isEmpty(consignee));
        String msg = "";

        if (!isLawful) {
            etConsignee.requestFocus();
        } else if (!(isLawful = (!TextUtils.isEmpty(detailAddress)))) {
            etDetailAddress.requestFocus();
        } else if (isLawful = (!TextUtils.isEmpty(contact) && CommonBiz.checkMobileValid(contact))) {
        } else {
            etContact.requestFocus();
            // Only the contact check sets a message; the first two failures just move focus.
            msg = getString(R.string.act_text_common_phone_format_error);
        }

        // Called on every path, with an empty msg unless the contact check failed.
        TUtil.shortToast(msg);
        return isLawful;
    }

    @Subscribe
    public void onStoreChangeEvent(PersonalInfoModelStore.Event.ConsigneeAddressStoreChangeEvent event) {
        // Codes 5, 7 and 9 mean add, edit and delete succeeded, and each closes the screen; 7
        // closes without a toast. Codes 6, 8 and 16 show the event's message and keep the screen
        // open.
        switch (event.code) {
            case 5: //新增地址成功
                TUtil.shortToast(R.string.act_text_common_add_success);
                finish();
                break;
            case 6:
                TUtil.shortToast(event.msg);
                break;
            case 7: //编辑地址成功
                finish();
                break;
            case 8:
                TUtil.shortToast(event.msg);
                break;
            case 9: //删除地址成功
                TUtil.shortToast(R.string.act_text_common_delete_success);
                finish();
                break;
            case 16:
                TUtil.shortToast(event.msg);
                break;
            default:
                break;
        }

        // Runs for every event code, including codes not handled above.
        dismissProgressDialog();
    }
}
