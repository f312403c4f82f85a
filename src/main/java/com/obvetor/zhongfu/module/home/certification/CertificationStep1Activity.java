/*
 * Runs the first step of identity certification, where the user supplies three ID-card photos
 * (front, back and held in hand) from the camera or the gallery, plus a name and an ID number.
 * Tapping a picture slot builds a picker whose camera or gallery choice asks for the needed
 * permission and starts the system intent. onActivityResult then shows the image and calls upload,
 * which gets a token, stores the file with the Qiniu UploadManager, registers it as a resource
 * and, for the front and back, runs an identity check that fills the name and number fields. The
 * upload callbacks share idCardMap, count, countBack, mOcrNum and uploadSeq with onClick, which
 * moves to step 2 only once all of them agree.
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
import com.obvetor.base.utils.StringUtil;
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

import java.util.HashMap;

import org.json.JSONObject;

/**
 * onClick handles the Next and back buttons, and onPictureClicked handles the three picture slots.
 */
public class CertificationStep1Activity extends TitleActivity implements View.OnClickListener, IdPictrueView.OnPictureClickListener {
    private final static String TAG = "CertificationStep1Activ";

    /**
     * 进度条
     */
    private CertificationProgressView mCpvProgress;
    /**
     * Slot 1 is the card front, slot 2 the back and slot 3 the card held in hand; they match
     * picture1 to picture3 and the upload keys idCard_front, idCard_back and idCard_inHand.
     */
    private IdPictrueView mIpvAddPicture1, mIpvAddPicture2, mIpvAddPicture3;
    private TextView mTvNameText;
    private EditText mTvName;
    private TextView mTvIdnumText;
    private EditText mTvIdnum;

    /**
     * Set only by a passing identity check on the front photo; onClick requires the typed ID
     * number to equal it exactly.
     */
    private String mOcrNum;// orc识别的身份证号
    private Button mBtnNext;
    private LinearLayout mLlBack;
    /**
     * Camera request codes; the camera path is stored in picture1..3 before the camera starts, so
     * onActivityResult only needs to display and upload it.
     */
    private final int REQUEST_PICTURE_1 = 1;
    private final int REQUEST_PICTURE_2 = 2;
    private final int REQUEST_PICTURE_3 = 3;
    /**
     * Gallery request codes; for these, the file path is read from the result Intent in
     * onActivityResult.
     */
    private final int REQUEST_CODE_PICTRUE1 = 11;
    private final int REQUEST_CODE_PICTRUE2 = 12;
    private final int REQUEST_CODE_PICTRUE3 = 13;
    /**
     * 保存拍照或选择后的图片文件路径
     */
    private String picture1,picture2,picture3;
    /**
     * put replaces the value for an existing key, so the size reaches 3 only once each of the
     * three keys has been registered at least once.
     */
    private HashMap<String,String> idCardMap;//上传完成后返回的资源id集合

    private String userName;
    private String idCard;
    /**
     * Read in initData. id is sent as the uploader of each resource, and jwttoken goes with the
     * resource registration call.
     */
    private String id;
    private String jwttoken;
    /**
     * count becomes 1 when the front identity check passes and countBack when the back one passes.
     * Choosing a new photo for that slot resets it to 0, so Next waits for the new check.
     */
    private int count = 0, countBack = 0;
    /**
     * Types are 0 for the front, 1 for the in-hand photo and 2 for the back. For example, if the
     * front is picked twice, the first upload gets seq 1 and the second seq 2. When the first
     * upload's responses arrive, uploadSeq[0] is already 2, so they are dropped.
     */
    private int[] uploadSeq = new int[3];// latest upload per slot, indexed by the upload type

    @Override
    protected void initBodyUI() {

        initTitle();
        mCpvProgress = (CertificationProgressView) findViewById(R.id.cpv_progress);
        mIpvAddPicture1 = (IdPictrueView) findViewById(R.id.ipv_add_picture1);
        mIpvAddPicture2 = (IdPictrueView) findViewById(R.id.ipv_add_picture2);
        mIpvAddPicture3 = (IdPictrueView) findViewById(R.id.ipv_add_picture3);

        mTvNameText = (TextView) findViewById(R.id.tv_name_text);
        mTvName = (EditText) findViewById(R.id.tv_name);
        mTvIdnumText = (TextView) findViewById(R.id.tv_idnum_text);
        mTvIdnum = (EditText) findViewById(R.id.tv_idnum);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mLlBack = (LinearLayout) findViewById(R.id.iv_back_left);

        mLlBack.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mIpvAddPicture1.setOnPictureClickListener(this);
        mIpvAddPicture2.setOnPictureClickListener(this);
        mIpvAddPicture3.setOnPictureClickListener(this);

        // Step 0 marks the first step on the progress view.
        mCpvProgress.setStep(0);

        //保存上传后的图片资源id
        idCardMap = new HashMap<>();
        ActivityControl.addAcitivity(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both values fall back to empty text when absent, and the casts assume the stored values
        // are strings.
        SharedPreferencesHelper spHelper = new SharedPreferencesHelper(this, "zhongfu_share_data");
        jwttoken = (String) spHelper.getSharedPreference("jwToken", "");
        id = (String) spHelper.getSharedPreference("userId", "");
    }

    private void initTitle() {
        // Hides the inherited title bar; this layout has its own back control, iv_back_left, which
        // is handled in onClick.
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The fields are read at tap time, so any edits to the auto-filled name or number
                // are what get checked and passed on.
                userName = mTvName.getText().toString();
                idCard = mTvIdnum.getText().toString();
                // Each check shows a toast and returns, so only the first problem is reported. A
                // camera path is set as soon as the camera starts, so a non-empty path does not
                // prove that an upload finished; that is why the map size is checked later.
                if(picture1 == null || "".equals(picture1)){
                    showShortToast("身份证正面信息未提交，请核对");
                    return;
                }
                if(picture2 == null || "".equals(picture2)){
                    showShortToast("身份证反面信息未提交，请核对");
                    return;
                }
                if(picture3 == null || "".equals(picture3)){
                    showShortToast("手持身份证正面信息未提交，请核对");
                    return;
                }
                if (StringUtil.isEmpty(userName)) {
                    showShortToast("请输入姓名");
                    return;
                }
                if (StringUtil.isEmpty(idCard)) {
                    showShortToast("请输入身份证号");
                    return;
                }
                // For example, if the front and back are registered but the in-hand photo is still
                // uploading, the size is 2 and the user is told to wait.
                if (idCardMap.size() < 3){//如果长度不足，说明三张图片有正在上传中的；
                    showShortToast("图片上传中，请稍后...");
                    return;
                }
                // count is still 0 while the front check is running, after it fails, or after a
                // new front photo is chosen.
                if (count == 0) {
                    showShortToast("身份证正面不规范，请重新上传");
                    return;
                }
                if (countBack == 0) {
                    showShortToast("身份证反面不规范，请重新上传");
                    return;
                }
                // idCard is never null here, so the call is made on it; a null mOcrNum makes
                // equals return false and blocks Next.
                if(!idCard.equals(mOcrNum)){
                    showShortToast("身份证号码和上传的身份证照片号码不一致，请核对");
                    return;
                }

                Intent intent = new Intent(CertificationStep1Activity.this, CertificationStep2Activity.class);
                // The resource id map is wrapped in SerializableStringHashMap so it can travel in
                // the Bundle under "uploadmap", beside the name and number.
                SerializableStringHashMap map = new SerializableStringHashMap();
                map.setMap(idCardMap);
                Bundle bundle = new Bundle();
                bundle.putSerializable("uploadmap", map);//图片的资源id集合；
                bundle.putString("userName", userName);
                bundle.putString("idCard", idCard);
                intent.putExtras(bundle);
                startActivity(intent);

                // Finishing after the start removes this screen from the back stack once step 2
                // opens.
                finish();
                break;
            case R.id.iv_back_left:
                CertificationStep1Activity.this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPictureClicked(View v, View imgView) {
        // All three cases build the same picker flow and differ only in the slot's path field and
        // request codes.
        switch (v.getId()) {
            case R.id.ipv_add_picture1:
                SelectPictureDialog pictrue1 = new SelectPictureDialog(this);
                pictrue1.setTwoOnClickInterface(new TwoOnClickInterface() {
                    @Override
                    public void photoGraph() {
                        String[] permission = {Manifest.permission.CAMERA};
                        // The grant result comes back through onRequestPermissionsResult, which
                        // forwards it to PermissionsManager; without that, these callbacks would
                        // not run.
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(CertificationStep1Activity.this, permission, new PermissionsResultAction() {

                            @Override
                            public void onGranted() {
                                // The returned path is kept before the camera returns; the
                                // REQUEST_PICTURE_1 branch of onActivityResult displays and
                                // uploads it.
                                picture1 = DeviceUtil.systemCamera(CertificationStep1Activity.this, REQUEST_PICTURE_1);
                            }

                            @Override
                            public void onDenied(String permission) {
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
                        // The gallery needs storage read access; the chosen file's path is
                        // resolved later from the result data.
                        String[] permission1 = {Manifest.permission.READ_EXTERNAL_STORAGE};
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(CertificationStep1Activity.this, permission1, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                DeviceUtil.systemPicture(CertificationStep1Activity.this, REQUEST_CODE_PICTRUE1);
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

                break;
            case R.id.ipv_add_picture2:
                SelectPictureDialog pictrue2 = new SelectPictureDialog(this);
                pictrue2.setTwoOnClickInterface(new TwoOnClickInterface() {
                    @Override
                    public void photoGraph() {
                        String[] permission = {Manifest.permission.CAMERA};
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(CertificationStep1Activity.this, permission, new PermissionsResultAction() {

                            @Override
                            public void onGranted() {
                                // Same flow as slot 1, storing the back photo's path for
                                // REQUEST_PICTURE_2.
                                picture2 = DeviceUtil.systemCamera(CertificationStep1Activity.this, REQUEST_PICTURE_2);
                            }

                            @Override
                            public void onDenied(String permission) {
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
                        String[] permission1 = {Manifest.permission.READ_EXTERNAL_STORAGE};
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(CertificationStep1Activity.this, permission1, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                DeviceUtil.systemPicture(CertificationStep1Activity.this, REQUEST_CODE_PICTRUE2);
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

                break;
            case R.id.ipv_add_picture3:
                SelectPictureDialog pictrue3 = new SelectPictureDialog(this);
                pictrue3.setTwoOnClickInterface(new TwoOnClickInterface() {
                    @Override
                    public void photoGraph() {
                        String[] permission = {Manifest.permission.CAMERA};
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(CertificationStep1Activity.this, permission, new PermissionsResultAction() {

                            @Override
                            public void onGranted() {
                                // Same flow, storing the in-hand photo's path for
                                // REQUEST_PICTURE_3.
                                picture3 = DeviceUtil.systemCamera(CertificationStep1Activity.this, REQUEST_PICTURE_3);
                            }

                            @Override
                            public void onDenied(String permission) {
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
                        String[] permission1 = {Manifest.permission.READ_EXTERNAL_STORAGE};
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(CertificationStep1Activity.this, permission1, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                DeviceUtil.systemPicture(CertificationStep1Activity.this, REQUEST_CODE_PICTRUE3);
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

                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes other than OK and CANCELED fall through with no action.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICTURE_1) {
                //显示图片
                count = 0;
                ImageDisplayer.getInstance().diaplayImage(this, picture1, mIpvAddPicture1.getIvImg());
                // The third argument is the upload type, and it also selects the uploadSeq slot: 0
                // here, 2 for the back and 1 for the in-hand photo.
                upload("idCard_front",picture1, 0);

            }else if (requestCode == REQUEST_PICTURE_2) {
                countBack = 0;
                //显示图片
                ImageDisplayer.getInstance().diaplayImage(this, picture2, mIpvAddPicture2.getIvImg());
                upload("idCard_back", picture2, 2);
            }else if (requestCode == REQUEST_PICTURE_3) {
                //显示图片
                ImageDisplayer.getInstance().diaplayImage(this, picture3, mIpvAddPicture3.getIvImg());
                // Type 1 gets no identity check and has no flag to reset; it only has to be
                // registered in idCardMap.
                upload("idCard_inHand",picture3, 1);

            }else if (requestCode == REQUEST_CODE_PICTRUE1) {
                count = 0;
                // The gallery result is turned into a file path, which is then shown and uploaded
                // like a camera photo.
                picture1 = DeviceUtil.systemPictrueForResult(getApplicationContext(), data);
                //显示图片
                ImageDisplayer.getInstance().diaplayImage(this, picture1, mIpvAddPicture1.getIvImg());
                upload("idCard_front",picture1, 0);

            }else if (requestCode == REQUEST_CODE_PICTRUE2) {
                countBack = 0;
                picture2 = DeviceUtil.systemPictrueForResult(getApplicationContext(), data);
                //显示图片
                ImageDisplayer.getInstance().diaplayImage(this, picture2, mIpvAddPicture2.getIvImg());
                upload("idCard_back",picture2, 2);
            }else if (requestCode == REQUEST_CODE_PICTRUE3) {
                picture3 = DeviceUtil.systemPictrueForResult(getApplicationContext(), data);
                //显示图片
                ImageDisplayer.getInstance().diaplayImage(this, picture3, mIpvAddPicture3.getIvImg());
                upload("idCard_inHand",picture3, 1);
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Shown when either the camera or the gallery is cancelled; the slot keeps whatever
            // state it had.
            showShortToast("取消");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding is what lets the PermissionsResultAction callbacks created in
        // onPictureClicked run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //将接收到的回调传递给 PermissionsManager
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Chain: fetch an upload token, upload the file, register it as a resource, then for types 0
     * and 2 run the identity check. A failure at any stage stops the chain and shows a message.
     */
    private void upload(final String picIndex, final String picPath, final int type) {
        // The increment happens before any async work, so this call holds the newest seq for its
        // slot. type must be 0, 1 or 2 to index the three-slot array.
        final int seq = ++uploadSeq[type];
        ZfApiRepository.getInstance().getUploadAuth().subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse response) {
                // The response content is used directly as the Qiniu upload token.
                final String uploadToken = response.getContent();
                UploadManager uploadManager = UploadHelper.getInstance().getUploadManager();
                // A null key lets the storage side name the file; the name is read back from res
                // as "key". The trailing null passes no extra upload options.
                uploadManager.put(picPath, null, uploadToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                //res包含hash、key等信息，具体字段取决于上传策略的设置。
                                //判断上传是否成功
                                try {
                                    JSONObject rep = res;
                                    // A failed upload is reported, and the slot stays out of
                                    // idCardMap until another photo is uploaded.
                                    if (info.isOK()) {
                                        // This path is used both for the resource record and for
                                        // the identity check.
                                        final String qiniuPath = "http://files.example/" + rep.getString("key");
                                        ResourcePicture resInfo = new ResourcePicture();
                                        resInfo.setPath(qiniuPath);
                                        // The uploaded byte count from the response info is
                                        // narrowed to int for the resource record.
                                        resInfo.setSize((int) info.totalSize);
                                        resInfo.setType(1);//资源类型
                                        resInfo.setUploadBy(id);//上传人
                                        resInfo.setUploadType(2);//上传类型
                                        ZfApiRepository.getInstance().addResourcePicInfo(jwttoken, resInfo).subscribe(new CommonObserver<BaseRes<AddResInfo>>() {
                                            @Override
                                            protected void onSuccess(BaseRes<AddResInfo> baseRes) {
                                                // The stale check runs before the put, so an older
                                                // upload's id can never overwrite a newer photo's
                                                // entry.
                                                if (seq != uploadSeq[type]) {
                                                    return;
                                                }
                                                if (baseRes.isSuccess()) {
                                                    // For a repeat upload of the same slot, this
                                                    // replaces the earlier id under the same key.
                                                    idCardMap.put(picIndex, baseRes.getContent().getId());
                                                    //type为0和2 表示图片为 身份证正面和反面，接口需要校验
                                                    if (0 == type || 2 == type) {
                                                        // The loading dialog is dismissed in both the
                                                        // success and error callbacks of the identity call.
                                                        showLoadingDialog("正在加载中...");
                                                        ZfApiRepository.getInstance().identity(qiniuPath, type).subscribe(new CommonObserver<BaseRes<IdentityBean>>() {
                                                            @Override
                                                            protected void onSuccess(BaseRes<IdentityBean> baseRes) {
                                                                dismissLoadingDialog();
                                                                // The dialog is closed before the stale check, so it
                                                                // goes away even when a dropped result belonged to
                                                                // an older photo.
                                                                if (seq != uploadSeq[type]) {
                                                                    return;
                                                                }
                                                                if (baseRes.isSuccess()) {
                                                                    // For the front, the recognised number goes both to
                                                                    // mOcrNum and to the ID field, so onClick's match
                                                                    // passes unless the user edits the number.
                                                                    if (0 == type) {
                                                                        count = 1;
                                                                        mOcrNum = baseRes.getContent().getNum();
                                                                        mTvName.setText(baseRes.getContent().getName());
                                                                        mTvIdnum.setText(baseRes.getContent().getNum());
                                                                    } else {
                                                                        countBack = 1;
                                                                    }
                                                                } else {
                                                                    // On a failed check the flag stays 0 from the reset
                                                                    // at selection, so Next reports the photo as not
                                                                    // meeting requirements.
                                                                    showShortToast(baseRes.getMessage());
                                                                }
                                                            }

                                                            @Override
                                                            protected void onError(String errorMsg) {
                                                                // This path has no seq check, so an error from an
                                                                // older photo's identity call is still shown.
                                                                dismissLoadingDialog();
                                                                showShortToast(errorMsg);
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    showShortToast(baseRes.getMessage());
                                                }
                                            }

                                            @Override
                                            protected void onError(String errorMsg) {
                                                // Registration errors are shown to the user; the slot
                                                // stays missing from idCardMap.
                                                Log.i("", "");
                                                showShortToast(errorMsg);
                                            }
                                        });
                                    } else {
                                        // When the store reports failure, nothing is registered
                                        // and the user must pick the photo again.
                                        showShortToast("图片上传失败，请重新上传");
                                    }
                                } catch (Exception ex) {
                                    // Exceptions from the callback, such as a missing "key" in
                                    // res, are printed and shown, and leave the slot unregistered.
                                    ex.printStackTrace();
                                    showShortToast("图片上传失败，请重新上传");
                                }
                            }

                        }

                        , null);

            }

            @Override
            protected void onError(String errorMsg) {
                // Failing to get the token ends the chain before any file is sent.
                showShortToast(errorMsg);
            }
        });
    }

    @Override
    protected int setBodyViewId() {
        // Supplies the body layout that TitleActivity inflates; every view id looked up in
        // initBodyUI must exist in it.
        return R.layout.certification_activity;
    }

}
