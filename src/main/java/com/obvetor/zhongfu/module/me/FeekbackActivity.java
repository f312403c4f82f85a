/*
 * Collects written feedback and up to three picked pictures, then submits them to the server. The
 * adapter shows the pictures plus an add cell and reports add, view and delete actions back
 * through its listener interface. The gallery picker returns its selection in onActivityResult,
 * which refills pictrueList, the list the adapter also reads. On confirm, text-only feedback is
 * posted at once. With pictures, an upload token is fetched first, each picture is uploaded, and
 * the form with all file records is sent after the last successful upload.
 */
package com.obvetor.zhongfu.module.me;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.dto.FeedBackFormDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRess;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.utils.UploadHelper;
import com.obvetor.zhongfu.common.widget.recylerview.NoScrollRecycleView;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈意见页面
 */
public class FeekbackActivity extends TitleActivity implements View.OnClickListener, TextWatcher, FeekbackPictrueAdapter.OnPictrueHandleListener {

    private EditText mEtFeekback;
    private TextView mTvWordCount;
    private TextView mTvPictrue;
    private TextView mTvPictrueDesc;
    private TextView mTvPictrueCount;
    private NoScrollRecycleView mNsrlvPictrue;
    private Button mBtnComfirm;
    /**
     * Character limit read from the EditText's LengthFilter in initView; it is 0 when no such
     * filter is set.
     */
    private int maxLength;
    /**
     * This same list object is handed to the adapter, so it is changed in place (remove, clear,
     * addAll) and never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<LocalMedia> pictrueList = new ArrayList<>();
    private FeekbackPictrueAdapter mFeekbackPictrueAdapter;
    /**
     * Capacity given to the adapter; once the list holds this many pictures, the add cell
     * disappears.
     */
    private int mMaxPictureNum = 3;
    private LinearLayout mIvBack;
    private TextView mTvLitleTitle;
    private UserInfo userInfo;
    /**
     * File records collected by the upload callbacks. Its size is compared with pictrueList to
     * decide when to submit.
     */
    private List<FeedBackFormDTO.ListBean> resouceList = new ArrayList<>();
    /**
     * Read by each upload's cancellation signal. It is set to true when any upload fails, so
     * uploads still running can stop.
     */
    private boolean isCancelled = false;



    @Override
    protected int setBodyViewId() {
        return R.layout.feekback_activity;
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);

    }

    public void initView() {
        // User info is read once here, and its real name goes into every submitted form.
        userInfo = MyApplication.getUserInfo();
        mTvLitleTitle = findViewById (R.id.tv_litle_title);
        mTvWordCount = findViewById(R.id.tv_word_count);
        mEtFeekback = findViewById(R.id.et_feekback);
        mTvPictrue = findViewById(R.id.tv_pictrue);
        mTvPictrueDesc = findViewById(R.id.tv_pictrue_desc);
        mTvPictrueCount = findViewById(R.id.tv_pictrue_count);
        mNsrlvPictrue = findViewById(R.id.nsrlv_pictrue);
        mBtnComfirm = findViewById(R.id.btn_comfirm);
        mIvBack = findViewById(R.id.iv_back_left);
        mBtnComfirm.setOnClickListener(this);
        mIvBack.setOnClickListener(this);

        // Three columns, so up to three pictures and the add cell fit in the grid.
        mNsrlvPictrue.setLayoutManager(new GridLayoutManager(this, 3));

        mFeekbackPictrueAdapter = new FeekbackPictrueAdapter(this, pictrueList, mMaxPictureNum);

        mFeekbackPictrueAdapter.setOnPictrueHandleListener(this);

        mNsrlvPictrue.setAdapter(mFeekbackPictrueAdapter);

        mEtFeekback.addTextChangedListener(this);

        // Computed once after the EditText is found. For example, a filter limit of 200 shows
        // "0/200", and no filter shows "0/0".
        maxLength = getMaxLength(mEtFeekback);

        mTvWordCount.setText("0/"+maxLength);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 确认
            case R.id.btn_comfirm:
                commitFeedback();
                break;
            // 返回
            case R.id.iv_back_left:
                finish();
                break;
        }
    }

    private void commitFeedback() {
         String feedbackStr =  mEtFeekback.getText().toString();
         // Empty text is rejected before the pictures are looked at, so pictures cannot be sent
         // without text.
         if (TextUtils.isEmpty(feedbackStr)){
             showShortToast("反馈不能空");
             return;
         }
         if (pictrueList.size()>0){
            // The upload path builds and sends the form itself after the uploads finish.
            updateFiles(feedbackStr);
         }else {
             FeedBackFormDTO feedBackFormDTO = new FeedBackFormDTO();
             feedBackFormDTO.setCopartnerName(userInfo.getRealName());
             feedBackFormDTO.setCopartnerId(Util.getCopartnerId(getApplicationContext()));
             feedBackFormDTO.setDetail(feedbackStr);
             updateFeedback(feedBackFormDTO);
         }
    }

    private void updateFiles(final String feedbackStr) {
        // The loading dialog stays up until updateFeedback gets an answer or an upload step fails.
        // The flag and the list are reset so a previous failed attempt cannot cancel or add
        // records to this one.
        showLoadingDialog("");
        isCancelled = false;
        resouceList.clear();
        ZfApiRepository.getInstance().getUploadAuth().subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse baseResponse) {

                // The response content is used as the upload token for every picture in this
                // batch.
                String token = baseResponse.getContent();

                for (final LocalMedia media : pictrueList) {
                    // One upload is started per picture without waiting for the others, so
                    // completions can arrive in any order.
                    UploadManager uploadManager = UploadHelper.getInstance().getUploadManager();
                    // No key is passed here; the key the upload service assigns is read back from
                    // the "key" field of the response.
                    uploadManager.put(media.getPath(), null,
                            token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo respInfo, JSONObject response) {
                                    try {
                                        if (respInfo.isOK()) {
                                            FLog.json("上传成功");
                                            FeedBackFormDTO.ListBean bean = new FeedBackFormDTO.ListBean();
                                            // The stored path is the fixed file host followed by
                                            // the returned key.
                                            bean.setPath("http://files.service.example/" + response.getString("key"));
                                            bean.setSize((int) respInfo.totalSize);
                                            bean.setType(0);
                                            bean.setUploadBy(Util.getCopartnerId(getApplicationContext()));
                                            bean.setUploaderType(2);
                                            resouceList.add(bean);

                                            // Submits when the number of successful uploads
                                            // reaches the number of pictures. For example, with 3
                                            // pictures, the third success sends the form holding
                                            // all three records.
                                            if (resouceList.size()>=pictrueList.size()){
                                                FeedBackFormDTO feedBackFormDTO = new FeedBackFormDTO();
                                                feedBackFormDTO.setCopartnerId(Util.getCopartnerId(getApplicationContext()));
                                                feedBackFormDTO.setDetail(feedbackStr);
                                                feedBackFormDTO.setCopartnerName(userInfo.getRealName());
                                                feedBackFormDTO.setList(resouceList);
                                                updateFeedback(feedBackFormDTO);
                                            }
                                        } else {
                                            // A failed upload clears the collected records,
                                            // signals the remaining uploads to cancel and closes
                                            // the dialog; no form is sent.
                                            resouceList.clear();
                                            isCancelled = true;
                                            dismissLoadingDialog();
                                        }
                                    } catch (JSONException e) {
                                        // Reached when a successful response has no "key" field.
                                        // The dialog is closed and no record is added.
                                        e.printStackTrace();
                                        dismissLoadingDialog();
                                    }
                                }
                            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                                @Override
                                public void progress(String key, double percent) {
                                    FLog.json("" + key, "" + percent);
                                }
                            }, new UpCancellationSignal() {
                                @Override
                                public boolean isCancelled() {
                                    return isCancelled;
                                }
                            }));

                }

            }

            @Override
            protected void onError(String errorMsg) {
                resouceList.clear();
                showShortToast(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Both submit paths end here. The dialog is closed on any answer, and the screen closes only
     * when the server reports success.
     */
    private void updateFeedback(FeedBackFormDTO dto) {
        ZfApiRepository.getInstance().feekback(dto).subscribe(new CommonObserver<BaseRess>() {
            @Override
            protected void onSuccess(BaseRess baseRes) {
                dismissLoadingDialog();
                if (baseRes.isSuccess()){
                    finish();
                    showShortToast("反馈成功");
                }else {
                    showShortToast(baseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                dismissLoadingDialog();
                showShortToast(errorMsg);
            }
        });
    }

    @Override

public boolean onKeyDown(int keyCode, KeyEvent event) {

// While the adapter is in delete mode, Back leaves that mode (exitEdit(true) sets it to false) and
// the key is consumed, so the screen stays open.
if (keyCode == KeyEvent.KEYCODE_BACK && mFeekbackPictrueAdapter.isEdit()) {

// 退出编辑模式

mFeekbackPictrueAdapter.exitEdit(true);

return true;

}

return super.onKeyDown(keyCode, event);

}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the full current text length against the limit; for example, 12 characters with a
        // 200 limit shows "12/200".
        mTvWordCount.setText(mEtFeekback.getText().toString().length()+"/" + maxLength);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Scans the input filters for a LengthFilter. On API 21 and later it uses getMax(); on older
     * versions it reads the filter's mMax field by reflection. The last LengthFilter found wins,
     * and the result stays 0 if there is none or reflection throws.
     */
    @SuppressWarnings("rawtypes")
    public int getMaxLength(EditText et) {
        int maxLength = 0;
        try {
            InputFilter[] filters = et.getFilters();
            for (InputFilter filter : filters) {
                if (filter instanceof InputFilter.LengthFilter) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        maxLength = ((InputFilter.LengthFilter) filter).getMax();
                    } else {
                        Class idFilter = filter.getClass();
                        Field[] fields = idFilter.getDeclaredFields();
                        for (Field field : fields) {
                            if (field.getName().equals("mMax")) {
                                field.setAccessible(true);
                                maxLength = (Integer) field.get(filter);
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxLength;
    }

    @Override
    public void onAddPicture() {
        // Called from the adapter's add cell. Only the gallery is used (no camera), with no
        // cropping or compression.
        showShortToast("添加图片");
        // The current list is passed in so those pictures show as already selected. Request code
        // PictureConfig.CHOOSE_REQUEST must match onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(3)
                .minSelectNum(0)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(false)
                .enableCrop(false)
                .compress(false)
                .glideOverride(160, 160)
                .previewEggs(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(pictrueList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onLookPicture(int position) {
        showShortToast("查看图片");
        // Opens the preview over the whole current list, starting at the tapped picture.
        externalPicturePreview(position,pictrueList);
    }

    @Override
    public void onDeletePicture(int position) {
        // Removes the picture by adapter position, then refreshes the counter and the whole grid.
        // Dropping below capacity brings the add cell back.
        pictrueList.remove(position);
        mTvPictrueCount.setText(""+pictrueList.size()+"/"+mMaxPictureNum);
        mFeekbackPictrueAdapter.notifyDataSetChanged();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null){
                        // The result replaces the list rather than adding to it, because the
                        // picker was given the current pictures as already selected. For example,
                        // keeping 2 and adding 1 returns 3 items.
                        pictrueList.clear();
                        pictrueList.addAll(selectList);
                        mTvPictrueCount.setText(""+pictrueList.size()+"/"+mMaxPictureNum);
                        mFeekbackPictrueAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        // Rapid repeated taps are ignored, so only one preview opens. The list is passed as a
        // Serializable extra together with the starting position.
        if (!DoubleUtils.isFastDoubleClick()) {

                Intent intent = new Intent(this, PictureExternalPreviewActivity.class);
                intent.putExtra("previewSelectList",  (Serializable) medias);
                intent.putExtra("position",  position);
                startActivity(intent);
                overridePendingTransition(R.anim.a5, 0);

        }
    }
}
