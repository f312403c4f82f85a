/*
 * Shows the cities of a province picked on the previous screen and writes the chosen city into the
 * AddressSelectedBean received in the intent. A click either opens DistrictListActivity for a
 * result, or clears the district fields and returns the bean at once. Which of the two happens
 * depends on whether the city has districts and on the Type passed down. A successful result from
 * the district screen is passed straight back to this screen's caller, so both screens close
 * together. startActivity must fill the "Address", "Citys" and "Type" extras, because beforeInitUI
 * reads them back without null checks.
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

public class CityListActivity extends TitleActivity implements ClickAdapter.OnItemClickedListener {
    private RecyclerView mClv_provinces;
    private List<Provinces.ProvincesBean.CitysBean> list;
    private CityListAdapter mCityListAdapter;
    private AddressSelectedBean addressSelectedBean;
    /**
     * Request code for the district screen; onActivityResult only forwards results that carry this
     * code.
     */
    private final int REQUEST_CODE_ADDRESS = 101;
    /**
     * Depth of the selection, handed down from ProvinceListActivity; compared with TYPE_CITY to
     * decide whether to stop at city level.
     */
    private int currentType;

    /**
     * The extras keys used here must match those read in beforeInitUI; the final bean reaches the
     * caller's onActivityResult under intRequesCode.
     */
    public static void startActivity(Activity activity, AddressSelectedBean addressSelectedBean, ArrayList<Provinces.ProvincesBean.CitysBean> citys, int type, int intRequesCode) {
        Intent intent = new Intent(activity, CityListActivity.class);
        intent.putExtra("Address", addressSelectedBean);
        intent.putExtra("Citys", citys);
        intent.putExtra("Type", type);
        activity.startActivityForResult(intent, intRequesCode);
    }

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        Intent intent = getIntent();
        list = (List<Provinces.ProvincesBean.CitysBean>) intent.getSerializableExtra("Citys");
        addressSelectedBean = (AddressSelectedBean) intent.getSerializableExtra("Address");
        // A missing Type defaults to TYPE_DISTANCE, which lets the chain go on to the district
        // screen.
        currentType = intent.getIntExtra("Type", ProvinceListActivity.TYPE_DISTANCE);
    }

    @Override
    protected void initBodyUI() {
        initTitle();

        mClv_provinces = (RecyclerView) findViewById(R.id.clv_provinces);
        mClv_provinces.setLayoutManager(new LinearLayoutManager(this));
        // One-column spacing of 5dp, converted to pixels for the current screen density.
        mClv_provinces.addItemDecoration(new GridSpacingItemDecoration(1, ScreenUtils.dip2px(this, 5), false));
    }

    private void initTitle() {
        setTitleText("选择市", null);

    }


    @Override
    protected int setBodyViewId() {
        return R.layout.province_list_activity;
    }


    @Override
    protected void initData() {
        mCityListAdapter = new CityListAdapter(this, list);
        mCityListAdapter.setOnItemClickedListener(this);
        mClv_provinces.setAdapter(mCityListAdapter);


    }

    @Override
    public void onItemClicked(View v, int postion) {
        // The position indexes list directly, which works because initData built the adapter on
        // this same list.
        Provinces.ProvincesBean.CitysBean cityBean = list.get(postion);
        ArrayList<Provinces.ProvincesBean.CitysBean.DistrictBean> district = cityBean.getDistrict();
        addressSelectedBean.setCity(cityBean.getCity());
        addressSelectedBean.setCityCode(cityBean.getCode());

        // Example: with Type 2 (TYPE_CITY) the picker stops here even when districts exist; with
        // Type 3 and a non-empty district list the district screen opens.
        if (district != null && district.size() > 0 && currentType != ProvinceListActivity.TYPE_CITY) {
            DistrictListActivity.startActivity(this, addressSelectedBean, district, currentType, REQUEST_CODE_ADDRESS);
        } else {
            // -1 and "" mark the district as unset, so a result that stops at the city carries no
            // district.
            addressSelectedBean.setDistrictCode(-1);
            addressSelectedBean.setDistrict("");
            Intent intent = new Intent();
            intent.putExtra("Address", addressSelectedBean);
            intent.putExtra("Type", currentType);
            setResult(RESULT_OK, intent);
            finish();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Cancelled results are ignored and this screen stays open, so the user can pick another
        // city.
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_ADDRESS == requestCode) {

                setResult(RESULT_OK, data);
                finish();


            }
        }
    }
}
