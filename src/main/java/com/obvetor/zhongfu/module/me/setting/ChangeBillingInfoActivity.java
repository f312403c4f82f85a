/*
 * Lets the user view and change the settlement bank account, and can fill in the card number and
 * bank name from a photo of the bank card. initData loads the current record and fills the form.
 * onClick handles five actions: sending an SMS code, submitting a SettlementFormDTO, choosing
 * province and city, toggling a new-phone row and picking a card photo. A picked photo goes
 * through upload, which gets an upload token, sends the file with the Qiniu UploadManager,
 * registers the resulting URL as a resource picture and then runs recognition to fill card number
 * and bank name. The fields picture, bankCardPath, bandCardFront and count hold the photo state
 * that the confirm branch checks, and uploadSeq lets only the newest upload change that state.
 */
package com.obvetor.zhongfu.module.me.setting;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obvetor.base.permission.PermissionsManager;
import com.obvetor.base.permission.PermissionsResultAction;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.RegexUtil;
import com.obvetor.base.utils.downtime.DownTimer;
import com.obvetor.base.utils.downtime.DownTimerListener;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.AddResInfo;
import com.obvetor.zhongfu.common.bean.AddressSelectedBean;
import com.obvetor.zhongfu.common.bean.BillingInfoBean;
import com.obvetor.zhongfu.common.bean.IdentityBean;
import com.obvetor.zhongfu.common.bean.Provinces;
import com.obvetor.zhongfu.common.dto.ResourcePicture;
import com.obvetor.zhongfu.common.dto.SettlementFormDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.AddressPaser;
import com.obvetor.zhongfu.common.utils.SharedPreferencesHelper;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.utils.UploadHelper;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.common.widget.dialog.CommonAlertDialog;
import com.obvetor.zhongfu.common.widget.dialog.ConfirmDistributionDialog;
import com.obvetor.zhongfu.common.widget.dialog.SelectPictureDialog;
import com.obvetor.zhongfu.common.widget.dialog.TwoOnClickInterface;
import com.obvetor.zhongfu.module.common.WebActivity;
import com.obvetor.zhongfu.module.common.address.ProvinceListActivity;
import com.obvetor.zhongfu.module.income.IncomeWithdrawActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 修改结算信息
 */
public class ChangeBillingInfoActivity extends TitleActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, View.OnFocusChangeListener {
    private EditText edit_idCard;
    private RadioButton rb_public;
    private RadioButton rb_private;
    private RadioGroup rg_account_type;
    private EditText edit_billingCardNo;
    private EditText edit_bankName;
    private EditText edit_bankfiliale;
    private EditText edit_bankcode;
    private EditText edit_open_name;
    private TextView edit_province;
    private LinearLayout ll_back;
    private EditText edit_mobile;
    private TextView tv_sendQrCode;
    private EditText edit_verifyCode;
    private TextView btn_change_comfirm;
    private TextView btn_change_phone;
    private TextView btn_search_bankNo;
    private OptionsPickerView pvOptions;
    private EditText edit_newPhone;
    private LinearLayout cl_phone;
    private LinearLayout ll_newPhone;
    /**
     * Launch extra "type", 0 when absent; after a successful save the value 2 opens
     * IncomeWithdrawActivity and any other value opens ChangeLoginAccount3Activity.
     */
    private int type;
    private ImageView mIvBankImg;

    /**
     * Request codes that onActivityResult uses to tell camera, album and address-picker results
     * apart.
     */
    private final int REQUEST_PICTURE = 1;  //拍摄图片
    private final int REQUEST_PICTURE_ALBUM = 11;  //相册
    private final int REQUEST_CODE_ADDRESS = 101;

    private final String TYPE_PRIVATE = "11";  //对私
    private final String TYPE_PUBLIC = "12";  //对公
    /**
     * Sent as the DTO type and decides whether mobile and verify code are validated and sent;
     * privateUI and publicUI keep it in step with the radio group.
     */
    private String mCurrentType = TYPE_PRIVATE;  //对公，对私

    /**
     * jwttoken and id are read from shared preferences in initData and are used only when
     * registering an uploaded picture.
     */
    private String jwttoken;
    private String id;
    /**
     * Local path of the chosen photo; for the camera it is set when the camera is launched, for
     * the album when the result arrives.
     */
    private String picture; //图片

    /**
     * Becomes true the first time the bank code field gets focus, so the hint dialog appears at
     * most once per activity instance.
     */
    private boolean isShow = false;
    /**
     * Province and city codes come either from the loaded record or, as decimal strings of the
     * picker's int codes, from the address result.
     */
    private String provinceCode;
    private String cityCode;
    /**
     * True while the new-phone row is hidden and the reserved mobile is used for the code and the
     * submit; btn_change_phone flips it.
     */
    private boolean isEnableChangePwd = true;

    /**
     * Countdown for the resend button; it is created in initData and stopped in onDestroy.
     */
    private DownTimer mDownTimer;
    /**
     * Binds the views and registers this activity as click, focus and radio listener; the page
     * hides the shared title bar and provides its own back row.
     */
    @Override
    protected void initBodyUI() {
        setTitleLayoutVisiable(View.GONE);
        type = getIntent().getIntExtra("type", 0);

        rb_public = (RadioButton) findViewById(R.id.rb_public);
        rb_private = (RadioButton) findViewById(R.id.rb_private);
        rg_account_type = (RadioGroup) findViewById(R.id.rg_account_type);
        edit_billingCardNo = (EditText) findViewById(R.id.edit_billingCardNo);
        edit_bankName = (EditText) findViewById(R.id.edit_bankName);
        edit_bankfiliale = (EditText) findViewById(R.id.edit_bankfiliale);
        edit_bankcode = (EditText) findViewById(R.id.edit_bankcode);
        // The focus listener exists only to show the bank code hint dialog on first focus, see
        // onFocusChange.
        edit_bankcode.setOnFocusChangeListener(this);
        edit_open_name = (EditText) findViewById(R.id.edit_open_name);
        edit_province = (TextView) findViewById(R.id.edit_province);
        edit_mobile = (EditText) findViewById(R.id.edit_mobile);
        tv_sendQrCode = (TextView) findViewById(R.id.tv_sendQrCode);
        edit_verifyCode = (EditText) findViewById(R.id.edit_verifyCode);
        btn_change_comfirm = (TextView) findViewById(R.id.btn_change_comfirm);
        btn_search_bankNo = (TextView) findView(R.id.btn_search_bankNo);
        cl_phone = (LinearLayout) findViewById(R.id.cl_phone);
        ll_newPhone = (LinearLayout) findViewById(R.id.ll_newPhone);
        ll_back = (LinearLayout) findViewById(R.id.ll_back_left);
        edit_idCard = (EditText) findViewById(R.id.edit_idCard);
        btn_change_phone = (TextView) findViewById(R.id.btn_change_phone);
        edit_newPhone = (EditText) findViewById(R.id.edit_newPhone);
        mIvBankImg = (ImageView) findViewById(R.id.iv_bank_img);
        tv_sendQrCode.setOnClickListener(this);
        btn_change_comfirm.setOnClickListener(this);
        rg_account_type.setOnCheckedChangeListener(this);
        edit_province.setOnClickListener(this);
        // The radio listener is registered before this check, so checking private here already
        // runs privateUI and shows the phone block.
        rg_account_type.check(R.id.rb_private);
        btn_search_bankNo.setOnClickListener(this);
        btn_change_phone.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        mIvBankImg.setOnClickListener(this);
    }



    /**
     * Sets up the resend countdown, reads credentials from preferences and asks the server for the
     * current billing info to prefill the form.
     */
    @Override
    protected void initData() {
        super.initData();
        mDownTimer = new DownTimer();
        mDownTimer.setListener(new DownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, for example 119500 ms shows "119s" because of integer
                // division.
                tv_sendQrCode.setText(millisUntilFinished / 1000 + "s");

            }

            @Override
            public void onFinish() {
                // On finish the button text is restored and the button is enabled again for
                // another request.
                tv_sendQrCode.setText("发送验证码");
                tv_sendQrCode.setEnabled(true);

            }
        });
        SharedPreferencesHelper helper =
            new SharedPreferencesHelper(this,
                "zhongfu_share_data");
        jwttoken = (String) helper.getSharedPreference("jwToken", "");
        id = (String) helper.getSharedPreference("userId", "");

        // This request uses the token and copartner id from Util, not the preference values read
        // just above.
        ZfApiRepository.getInstance().getBillingInfo(Util.getJwtToken(this), Util.getCopartnerId(this)).subscribe(new CommonObserver<BaseRes<BillingInfoBean>>() {
            @Override
            protected void onSuccess(BaseRes<BillingInfoBean> response) {
                if (response.isSuccess()) {
                    BillingInfoBean billingInfoBean = response.getContent();
                    String bankCardNo = billingInfoBean.getBankCardNo();
                    String bankFiliale = billingInfoBean.getBankFiliale();
                    String type = billingInfoBean.getType();
                    // The cursor is moved to the end of the filled card number; a null number
                    // leaves the field untouched.
                    if (bankCardNo != null) {
                        edit_billingCardNo.setText(bankCardNo);
                        edit_billingCardNo.setSelection(bankCardNo.length());
                    }
                    edit_bankName.setText(billingInfoBean.getBankName());
                    edit_bankcode.setText(billingInfoBean.getBankCode());
                    edit_open_name.setText(billingInfoBean.getCardHolderName());

                    provinceCode = billingInfoBean.getBankProvince();
                    cityCode = billingInfoBean.getBankCity();

                    // Both codes are turned into names and shown joined by one space; the codes
                    // themselves stay in the fields for submitting.
                    String nameByCode = AddressPaser.getNameByCode(provinceCode);
                    String nameByCode1 = AddressPaser.getNameByCode(cityCode);
                    edit_province.setText(String.format("%s %s", nameByCode, nameByCode1));

                    // Any type other than "12", including null, is treated as private; only that
                    // branch fills the mobile and ID card. Checking a radio also switches the
                    // layout through onCheckedChanged.
                    if (TYPE_PUBLIC.equals(type)) {
                        rg_account_type.check(R.id.rb_public);
                    } else {
                        rg_account_type.check(R.id.rb_private);
                        edit_mobile.setText(billingInfoBean.getMobile());
                        if (billingInfoBean.getIdCardNo() != null) {
                            edit_idCard.setText(billingInfoBean.getIdCardNo());
                        }
                    }
                    if (bankFiliale != null)
                        edit_bankfiliale.setText(bankFiliale);
                    // Only a value starting with "http" is kept in bandCardFront, which the
                    // confirm checks treat as an existing card photo; Glide then shows it in the
                    // card image view.
                    if (billingInfoBean.getBandCardFront() != null && billingInfoBean.getBandCardFront().startsWith("http")) {
                        bandCardFront = billingInfoBean.getBandCardFront();
                        Glide.with(ChangeBillingInfoActivity.this).load(billingInfoBean.getBandCardFront()).into(mIvBankImg);
                    }



                }


            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });


    }

    /**
     * Stops any countdown started by a code request before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (mDownTimer != null) {
            mDownTimer.stopDown();
        }
        super.onDestroy();
    }

    /**
     * Reset to 0 whenever a new photo is chosen and set to 1 only when card recognition succeeds;
     * the confirm branch reads it.
     */
    private int count = 0;

    /**
     * Dispatches on the clicked view id; each branch stands alone and returns early on a failed
     * check.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sendQrCode) {
            // Which field must be non-empty depends on the mode: the reserved mobile while the
            // new-phone row is hidden, otherwise the new number.
            if (isEnableChangePwd) {
                if ("".equals(edit_mobile.getText().toString())) {
                    showLongToast("没有银行预留手机号，请点击修改输入新手机号");
                    return;
                }
            } else {
                if ("".equals(edit_newPhone.getText().toString())) {
                    showLongToast("请输入新手机号");
                    return;
                }
            }
            // The code is requested for the reserved mobile while the new-phone row is hidden,
            // otherwise for the new number.
            String phoneString = isEnableChangePwd ? edit_mobile.getText().toString().trim() : edit_newPhone.getText().toString().trim();
            // The raw texts of both fields are compared in either mode, so a hidden new-phone
            // field that holds the same number as the reserved one still blocks sending.
            if (edit_newPhone.getText().toString().equals(edit_mobile.getText().toString())) {
                showShortToast("新手机号与旧手机号一致！");
                return;
            }
            //发送验证码
            tv_sendQrCode.setEnabled(false);
            // The button was disabled just before this call to stop repeat taps; each failure path
            // enables it again, and on success the countdown enables it at the end.
            ZfApiRepository.getInstance().getVerifyCode(phoneString, 6).subscribe(new CommonObserver<BaseResponse>() {
                @Override
                protected void onSuccess(BaseResponse response) {
                    if (response.isSuccess()) {
                        // 120 * 1000 ms gives a two-minute wait before another code can be
                        // requested.
                        mDownTimer.startDown(120 * 1000);
                    } else {
                        tv_sendQrCode.setEnabled(true);
                        showShortToast(response.getMessage());
                    }
                }

                @Override
                protected void onError(String errorMsg) {
                    tv_sendQrCode.setEnabled(true);
                    showShortToast(errorMsg);
                }

            });

        } else if (v.getId() == R.id.btn_change_comfirm) {
            //修改
            String billingCardNo = edit_billingCardNo.getText().toString();
            String bankName = edit_bankName.getText().toString();
            String bankfiliale = edit_bankfiliale.getText().toString();
            String openName = edit_open_name.getText().toString();
            String bankcode = edit_bankcode.getText().toString();
            // With no photo from the server and no registered upload, a picked local file is still
            // required; a file picked whose upload is still running passes this check.
            if (bandCardFront == null && bankCardPath == null) {
                if (picture == null || "".equals(picture)) {
                    showShortToast("银行卡正面信息未提交，请核对");
                    return;
                }

            }
            // Example: a new photo is picked (count 0) and recognition fails, so count stays 0
            // and, with no loaded http photo, the submit is blocked. If the record loaded with an
            // http photo, bandCardFront is set and this check passes without recognition.
            if (count == 0 && bandCardFront == null) {
                showShortToast("结算卡正面图片不规范，请重新上传");
                return;
            }

            // The phone that is sent follows the same mode rule as the code request: the reserved
            // mobile, or the new number, which must not be empty.
            String newPhone = "";
            if (isEnableChangePwd) {
                newPhone = edit_mobile.getText().toString();
            } else {
                if ("".equals(edit_newPhone.getText().toString())) {
                    showLongToast("请输入新手机号");
                    return;
                }
                newPhone = edit_newPhone.getText().toString();
            }
            String verifyCode = edit_verifyCode.getText().toString();
            String idCard = edit_idCard.getText().toString();
            //校验
            if ("".equals(billingCardNo)) {
                showShortToast("请输入银行卡号");
                return;
            }
            if ("".equals(bankName)) {
                showShortToast("请输入银行名称");
                return;
            }
            if ("".equals(bankfiliale)) {
                showShortToast("请输入支行名称");
                return;
            }
            if ("".equals(bankcode)) {
                showShortToast("请输入银行代码");
                return;
            }
            if ("".equals(openName)) {
                showShortToast("请输入开户名");
                return;
            }
            // Only the province code is required here; cityCode is sent as it stands.
            if (provinceCode == null || "".equals(provinceCode)) {
                showShortToast("请选择开户省市");
                return;
            }
            // The ID card is required for both account types, although initData fills it only for
            // private records.
            if ("".equals(idCard)) {
                showLongToast("请输入身份证");
                return;
            }

            // For private accounts the phone must pass RegexUtil.checkMobile and a verify code
            // must be entered; public accounts skip both checks.
            if (TYPE_PRIVATE.equals(mCurrentType)) {
                if ("".equals(newPhone) || !RegexUtil.checkMobile(newPhone)) {
                    showShortToast("手机号为空或格式不对");
                    return;
                }
                if ("".equals(verifyCode)) {
                    showShortToast("请输入短信验证码");
                    return;
                }
            }
            SettlementFormDTO dto = new SettlementFormDTO();
            dto.setAcctName(openName);
            dto.setBankCardNo(billingCardNo);
            dto.setBankFiliale(bankfiliale);
            dto.setBankName(bankName);
            dto.setBankProvince(provinceCode);
            dto.setBankCity(cityCode);
            dto.setBankCode(bankcode);
            dto.setCopartnerId(Util.getCopartnerId(this));
            dto.setType(mCurrentType);
            dto.setIdCardNo(idCard);
            // The card image sent is the resource id from the latest successful registration; it
            // stays null when the only photo is the one loaded from the server.
            dto.setBandCardFront(bankCardPath);
            // "11" is the private type, so only private accounts send the code and phone.
            if (mCurrentType.equals("11")) {
                dto.setCheckCode(verifyCode);
                dto.setMobile(newPhone);
            }

            ZfApiRepository.getInstance().changeBillingInfo(dto).subscribe(new CommonObserver<BaseResponse>() {
                @Override
                protected void onSuccess(BaseResponse response) {
                    if (response.isSuccess()) {
                        // After a successful save the next screen is started and this activity is
                        // not finished.
                        if (type == 2) {
                            Intent intent = new Intent(ChangeBillingInfoActivity.this, IncomeWithdrawActivity.class);
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent(ChangeBillingInfoActivity.this, ChangeLoginAccount3Activity.class);
                            intent.putExtra("type",1);
                            startActivity(intent);
                        }



                    } else {
                        showShortToast(response.getMessage());
                    }
                }

                @Override
                protected void onError(String errorMsg) {
                    showShortToast(errorMsg);
                }
            });

        } else if (v.getId() == R.id.edit_province) {
            //切换省市区
            ProvinceListActivity.startActivityForResult(this, 2, REQUEST_CODE_ADDRESS);
        } else if (v.getId() == R.id.btn_search_bankNo) {
            // Opens the bank code lookup page in WebActivity, which reads the address from the
            // "Url" extra.
            Intent intent = new Intent(ChangeBillingInfoActivity.this, WebActivity.class);
            intent.putExtra("Url", "https://ibsbjstar.ccb.com.cn/CCBIS/B2CMainPlat?SERVLET_NAME=B2CMainPlat&CCB_IBSVersion=V6&PT_STYLE=1&TXCODE=418105&ISSEARCH=0&ISSHOWINFO=Y");
            startActivity(intent);

        } else if (v.getId() == R.id.btn_change_phone) {
            //修改手机号
            if (isEnableChangePwd) {
                // The label and row are switched first, then the mode flag is flipped, so the flag
                // always describes the state the row is in after this click.
                btn_change_phone.setText("取消修改");
                ll_newPhone.setVisibility(View.VISIBLE);
            } else {
                btn_change_phone.setText("修改");
                ll_newPhone.setVisibility(View.GONE);
            }

            isEnableChangePwd = !isEnableChangePwd;
        } else if (v.getId() == R.id.ll_back_left) {
            finish();
        } else if (v.getId() == R.id.iv_bank_img) {
            //上传银行卡图片
            new SelectPictureDialog(this).setTwoOnClickInterface(new TwoOnClickInterface() {
                @Override
                public void photoGraph() {
                    PermissionsManager.getInstance().
                        requestPermissionsIfNecessaryForResult(
                            ChangeBillingInfoActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            new PermissionsResultAction() {
                                // The path returned when launching the camera is kept in picture,
                                // because the camera branch of onActivityResult reads the file
                                // from there and not from the result intent.
                                @Override
                                public void onGranted() {
                                    //photograph
                                    picture = DeviceUtil.systemCamera(ChangeBillingInfoActivity.this, REQUEST_PICTURE);
                                }

                                @Override
                                public void onDenied(String permission) {
                                    // A denied camera permission is only logged; the dialog just
                                    // closes.
                                    Log.i("", "");
                                }

                                @Override
                                public void onShouldShow(String[] permissions) {
                                    showPermissionDialog("权限申请", "在设置-应用中开启相机的应用权限，以确保功能的正常使用。");
                                }
                            });
                }

                @Override
                public void album() {

                    PermissionsManager.getInstance().
                        requestPermissionsIfNecessaryForResult(
                            ChangeBillingInfoActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            new PermissionsResultAction() {
                                // The album result intent carries the chosen image and is turned
                                // into a path in onActivityResult.
                                @Override
                                public void onGranted() {
                                    //picture
                                    DeviceUtil.systemPicture(ChangeBillingInfoActivity.this, REQUEST_PICTURE_ALBUM);
                                }

                                @Override
                                public void onDenied(String permission) {
                                    FLog.d("onDenied(String permission)");
                                }

                                @Override
                                public void onShouldShow(String[] permissions) {
                                    showPermissionDialog();
                                }
                            });
                }
            });
        }
    }

    /**
     * isShow is set before the dialog is shown, so later focus changes on the bank code field skip
     * it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == edit_bankcode && hasFocus) {
            if (!isShow) {
                isShow = !isShow;


                // Both buttons of the hint dialog only dismiss it.
                CommonAlertDialog alertDialog = new CommonAlertDialog(this, "银行代码（联行行号）正确才会到账", true, true, "", "确定");
                alertDialog.setOnBtnOnClickListener(new ConfirmDistributionDialog.OnBtnOnClickListener() {
                    @Override
                    public void onCancel(View view) {
                        alertDialog.dismiss();

                    }

                    @Override
                    public void onComfirm(View view) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }

    /**
     * Ids other than the two radio buttons are ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_private:
                //对私
                privateUI();
                break;
            case R.id.rb_public:
                //对公
                publicUI();
                break;
        }
    }

    /**
     * Public accounts hide the phone and code block, and the confirm branch then skips phone
     * checks.
     */
    public void publicUI() {
        mCurrentType = TYPE_PUBLIC;
        cl_phone.setVisibility(View.GONE);
    }

    public void privateUI() {
        mCurrentType = TYPE_PRIVATE;
        cl_phone.setVisibility(View.VISIBLE);
    }

    /**
     * Parallel lists for the options picker: options2Items at index i holds the city names of the
     * province at options1Items index i.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private List<Provinces.ProvincesBean> list;

    /**
     * Builds the picker lists from AddressPaser; on selection the province name joined with the
     * city name is written both to the label and to provinceCode, and cityCode is left unchanged.
     */
    private void initOptionPicker() {
        list = AddressPaser.getList();

        for (int i = 0; i < list.size(); i++) {
            //遍历省份
            options1Items.add(new ProvinceBean(1, list.get(i).getProvince(), "", ""));
            ArrayList<Provinces.ProvincesBean.CitysBean> citys = list.get(i).getCitys();
            ArrayList<String> items = new ArrayList<>();
            for (int c = 0; c < citys.size(); c++) {
                String cityItem = citys.get(c).getCity();
                items.add(cityItem);

            }
            options2Items.add(items);
        }

        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                edit_province.setText(options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(options2));
                provinceCode = options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(options2);

            }
        })
            .setCancelColor(Color.rgb(99, 99, 99))
            .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                @Override
                public void onOptionsSelectChanged(int options1, int options2, int options3) {


                }
            })
            .build();
        pvOptions.setPicker(options1Items, options2Items);

    }

    /**
     * bankCardPath is the resource id of the latest registered upload, bandCardFront is the http
     * photo URL from the loaded record, and uploadSeq counts upload starts.
     */
    private String bankCardPath;
    private String bandCardFront;
    private int uploadSeq = 0;
    /**
     * Results other than RESULT_OK are ignored, so a cancelled pick leaves the shown photo and
     * upload state as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        //相机返回
        if (REQUEST_PICTURE == requestCode) {
            // count is reset so the new photo has to pass recognition again before the submit
            // accepts it.
            count = 0;
            ImageDisplayer.getInstance().diaplayImage(this, picture, mIvBankImg);
            upload(picture);
        }else if (REQUEST_PICTURE_ALBUM == requestCode){
            //返回的图片
            count = 0;
            // The album intent is turned into a file path, which is then shown and uploaded the
            // same way as a camera photo.
            picture = DeviceUtil.systemPictrueForResult(getApplicationContext(), data);
            //加载显示图片
            ImageDisplayer.getInstance().diaplayImage(this, picture, mIvBankImg);
            upload(picture);
        }else if (REQUEST_CODE_ADDRESS == requestCode){
            // The picker returns int codes, stored as strings, for example a province code 11
            // becomes "11"; the label gets the two names with a trailing space.
            AddressSelectedBean addressSelectedBean = (AddressSelectedBean) data.getSerializableExtra("Address");
            int provinceCode = addressSelectedBean.getProvinceCode();
            int cityCode = addressSelectedBean.getCityCode();
            String s = String.format("%s %s ", addressSelectedBean.getProvince(), addressSelectedBean.getCity());
            this.provinceCode = provinceCode+"";

            this.cityCode = cityCode+"";
            edit_province.setText(s);

        }
    }

    /**
     * 上传图片
     */
    private void upload(final String picturePath) {
        // Each call takes a new sequence number. Example: photo A starts with seq 1 and photo B
        // with seq 2, so uploadSeq is 2; A's registration callback then stops at the seq check and
        // cannot overwrite bankCardPath or the card fields.
        final int seq = ++uploadSeq;
        ZfApiRepository.getInstance().getUploadAuth().subscribe(new CommonObserver<BaseResponse>() {

            @Override
            protected void onSuccess(BaseResponse response) {
                // The response content is used as the upload token; a null key lets the storage
                // service pick the key, which comes back in the response JSON.
                String content = response.getContent();
                UploadManager uploadManager = UploadHelper.getInstance().getUploadManager();
                uploadManager.put(picturePath, null, content,
                    new UpCompletionHandler() {

                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // getString throws JSONException when the response has no "key" field.
                            // The exception is caught here and reported to the user, and the picture
                            // stays unregistered.
                            try {
                                if (info.isOK()) {
                                    // The public URL is the fixed host prefix followed by the key
                                    // from the upload response.
                                    String bankImgPath = "http://files.cdn.example/" + response.getString("key");

                                    ResourcePicture resourcePicture = new ResourcePicture();
                                    resourcePicture.setPath(bankImgPath);
                                    // The byte count from ResponseInfo is cast from long to int
                                    // for the resource record.
                                    resourcePicture.setSize((int)info.totalSize);
                                    resourcePicture.setType(2);
                                    resourcePicture.setUploadBy(id);
                                    resourcePicture.setUploadType(2);

                                    ZfApiRepository.getInstance().addResourcePicInfo(jwttoken, resourcePicture).subscribe(new CommonObserver<BaseRes<AddResInfo>>() {
                                        @Override
                                        protected void onSuccess(BaseRes<AddResInfo> addResInfoBaseRes) {
                                            // Stale callbacks from an older upload return here, so
                                            // bankCardPath and recognition follow only the newest
                                            // photo; the file itself has still been uploaded and
                                            // registered.
                                            if (seq != uploadSeq) {
                                                return;
                                            }
                                            // A successful registration stores the resource id for
                                            // the submit and then runs recognition on the uploaded
                                            // URL.
                                            if (addResInfoBaseRes.isSuccess()) {
                                                //上传图片成功
                                                bankCardPath = addResInfoBaseRes.getContent().getId();

                                                // The loading dialog is dismissed in both
                                                // recognition callbacks, before the stale check, so
                                                // it always closes.
                                                showLoadingDialog("正在加载中...");
                                                ZfApiRepository.getInstance().identity(bankImgPath, 3).subscribe(new CommonObserver<BaseRes<IdentityBean>>() {
                                                    @Override
                                                    protected void onSuccess(BaseRes<IdentityBean> baseRes) {
                                                        dismissLoadingDialog();
                                                        if (seq != uploadSeq) {
                                                            return;
                                                        }
                                                        if (baseRes.isSuccess()) {
                                                            // Recognition marks the photo as valid and prefills
                                                            // card number and bank name; the user can still edit
                                                            // both.
                                                            count = 1;
                                                            edit_billingCardNo.setText(baseRes.getContent().getBankCardNumber());
                                                            edit_bankName.setText(baseRes.getContent().getBankName());
                                                        } else {
                                                            showShortToast(baseRes.getMessage());
                                                        }


                                                    }

                                                    @Override
                                                    protected void onError(String errorMsg) {
                                                        dismissLoadingDialog();
                                                        showShortToast(errorMsg);
                                                    }
                                                });

                                            } else {
                                                showShortToast(addResInfoBaseRes.getMessage());
                                            }

                                        }

                                        @Override
                                        protected void onError(String errorMsg) {
                                            showShortToast(errorMsg);
                                        }
                                    });
                                } else {
                                    // The upload itself failed; the shown photo stays, but nothing
                                    // is registered and count stays 0.
                                    showShortToast("图片上传失败，请重新上传");
                                }
                            } catch (Exception e) {
                                // Covers a response without a "key" field as well as any other
                                // failure while building or starting the registration.
                                e.printStackTrace();
                                showShortToast("图片上传失败，请重新上传");
                            }
                        }
                    }, null);
            }

            // Without an upload token the file is never sent; only a toast is shown.
            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }
    /**
     * Layout for the page body, inflated by the TitleActivity base class.
     */
    @Override
    protected int setBodyViewId() {
        return R.layout.change_billinginfo_activity;
    }

}
