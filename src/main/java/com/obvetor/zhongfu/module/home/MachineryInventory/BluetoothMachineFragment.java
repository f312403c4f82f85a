/*
 * Binds the views of a fragment screen that shows three counters, a tappable mould row, a
 * serial-number list and a no-data panel. setRootLayoutId supplies the layout resource, and initUI
 * looks up each view by id inside the root view it is given.
 */
package com.obvetor.zhongfu.module.home.MachineryInventory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;

public class BluetoothMachineFragment extends BaseFragment implements View.OnClickListener{
    private TextView mTvTotal;
    private TextView mTvEnabled;
    private TextView mTvOutStock;
    private LinearLayout mLlMould;
    private TextView mTvMould;
    private RecyclerView mRlv;
    private LinearLayout mLlNoData;

    @Override
    protected void initUI(View rootLayout) {

        mTvTotal = (TextView) rootLayout.findViewById(R.id.tv_total);
        mTvEnabled = (TextView) rootLayout.findViewById(R.id.tv_enabled);
        mTvOutStock = (TextView) rootLayout.findViewById(R.id.tv_out_stock);
        mLlMould = (LinearLayout) rootLayout.findViewById(R.id.ll_mould);
        mTvMould = (TextView) rootLayout.findViewById(R.id.tv_mould);
        mRlv = (RecyclerView) rootLayout.findViewById(R.id.rlv_sn);
        mLlNoData = (LinearLayout) rootLayout.findViewById(R.id.ll_no_data);

        // The fragment itself is the click listener, so taps on the mould row arrive in this
        // class's onClick.
        mLlMould.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.bluetooth_machine_fragment;
    }
}
