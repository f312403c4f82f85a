/*
 * Lists the installments of a repayment plan, lets the user pick which ones to pay, and moves on
 * to choosing a payment method. The "type" argument selects the mode: "0" lets the user tick
 * installments, while any other value preselects every row when the list loads. initData fetches
 * the plan and fills the summary views and the adapter. Ticking rows updates the shared selectNum,
 * listItem and listBeans state, which the confirm button hands to PaymentMethodDialog through
 * typeOfPayMent. Tapping a row fetches that installment's detail into a PayBackMoneyDialog. The
 * item and button handlers index into list, so the plan request has to succeed before they run.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.common.bean.RepayMentOnTimeBean;
import com.obvetor.zhongfu.common.bean.RepayPlanDetailBean;
import com.obvetor.zhongfu.common.bean.TypeOfPayMentBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PayBackMoneyFragment extends BaseFragment implements View.OnClickListener, ClickAdapter.OnItemStatusClickListener, ClickAdapter.OnItemClickedListener {
    private static final String TAG = "PayBackMoneyFragment";

    private TextView mTvAmountTitle, mTvUnpaidAmount, mTvTime, mTvOverdueFine, mTvAlready, mTvNum;
    private RecyclerView mRecyclerView;
    private Button mBtnConfirm;

    private PayBackMoneyAdapter mAdapter;
    private String mType;
    private PayBackMoneyDialog dialog; // 期数详情弹窗
    private PaymentMethodDialog paymentMethodDialog; //还款方式弹窗

    private List<RepayMentOnTimeBean.ListBean> list;// 列表数据
    /**
     * Running total of the repayMoney of the selected rows. It is kept through sum and sub so
     * decimal values don't pick up binary rounding error.
     */
    private double selectNum=0;  //期数总金额
    /**
     * Positions are stored as strings so that remove("" + position) calls List.remove(Object).
     * With an Integer it could resolve to remove(int), which removes by index. The order of this
     * list is the order in which rows were ticked.
     */
    List<String>listItem =new LinkedList<>();  //记录选择的数据位置
    /**
     * The rows passed to the payment-method dialog. In mode "0" they are rebuilt from listItem on
     * confirm; otherwise they are filled when the list loads.
     */
    private List<RepayMentOnTimeBean.ListBean> listBeans = new ArrayList<>();


    /**
     * The type string is later parsed with Integer.parseInt, so it must be numeric or initData
     * throws NumberFormatException.
     */
    public static PayBackMoneyFragment newInstance(String param1) {
        PayBackMoneyFragment fragment = new PayBackMoneyFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_pay_back_money;
    }

    @Override
    protected void initUI(View root) {
        // getArguments is null unless arguments were set, as newInstance does.
        mType = getArguments().getString("type");

        mTvUnpaidAmount = (TextView) root.findViewById(R.id.tv_unpaid_amount);
        mTvAmountTitle = (TextView) root.findViewById(R.id.tv_unpaid_amount_title);
        mTvTime = (TextView) root.findViewById(R.id.tv_time);
        mTvOverdueFine = (TextView) root.findViewById(R.id.tv_overdue_fine);
        mTvAlready = (TextView) root.findViewById(R.id.tv_already_repaid);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        mBtnConfirm = (Button) root.findViewById(R.id.btn_comfirm);
        mTvNum = (TextView) root.findViewById(R.id.tv_num_text);

        mBtnConfirm.setOnClickListener(this);

        mAdapter = new PayBackMoneyAdapter(getContext());
        mAdapter.setOnItemClickedListener(this);
        mAdapter.setOnItemStatusClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getRepayMentOnTime(Integer.parseInt(mType));
    }

    @Override
    public void onClick(View v) {
        // A new payment-method dialog is made on every click, even when the guard below returns.
        // typeOfPayMent shows whichever instance this field holds when its response arrives.
        paymentMethodDialog = new PaymentMethodDialog(getContext());
        //跳转还款方式
        if(selectNum==0){
            showShortToast("请选择要还款的期数");
            return;
        }
        //普通还款才能指定期数还款（提前还贷不能指定期数）
        if ("0".equals(mType)){
            listBeans.clear();
            // Rows are copied in tick order, not list order. Ticking row 3 and then row 1 yields
            // [list[3], list[1]].
            for (int i=0;i<listItem.size();i++){
                listBeans.add(list.get(Integer.valueOf(listItem.get(i))));
            }
        }
        // In the non-"0" mode the user must confirm before the payment-method request is made;
        // cancelling only closes the prompt.
        if ("1".equals(mType)){
            ConfirmPayMoneyDialog confirmPayMoneyDialog = new ConfirmPayMoneyDialog(getContext());
            confirmPayMoneyDialog.setOnBtnOnClickListener(new ConfirmPayMoneyDialog.OnBtnOnClickListener() {
                @Override
                public void onCancel(View view) {
                    confirmPayMoneyDialog.dismiss();
                }

                @Override
                public void onComfirm(View view) {
                    typeOfPayMent();
                    confirmPayMoneyDialog.dismiss();
                }
            });
            confirmPayMoneyDialog.show("该期暂未归还，是否提前去归还");
        }else {
            typeOfPayMent();
        }
    }

    //勾选或取消期数时累计所选金额
    @Override
    public void onItemStatusClick(View targetView, int position, boolean selectStatus) {
        // Ticking adds the row amount and unticking subtracts it. listItem is guarded against
        // duplicate positions, but selectNum is updated on every call.
        if (selectStatus){
            selectNum = sum(selectNum,list.get(position).getRepayMoney());
            if(!listItem.contains(""+position)) {
                listItem.add("" + position);
            }
        }else {
            selectNum = sub(selectNum,list.get(position).getRepayMoney());
            if(listItem.contains(""+position)) {
                listItem.remove("" + position);
            }
        }
        mTvNum.setText("合计 "+selectNum);
    }

    @Override
    public void onItemClicked(View targetView, int position) {
        // A fresh dialog is kept in the field so the async detail callback can fill and show it.
        dialog = new PayBackMoneyDialog(getContext());

        // The position is passed along so the non-"0" branch of the callback can read fee and
        // amount from the same list row.
        getRepayPlanDetailList( list.get(position).getApplyOrderNo(),  list.get(position).getRepayNo(),
                position);
    }

    /**
     * 加
     */
    public static double sum(double num1,double num2){
        // Double.toString gives the shortest decimal form, so the add is done on decimal values.
        // 0.1 plus 0.2 returns 0.3, whereas plain double addition gives 0.30000000000000004. The
        // result is then turned back into a double.
        BigDecimal bigDecimal =new BigDecimal(Double.toString(num1));
        BigDecimal bigDecimal1 =new BigDecimal(Double.toString(num2));
        return bigDecimal.add(bigDecimal1).doubleValue();
    }
    /**
     * 减
     */
    public static double sub(double num1,double num2){
        // Same decimal approach as sum: 0.3 minus 0.1 returns 0.2, not 0.19999999999999998.
        BigDecimal bigDecimal =new BigDecimal(Double.toString(num1));
        BigDecimal bigDecimal1 =new BigDecimal(Double.toString(num2));
        return bigDecimal.subtract(bigDecimal1).doubleValue();
    }
    /**
     * 还款计划列表
     */
    private void getRepayMentOnTime(int type) {
        ZfApiRepository.getInstance().getRepayMentOnTime(Util.getCopartnerId(getContext()),type).safeSubscribe(new CommonObserver<BaseRes<RepayMentOnTimeBean>>() {
            @Override
            protected void onSuccess(BaseRes<RepayMentOnTimeBean> res) {
                // A response that is not a success only shows its message, and list stays as it
                // was.
                if (res.isSuccess()) {
                    RepayMentOnTimeBean content = res.getContent();
                    mTvUnpaidAmount.setText(content.getRemainingMoney()); // 待还金额
                    String auditTime = content.getAuditTime();
                    list = content.getList();
                    //时间
                    if(auditTime!=null&&auditTime.length()>9) {
                        mTvTime.setText(auditTime.substring(0, 10) // 开始时间
                                + "  借"
                                + content.getBorrowAmount() + "/已还" + content.getReturnDate() + "期"); // 共借/已还期数
                    }
                    // 滞纳金
                    if ("0".equals(mType)) {
                        mTvOverdueFine.setText("（滞纳金按日利率" + content.getOverdueFineRate() + "%计算）");
                    } else {
                        // Every row is added to selectNum and listBeans, so confirm works without
                        // any ticking. For example, rows of 100 and 200.5 show "合计 300.5" when
                        // selectNum starts at 0.
                        mTvOverdueFine.setText(" (提前还款利率"+content.getAdvanceRepayFee()+"%计算）");
                        listBeans.clear();
                        //提前还贷时，自动加上所有期数金额
                        for (int i=0;i<list.size();i++) {
                            selectNum = sum(selectNum,list.get(i).getRepayMoney());
                            listBeans.add(list.get(i));

                        }
                        mTvNum.setText("合计 "+selectNum);

                    }
                    // 已还金额
                    mTvAlready.setText("已还：" + content.getReturnMoney());
                    // The adapter gets the mode too, so it can render rows for either ticking or
                    // preselection.
                    mAdapter.setData(list, mType);
                } else {
                    showShortToast(res.getMessage());
                }
            }

            @Override
            protected void onError(String message) {
                showShortToast(message);
            }
        });
    }

    /**
     * @param applyOrderNo 订单号
     * @param repayNo      期数
     */
    private void getRepayPlanDetailList(String applyOrderNo, int repayNo, int position) {
        ZfApiRepository.getInstance().getRepayPlanDetailList(applyOrderNo, repayNo).subscribe(new CommonObserver<BaseRes<RepayPlanDetailBean>>() {
            @Override
            protected void onSuccess(BaseRes<RepayPlanDetailBean> res) {
                if (res.isSuccess()) {
                    RepayPlanDetailBean content = res.getContent();
                    // In mode "0" every field comes from the detail response. Otherwise the
                    // early-repayment fee and amount are taken from the list row at position, and
                    // the other fields from the detail.
                    if ("0".equals(mType)) {
                        dialog.setDate(content.getRepayNo(), content.getOverdueFine(),
                                content.getAdvanceRepayFee(),
                                content.getRepayMoney(),content.getRepayType(),
                                content.getBorrowRate(), content.getAuditTime(),
                                content.getRepaymentTime(), content.getDueTime());
                    } else {
                        double advanceRepayFee = list.get(position).getAdvanceRepayFee();
                        double repayMoney = list.get(position).getRepayMoney();
                        dialog.setDate(content.getRepayNo(), content.getOverdueFine(), advanceRepayFee,
                                repayMoney,content.getRepayType(),
                                content.getBorrowRate(), content.getAuditTime(),
                                content.getRepaymentTime(), content.getDueTime());
                    }
                    // The dialog opens only after setDate, and only on a successful response.
                    dialog.show();
                } else {
                    showShortToast(res.getMessage());
                }
            }

            @Override
            protected void onError(String message) {
                showShortToast(message);
            }
        });
    }

    /**
     * 还款方式弹窗
     */

    private void typeOfPayMent() {
        ZfApiRepository.getInstance().typeOfPayMent().subscribe(new CommonObserver<BaseRes<TypeOfPayMentBean>>() {
            @Override
            protected void onSuccess(BaseRes<TypeOfPayMentBean> res) {
                if (res.isSuccess()) {
                    TypeOfPayMentBean typeOfPayMentBean = res.getContent();
                    List<TypeOfPayMentBean.ListBean> list = typeOfPayMentBean.getList();
                    // A null or empty method list returns quietly: no dialog and no message.
                    if(list==null||list.size()==0) return;

                    // Hands over the current total and the selected rows as they stand when the
                    // response arrives.
                    paymentMethodDialog.setDate(list, selectNum, listBeans);
                    paymentMethodDialog.show();
                } else {
                    showShortToast(res.getMessage());
                }
            }

            @Override
            protected void onError(String message) {
                showShortToast(message);
            }
        });
    }

}
