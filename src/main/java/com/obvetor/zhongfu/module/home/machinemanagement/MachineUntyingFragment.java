/*
 * Collects an SN code and a merchant number from two text fields and, when the commit button is
 * tapped, sends one unbind request through ZfApiRepository.applyUnBind. initUI has to run first so
 * the fields and the click listener exist. onClick checks both inputs and builds an
 * UnBindMachinesDTO from the partner id given by Util.getCopartnerId, machine type 1 and the two
 * typed values. It then shows either a success toast or the server's message when the
 * CommonObserver reports back. initData does nothing here.
 */
package com.obvetor.zhongfu.module.home.machinemanagement;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.common.dto.UnBindMachinesDTO;
import com.obvetor.zhongfu.common.http.okhttp.callback.util.ToastUtils;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;

public class MachineUntyingFragment extends BaseFragment implements View.OnClickListener {
    private EditText mEtSmnum;
    private EditText mEtBusinessName;
    private Button mBtnCommit;


    @Override
    protected int setRootLayoutId() {
        return R.layout.mechine_untying_fragment;
    }

    @Override
    protected void initUI(View rootLayout) {
        mEtSmnum = rootLayout.findViewById(R.id.et_sm_num);
        mEtBusinessName = rootLayout.findViewById(R.id.et_business_nnam);
        mBtnCommit = rootLayout.findViewById(R.id.btn_commit);

        mBtnCommit.setOnClickListener(this);
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        String smNum = mEtSmnum.getText().toString();
        String businessNumber = mEtBusinessName.getText().toString();
        // The checks run in order, so a blank SN code is reported before a blank merchant number,
        // and no request is sent in either case. Text made only of spaces is not empty to
        // TextUtils.isEmpty and passes.
        if (TextUtils.isEmpty(smNum)) {
            showShortToast("SN码不能为空");
            return;
        }
        if (TextUtils.isEmpty(businessNumber)) {
            showShortToast("商户号不能为空");
            return;
        }
        UnBindMachinesDTO unBindMachinesDTO = new UnBindMachinesDTO();
        unBindMachinesDTO.setCopartnerId(Util.getCopartnerId(getContext()));
        unBindMachinesDTO.setMachineType(1);
        unBindMachinesDTO.setSnCode(smNum);
        unBindMachinesDTO.setMerIdt(businessNumber);
        ZfApiRepository.getInstance().applyUnBind(unBindMachinesDTO)
                .subscribe(new CommonObserver<BaseRes>() {
                    @Override
                    protected void onSuccess(BaseRes baseRes) {
                        // onSuccess can still carry a failed business result, so isSuccess picks
                        // between the success toast and the server's own message. Transport
                        // failures arrive in onError instead.
                        if (baseRes.isSuccess()) {
                            ToastUtils.showLongMsg(getContext(),"提交成功");
                        } else {
                            showShortToast(baseRes.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                });
    }
}
