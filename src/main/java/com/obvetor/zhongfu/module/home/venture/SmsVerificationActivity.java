/*
 * A loan-application screen collects three ID-card photos (front, back, and handheld), uploads
 * each to remote storage, and then submits the loan request. Each image view opens a picker dialog
 * that asks for a camera or storage permission before starting the system camera or album with a
 * slot-specific request code. onActivityResult previews the image and starts upload, which first
 * fetches an upload token and then records the returned file URL per slot. The finish button
 * submits through getRegAccount only once all three URLs are recorded. On success that call opens
 * the contract page in WebActivity and closes this screen.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obvetor.base.permission.PermissionsManager;
import com.obvetor.base.permission.PermissionsResultAction;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.downtime.DownTimer;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.BorrowRecordBean;
import com.obvetor.zhongfu.common.bean.RegAccountBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.utils.UploadHelper;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.common.widget.dialog.SelectPictureDialog;
import com.obvetor.zhongfu.common.widget.dialog.TwoOnClickInterface;
import com.obvetor.zhongfu.module.common.WebActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 申请借款页面--借款申请
 */
public class SmsVerificationActivity extends TitleActivity implements View.OnClickListener {

    private static final String TAG = "SmsVerificationActivity";

    private DownTimer mDownTimer;
    private ImageView mIvFront, mIvCertificationBack, mIvHand;
    private Button mBtnFinish;
    private TextView mTvPhone, mTvCommitTime, mTvCommitSuccess;
    private EditText mEdtNumber;
    private Button mBtnSmsCode;
    private ImageView mIvCommit;

    /**
     * Sent as the code argument of getRegAccount when the finish button submits.
     */
    private String smsCode;
    /**
     * Request codes for camera captures; onActivityResult uses them to pick the slot whose path
     * was stored before the camera started.
     */
    private final int REQUEST_PICTURE_FROND = 102;
    private final int REQUEST_PICTURE_BACK = 103;
    private final int REQUEST_PICTURE_HAND = 104;
    /**
     * Request codes for album picks; for these the local path is resolved from the returned Intent
     * rather than stored in advance.
     */
    private final int REQUEST_CODE_PICTRUE1 = 211;
    private final int REQUEST_CODE_PICTRUE2 = 212;
    private final int REQUEST_CODE_PICTRUE3 = 213;
    /**
     * Local image paths per slot; the finish button checks that these are non-empty before
     * submitting.
     */
    private String pictureFrond;
    private String pictureBack;
    private String pictureHand;
    /**
     * Remote URLs per slot, written by the upload completion handler and sent to the server by
     * getRegAccount.
     */
    private String pictureFrondPath;
    private String pictureBackPath;
    private String pictureHandPath;
    /**
     * Loan parameters read from the launching Intent in initBodyUI; a missing extra becomes 0 and
     * is still sent as is.
     */
    private int princiPal;
    private int sumStandard;
    private int borrowLimit;
    private int repayType;
    /**
     * Holds one entry per uploaded slot, keyed by the names borrow_front, borrow_back and
     * borrow_hand. Re-uploading a slot overwrites its entry, so the size counts distinct slots
     * that are done, at most 3.
     */
    private HashMap<String, String> idCardMap;
    private LinearLayout mLlBack;

    /**
     * 设置Activity的布局
     */
    @Override
    protected int setBodyViewId() {
        return R.layout.activity_sms_verification;
    }

    /**
     * Activity的初始化工作
     */
    @Override
    protected void initBodyUI() {
        initTitle();

        // Only these five views get click listeners; onClick switches on their ids.
        mLlBack = findViewById(R.id.ll_back_left);
        mIvFront = findViewById(R.id.iv_certification_front);
        mIvCertificationBack = findViewById(R.id.iv_certification_back);
        mIvHand = findViewById(R.id.iv_certification_hand);
        mBtnFinish = findViewById(R.id.btn_finish);

        mLlBack.setOnClickListener(this);
        mIvFront.setOnClickListener(this);
        mIvCertificationBack.setOnClickListener(this);
        mIvHand.setOnClickListener(this);
        mBtnFinish.setOnClickListener(this);

        // Each extra falls back to 0 when absent, for example if the caller never set repayType.
        princiPal = getIntent().getIntExtra("princiPal", 0);
        sumStandard = getIntent().getIntExtra("sumStandard", 0);
        borrowLimit = getIntent().getIntExtra("borrowLimit", 0);
        repayType = getIntent().getIntExtra("repayType", 0);

        // Created here before any upload can start, because the upload handler writes into it.
        idCardMap = new HashMap<>();
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Time of the last accepted submit. A tap on finish proceeds only if more than TIME_INTERVAL
     * ms have passed: with the last tap at 5000 ms, a tap at 5600 is ignored and one at 6100 is
     * accepted.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 1000L;

    /**
     * Dispatches view clicks. Each of the three photo views shows the same camera-or-album flow
     * and differs only in its field and request codes. Finish validates before submitting.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.iv_certification_front:
                // The dialog calls back photoGraph or album, and each path first requests its
                // permission through PermissionsManager.
                new SelectPictureDialog(this).setTwoOnClickInterface(new TwoOnClickInterface() {
                    @Override
                    public void photoGraph() {
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(SmsVerificationActivity.this, new String[]{Manifest.permission.CAMERA}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                // systemCamera returns the path the photo will be written to, and
                                // it is kept now because the camera result carries no path.
                                // onActivityResult later reads pictureFrond for
                                // REQUEST_PICTURE_FROND.
                                pictureFrond = DeviceUtil.systemCamera(SmsVerificationActivity.this, REQUEST_PICTURE_FROND);
                            }

                            @Override
                            public void onDenied(String s) {
                                Log.i("", "");
                            }

                            @Override
                            public void onShouldShow(String[] permissions) {
                                // Shown when the permission needs an explanation: the dialog tells
                                // the user to enable the camera permission in the app settings.
                                showPermissionDialog("权限申请", "在设置-应用中开启相机的应用权限，以确保功能的正常使用。");

                            }
                        });
                    }

                    @Override
                    public void album() {
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(SmsVerificationActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                // Album picks only start the picker; the chosen path is filled in
                                // by onActivityResult for REQUEST_CODE_PICTRUE1.
                                DeviceUtil.systemPicture(SmsVerificationActivity.this, REQUEST_CODE_PICTRUE1);
                            }

                            @Override
                            public void onDenied(String s) {
                                FLog.d("onDenied(String permission)");
                            }

                            @Override
                            public void onShouldShow(String[] permissions) {
                                showPermissionDialog();

                            }
                        });
                    }
                });

                break;
            case R.id.iv_certification_back:
                // Same flow as the front slot, but it writes pictureBack and uses
                // REQUEST_PICTURE_BACK / REQUEST_CODE_PICTRUE2.
                new SelectPictureDialog(this).setTwoOnClickInterface(new TwoOnClickInterface() {
                    @Override
                    public void photoGraph() {
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(SmsVerificationActivity.this, new String[]{Manifest.permission.CAMERA}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                pictureBack = DeviceUtil.systemCamera(SmsVerificationActivity.this, REQUEST_PICTURE_BACK);
                            }

                            @Override
                            public void onDenied(String s) {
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
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(SmsVerificationActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                DeviceUtil.systemPicture(SmsVerificationActivity.this, REQUEST_CODE_PICTRUE2);
                            }

                            @Override
                            public void onDenied(String s) {
                                FLog.d("onDenied(String permission)");
                            }

                            @Override
                            public void onShouldShow(String[] permissions) {
                                showPermissionDialog();

                            }
                        });
                    }
                });

                break;
            case R.id.iv_certification_hand:
                // Same flow again for the handheld photo, with pictureHand and
                // REQUEST_PICTURE_HAND / REQUEST_CODE_PICTRUE3.
                new SelectPictureDialog(this).setTwoOnClickInterface(new TwoOnClickInterface() {
                    @Override
                    public void photoGraph() {
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(SmsVerificationActivity.this, new String[]{Manifest.permission.CAMERA}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                pictureHand = DeviceUtil.systemCamera(SmsVerificationActivity.this, REQUEST_PICTURE_HAND);
                            }

                            @Override
                            public void onDenied(String s) {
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
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(SmsVerificationActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                DeviceUtil.systemPicture(SmsVerificationActivity.this, REQUEST_CODE_PICTRUE3);
                            }

                            @Override
                            public void onDenied(String s) {
                                FLog.d("onDenied(String permission)");
                            }

                            @Override
                            public void onShouldShow(String[] permissions) {
                                showPermissionDialog();

                            }
                        });
                    }
                });

                break;
            case R.id.btn_finish:
                // Checks run in slot order and stop at the first problem, so only one toast
                // appears per tap. A null or empty local path means that slot was never filled.
                if (pictureFrond == null || "".equals(pictureFrond)) {
                    showShortToast("请拍摄身份证正面照片");
                    return;
                }
                if (pictureBack == null || "".equals(pictureBack)) {
                    showShortToast("请拍摄身份证反面照片");
                    return;
                }
                if (pictureHand == null || "".equals(pictureHand)) {
                    showShortToast("请拍摄手持身份证正面照片");
                    return;
                }
                // A chosen photo is not enough: its upload must also have finished successfully. A
                // failed upload never adds its key, so the user keeps getting the "uploading,
                // please wait" toast until that slot is picked again.
                if (idCardMap.size() < 3) {
                    showShortToast("图片上传中，请稍后...");
                    return;
                }
                long currentTime = System.currentTimeMillis();
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = currentTime;
                    // Sends the remote URLs, not the local paths, as the three ID-card arguments.
                    getRegAccount(smsCode, pictureFrondPath, pictureBackPath, pictureHandPath);
                }
                break;
        }
    }

    /**
     * Attaches a text watcher to mEdtNumber, so mEdtNumber must be assigned before this is called.
     */
    private void ChangedListener() {

        mEdtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mEdtNumber.getText().toString().length();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 发送短信
     */
    private void sendMessage(String phoneNum, int type) {

        // Asks the server to send a message to phoneNum with the given type. A reply marked
        // unsuccessful shows the server's message, and a transport error shows errorMsg.
        ZfApiRepository.getInstance().sendMessage(phoneNum, type)
                .subscribe(new CommonObserver<BaseRes>() {
                    @Override
                    protected void onSuccess(BaseRes response) {
                        if (response.isSuccess()) {
                            showShortToast("发送成功");

                        } else {
                            showShortToast(response.getMessage());

                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                });

    }

    /**
     * 个人借款记录
     *
     * @param code 验证码
     */
    private void borrowRecord(String code, String idCardFront, String idCardBack, String idCardHand) {

        // Sends the same loan fields as getRegAccount, with sumStandard turned into a string by
        // concatenation (5000 becomes "5000"). Only failures give feedback; a successful reply is
        // not acted on.
        ZfApiRepository.getInstance()
                .borrowRecord(princiPal, sumStandard + "", borrowLimit, repayType, Util.getCopartnerId(this), MyApplication.getUserInfo().getAccount()
                        , code, idCardFront, idCardBack, idCardHand)
                .subscribe(new CommonObserver<BaseRes<BorrowRecordBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<BorrowRecordBean> response) {
                        if (!response.isSuccess()) {
                            showShortToast(response.getMessage());

                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                });

    }

    /**
     * Routes the result by request code to the matching slot. It previews the image, then uploads
     * it under that slot's key. Any other result code does nothing, except a cancel, which shows a
     * toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICTURE_FROND) {
                // For camera codes the path was stored when the camera was launched, so it is read
                // from the field here.
                ImageDisplayer.getInstance().diaplayImage(SmsVerificationActivity.this, pictureFrond, mIvFront);
                upload("borrow_front", pictureFrond);
            } else if (requestCode == REQUEST_PICTURE_BACK) {
                ImageDisplayer.getInstance().diaplayImage(SmsVerificationActivity.this, pictureBack, mIvCertificationBack);
                upload("borrow_back", pictureBack);
            } else if (requestCode == REQUEST_PICTURE_HAND) {
                ImageDisplayer.getInstance().diaplayImage(SmsVerificationActivity.this, pictureHand, mIvHand);
                upload("borrow_hand", pictureHand);
            } else if (requestCode == REQUEST_CODE_PICTRUE1) {
                // For album codes the path is resolved from the returned Intent and stored first,
                // so the finish check sees it.
                pictureFrond = DeviceUtil.systemPictrueForResult(getApplicationContext(), data);
                ImageDisplayer.getInstance().diaplayImage(SmsVerificationActivity.this, pictureFrond, mIvFront);
                upload("borrow_front", pictureFrond);
            } else if (requestCode == REQUEST_CODE_PICTRUE2) {
                pictureBack = DeviceUtil.systemPictrueForResult(getApplicationContext(), data);
                ImageDisplayer.getInstance().diaplayImage(SmsVerificationActivity.this, pictureBack, mIvCertificationBack);
                upload("borrow_back", pictureBack);
            } else if (requestCode == REQUEST_CODE_PICTRUE3) {
                pictureHand = DeviceUtil.systemPictrueForResult(getApplicationContext(), data);
                ImageDisplayer.getInstance().diaplayImage(SmsVerificationActivity.this, pictureHand, mIvHand);
                upload("borrow_hand", pictureHand);
            }
        } else if (resultCode == RESULT_CANCELED) {
            showShortToast("取消");
        }
    }

    /**
     * Uploads one image in two steps. It first gets an upload token from the server, then puts the
     * file through the shared UploadManager. On success it records the resulting URL under
     * fileName in both the slot field and idCardMap. Failure at either step only shows a toast and
     * leaves that slot unrecorded.
     */
    private void upload(final String fileName, final String filePath) {
        ZfApiRepository.getInstance().getUploadAuth().subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse response) {
                // The response content is passed to put as the upload token.
                String content = response.getContent();
                UploadManager uploadManager = UploadHelper.getInstance().getUploadManager();
                // The key argument is null, so the stored name is taken from the "key" field of
                // the completion response instead.
                uploadManager.put(filePath, null, content, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        try {
                            if (info.isOK()) {
                                // Builds the public URL by appending the returned key to a fixed
                                // base. This local filePath shadows the method parameter, which
                                // held the local path.
                                String filePath = "http://files.app.example/" + response.getString("key");
                                if ("borrow_front".equals(fileName)) {
                                    pictureFrondPath = filePath;
                                } else if ("borrow_back".equals(fileName)) {
                                    pictureBackPath = filePath;
                                } else if ("borrow_hand".equals(fileName)) {
                                    pictureHandPath = filePath;
                                }
                                // Adding to the map is what finally makes the finish button accept
                                // this slot.
                                idCardMap.put(fileName, filePath);

                            } else {
                                showShortToast("图片上传失败，请重新选择");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showShortToast("图片上传失败，请重新选择");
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

    /**
     * Submits the loan request with the uploaded image URLs while a loading dialog blocks the
     * screen. The dialog is dismissed on both success and error, so every result path must keep
     * the dismiss call.
     */
    private void getRegAccount(String code, String idCardFront, String idCardBack, String idCardHand) {
        showLoadingDialog("正在加载中...");
        ZfApiRepository.getInstance()
                .getRegAccount(princiPal, sumStandard + "", borrowLimit, repayType, Util.getCopartnerId(this), MyApplication.getUserInfo().getAccount()
                        , code, idCardFront, idCardBack, idCardHand)
                .safeSubscribe(new CommonObserver<BaseRes<RegAccountBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<RegAccountBean> beanBaseRes) {
                        dismissLoadingDialog();
                        // On success the response content must carry the contract URL. It is
                        // opened in WebActivity with a fixed title meaning "sign contract".
                        if (beanBaseRes.isSuccess()) {
                            Intent intent = new Intent(SmsVerificationActivity.this, WebActivity.class);
                            intent.putExtra("Url", beanBaseRes.getContent().getUrl());
                            intent.putExtra("Title", "签署合同");
                            startActivity(intent);
                            // Finishing here means the back button from the contract page does not
                            // return to this form.
                            finish();
                        } else {
                            showShortToast(beanBaseRes.getMessage());
                        }
                    }

                    // Transport or parsing failures leave the form filled in, so the user can tap
                    // finish again once TIME_INTERVAL has passed.
                    @Override
                    protected void onError(String errorMsg) {
                        dismissLoadingDialog();
                        showShortToast(errorMsg);
                    }
                });
    }

}
