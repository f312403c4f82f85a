/*
 * Final step of the address picker. It lists the districts of the chosen city, writes the picked
 * district's name and code into the bean received from the city screen, and returns that bean with
 * the unchanged Type as RESULT_OK. It starts no further screen, so it has no result handling of
 * its own. It reuses the province screen's layout and list id.
 */
package com.obvetor.zhongfu.module.common.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.AddressSelectedBean;
import com.obvetor.zhongfu.common.bean.Provinces;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class DistrictListActivity extends TitleActivity implements ClickAdapter.OnItemClickedListener {
    private RecyclerView mClv_provinces;
    private List<Provinces.ProvincesBean.CitysBean.DistrictBean> list;
    private DistrictListAdapter mCityListAdapter;
    private AddressSelectedBean addressSelectedBean;
    /**
     * Not used for any decision here; it is only echoed back in the result intent.
     */
    private int currentType;

    /**
     * The list parameter is stored under the "District" key, which beforeInitUI reads back.
     */
    public static void startActivity(Activity activity, AddressSelectedBean addressSelectedBean, ArrayList<Provinces.ProvincesBean.CitysBean.DistrictBean> citys, int type, int intRequesCode) {
        Intent intent = new Intent(activity, DistrictListActivity.class);
        intent.putExtra("Address", addressSelectedBean);
        intent.putExtra("District", citys);
        intent.putExtra("Type", type);
        activity.startActivityForResult(intent, intRequesCode);
    }

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        Intent intent = getIntent();
        list = (List<Provinces.ProvincesBean.CitysBean.DistrictBean>) intent.getSerializableExtra("District");
        addressSelectedBean = (AddressSelectedBean) intent.getSerializableExtra("Address");
        // Same TYPE_DISTANCE default as the other picker screens.
        currentType = intent.getIntExtra("Type", ProvinceListActivity.TYPE_DISTANCE);

    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mClv_provinces = (RecyclerView) findViewById(R.id.clv_provinces);
        mClv_provinces.setLayoutManager(new LinearLayoutManager(this));
        mClv_provinces.addItemDecoration(new GridSpacingItemDecoration(1, ScreenUtils.dip2px(this, 5), false));
    }

    private void initTitle() {
        setTitleText("选择区", null);

    }


    @Override
    protected int setBodyViewId() {
        return R.layout.province_list_activity;
    }


    @Override
    protected void initData() {
        mCityListAdapter = new DistrictListAdapter(this, list);
        mCityListAdapter.setOnItemClickedListener(this);
        mClv_provinces.setAdapter(mCityListAdapter);




    }

    @Override
    public void onItemClicked(View v, int postion) {

        // The position indexes the same list that initData handed to the adapter.
        Provinces.ProvincesBean.CitysBean.DistrictBean districtBean = list.get(postion);
        addressSelectedBean.setDistrict(districtBean.getDistrict());
        addressSelectedBean.setDistrictCode(districtBean.getCode());
        Intent intent = new Intent();
        // The bean already holds the province and city set upstream; CityListActivity and
        // ProvinceListActivity pass this intent on unchanged when it arrives with RESULT_OK.
        intent.putExtra("Address", addressSelectedBean);
        intent.putExtra("Type", currentType);
        setResult(RESULT_OK, intent);
        finish();

    }
}
