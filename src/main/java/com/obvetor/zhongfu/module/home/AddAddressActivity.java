/*
 * Shows a form that creates a new receiver address or edits an existing one. The two static
 * starters pass a "Type" extra, and in edit mode the record itself, which beforeInitUI reads and
 * initData uses to prefill the fields. The region is picked in ProvinceListActivity and comes back
 * through onActivityResult. Save checks the fields in order, builds a ReceiverInfoFormDTO and
 * calls the add or update API. On success the server's ReceiverInfo is returned to the caller as
 * "Bean" with RESULT_OK and the screen finishes.
 */
package com.obvetor.zhongfu.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.base.utils.RegexUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.AddressSelectedBean;
import com.obvetor.zhongfu.common.bean.ReceiverInfo;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.dto.ReceiverInfoFormDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.AddressPaser;
import com.obvetor.zhongfu.module.common.address.ProvinceListActivity;

/**
 * 添加收货地址
 */
public class AddAddressActivity extends TitleActivity implements View.OnClickListener {
    /**
     * Values for the "Type" extra. beforeInitUI falls back to TYPE_ADD when the extra is missing.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_EDIT = 1;
    /**
     * Request code for the region picker. onActivityResult ignores any other code.
     */
    private final int REQUEST_CODE_ADDRESS = 101;
    private EditText mEtConsignee;
    private EditText mEtPhone;
    private TextView mTvAddress;
    private LinearLayout mLlAddress;
    private EditText mEtDetail;
    private TextView mTvDefaultAddress;
    private ImageView mIvDefaultAddress;
    private Button mBtnSave;

    /**
     * Decides on save whether addAddress or updateAddress is called.
     */
    private int mCurrentType = TYPE_ADD;
    private UserInfo userInfo;
    /**
     * Region ids kept as strings. They are filled from the edited record or from the picker
     * result. A null provinceId means no region has been chosen yet, and save rejects that.
     */
    private String provinceId;
    private String cityId;
    private String distinctId;
    /**
     * Display text for the region, made of three names separated by single spaces.
     */
    private String address;
    /**
     * Toggled by the default-address clicks and sent unchanged in the form on save.
     */
    private boolean isDefault;
    /**
     * Set only in edit mode. Its id identifies the record for the update call.
     */
    private ReceiverInfo receiverInfo;

    /**
     * 用于增加地址
     *
     * @param activity
     */
    public static void startActivityAdd(Activity activity, int reqeustCode) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra("Type", TYPE_ADD);
        activity.startActivityForResult(intent, reqeustCode);
    }

    /**
     * 用于编辑已有地址
     *
     * @param activity
     * @param receiverInfo
     */
    public static void startActivityUpdate(Activity activity, ReceiverInfo receiverInfo, int reqeustCode) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra("Type", TYPE_EDIT);
        intent.putExtra("ReceiverInfo", receiverInfo);
        activity.startActivityForResult(intent, reqeustCode);
    }


    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        // Sets the mode, and in edit mode the record, that initData later uses to prefill the
        // form.
        Intent intent = getIntent();
        mCurrentType = intent.getIntExtra("Type", TYPE_ADD);
        if (TYPE_EDIT == mCurrentType) {
            receiverInfo = (ReceiverInfo) intent.getSerializableExtra("ReceiverInfo");
        }
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mEtConsignee = (EditText) findViewById(R.id.et_consignee);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mLlAddress = (LinearLayout) findViewById(R.id.ll_address);
        mLlAddress.setOnClickListener(this);
        mEtDetail = (EditText) findViewById(R.id.et_detail);
        // The default-address text and icon share one click case, so tapping either one toggles
        // the flag.
        mTvDefaultAddress = (TextView) findViewById(R.id.cb_default_address);
        mIvDefaultAddress = (ImageView) findView(R.id.iv_default_address);
        mBtnSave = (Button) findView(R.id.btn_save);

        mBtnSave.setOnClickListener(this);
        mTvDefaultAddress.setOnClickListener(this);
        mIvDefaultAddress.setOnClickListener(this);
    }

    private void initTitle() {
        setTitleText("添加地址",null);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.add_address_activity;
    }

    @Override
    protected void initData() {
        // userInfo supplies the copartner id on save. In add mode nothing else is prefilled, and
        // isDefault stays false.
        userInfo = MyApplication.getUserInfo();
        if (null != receiverInfo) {
            mEtConsignee.setText(receiverInfo.getName());
            mEtPhone.setText(receiverInfo.getMobile());
            provinceId = receiverInfo.getProvinceId();
            cityId = receiverInfo.getCityId();
            distinctId = receiverInfo.getDistrictId();
            // Region codes from the record are turned back into display names. For example, names
            // P, C and D produce the text "P C D".
            String provinceString = AddressPaser.getNameByCode(provinceId);
            String cityString = AddressPaser.getNameByCode(cityId);
            String distinctString = AddressPaser.getNameByCode(distinctId);
            address = String.format("%s %s %s", provinceString, cityString, distinctString);
            mTvAddress.setText(address);
            mEtDetail.setText(receiverInfo.getDetailAddress());
            isDefault = receiverInfo.isIsDefault();
            // The icon's selected state mirrors isDefault, so the toggle in onClick starts from
            // the saved value.
            if (isDefault) {
                mIvDefaultAddress.setSelected(true);
            } else {
                mIvDefaultAddress.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_address:
                showShortToast("选择地址");
                Intent intent = new Intent(this, ProvinceListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ADDRESS);
                break;
            // Checks run in this order: name, phone, region, detail. The first failure shows a
            // toast and returns before any request is made.
            case R.id.btn_save:
                String name = mEtConsignee.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showShortToast("收货人不能为空");
                    return;
                }
                String phone = mEtPhone.getText().toString();
                // The phone must be non-empty and also pass RegexUtil.checkMobile.
                if (TextUtils.isEmpty(phone) || !RegexUtil.checkMobile(phone)) {
                    showShortToast("手机号为空或格式不对");
                    return;
                }
                // Only provinceId is checked, because cityId and distinctId are always set
                // together with it from the same source.
                if (provinceId == null) {
                    showShortToast("所在地区不能为空");
                    return;
                }
                String detail = mEtDetail.getText().toString();
                if (TextUtils.isEmpty(detail)) {
                    showShortToast("详细地址不能为空");
                    return;
                }
                ReceiverInfoFormDTO receiverInfoFormDTO = new ReceiverInfoFormDTO();
                // The copartner id comes from the logged-in user that initData loaded, not from
                // the form.
                receiverInfoFormDTO.setCopartnerId(userInfo.getId());
                receiverInfoFormDTO.setName(name);
                receiverInfoFormDTO.setMobile(phone);
                receiverInfoFormDTO.setProvinceId(provinceId);
                receiverInfoFormDTO.setCityId(cityId);
                receiverInfoFormDTO.setDistinctId(distinctId);
                receiverInfoFormDTO.setDetailAddress(detail);
                receiverInfoFormDTO.setIsDefault(isDefault);
                if (TYPE_ADD == mCurrentType) {
                    addAddress(receiverInfoFormDTO);
                } else {
                    // Edit mode sends the id of the record passed in through the intent.
                    updateAddress(receiverInfo.getId(), receiverInfoFormDTO);
                }
                break;
            case R.id.cb_default_address:
            case R.id.iv_default_address:
                // Only the local flag changes here. The server sees the new value only when Save
                // is pressed.
                isDefault = !isDefault;
                if (isDefault) {
                    mIvDefaultAddress.setSelected(true);
                } else {
                    mIvDefaultAddress.setSelected(false);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the current region fields unchanged.
        if (RESULT_OK == resultCode && REQUEST_CODE_ADDRESS == requestCode) {
            AddressSelectedBean addressSelectedBean = (AddressSelectedBean) data.getSerializableExtra("Address");
            int provinceCode = addressSelectedBean.getProvinceCode();
            int cityCode = addressSelectedBean.getCityCode();
            int districtCode = addressSelectedBean.getDistrictCode();
            String address = String.format("%s %s %s", addressSelectedBean.getProvince(),addressSelectedBean.getCity(),addressSelectedBean.getDistrict());
            // The picker returns integer codes, which are stored as strings by concatenation. For
            // example, 42 becomes "42".
            provinceId = provinceCode + "";
            cityId = cityCode + "";
            distinctId = districtCode + "";
            this.address = address;
            mTvAddress.setText(address);
        }
    }

    /**
     * The loading dialog is dismissed in both callbacks before the result is handled. A failed
     * response only shows the server message and keeps the form open, so the user can retry.
     */
    private void addAddress(ReceiverInfoFormDTO receiverInfoFormDTO) {
        showLoadingDialog("");
        ZfApiRepository.getInstance().addReceiverInfoByApp(receiverInfoFormDTO).subscribe(new CommonObserver<BaseRes<ReceiverInfo>>() {
            @Override
            protected void onSuccess(BaseRes<ReceiverInfo> receiverInfoAddBeanBaseRes) {
                dismissLoadingDialog();
                if (receiverInfoAddBeanBaseRes.isSuccess()) {
                    ReceiverInfo content = receiverInfoAddBeanBaseRes.getContent();
                    Intent intent = new Intent();
                    intent.putExtra("Bean", content);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    showShortToast(receiverInfoAddBeanBaseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                dismissLoadingDialog();
                showShortToast(errorMsg);
            }
        });
    }


    /**
     * Follows the same flow as addAddress, but updates the record with the given id.
     */
    private void updateAddress(String id, ReceiverInfoFormDTO receiverInfoFormDTO) {
        showLoadingDialog("");
        ZfApiRepository.getInstance().updateReceiverInfoByApp(id, receiverInfoFormDTO).subscribe(new CommonObserver<BaseRes<ReceiverInfo>>() {
            @Override
            protected void onSuccess(BaseRes<ReceiverInfo> receiverInfoBaseRes) {
                dismissLoadingDialog();
                if (receiverInfoBaseRes.isSuccess()) {
                    ReceiverInfo content = receiverInfoBaseRes.getContent();
                    Intent intent = new Intent();
                    intent.putExtra("Bean", content);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    showShortToast(receiverInfoBaseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                dismissLoadingDialog();
                showShortToast(errorMsg);
            }
        });
    }
}
