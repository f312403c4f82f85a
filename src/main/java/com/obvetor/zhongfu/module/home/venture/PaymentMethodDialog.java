/*
 * Bottom-sheet dialog for repaying money. It shows the total amount and a selectable list of
 * repayment methods. Callers pass the methods, the amount and the records being repaid through
 * setDate before calling show. Tapping a method stores its repayAccount. Commit closes the sheet
 * and, depending on the user's isSetPassword flag, either opens password entry or offers to go to
 * the password-setting screen. Once the password is entered, a PayMoneyDTO is built from the
 * stored fields and posted, and on success a result screen is opened.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.common.bean.RepayMentOnTimeBean;
import com.obvetor.zhongfu.common.bean.TypeOfPayMentBean;
import com.obvetor.zhongfu.common.dto.PayMoneyDTO;
import com.obvetor.zhongfu.common.http.okhttp.callback.util.ToastUtils;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;
import com.obvetor.zhongfu.module.me.setting.SettingPaymentPwd1Activity;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodDialog implements ClickAdapter.OnItemStatusClickListener {

    private Context context;
    private Dialog dialog;
    private RecyclerView recyclerView;
    private ImageView mIvClose;
    private TextView mTvAmount;
    private Button mBtnCommit;
    private PaymentMethodDialogAdapter mAdapter;
    private List<TypeOfPayMentBean.ListBean> list;
    private List<RepayMentOnTimeBean.ListBean> listBeans;
    /**
     * Holds the amount as text, built from the double given to setDate, for example 150.5 becomes
     * "150.5".
     */
    private String selectNum;
    /**
     * Used when no method is tapped. It must be a numeric string, because payDialog parses it with
     * Integer.valueOf, which throws NumberFormatException otherwise.
     */
    private String repayAccount = "2";

    public PaymentMethodDialog(Context context) {
        this.context = context;
        // Views are looked up through the window after setContentView. Width is set to the full
        // screen width and gravity to bottom, so the dialog sits as a sheet along the bottom edge.
        dialog = new Dialog(context, R.style.DialogBgTran);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_payment_method);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DeviceUtil.getScreenWidth(context);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        recyclerView = window.findViewById(R.id.recycler_view);
        mIvClose = window.findViewById(R.id.iv_left_close);
        mTvAmount = window.findViewById(R.id.tv_amount);
        mBtnCommit = window.findViewById(R.id.btn_commit);
        initData();
    }

    private void initData() {
        mAdapter = new PaymentMethodDialogAdapter(context);
        mAdapter.setOnItemStatusClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The method sheet closes before either branch, so the password entry or settings
                // prompt does not appear on top of it.
                dismiss();
                // A value of 1 leads to password entry. Any other value shows a prompt whose
                // confirm button opens SettingPaymentPwd1Activity.
                if (1 == MyApplication.getUserInfo().getIsSetPassword()) {
                    payDialog();
                } else {
                    PaymentSettingsDialog paymentSettingsDialog = new PaymentSettingsDialog(context);
                    paymentSettingsDialog.setOnBtnOnClickListener(new PaymentSettingsDialog.OnBtnOnClickListener() {
                        @Override
                        public void onCancel(View view) {
                            paymentSettingsDialog.dismiss();
                        }

                        @Override
                        public void onComfirm(View view) {
                            paymentSettingsDialog.dismiss();
                            Intent intent = new Intent(context, SettingPaymentPwd1Activity.class);
                            context.startActivity(intent);
                        }
                    });
                    paymentSettingsDialog.show("您还没有设置支付密码，是否前往设置支付密码");
                }
            }
        });

    }

    /**
     * Must run before an item tap, since onItemStatusClick indexes list. The same number feeds
     * both the stored amount string and the amount label.
     */
    public void setDate(List<TypeOfPayMentBean.ListBean> list, double selectNum, List<RepayMentOnTimeBean.ListBean> listBeans) {
        this.list = list;
        this.listBeans = listBeans;
        this.selectNum = "" + selectNum;
        mTvAmount.setText("" + selectNum);
        mAdapter.setData(list);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onItemStatusClick(View view, int position, boolean isSelect) {
        // Marks the tapped row as selected in the adapter and redraws the rows.
        mAdapter.selectedItemPosition(position);
        mAdapter.notifyDataSetChanged();
        // Records the chosen method's account value, which payDialog later sends as an integer.
        repayAccount = list.get(position).getRepayAccount();
    }

    private void payDialog() {
        // This local dialog shadows the dialog field, so the dismiss calls in the listener below
        // close the password dialog, not the method sheet.
        PayPassDialog dialog = new PayPassDialog(context);
        PayPassView payPassView = dialog.getPayViewPass();
        payPassView.setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent) {
                //输入完密码支付回调
                dialog.dismiss();
                PayMoneyDTO mPayMoneyDTO = new PayMoneyDTO();
                // The amount is sent as the string built in setDate, together with the entered
                // password and the parsed account code.
                mPayMoneyDTO.setRepayMoney(selectNum);
                mPayMoneyDTO.setPassword(passContent);
                mPayMoneyDTO.setRepayAccount(Integer.valueOf(repayAccount));
                mPayMoneyDTO.setCopartnerId(Util.getCopartnerId(context));
                List<RepayMentOnTimeBean.ListBean> waterList = new ArrayList<>();
                // Sends the record list received in setDate.
                mPayMoneyDTO.setList(listBeans);
                payMoney(mPayMoneyDTO);
            }

            @Override
            public void onPayClose() {
                dialog.dismiss();

            }

            @Override
            public void onPayForget() {
                dialog.dismiss();
                Intent intent = new Intent(context, SettingPaymentPwd1Activity.class);
                context.startActivity(intent);

            }

        });
    }

    /**
     * 还款
     */
    private void payMoney(PayMoneyDTO payMoneyDTO) {
        // Posts the repayment. On success it opens CurrentSuccessActivity, and on a failed
        // response or an error it shows the message as a toast.
        ZfApiRepository.getInstance().payMoney(payMoneyDTO).subscribe(new CommonObserver<BaseRes>() {
            @Override
            protected void onSuccess(BaseRes response) {
                if (response.isSuccess()) {
                    Intent intent = new Intent(context, CurrentSuccessActivity.class);
                    intent.putExtra("title", "归还");
                    intent.putExtra("contentText", "归还成功");
                    intent.putExtra("btnText", "返回创业金");
                    // The isBtn extra carries this class's name, which tells the result screen
                    // where the flow came from.
                    intent.putExtra("isBtn", "PaymentMethodDialog");
                    context.startActivity(intent);
                } else {
                    ToastUtils.showShortMsg(context, response.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                ToastUtils.showShortMsg(context, errorMsg);
            }
        });
    }
}
