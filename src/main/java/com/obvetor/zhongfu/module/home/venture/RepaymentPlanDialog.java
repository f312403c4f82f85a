/*
 * Builds a bottom, screen-wide dialog holding a title and a RecyclerView of repayment periods; the
 * dialog appears only when show is called. setDate supplies the period list and the repayment
 * type, sets the title and refreshes the list. The OK button just dismisses the dialog, and the
 * list rows reuse the layout and view holder of PayBackMoneyAdapter.
 */
package com.obvetor.zhongfu.module.home.venture;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.RepayPlanBean;

import java.util.List;

/**
 * Bottom dialog listing the repayment plan of a loan being applied for, one row per period.
 */
public class RepaymentPlanDialog {
    private Dialog dialog;
    private Context context;
    private TextView mTvTitle;
    /**
     * This stays null until setDate is called, and the list shows as empty until then.
     */
    private List<RepayPlanBean.RepayListBean> repayList;

    public RepaymentPlanDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogBgTran);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_repayment_plan);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DeviceUtil.getScreenWidth(context);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        mTvTitle = window.findViewById(R.id.tv_title);
        RecyclerView recyclerView = window.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        Button btnOk = window.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * @param repayType 还款方式  1等额本息  2先息后本
     */
    public void setDate(List<RepayPlanBean.RepayListBean> repayList, int repayType) {
        this.repayList = repayList;
        // A repayType of 1 gives the equal-instalment title; any other value, not only 2, gives
        // the interest-first title.
        mTvTitle.setText(repayType == 1 ? "还款计划（等额本息）" : "还款计划（先息后本）");
        adapter.notifyDataSetChanged();
    }

    public void show() {
        dialog.show();
    }

    /**
     * This adapter is a field initializer, so it exists before the constructor hands it to the
     * RecyclerView. It reads context and repayList only when binding.
     */
    private RecyclerView.Adapter<PayBackMoneyAdapter.ViewHolder> adapter = new RecyclerView.Adapter<PayBackMoneyAdapter.ViewHolder>() {
        @Override
        public PayBackMoneyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pay_back_money, parent, false);
            return new PayBackMoneyAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PayBackMoneyAdapter.ViewHolder holder, int position) {
            RepayPlanBean.RepayListBean bean = repayList.get(position);
            // The shared row layout also carries a check box, a date and an overdue fine, which a
            // plan does not use, so they are hidden on each bind.
            holder.checkBox.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.GONE);
            holder.tvOverdueFine.setVisibility(View.GONE);
            // The separator is hidden on the last row only: with three periods, positions 0 and 1
            // show it and position 2 does not.
            holder.line.setVisibility(position == repayList.size() - 1 ? View.GONE : View.VISIBLE);
            holder.tvTitle.setText(bean.getBorrowingPeriod() + "期");
            holder.tvMoney.setText(bean.getLoanInterestTotal());
            // The tip shows the principal and interest strings as given, for example 含本金1000+利息50
            // inside full-width brackets, while tvMoney shows the period total.
            holder.tvTip.setText("（含本金" + bean.getPrinciPal() + "+利息" + bean.getLoanInterest() + "）");
        }

        @Override
        public int getItemCount() {
            return repayList == null ? 0 : repayList.size();
        }
    };
}
