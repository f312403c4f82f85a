/*
 * Runs the bank-card stage of certification: the user photographs or picks an image of the card,
 * the image is uploaded to Qiniu storage, registered with the server as a resource, and then sent
 * for recognition, which fills in the card number. The fields picture, bankCardPath, count and
 * uploadSeq carry state between the image callbacks, the upload chain and the Next button.
 * uploadSeq lets each async callback tell whether a newer image has replaced its own. Next checks
 * that state and hands the data from the previous step, plus this step's results, to
 * CertificationStep3Activity.
 */
package com.obvetor.zhongfu.module.home.certification;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obvetor.base.permission.PermissionsManager;
import com.obvetor.base.permission.PermissionsResultAction;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.AddResInfo;
import com.obvetor.zhongfu.common.bean.IdentityBean;
import com.obvetor.zhongfu.common.data.SerializableStringHashMap;
import com.obvetor.zhongfu.common.dto.ResourcePicture;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.ActivityControl;
import com.obvetor.zhongfu.common.utils.SharedPreferencesHelper;
import com.obvetor.zhongfu.common.utils.UploadHelper;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.common.widget.CertificationProgressView;
import com.obvetor.zhongfu.common.widget.IdPictrueView;
import com.obvetor.zhongfu.common.widget.dialog.SelectPictureDialog;
import com.obvetor.zhongfu.common.widget.dialog.TwoOnClickInterface;

import org.json.JSONObject;

/**
 * Acts as the click listener for the back and Next controls and as the picture-click listener for
 * the card image view; initBodyUI wires up all three.
 */
public class CertificationStep2Activity extends TitleActivity implements View.OnClickListener, IdPictrueView.OnPictureClickListener {
    private LinearLayout mLlBack;
    private CertificationProgressView mCpvProgress;
    private IdPictrueView mIpvAddPicture;
    private TextView mTvCardnumText;
    private EditText mTvCardnum;
    private Button mBtnNext;
    /**
     * These request codes tell onActivityResult whether the result came from the camera (1) or the
     * album (11).
     */
    private final int REQUEST_PICTURE = 1;
    private final int REQUEST_PICTURE_ALBUM = 11;
    /**
     * Local path of the chosen image. For the camera it is set before the camera opens; for the
     * album it is set when the result arrives.
     */
    private String picture;
    /**
     * Identity-card photo map from the previous step, forwarded unchanged to step 3.
     */
    private SerializableStringHashMap idCardPhotoMap;
    private String userName;
    private String idCard;
    /**
     * Both values are read from preferences with an empty-string default. jwttoken authorises
     * resource registration, and id is recorded as the uploader.
     */
    private String jwttoken;
    private String id;
    private String bankCard;
    /**
     * Despite its name, this holds the resource id returned by the registration call, not a file
     * path. It stays null until a registration succeeds.
     */
    private String bankCardPath;
    /**
     * Acts as a 0/1 flag. It is reset to 0 whenever a new image arrives and set to 1 only after
     * recognition succeeds for the latest upload.
     */
    private int count = 0;//结算卡图片是否合规
    /**
     * Incremented once per upload. Each upload captures its own value as seq. Example: image A
     * starts as seq 1, then image B as seq 2; A's late success sees 1 != 2 and is ignored.
     */
    private int uploadSeq = 0;

    @Override
    protected void initBodyUI() {
        initTitle();
        mCpvProgress = findViewById(R.id.cpv_progress);
        mIpvAddPicture = findViewById(R.id.ipv_add_picture);
        mTvCardnumText = findViewById(R.id.tv_cardnum_text);
        mTvCardnum = findViewById(R.id.tv_cardnum);
        mBtnNext = findViewById(R.id.btn_next);
        mLlBack = findViewById(R.id.iv_back_left);
        mLlBack.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mIpvAddPicture.setOnPictureClickListener(this);
        mCpvProgress.setStep(1);
        // Each certification step registers itself with ActivityControl in the same way.
        ActivityControl.addAcitivity(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = this.getIntent().getExtras();
        // Extras must be present: a missing bundle throws here, and the map is cast without a
        // check.
        idCardPhotoMap = (SerializableStringHashMap) bundle.get("uploadmap");
        userName = bundle.getString("userName");
        idCard = bundle.getString("idCard");
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this, "zhongfu_share_data");
        // getSharedPreference returns Object, so the result is cast. An absent key yields the ""
        // default.
        jwttoken = (String) sharedPreferencesHelper.getSharedPreference("jwToken", "");
        id = (String) sharedPreferencesHelper.getSharedPreference("userId", "");
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_left:
                finish();
                break;
            case R.id.btn_next:
                // The checks run in order: an image was chosen, a number was typed, the resource
                // was registered, then recognition passed. A failed upload also leaves
                // bankCardPath empty, so it shows the "uploading" message.
                bankCard = mTvCardnum.getText().toString();
                if (picture == null || "".equals(picture)) {
                    showShortToast("银行卡正面信息未提交，请核对");
                } else if ("".equals(bankCard)) {
                    showShortToast("请输入银行卡号");
                } else if (bankCardPath == null || "".equals(bankCardPath)) {
                    showShortToast("图片上传中，请稍后...");
                } else {
                    // The number can be typed by hand, but the step still refuses until
                    // recognition of the current image has succeeded.
                    if (count == 0) {
                        showShortToast("结算卡正面图片不规范，请重新上传");
                    } else {
                        Intent intent = new Intent(CertificationStep2Activity.this, CertificationStep3Activity.class);
                        Bundle bundle = new Bundle();
                        // step 3 reads these same keys. The resource id travels under
                        // "uploadPath".
                        bundle.putSerializable("uploadmap", idCardPhotoMap);
                        bundle.putString("userName", userName);
                        bundle.putString("idCard", idCard);
                        bundle.putString("bankCard", bankCard);
                        bundle.putString("uploadPath", bankCardPath);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing removes this step from the back stack once its data has been
                        // handed on.
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.certification_step2_activity;
    }

    @Override
    public void onPictureClicked(View view, View imgView) {
        if (view.getId() == R.id.ipv_add_picture) {
            // The dialog offers the camera or the album, and each option asks for its own
            // permission before opening.
            SelectPictureDialog selectPictureDialog = new SelectPictureDialog(this);
            selectPictureDialog.setTwoOnClickInterface(new TwoOnClickInterface() {
                @Override
                public void photoGraph() {
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(CertificationStep2Activity.this, new String[]{Manifest.permission.CAMERA}, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            // systemCamera returns the path the photo will be written to. It is
                            // kept in picture because onActivityResult does not read the camera
                            // result intent.
                            picture = DeviceUtil.systemCamera(CertificationStep2Activity.this, REQUEST_PICTURE);
                        }

                        @Override
                        public void onDenied(String permission) {
                            Log.i("","");
                        }

                        @Override
                        public void onShouldShow(String[] permissions) {
                            showPermissionDialog("权限申请", "在设置-应用中开启相机的应用权限，以确保功能的正常使用。");
                        }
                    });
                }

                @Override
                public void album() {
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(CertificationStep2Activity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            // For the album, the image path is not known until the result arrives.
                            DeviceUtil.systemPicture(CertificationStep2Activity.this, REQUEST_PICTURE_ALBUM);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled pick leaves picture, count and bankCardPath as
        // they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICTURE) {
                // Resetting count here blocks Next until this new image has been recognised.
                count = 0;
                ImageDisplayer. getInstance().diaplayImage(this, picture, mIpvAddPicture.getIvImg());
                upload(picture);
            }else if (requestCode == REQUEST_PICTURE_ALBUM) {
                count = 0;
                // The album path is resolved from the returned intent before it is displayed and
                // uploaded.
                picture = DeviceUtil.systemPictrueForResult(getApplicationContext(), data);
                ImageDisplayer. getInstance().diaplayImage(this, picture, mIpvAddPicture.getIvImg());
                upload(picture);
            }
        }
    }

    /**
     * Chains four async steps: fetch an upload token, put the file to Qiniu, register the stored
     * file as a resource, then request recognition. Each step starts only from the previous step's
     * success callback.
     */
    private void upload(String name) {
        final String filePath = name;
        // The sequence number is captured before any request, so every nested callback compares
        // against the upload that started it.
        final int seq = ++uploadSeq;
        // The response content is used directly as the Qiniu upload token.
        ZfApiRepository.getInstance().getUploadAuth().subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                String token = baseResponse.getContent();
                final UploadManager manager = UploadHelper.getInstance().getUploadManager();
                // A null key leaves naming to the storage service. The resulting key is read from
                // res when the upload completes.
                manager.put(filePath, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        try {
                            if (info. isOK()) {
                                // res is read only when info reports success. A missing "key"
                                // throws a JSONException, which is caught below and reported to
                                // the user.
                                final String filepath = "http://files.cardvault.example/" + res.getString("key");
                                ResourcePicture resourcePicture = new ResourcePicture();
                                resourcePicture.setPath(filepath);
                                // totalSize is a long and is narrowed to int for the resource
                                // record.
                                resourcePicture.setSize((int) info. totalSize);
                                resourcePicture.setType(2);
                                resourcePicture.setUploadBy(id);
                                resourcePicture.setUploadType(2);
                                ZfApiRepository.getInstance().addResourcePicInfo(jwttoken, resourcePicture).subscribe(new CommonObserver<BaseRes<AddResInfo>>() {

                                    @Override
                                    protected void onSuccess(BaseRes<AddResInfo> addResInfoBaseRes) {
                                        // This stale check runs before bankCardPath is written, so
                                        // an older upload can never overwrite the id of a newer
                                        // one.
                                        if (seq != uploadSeq) {
                                            return;
                                        }
                                        if (addResInfoBaseRes.isSuccess()) {
                                            // This resource id is what Next later forwards as
                                            // "uploadPath".
                                            bankCardPath = addResInfoBaseRes.getContent().getId();
                                            showLoadingDialog("正在加载中...");
                                            // Recognition uses the public URL built from the
                                            // storage key, not the resource id.
                                            ZfApiRepository.getInstance().identity( filepath, 3).subscribe(new CommonObserver<BaseRes<IdentityBean>>() {
                                                @Override
                                                protected void onSuccess(BaseRes<IdentityBean> identityBeanBaseRes) {
                                                    // The loading dialog is dismissed before the seq
                                                    // check, so it also closes when a stale response
                                                    // arrives.
                                                    dismissLoadingDialog();
                                                    if (seq != uploadSeq) {
                                                        return;
                                                    }
                                                    if (identityBeanBaseRes.isSuccess()) {
                                                        // This is the only place count becomes 1. The
                                                        // recognised number overwrites whatever the user
                                                        // typed.
                                                        count = 1;
                                                        mTvCardnum.setText(identityBeanBaseRes.getContent().getBankCardNumber());

                                                    } else {
                                                        showShortToast(identityBeanBaseRes.getMessage());
                                                    }
                                                }

                                                @Override
                                                protected void onError(String errorMsg) {
                                                    // The onError callbacks have no seq check, so a
                                                    // failing stale request still shows its message, and
                                                    // count stays 0.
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
                                showShortToast("图片上传失败，请重新上传");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("图片上传失败，请重新上传");
                        }
                    }
                }, null);
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }
}
