/*
 * Lists the partners under the current user, lets the user filter them by typing, and sends the
 * chosen one on to MachineDistributionActivity together with a machine list. initData reads
 * selectNum and the serialized machine list from the starting intent and reads the user id from
 * shared preferences. It then loads the partner children through getRelationBook into the shared
 * PartnerSelectAdapter. onTextChanged rebuilds searchList and swaps the adapter's data.
 * onItemClicked reads searchList when it is non-empty and childBeanList otherwise, so a clicked
 * position indexes the list the adapter is currently showing.
 */
package com.obvetor.zhongfu.module.home.machinemanagement;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.Machine;
import com.obvetor.zhongfu.common.bean.Partner;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.SharedPreferencesHelper;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PartnerSelectActivity extends TitleActivity implements ClickAdapter.OnItemClickedListener, TextWatcher, View.OnClickListener {
    private EditText mEtStartSn;
    private ConstraintLayout mClTop;
    private View mFlag;
    private RecyclerView mRlv_partner;
    private PartnerSelectAdapter mPartnerSelectAdapter;
    /**
     * Full partner list from the server; it stays null until getRelationBook succeeds.
     */
    private List<Partner.ChildBean> childBeanList;
    /**
     * Matches for the current search text, rebuilt from scratch on every text change.
     */
    private List<Partner.ChildBean> searchList;
    /**
     * Machines passed in by the caller and handed on unchanged in the next intent.
     */
    private List<Machine> machineList;
    /**
     * Count received from the caller under selectNum and forwarded as it is; it is 0 when the
     * extra is absent.
     */
    private int selectNum=0;
    private String copartnerId;
    private LinearLayout mLlBack;

    @Override
    protected int setBodyViewId() {
        return R.layout.partner_activity;
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mEtStartSn = (EditText) findViewById(R.id.et_start_sn);

        mClTop = (ConstraintLayout) findViewById(R.id.cl_top);

        mFlag = findViewById(R.id.flag);

        mRlv_partner = (RecyclerView) findViewById(R.id.rlv_partner);
        mLlBack = (LinearLayout) findViewById(R.id.iv_back_left);
        mLlBack.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        mRlv_partner.setLayoutManager(linearLayoutManager);
        mPartnerSelectAdapter = new PartnerSelectAdapter(this);
        mPartnerSelectAdapter.setOnItemClickedListener(this);
        mRlv_partner.setAdapter(mPartnerSelectAdapter);

        // The watcher is registered after the adapter is set, because onTextChanged pushes data
        // into mPartnerSelectAdapter.
        mEtStartSn.addTextChangedListener(this);
    }

    private void initTitle() {

        setTitleLayoutVisiable(View.GONE);
    }

  @Override
    protected void initData() {
        super.initData();
        // searchList is created before the request because onTextChanged and onItemClicked use it
        // without a null check.
        searchList = new ArrayList<>();
        Intent intent = getIntent();
        selectNum = intent.getIntExtra("selectNum",0);
        // The cast is unchecked. If the extra is missing, machineList is null and null is
        // forwarded in the next intent.
        machineList = (List<Machine>) intent.getSerializableExtra("listobj");
        SharedPreferencesHelper helper = new SharedPreferencesHelper(this, "zhongfu_share_data");
        // The stored userId is sent as the partner id for the query, and an empty string is sent
        // when nothing is stored.
        copartnerId = (String)helper.getSharedPreference("userId", "");
        ZfApiRepository.getInstance().getRelationBook(copartnerId,"")
                .subscribe(new CommonObserver<BaseRes<Partner>>() {

                    @Override
                    protected void onSuccess(BaseRes<Partner> partnerBaseRes) {
                        // A failed result leaves childBeanList null and the list empty, and no
                        // message is shown.
                        if (partnerBaseRes.isSuccess()) {
                            childBeanList = partnerBaseRes.getContent().getChild();
                            mPartnerSelectAdapter.setData(childBeanList);
                            mPartnerSelectAdapter.notifyDataSetChanged();
                        }
                    }


                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                    }
                });
    }

    @Override
    public void onItemClicked(View view, int position) {
        // A non-empty searchList means the adapter is showing the filtered list, so position
        // indexes it. The account is passed as the display name when realName is null, which
        // matches what the adapter shows for that row.
        if (searchList.size() > 0) {
            Intent intent = new Intent(this, MachineDistributionActivity.class);
            if (searchList.get(position).getRealName() == null) {
                intent.putExtra("realname", searchList.get(position).getAccount());
            } else {
                intent.putExtra("realname", searchList.get(position).getRealName());
            }
            intent.putExtra("id", searchList.get(position).getId());
            intent.putExtra("listobj", (Serializable) machineList);
            intent.putExtra("selectNum",selectNum);
            startActivity(intent);
            // finish removes this screen, so going back from MachineDistributionActivity skips it.
            finish();
        } else {
            Intent intent = new Intent(this, MachineDistributionActivity.class);
            if (childBeanList.get(position).getRealName() == null) {
                intent.putExtra("realname", childBeanList.get(position).getAccount());
            } else {
                intent.putExtra("realname", childBeanList.get(position).getRealName());
            }
            intent.putExtra("id", childBeanList.get(position).getId());
            intent.putExtra("listobj", (Serializable) machineList);
            intent.putExtra("selectNum",selectNum);
            startActivity(intent);
            finish();
        }
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("text",s.toString());
        // Clearing first means each keystroke matches against the whole list instead of narrowing
        // the previous result.
        searchList.clear();
        if (!"".contentEquals(s)) {
            // The null check on childBeanList means typing before the load finishes gives an empty
            // result.
            for (int i = 0; childBeanList != null && i < childBeanList.size(); i++) {
                if (childBeanList.get(i).getRealName() != null) {
                    // A match on realName adds the entry and skips the account test through
                    // continue, so an entry matching both is added once. For example, with the
                    // text "13", an entry whose realName is "Li" and whose account is "13800" is
                    // added by the account test alone.
                    if (childBeanList.get(i).getRealName().contains(s)) {
                        searchList.add(childBeanList.get(i));
                        continue;
                    }
                }
                if (childBeanList.get(i).getAccount() != null) {
                    if (childBeanList.get(i).getAccount().contains(s)) {
                        searchList.add(childBeanList.get(i));
                    }
                }
            }
            mPartnerSelectAdapter.setData(searchList);
        } else {
            // Empty text puts the full list back.
            mPartnerSelectAdapter.setData(childBeanList);
        }
        mPartnerSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Only the back view registers this listener, so any click that arrives here closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
