/*
 * Lists the user's receiver addresses and manages them, in either a normal mode or a select mode.
 * initData loads the list, and the adapter reports clicks to set the default, edit, delete or pick
 * an item. Picking an item returns it only in select mode. Adding and editing open
 * AddAddressActivity, and their results are merged into itemList locally instead of reloading the
 * list. addOrUpdateAddressById keeps the default address at index 0 and clears the flag on every
 * other entry. Because the adapter holds the same list, each change is followed by a matching
 * notify call.
 */
package com.obvetor.zhongfu.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.ReceiverInfo;
import com.obvetor.zhongfu.common.bean.ReceiverInfoListBean;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.dto.ReceiverInfoFormDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.widget.recylerview.decoration.SpacItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理
 */
public class AddressManageActivity extends TitleActivity implements View.OnClickListener, AddressManageAdapter.OnAddressListener {
    /**
     * These codes tell the add result apart from the edit result in onActivityResult.
     */
    private final int REQUEST_EDIT = 1;
    private final int REQUEST_ADD = 0;
    private RecyclerView mRlvAddress;
    private AddressManageAdapter mAddressManageAdapter;
    private ConstraintLayout mCl_add;
    /**
     * The same instance is handed to the adapter and is never reassigned. Its contents change only
     * through clear, add and remove, so the adapter sees every change.
     */
    private List<ReceiverInfo> itemList = new ArrayList<>();
    private UserInfo userInfo;
    /**
     * The mode comes from the "Status" extra and is also passed to the adapter.
     */
    private static final int STATUS_NORML = 10;//正常状态
    private static final int STATUS_SELECT = 11;//选择状态
    private int mCurrentStatus = STATUS_NORML;
    /**
     * The list element opened for editing. onActivityResult copies the edit result into this same
     * object.
     */
    private ReceiverInfo mCurrentREceiverInfo;

    /**
     * 启动选择收货地址的页面
     *
     * @param activity
     */
    public static void startActivityToSelect(Activity activity, int reqeustCode) {
        // The caller receives the chosen ReceiverInfo as the "Bean" extra.
        Intent intent = new Intent(activity, AddressManageActivity.class);
        intent.putExtra("Status", STATUS_SELECT);
        activity.startActivityForResult(intent, reqeustCode);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.address_manage_activity;
    }

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        mCurrentStatus = getIntent().getIntExtra("Status", STATUS_NORML);
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mRlvAddress = (RecyclerView) findViewById(R.id.rlv_address);
        mCl_add = (ConstraintLayout) findViewById(R.id.cl_add);
        mRlvAddress.setLayoutManager(new LinearLayoutManager(this));
        // The spacing values are converted from dp to pixels before being passed to the
        // decoration.
        mRlvAddress.addItemDecoration(new SpacItemDecoration(DeviceUtil.dp2px(this, 12), DeviceUtil.dp2px(this, 12), DeviceUtil.dp2px(this, 11), 0));
        // The adapter is created over the still-empty shared list. Rows appear once getAddressLsit
        // fills it.
        mAddressManageAdapter = new AddressManageAdapter(this, mCurrentStatus, itemList);
        mRlvAddress.setAdapter(mAddressManageAdapter);
        mCl_add.setOnClickListener(this);
        mAddressManageAdapter.setOnAddressListener(this);
    }

    private void initTitle() {
        setTitleText("地址管理",null);
    }

    @Override
    protected void initData() {
        userInfo = MyApplication.getUserInfo();
        getAddressLsit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_add:
                // Adding is refused at five or more addresses, counted from the list currently
                // loaded.
                if (itemList.size() >= 5) {
                    showShortToast("收货地址已达到上限，请删除部分再添加");
                } else {
                    AddAddressActivity.startActivityAdd(this, REQUEST_ADD);
                }
                break;
        }
    }

    @Override
    public void onDefaultAddressClicked(View view, int position) {
        ReceiverInfo receiverInfo = itemList.get(position);
        // Tapping the address that is already the default does nothing.
        if (receiverInfo.isIsDefault()) {
            return;
        }
        // Sends a full copy of the record with isDefault set to true. The list is reordered only
        // after the server confirms, in updateAddress.
        ReceiverInfoFormDTO receiverInfoFormDTO = new ReceiverInfoFormDTO();
        receiverInfoFormDTO.setDetailAddress(receiverInfo.getDetailAddress());
        receiverInfoFormDTO.setProvinceId(receiverInfo.getProvinceId());
        receiverInfoFormDTO.setCityId(receiverInfo.getCityId());
        receiverInfoFormDTO.setDistinctId(receiverInfo.getDistrictId());
        receiverInfoFormDTO.setMobile(receiverInfo.getMobile());
        receiverInfoFormDTO.setName(receiverInfo.getName());
        receiverInfoFormDTO.setCopartnerId(userInfo.getId());
        receiverInfoFormDTO.setIsDefault(true);
        updateAddress(receiverInfo.getId(), receiverInfoFormDTO);
    }

    @Override
    public void onAddressEditClicked(View view, int position) {
        ReceiverInfo receiverInfo = itemList.get(position);
        // The reference is kept so that the edited fields can be written back into the same list
        // element, which stays in its position.
        mCurrentREceiverInfo = receiverInfo;
        AddAddressActivity.startActivityUpdate(this, receiverInfo, REQUEST_EDIT);
    }

    @Override
    public void onAddressDeleteClicked(View view, int position) {
        ReceiverInfo receiverInfo = itemList.get(position);
        // The row is removed only after the server confirms the deletion.
        deletaAddress(receiverInfo.getId());
    }

    @Override
    public void onItemClicked(View view, int position) {
        // In normal mode a tap on an item does nothing.
        if (mCurrentStatus == STATUS_SELECT) {
            ReceiverInfo receiverInfo = itemList.get(position);
            Intent intent = new Intent();
            intent.putExtra("Bean", receiverInfo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_ADD == requestCode) {
                ReceiverInfo bean = (ReceiverInfo) data.getSerializableExtra("Bean");
                if (bean != null) {
                    // A new default address is put at index 0. addOrUpdateAddressById with isAdd
                    // true then clears the other defaults and notifies an insert at 0. A
                    // non-default address is appended to the end.
                    if (bean.isIsDefault()) {
                        itemList.add(0, bean);
                        addOrUpdateAddressById(bean.getId(), true);
                    } else {
                        itemList.add(bean);
                        mAddressManageAdapter.notifyItemInserted(itemList.size() - 1);
                    }
                }
            } else if (REQUEST_EDIT == requestCode) {
                ReceiverInfo receiverInfo = (ReceiverInfo) data.getSerializableExtra("Bean");
                if (receiverInfo != null) {
                    // Copied field by field into the object already in itemList. A default address
                    // is then re-sorted through addOrUpdateAddressById.
                    mCurrentREceiverInfo.setName(receiverInfo.getName());
                    mCurrentREceiverInfo.setMobile(receiverInfo.getMobile());
                    mCurrentREceiverInfo.setProvinceId(receiverInfo.getProvinceId());
                    mCurrentREceiverInfo.setCityId(receiverInfo.getCityId());
                    mCurrentREceiverInfo.setDistrictId(receiverInfo.getDistrictId());
                    mCurrentREceiverInfo.setId(receiverInfo.getId());
                    mCurrentREceiverInfo.setIsDefault(receiverInfo.isIsDefault());
                    mCurrentREceiverInfo.setDetailAddress(receiverInfo.getDetailAddress());
                    if (receiverInfo.isIsDefault()) {
                        addOrUpdateAddressById(receiverInfo.getId(), false);
                    } else {
                        // Refreshes only the edited row, found by looking up its current index.
                        mAddressManageAdapter.notifyItemChanged(itemList.indexOf(mCurrentREceiverInfo));
                    }
                }
            }
        }
    }

    /**
     * 压到默认地址上
     *
     * @param id
     */
    private void addOrUpdateAddressById(String id, boolean isAdd) {
        // If no entry has the id, position stays 0, and the remove-and-reinsert below leaves the
        // first item where it is.
        int position = 0;
        //先找到这个地址 标为默认地址 并且压到列表上
        for (ReceiverInfo receiverInfo : itemList) {
            if (receiverInfo.getId().equals(id)) {
                receiverInfo.setIsDefault(true);
                position = itemList.indexOf(receiverInfo);
            } else {
                receiverInfo.setIsDefault(false);
            }
        }
        // With isAdd true the caller has already inserted the item at 0, so only that insert is
        // notified. Otherwise the item is moved: for example, an item at index 3 is removed,
        // reinserted at 0, and reported as notifyItemMoved(3, 0), so the old rows 0 to 2 shift to
        // 1 to 3.
        if (isAdd) {
            mAddressManageAdapter.notifyItemInserted(0);
        } else {
            ReceiverInfo receiverInfo = itemList.remove(position);
            itemList.add(0, receiverInfo);
            mAddressManageAdapter.notifyItemMoved(position, 0);
        }
        mRlvAddress.scrollToPosition(0);
        // Rebinds every row so that the cleared default flags on the other rows are redrawn.
        mAddressManageAdapter.notifyItemRangeChanged(0, itemList.size());
    }

    /**
     * 删除地址
     *
     * @param id
     */
    private void deleteAddressForId(String id) {
        // The loop breaks right after the removal, because continuing a for-each over a list just
        // modified would throw ConcurrentModificationException.
        for (ReceiverInfo receiverInfo : itemList) {
            if (receiverInfo.getId().equals(id)) {
                //先找到地址
                int position = itemList.indexOf(receiverInfo);
                //再删除
                itemList.remove(receiverInfo);
                //再刷新
                mAddressManageAdapter.notifyItemRemoved(position);
                // Rebinds the rows that shifted up. For example, removing index 1 from five items
                // leaves four, giving the range (1, 3).
                mAddressManageAdapter.notifyItemRangeChanged(position, itemList.size() - position);
                break;
            }
        }
    }

    /**
     * 获取收货地址列表
     */
    private void getAddressLsit() {
        // On success the list is replaced wholesale. A null or empty result leaves the adapter
        // empty.
        ZfApiRepository.getInstance().getReceiverInfoByApp(userInfo.getId()).subscribe(new CommonObserver<BaseRes<ReceiverInfoListBean>>() {
            @Override
            protected void onSuccess(BaseRes<ReceiverInfoListBean> receiverInfoListBeanBaseRes) {
                if (receiverInfoListBeanBaseRes.isSuccess()) {
                    List<ReceiverInfo> list = receiverInfoListBeanBaseRes.getContent().getList();
                    itemList.clear();
                    if (list != null && list.size() > 0) {
                        itemList.addAll(list);
                    }
                    mAddressManageAdapter.notifyDataSetChanged();
                } else {
                    showShortToast(receiverInfoListBeanBaseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }

    /**
     * 更新地址 修改地址 或者更改默认地址
     *
     * @param receiverInfoFormDTO
     */
    private void updateAddress(String id, ReceiverInfoFormDTO receiverInfoFormDTO) {
        // Used here only to set the default address. On success, the returned record's id is moved
        // to the top.
        showLoadingDialog("");
        ZfApiRepository.getInstance().updateReceiverInfoByApp(id, receiverInfoFormDTO).subscribe(new CommonObserver<BaseRes<ReceiverInfo>>() {
            @Override
            protected void onSuccess(BaseRes<ReceiverInfo> receiverInfoBaseRes) {
                dismissLoadingDialog();
                if (receiverInfoBaseRes.isSuccess()) {
                    ReceiverInfo receiverInfo = receiverInfoBaseRes.getContent();
                    if (receiverInfo != null) {
                        addOrUpdateAddressById(receiverInfo.getId(), false);
                    }
                } else {
                    showShortToast(receiverInfoBaseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                dismissLoadingDialog();
                showShortToast(errorMsg);
            }
        });
    }

    /**
     * 删除地址
     *
     * @param id
     */
    private void deletaAddress(final String id) {
        // The id is final so that the callback can remove the matching row. No loading dialog is
        // shown for deletion.
        ZfApiRepository.getInstance().deleteReceiverInfoByApp(id).subscribe(new CommonObserver<BaseRes>() {
            @Override
            protected void onSuccess(BaseRes receiverInfoBaseRes) {
                if (receiverInfoBaseRes.isSuccess()) {
                    deleteAddressForId(id);
                } else {
                    showShortToast(receiverInfoBaseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }
}
