/*
 * Lets the user apply for a self-provided machine by choosing a machine model and a template from
 * lists fetched from the server, typing a machine serial number, and submitting. initUI starts
 * both list requests, and their callbacks fill cardItem1 and cardItem2. Each tap on a selector row
 * builds a fresh bottom picker over the matching list, and the picker's select callback stores the
 * choice in mMachine or mTemplate. The commit button checks those two fields and the typed number
 * before sending the application, and on success the host activity is replaced by a result screen.
 */
package com.obvetor.zhongfu.module.home.machinemanagement;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.common.bean.ReadyMachineBean;
import com.obvetor.zhongfu.common.bean.ReadyTemplateBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.module.home.venture.CurrentSuccessActivity;

import java.util.ArrayList;
import java.util.List;

public class SelfProvidedMachinFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "SelfProvidedMachinFragm";

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_selfprovid_machin;
    }

    private RelativeLayout mRlMachine_Model;
    private RelativeLayout mRlFormwork;
    private TextView mTvMachineModel;
    private TextView mTvFormwork;
    private EditText mEtMachineNumber;
    private Button mBtnCommit;
    private OptionsPickerView pvCustomOptions;
    /**
     * Picker labels: cardItem1 holds machine type strings and cardItem2 holds template labels,
     * appended in the same order as listMachine and listTemplate, so a picker index also indexes
     * the matching bean list.
     */
    private ArrayList<String> cardItem1 = new ArrayList<>();
    private ArrayList<String> cardItem2 = new ArrayList<>();
    private List<ReadyMachineBean.ListBean> listMachine;
    private List<ReadyTemplateBean.ListBean> listTemplate;
    /**
     * The machine type string as shown in the picker, sent unchanged as the machine argument; it
     * stays null until a machine is picked.
     */
    private String mMachine;
    /**
     * The value of the chosen template bean, not its label; it stays null until a template is
     * picked.
     */
    private String mTemplate;

    @Override
    protected void initUI(View rootLayout) {
        mRlMachine_Model = rootLayout.findViewById(R.id.rl_machine_model);
        mRlFormwork = rootLayout.findViewById(R.id.rl_formwork);
        mTvMachineModel = rootLayout.findViewById(R.id.tv_machine_model);
        mTvFormwork = rootLayout.findViewById(R.id.tv_formwork);
        mEtMachineNumber = rootLayout.findViewById(R.id.et_machine_number);
        mBtnCommit = rootLayout.findViewById(R.id.btn_commit);
        mRlMachine_Model.setOnClickListener(this);
        mRlFormwork.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        // Both requests start here and are answered asynchronously, so a picker opened before a
        // reply arrives shows whatever its list holds at that moment, possibly nothing.
        setMachineDate();
        setTemplateDate();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_machine_model:
                Log.d(TAG, "onClick: = " + cardItem1.size());
                // The picker is rebuilt on every tap so that its select callback captures the type
                // saying which field to fill: "0" means machine, and any other value means
                // template.
                initCustomOptionPicker("0");//初始化选项数据
                pvCustomOptions.show();
                break;
            case R.id.rl_formwork:
                Log.d(TAG, "onClick:1 = " + cardItem2.size());
                initCustomOptionPicker("1");//初始化选项数据
                pvCustomOptions.show();
                break;
            case R.id.btn_commit:
                String s = mEtMachineNumber.getText().toString();
                // The checks run in this order, and only the first missing item is reported:
                // machine, then template, then serial number.
                if (TextUtils.isEmpty(mMachine)) {
                  showShortToast("请选择机具型号");
                }
                else if (TextUtils.isEmpty(mTemplate)) {
                    showShortToast("请选择模板");
                }
                else if (TextUtils.isEmpty(s)) {
                    showShortToast("请填写机具编号");
                }else {
                    setReadyDate(s) ;
                }
                break;
        }
    }

    private void setReadyDate(String s) {
     // Sends the copartner id from Util together with the chosen machine type, the template value
     // and the typed serial number.
     ZfApiRepository.getInstance().appReadySnCode(Util.getCopartnerId(getContext()),mMachine,mTemplate,s) .subscribe(new CommonObserver<BaseRes>() {
         @Override
         protected void onSuccess(BaseRes baseRes) {
             if (baseRes.isSuccess()) {
                 Intent intent = new Intent(getContext(), CurrentSuccessActivity.class);
                 intent.putExtra("title", "自备机申请");
                 intent.putExtra("contentText", "自备机申请成功");
                 intent .putExtra("btnText","返回首页");
                 intent .putExtra("isBtn","SelfProvidedMachinFragment");
                 startActivity(intent);
                 // Finishing the host activity after starting the result screen removes this form
                 // from the back stack.
                 getActivity().finish();
             }else {
                 showShortToast(baseRes.getMessage());
             }
         }

         @Override
         protected void onError(String errorMsg) {
             showShortToast(errorMsg);
         }
     });
    }

    // 获得机具数据
    private void setMachineDate() {
        ZfApiRepository.getInstance().getReadyMachineList().subscribe(new CommonObserver<BaseRes<ReadyMachineBean>>() {
            @Override
            protected void onSuccess(BaseRes<ReadyMachineBean> listBaseRes) {
                if (listBaseRes.isSuccess()) {
                    // A successful response is read as content holding a list, and each entry's
                    // machine type becomes one picker label.
                    listMachine = listBaseRes.getContent().getList();
                    for (int i = 0; i < listMachine.size(); i++) {
                        cardItem1.add(listMachine.get(i).getMachineType());
                    }
                } else {
                    showLongToast(listBaseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                // On a request error a generic busy message is shown, and cardItem1 keeps whatever
                // it already held.
                showLongToast(R.string.service_busy);
            }
        });
    }

    private void setTemplateDate() {
        ZfApiRepository.getInstance().getReadyTemplateList().subscribe(new CommonObserver<BaseRes<ReadyTemplateBean>>() {
            @Override
            protected void onSuccess(BaseRes<ReadyTemplateBean> listBaseRes) {
                if (listBaseRes.isSuccess()) {
                    // Keeping listTemplate alongside cardItem2 lets the select callback map a
                    // picked label back to its template value.
                    listTemplate = listBaseRes.getContent().getList();
                    for (int i = 0; i < listTemplate.size(); i++) {
                        cardItem2.add(listTemplate.get(i).getLabel());
                    }
                } else {
                    showLongToast(listBaseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showLongToast(R.string.service_busy);
            }

        });
    }

    private void initCustomOptionPicker(final String type) {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if ("0".equals(type)) {
                    // Guards the index so that a picker opened over an empty or shorter list does
                    // not read past the end of cardItem1.
                    if (options1 < 0 || options1 >= cardItem1.size()) {
                        return;
                    }
                    String s1 = cardItem1.get(options1);
                    mTvMachineModel.setText(s1);
                    mMachine = s1;

                } else {
                    // listTemplate is null until the template request succeeds, so no value lookup
                    // happens before then.
                    if (listTemplate == null || options1 < 0 || options1 >= cardItem2.size()) {
                        return;
                    }
                    String s2 = cardItem2.get(options1);
                    mTvFormwork.setText(s2);
                    // Example: with labels A and B loaded, picking index 1 shows B and stores the
                    // value of the second template bean.
                    mTemplate = listTemplate.get(options1).getValue();
                }
            }


        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData hands the picker's current position to the select listener
                        // above, which updates the text and the stored choice before the dialog
                        // closes.
                        pvCustomOptions.returnData();

                        pvCustomOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only closes the picker and leaves any earlier choice in place.
                        pvCustomOptions.dismiss();
                    }
                });
            }
        }).build();

        // When the picker runs in a dialog, its container is stretched to full width and pinned to
        // the bottom of the window, with a slide animation and a light dim behind it.
        Dialog mDialog = pvCustomOptions.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setDimAmount(0.1f);//设置灰度，类似蒙板效果
            }
        }
        // Data is set after the layout is built, and the list is chosen by the same type test the
        // select callback uses.
        if ("0".equals(type))
            pvCustomOptions.setPicker(cardItem1);//添加数据
        else
            pvCustomOptions.setPicker(cardItem2);//添加数据

    }
}
