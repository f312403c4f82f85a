/*
 * Shows the user's partner contact book: the superior's name and avatar, direct and indirect
 * counts, and a list of child partners that can be filtered by typing and re-sorted by
 * registration time. initData reads the stored user id and calls loadData, whose callback fills
 * parentBeanList and childBeanList and hands the child list to the adapter. While searchList has
 * entries the adapter shows it instead, so the phone and achievement callbacks choose the same
 * list to turn a position into a partner. A phone tap asks for confirmation and the CALL_PHONE
 * permission before dialing.
 */
package com.obvetor.zhongfu.module.partner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.base.permission.PermissionsManager;
import com.obvetor.base.permission.PermissionsResultAction;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.Partner;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.SharedPreferencesHelper;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.common.widget.dialog.HintDialog;
import com.obvetor.zhongfu.common.widget.image.CircleImageView;
import com.obvetor.zhongfu.common.widget.popurwindow.SpinnerItem;
import com.obvetor.zhongfu.common.widget.popurwindow.SpinnerWindow;
import com.obvetor.zhongfu.module.partner.performance.PerformanceDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class PartnerContactsActivity extends TitleActivity implements View.OnClickListener, PartnerContactsAdapter.OnPhoneClickListener, TextWatcher, PartnerContactsAdapter.OnAchievementClickListener {
    private static final String TAG = "PartnerContactsActivity";
    /**
     * Created with the activity on the main thread; it posts the delayed dismissal of the sort
     * window.
     */
    private Handler mHandler = new Handler();
    private EditText mEtPartner;
    private CircleImageView mIvImg;
    private TextView mTvName;
    private TextView mTvSort;
    private ImageView mIvSort;
    private LinearLayout mLl1;
    private LinearLayout mLl2;
    private RecyclerView mRlvPartner;
    private PartnerContactsAdapter mPartnerContactsAdapter;
    private TextView mTvDirectlyUnderNum;
    private TextView mTvIndirectNum;
    private LinearLayout mLlBackLeft;
    /**
     * llTag1 holds the tag last chosen in the sort window and is passed back to show so that
     * choice stays marked; it is null until the first choice.
     */
    private String llTag1, llTag2;
    private List<Partner.ParentBean> parentBeanList;
    /**
     * Full child list from the latest successful response; null until the first load succeeds.
     */
    private List<Partner.ChildBean> childBeanList;
    /**
     * Current search matches. When it holds any entry the adapter is showing it, so positions from
     * adapter callbacks index into it rather than into childBeanList.
     */
    private List<Partner.ChildBean> searchList = new ArrayList<>();
    /**
     * True until the sort window is first opened. On that first opening the window is marked with
     * tag 02, which matches the status "1" that initData loads.
     */
    private boolean isFirstClick = true;
    SharedPreferencesHelper helper;
    private String jwtToken, userId;

    @Override
    protected void initBodyUI() {
        initTitle();
        mEtPartner = (EditText) findViewById(R.id.et_partner);
        mIvImg = (CircleImageView) findViewById(R.id.iv_img);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvSort = (TextView) findViewById(R.id.tv_sort);
        mIvSort = (ImageView) findViewById(R.id.iv_sort);
        mRlvPartner = (RecyclerView) findViewById(R.id.rlv_partner);
        mTvDirectlyUnderNum = (TextView) findViewById(R.id.tv_directly_under_num);
        mTvIndirectNum = (TextView) findViewById(R.id.tv_indirect_num);
        mLlBackLeft = (LinearLayout) findViewById(R.id.ll_back_left);
        mRlvPartner.setLayoutManager(new LinearLayoutManager(this));
        mPartnerContactsAdapter = new PartnerContactsAdapter(this);
        mPartnerContactsAdapter.setOnPhoneClickListener(this);
        mPartnerContactsAdapter.setOnAchievementClickListener(this);
        mRlvPartner.setAdapter(mPartnerContactsAdapter);
        mLl1 = (LinearLayout) findViewById(R.id.ll_1);
        mLl2 = (LinearLayout) findViewById(R.id.ll_2);
        mLl1.setOnClickListener(this);
        mLl2.setOnClickListener(this);
        mLlBackLeft.setOnClickListener(this);
        mEtPartner.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Reads from the "zhongfu_share_data" preferences file, with missing keys defaulting to an
        // empty string, which is then sent as the user id.
        helper = new SharedPreferencesHelper(this, "zhongfu_share_data");
        jwtToken = (String) helper.getSharedPreference("jwToken", "");
        userId = (String) helper.getSharedPreference("userId", "");
        // The loading dialog is shown only for this first load, since reloads from the sort window
        // do not show it. onSuccess and onError dismiss it either way.
        showLoadingDialog("加载中...");
        // Status "1" is the same request that sort tag 02 issues, so the first load matches the
        // default sort choice.
        loadData("1");
    }

    private void loadData(String status) {
        // Old results are cleared before the request, and the null checks cover the first call,
        // before any response has arrived.
        if (parentBeanList != null) {
            parentBeanList.clear();
        }
        if (childBeanList != null) {
            childBeanList.clear();
        }
        ZfApiRepository.getInstance().getRelationBook(userId, status).subscribe(new CommonObserver<BaseRes<Partner>>() {
                                                                                   @Override
                                                                                   protected void onSuccess(BaseRes<Partner> partnerBaseRes) {
                                                                                       // The dialog is dismissed first, whether or not the
                                                                                       // response reports success.
                                                                                       dismissLoadingDialog();
                                                                                       if (partnerBaseRes.isSuccess()) {
                                                                                           try {
                                                                                               // Both lists are replaced by the response's own
                                                                                               // lists rather than refilled.
                                                                                               parentBeanList = partnerBaseRes.getContent().getParent();
                                                                                               childBeanList = partnerBaseRes.getContent().getChild();
                                                                                               // Clearing the matches makes the phone and
                                                                                               // achievement callbacks index into the new
                                                                                               // childBeanList again.
                                                                                               searchList.clear();
                                                                                               mPartnerContactsAdapter.setData(childBeanList);
                                                                                               mPartnerContactsAdapter.notifyDataSetChanged();
                                                                                               if (parentBeanList != null && parentBeanList.size() != 0) {
                                                                                                   // Only the first parent entry is shown. When its
                                                                                                   // real name is null, its account is shown instead.
                                                                                                   if (parentBeanList.get(0).getRealName() == null) {
                                                                                                       mTvName.setText(parentBeanList.get(0).getAccount());
                                                                                                   } else {
                                                                                                       mTvName.setText(parentBeanList.get(0).getRealName());
                                                                                                   }
                                                                                               }

                                                                                               if ((parentBeanList != null) && (parentBeanList.size() > 0)) {
                                                                                                   if (parentBeanList.get(0).getHeadIcon() == null) {
                                                                                                       // A null head icon falls back to the default avatar
                                                                                                       // bundled in the app's assets.
                                                                                                       ImageDisplayer.getInstance().diaplayImage(PartnerContactsActivity.this, "file:///android_asset/img_head_default.png", mIvImg);
                                                                                                   } else {
                                                                                                       ImageDisplayer.getInstance().diaplayImage(PartnerContactsActivity.this, parentBeanList.get(0).getHeadIcon(), mIvImg);

                                                                                                   }
                                                                                               }
                                                                                               Log.d(TAG, "onSuccess: " + partnerBaseRes.getContent().getDirectCount() + "  " + partnerBaseRes.getContent().getIndriectCount());
                                                                                               // Concatenating with an empty string turns each
                                                                                               // count into text before it is set.
                                                                                               mTvDirectlyUnderNum.setText("" + partnerBaseRes.getContent().getDirectCount());
                                                                                               mTvIndirectNum.setText("" + partnerBaseRes.getContent().getIndriectCount());
                                                                                           } catch (Exception e) {
                                                                                               e.printStackTrace();
                                                                                           }

                                                                                       } else {
                                                                                           Log.i("", "");
                                                                                       }
                                                                                   }

                                                                                   @Override
                                                                                   protected void onError(String errorMsg) {
                                                                                       showShortToast(errorMsg);
                                                                                       dismissLoadingDialog();
                                                                                   }
                                                                               }
        );
    }

    private void initTitle() {
        // The shared title bar is hidden. This layout supplies its own back control, handled by
        // the ll_back_left case in onClick.
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.partner_contacts_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
            case R.id.ll_1:
                final SpinnerWindow spinnerWindow = new SpinnerWindow(this);
                List<SpinnerItem> list = new ArrayList<>();
                list.add(new SpinnerItem("注册时间最先", "02"));
                list.add(new SpinnerItem("注册时间最后", "03"));
                // The stored llTag1 marks the earlier choice. It is still null on the first
                // opening, so the select tag is set to 02 just after show.
                spinnerWindow.show(mLl1, list, llTag1);
                if (isFirstClick) {
                    isFirstClick = !isFirstClick;
                    spinnerWindow.setSelectTag("02");
                }
                spinnerWindow.setOnSpinnerListener(new SpinnerWindow.OnSpinnerListener() {
                    @Override
                    public void onSpinner(String title, String tag) {
                        // The choice is marked in this window and kept in llTag1, so the next
                        // window, a new instance, shows it as selected.
                        spinnerWindow.setSelectTag(tag);
                        llTag1 = tag;
                        // The window closes 200 ms later through mHandler, while the reload below
                        // starts at once.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                spinnerWindow.dismiss();
                            }
                        }, 200);
                        // Tag 02 (earliest registration) loads status "1" and tag 03 (latest
                        // registration) loads status "2"; these are the only two tags offered.
                        if (tag.equals("02")) {
                            loadData("1");
                        } else if (tag.equals("03")) {
                            loadData("2");
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onPhoneClicked(View view, final int position) {
        final HintDialog hintDialog = new HintDialog(this);
        final String mPhone;
        // The position comes from whichever list the adapter shows: searchList when it has
        // entries, otherwise childBeanList. The partner's account is used as the phone number.
        if (searchList.size() > 0) {
            mPhone = searchList.get(position).getAccount();
        } else {
            mPhone = childBeanList.get(position).getAccount();
        }
        hintDialog.show("提示：", "", "是否确认拨打电话:\r\n" + "  " + mPhone, "取消", "确认");
        // Confirm starts the permission-checked call and closes the dialog, while cancel only
        // closes it.
        hintDialog.setOnBtnOnClickListener(new HintDialog.OnBtnOnClickListener() {
            @Override
            public void onComfirm(View v) {
                callPhone(mPhone);
                hintDialog.dismiss();
            }

            @Override
            public void onCancel(View v) {
                hintDialog.dismiss();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Matches are rebuilt on each change by filtering the full childBeanList, not the
            // previous matches.
            searchList.clear();
            // Empty text restores the full list. Any other text keeps partners whose real name
            // contains it, or else whose account contains it, and the else-if adds each partner at
            // most once. For example, typing 138 keeps a partner whose account is 1380001 even if
            // the real name lacks those digits.
            if (!"".contentEquals(s)) {
                for (int i = 0; i < childBeanList.size(); i++) {
                    if (childBeanList.get(i).getRealName() != null && childBeanList.get(i).getRealName().contains(s)) {
                        searchList.add(childBeanList.get(i));
                    } else if (childBeanList.get(i).getAccount() != null && childBeanList.get(i).getAccount().contains(s)) {
                        searchList.add(childBeanList.get(i));
                    }
                }
                mPartnerContactsAdapter.setData(searchList);
            } else {
                mPartnerContactsAdapter.setData(childBeanList);
            }

            mPartnerContactsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void callPhone(final String phoneNum) {
        try {
            // The manager requests CALL_PHONE only if needed and reports the outcome through the
            // action below.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                    new String[]{Manifest.permission.CALL_PHONE}, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            // On API 23 and later the permission is checked again before dialing.
                            // Older versions grant it at install time, so the call goes ahead
                            // directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                int status = checkSelfPermission(Manifest.permission.CALL_PHONE);
                                if (status == PackageManager.PERMISSION_GRANTED) {
                                    DeviceUtil.callPhone(PartnerContactsActivity.this, phoneNum);
                                }
                            } else {
                                DeviceUtil.callPhone(PartnerContactsActivity.this, phoneNum);
                            }
                        }

                        // A denial ends here, with no call and no message.
                        @Override
                        public void onDenied(String permission) {
                        }

                        @Override
                        public void onShouldShow(String[] permissions) {
                            // When a rationale should be shown, a permission dialog appears and no
                            // call is made.
                            showPermissionDialog();
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to PermissionsManager, which is how the action registered in
        // callPhone receives its outcome.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onAchievementClicked(View view, int position) {
        // The adapter shows the search results while a search is active
        List<Partner.ChildBean> shownList = searchList.size() > 0 ? searchList : childBeanList;
        // The partner's id, real name, head icon, recommend code, nickname and account are passed
        // as extras under these upper-case keys.
        Intent intent = new Intent(this, PerformanceDetailsActivity.class);
        intent.putExtra("ID", shownList.get(position).getId());
        intent.putExtra("REALNAME", shownList.get(position).getRealName());
        intent.putExtra("HEADICON", shownList.get(position).getHeadIcon());
        intent.putExtra("RECOMMENDCODE", shownList.get(position).getRecommendCode());
        intent.putExtra("NICKNAME", shownList.get(position).getNickName());
        intent.putExtra("ACCOUNT", shownList.get(position).getAccount());
        startActivity(intent);
    }
}
