/*
 * Shows the signed-in user's profile (name, phone, referral code and avatar) from a UserInfo
 * passed in the launching Intent, and lets the user change the avatar or open their QR code.
 * Tapping the avatar asks for storage read permission and opens the system picture picker. On a
 * successful result it fetches an upload token, uploads the file through the Qiniu UploadManager,
 * saves the new URL on the server with editHeadIcon, then updates the shared user info and
 * broadcasts it over RxBus. Tapping the QR code row checks certification first and caches the
 * answer in the "zhongfu_share_data" preferences under "isCertification"; uncertified users get a
 * dialog that leads to the certification flow.
 */
package com.obvetor.zhongfu.module.me;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.rxbus.RxBus;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obvetor.base.permission.PermissionsManager;
import com.obvetor.base.permission.PermissionsResultAction;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.SharedPreferencesHelper;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.utils.UploadHelper;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.module.home.certification.CertificationStep1Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class MeInfoActivity extends TitleActivity implements View.OnClickListener {

    /**
     * Request code passed to the picker and matched again in onActivityResult; the constructor
     * fixes it to 0.
     */
    private final int REQUEST_CODE_PICTRUE;

    private LinearLayout mLlBack;
    private TextView tvName;
    private TextView tvPhoneNum;
    private ImageView ivHeader;
    private TextView tvReferralCode;
    private RelativeLayout rlQrcode;
    /**
     * Preferences store opened in initData; the certification callbacks in onClick write to it, so
     * initData must have run before those clicks.
     */
    private SharedPreferencesHelper helper;
    private String jwtToken;
    private UserInfo userInfo;
    /**
     * Created lazily by showCertificationDialog and reused on later calls; onDestroy dismisses it
     * if it is still showing.
     */
    private AlertDialog certificationDialog;

    public MeInfoActivity() {
        REQUEST_CODE_PICTRUE = 0;
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.me_info_activity;
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        ivHeader = (ImageView) findViewById(R.id.iv_header);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
        tvReferralCode = (TextView) findViewById(R.id.tv_referral_code);
        rlQrcode = (RelativeLayout) findViewById(R.id.rl_qrcode);
        mLlBack = (LinearLayout) findViewById(R.id.iv_back_left);

        mLlBack.setOnClickListener(this);
        rlQrcode.setOnClickListener(this);
        ivHeader.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        // When no "userInfo" extra was passed, nothing on screen is filled in and the text views
        // keep their layout defaults.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        helper = new SharedPreferencesHelper(this, "zhongfu_share_data");
        jwtToken = (String) helper.getSharedPreference("jwToken", "");
        if (userInfo != null) {
            // Each field has its own fallback when its value is null. The name and phone both fall
            // back to the account, so a user with no real name and no mobile shows the account in
            // both places. A null referral code leaves that view unchanged, and a missing avatar
            // shows the bundled default image from the assets folder.
            if (userInfo.getRealName() != null) {
                tvName.setText(userInfo.getRealName());
            } else {
                tvName.setText(userInfo.getAccount());
            }
            if (userInfo.getMobile() != null) {
                tvPhoneNum.setText(userInfo.getMobile());
            } else {
                tvPhoneNum.setText(userInfo.getAccount());
            }
            if (userInfo.getRecommendCode() != null) {
                tvReferralCode.setText(userInfo.getRecommendCode());
            }
            if (userInfo.getHeadIcon() != null) {
                ImageDisplayer.getInstance().diaplayImage(getApplicationContext(), userInfo.getHeadIcon(), ivHeader);
            } else {
                ImageDisplayer.getInstance().diaplayImage(getApplicationContext(), "file:///android_asset/img_head_default.png", ivHeader);
            }
        }

    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the avatar starts the avatar-change flow and the QR row goes
        // through the certification check.
        switch (view.getId()) {
            case R.id.iv_back_left:// 返回
                finish();
                break;
            case R.id.iv_header:
                // The picker opens only once READ_EXTERNAL_STORAGE is granted. A denial is only
                // logged, and when the system asks for a rationale the permission dialog is shown
                // instead.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(MeInfoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        DeviceUtil.systemPicture(MeInfoActivity.this, REQUEST_CODE_PICTRUE);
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
                break;
            case R.id.rl_qrcode:
                // A cached positive certification opens the QR code page at once. Otherwise the
                // server is asked, and its answer is stored under "isCertification" (false on
                // error as well), so a later tap skips the request only when the answer was
                // positive.
                if (Util.isCertification(this)) {
                    startActivity(new Intent(this, MyQrcodeActivity.class));
                } else {
                    ZfApiRepository.getInstance()
                            .isIdentity(Util.getCopartnerId(this))
                            .subscribe(new CommonObserver<BaseResponse>() {
                                @Override
                                protected void onSuccess(BaseResponse response) {
                                    if (response.isSuccess()) {
                                        helper.put("isCertification", true);
                                        Intent intent = new Intent(MeInfoActivity.this, MyQrcodeActivity.class);
                                        startActivity(intent);
                                    } else {
                                        helper.put("isCertification", false);
                                        showCertificationDialog();
                                    }
                                }

                                @Override
                                protected void onError(String errorMsg) {
                                    showShortToast(errorMsg);
                                    helper.put("isCertification", false);
                                }
                            });
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results on so PermissionsManager can call the PermissionsResultAction
        // registered in onClick.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled picker does nothing. DeviceUtil turns the
        // returned Intent into a file path, which diaplayImage then uploads.
        if (-1 == resultCode) {
            if (requestCode == REQUEST_CODE_PICTRUE) {
                String path = DeviceUtil.systemPictrueForResult(getApplicationContext(), data);
                diaplayImage(path);
            }
        }
    }

    /**
     * Uploads the picked file and saves it as the avatar in three chained asynchronous steps.
     * getUploadAuth returns the upload token in its content. UploadManager.put then sends the file
     * with no key given, so the stored key comes back in the response JSON. Finally editHeadIcon
     * stores the resulting URL for the copartner. A failure at any step shows a toast, except a
     * token response that is not successful, which ends the flow with no message.
     */
    private void diaplayImage(final String path) {
        ZfApiRepository.getInstance()
                .getUploadAuth()
                .subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            String upToken = baseResponse.getContent();
                            UploadManager uploadManager = UploadHelper.getInstance().getUploadManager();
                            uploadManager.put(path, null, upToken, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    try {
                                        // info.isOK() reports whether the upload succeeded. The
                                        // stored key is read from the response JSON, and a missing
                                        // key throws JSONException, which is handled the same as a
                                        // failed upload.
                                        if (info.isOK()) {
                                            // The zf.server setting, when given, names the host that serves the uploaded files
                                            final String headerUrl = (System.getProperty("zf.server") == null ? "http://files.example/" : System.getProperty("zf.server") + "qiniu/") + response.getString("key");
                                            // The local user info and the image are updated only
                                            // after editHeadIcon succeeds.
                                            ZfApiRepository.getInstance().editHeadIcon(Util.getCopartnerId(MeInfoActivity.this), headerUrl).subscribe(new CommonObserver<BaseRes>() {
                                                                                                                                                         @Override
                                                                                                                                                         protected void onSuccess(BaseRes baseRes) {
                                                                                                                                                             if (baseRes.isSuccess()) {
                                                                                                                                                                 // Updating the shared UserInfo and posting it with
                                                                                                                                                                 // the "getUserInfo" tag lets RxBus subscribers of
                                                                                                                                                                 // that tag receive the changed avatar.
                                                                                                                                                                 MyApplication.getUserInfo().setHeadIcon(headerUrl);
                                                                                                                                                                 ImageDisplayer.getInstance().diaplayImage(getApplicationContext(), headerUrl, ivHeader);
                                                                                                                                                                 RxBus.getDefault().post(MyApplication.getUserInfo(), "getUserInfo");
                                                                                                                                                                 Log.i("","");
                                                                                                                                                             }
                                                                                                                                                         }

                                                                                                                                                         @Override
                                                                                                                                                         protected void onError(String errorMsg) {
                                                                                                                                                             showShortToast(errorMsg);
                                                                                                                                                             Log.i("","");
                                                                                                                                                         }
                                                                                                                                                     }
                                            );
                                        } else {
                                            showShortToast("图片上传失败，请重新上传");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showShortToast("图片上传失败，请重新上传");
                                    }
                                }
                            }, null);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                });
    }

    private void showCertificationDialog() {
        // The dialog is built once and reused. Its message and both buttons are set again on every
        // call, which replaces the earlier listeners.
        if (certificationDialog == null) {
            certificationDialog = new AlertDialog.Builder(this).create();
        }
        certificationDialog.setMessage("您还没有实名认证!");
        certificationDialog.setCanceledOnTouchOutside(true);
        certificationDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                certificationDialog.dismiss();
            }
        });
        // The positive button opens the first certification step; the negative one only dismisses
        // the dialog.
        certificationDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去实名", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MeInfoActivity.this, CertificationStep1Activity.class);
                startActivity(intent);
            }
        });
        certificationDialog.show();
    }

    private void dimissCertificationDialog() {
        if (certificationDialog != null && certificationDialog.isShowing()) {
            certificationDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dimissCertificationDialog();
        super.onDestroy();
    }
}
