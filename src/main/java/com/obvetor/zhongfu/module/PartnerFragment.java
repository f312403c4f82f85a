/*
 * Shows the signed-in partner's name and avatar, plus three rows of monthly figures (mpos, tpos
 * and epos data from the analysis response), and sends taps to the contacts, invite,
 * transaction-detail and trend screens. initUI binds the views and listeners first. Then initData
 * fills the header from the user info cached in MyApplication, requests the analysis data, and
 * subscribes to the "getUserInfo" RxBus event so the header can be redrawn later. Pull-to-refresh
 * repeats the data request. onDestroy undoes the RxBus subscription and closes the certification
 * dialog if it is open.
 */
package com.obvetor.zhongfu.module;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.rxbus.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvetor.base.utils.DataUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.common.bean.AnalyseBean;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.common.widget.dialog.ShareCardDialog;
import com.obvetor.zhongfu.common.widget.image.CircleImageView;
import com.obvetor.zhongfu.module.home.certification.CertificationStep1Activity;
import com.obvetor.zhongfu.module.partner.PartnerContactsActivity;
import com.obvetor.zhongfu.module.partner.TransactionDetailsActivity;
import com.obvetor.zhongfu.module.partner.performance.PerformanceTrendActivity;

/**
 * Implements View.OnClickListener so a single onClick switch handles every clickable view
 * registered in initUI.
 */
public class PartnerFragment extends BaseFragment implements View.OnClickListener {
    private SmartRefreshLayout mainLayout;
    /**
     * Built only on the first invite tap by an uncertified user and reused after that, so it stays
     * null until then.
     */
    private AlertDialog certificationDialog;
    private CircleImageView civHeader;
    private TextView tvName;
    private LinearLayout llInviteAllies;
    private LinearLayout llAllyDirectory;
    /**
     * Nine value fields hold amount, month merchants and total merchants for each of the three
     * rows. The six month and run-chart labels act as links.
     */
    private TextView mTvMposThisMonth,mTvMposNewMerchants,mTvMposAdd,mTvPosThisMonth,mTvPosNewMerchants,
            mTvPosAdd,mTvSignThisMonth,mTvSignNewMerchants,mTvSignAdd,mTvMposMonth,mTvPosMonth,mTvSignMonth,
            mTvMposRunchart,mTvPosRunchart,mTvSignRunChart;


    @Override
    protected int setRootLayoutId() {
        return R.layout.alliance_fragment;
    }

    @Override
    protected void initUI(View view) {
        mainLayout = view.findViewById(R.id.mainLayout);
        // No load-more listener is set anywhere here, so the footer only gives visual feedback on
        // pull-up.
        mainLayout.setRefreshFooter(new FalsifyFooter(getContext()));
        civHeader = view.findViewById(R.id.civ_header);
        tvName = view.findViewById(R.id.tv_name);
        llInviteAllies = view.findViewById(R.id.ll_invite_allies);
        llAllyDirectory = view.findViewById(R.id.ll_ally_directory);
        mTvMposThisMonth = view.findViewById(R.id.tv_this_month_mpos);
        mTvMposNewMerchants = view.findViewById(R.id.tv_new_merchants_mpos);
        mTvMposAdd = view.findViewById(R.id.tv_add_merchants_mpos);
        mTvPosThisMonth = view.findViewById(R.id.tv_this_month_pos);
        mTvPosNewMerchants = view.findViewById(R.id.tv_new_merchants_pos);
        mTvPosAdd = view.findViewById(R.id.tv_add_merchants_pos);
        mTvMposMonth = view.findViewById(R.id.tv_mpos_month);
        mTvPosMonth = view.findViewById(R.id.tv_pos_month);
        mTvMposRunchart = view.findViewById(R.id.tv_mpos_run_chart);
        mTvPosRunchart = view.findViewById(R.id.tv_pos_run_chart);
        mTvSignRunChart = view.findViewById(R.id.tv_electric_sign_run_chart);
        mTvSignThisMonth = view.findViewById(R.id.tv_this_month_electric_sign);
        mTvSignMonth = view.findViewById(R.id.tv_electric_sign_month);
        mTvSignNewMerchants = view.findViewById(R.id.tv_new_merchants_electric_sign);
        mTvSignAdd = view.findViewById(R.id.tv_add_merchants_electric_sign);
        // The font is read from assets each time initUI runs. It goes only on the nine value
        // fields; the link labels keep their default font.
        Typeface mTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINPro-Medium.otf");
        mTvMposThisMonth.setTypeface(mTypeface);
        mTvMposNewMerchants.setTypeface(mTypeface);
        mTvMposAdd.setTypeface(mTypeface);
        mTvPosThisMonth.setTypeface(mTypeface);
        mTvPosNewMerchants.setTypeface(mTypeface);
        mTvPosAdd.setTypeface(mTypeface);
        mTvSignThisMonth.setTypeface(mTypeface);
        mTvSignNewMerchants.setTypeface(mTypeface);
        mTvSignAdd.setTypeface(mTypeface);

        llAllyDirectory.setOnClickListener(this);
        llInviteAllies.setOnClickListener(this);
        mTvMposMonth.setOnClickListener(this);
        mTvPosMonth.setOnClickListener(this);
        mTvMposRunchart.setOnClickListener(this);
        mTvPosRunchart.setOnClickListener(this);
        mTvSignRunChart.setOnClickListener(this);
        mTvSignMonth.setOnClickListener(this);

        mainLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
                // The refresh animation ends after one second whatever happens to the request, so
                // the spinner can stop before the new numbers arrive.
                mainLayout.finishRefresh(1000);
            }
        });

    }

    @Override
    protected void initData() {
        // Order matters: the header is drawn from whatever user info is already cached, then data
        // is requested, then the subscription catches later updates. The event's UserInfo payload
        // is ignored; refreshHeadIcon reads MyApplication again.
        refreshHeadIcon();
        refreshData();
        RxBus.getDefault().subscribe(this,"getUserInfo", new RxBus.Callback<UserInfo>() {
            @Override
            public void onEvent(UserInfo userInfo) {
                refreshHeadIcon();
            }
        });

    }

    /**
     * The name falls back from nickname to real name to account. For example, an empty nickname
     * with real name "Li" shows "Li". If no user info is cached, nothing changes. The avatar check
     * covers null only, so an empty head-icon string is still passed to the displayer.
     */
    private void refreshHeadIcon() {
        if (MyApplication.getUserInfo() != null) {
            if (!TextUtils.isEmpty(MyApplication.getUserInfo().getNickname())) {
                tvName.setText(MyApplication.getUserInfo().getNickname());
            } else if (!TextUtils.isEmpty(MyApplication.getUserInfo().getRealName())) {
                tvName.setText(MyApplication.getUserInfo().getRealName());
            } else {
                tvName.setText(MyApplication.getUserInfo().getAccount());
            }
            if (MyApplication.getUserInfo().getHeadIcon()!=null){
                ImageDisplayer.getInstance().diaplayImage(getContext(), MyApplication.getUserInfo().getHeadIcon(), civHeader);
            }else {
                ImageDisplayer.getInstance().diaplayImage(getContext(), "file:///android_asset/img_head_default.png", civHeader);
            }
        }
    }

    private void refreshData(){
        // The request is keyed by the copartner id from Util. A response flagged unsuccessful
        // shows its message as a toast. A successful one with null content leaves the previous
        // figures on screen.
        ZfApiRepository.getInstance().getAnalyseV3(Util.getCopartnerId(getContext()))
                .subscribe(new CommonObserver<BaseRes<AnalyseBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<AnalyseBean> analyseBeanBaseRes) {
                        if (analyseBeanBaseRes.isSuccess()){
                            AnalyseBean data = analyseBeanBaseRes.getContent();
                            if (data != null) {
                                mTvMposThisMonth.setText(DataUtil.getAmountValue(data.getMpos().getAmounts()));
                                // Appending "" selects the CharSequence overload of setText, so a
                                // numeric count is shown as digits instead of being looked up as a
                                // string resource id.
                                mTvMposNewMerchants.setText(data.getMpos().getMonthMerchants()+"");
                                mTvMposAdd.setText( data.getMpos().getMerchants()+"");

                                mTvPosThisMonth.setText(DataUtil.getAmountValue(data.getTpos().getAmounts()));
                                mTvPosNewMerchants.setText(data.getTpos().getMonthMerchants()+"");
                                mTvPosAdd.setText(data.getTpos().getMerchants()+"");

                                mTvSignThisMonth.setText(DataUtil.getAmountValue(data.getEpos().getAmounts()));
                                mTvSignNewMerchants.setText(data.getEpos().getMonthMerchants()+"");
                                mTvSignAdd.setText(data.getEpos().getMerchants()+"");
                            }
                        }else{
                            showShortToast(analyseBeanBaseRes.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // Transport or parsing failures from CommonObserver arrive here as a
                        // message and are only toasted; the fields keep their old values.
                        showShortToast(errorMsg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The extras use the same code for each row on both target screens: 1 for the mpos row, 2
        // for the pos row, 4 for the electric-sign row. The Type key goes to
        // TransactionDetailsActivity and the trendType key goes to PerformanceTrendActivity.
        switch (v.getId()){
            case R.id.ll_ally_directory:
                startActivity(new Intent(getContext(), PartnerContactsActivity.class));
                break;
            case R.id.ll_invite_allies:
                // Inviting allies requires certification. Otherwise the user is offered the
                // certification screen instead of the share card.
                if (Util.isCertification(getContext())) {
                    new ShareCardDialog(getContext()).show();
                } else {
                    // 没有实名认证
                    showCertificationDialog();
                }
                break;
            case R.id.tv_mpos_month:
                Intent mpos_month=new Intent(getContext(), TransactionDetailsActivity.class);
                mpos_month.putExtra("Type",1);
                startActivity(mpos_month);
                break;
            case R.id.tv_pos_month:
                Intent pos_month=new Intent(getContext(), TransactionDetailsActivity.class);
                pos_month.putExtra("Type",2);
                startActivity(pos_month);
                break;
            case R.id.tv_electric_sign_month:
                Intent sign_month=new Intent(getContext(), TransactionDetailsActivity.class);
                sign_month.putExtra("Type",4);
                startActivity(sign_month);
                break;
            case R.id.tv_mpos_run_chart:
                Intent mpos_run=new Intent(getContext(), PerformanceTrendActivity.class);
                mpos_run.putExtra("trendType",1);
                startActivity(mpos_run);
                break;
            case R.id.tv_pos_run_chart:
                Intent pos_run=new Intent(getContext(), PerformanceTrendActivity.class);
                pos_run.putExtra("trendType",2);
                startActivity(pos_run);
                break;
            case R.id.tv_electric_sign_run_chart:
                Intent run_chart=new Intent(getContext(), PerformanceTrendActivity.class);
                run_chart.putExtra("trendType",4);
                startActivity(run_chart);
                break;
        }
    }

    /**
     * The message and both buttons are set again on every call. setButton replaces the listener
     * for the same button slot, so reuse does not stack listeners.
     */
    private void showCertificationDialog() {
        if (certificationDialog == null) {
            certificationDialog = new AlertDialog.Builder(getContext()).create();
        }
        certificationDialog.setMessage("您还没有实名认证!");
        certificationDialog.setCanceledOnTouchOutside(true);
        // Cancel closes the dialog explicitly. The positive button relies on AlertDialog's default
        // close-on-click after starting CertificationStep1Activity.
        certificationDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                certificationDialog.dismiss();
            }
        });
        certificationDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去实名", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getContext(), CertificationStep1Activity.class);
                startActivity(intent);
            }
        });
        certificationDialog.show();
    }

    /**
     * Null is possible here because the dialog exists only after showCertificationDialog has run
     * once.
     */
    private void dimissCertificationDialog() {
        if (certificationDialog != null) {
            if (certificationDialog.isShowing()) {
                certificationDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe in initData, so the "getUserInfo" callback no longer reaches
        // this fragment after it is destroyed.
        RxBus.getDefault().unregister(this);
        // The dialog is dismissed here so that it does not outlive the fragment while still on
        // screen.
        dimissCertificationDialog();
    }
}
