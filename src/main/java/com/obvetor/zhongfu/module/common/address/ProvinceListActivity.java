/*
 * Entry screen of the address picker. It lists the provinces returned by AddressPaser.getList()
 * and, on a click, fills a new AddressSelectedBean with the province. The Type extra decides how
 * deep the selection goes. With TYPE_PROVINCE, or for a province without cities, the bean returns
 * at once with city and district cleared. Otherwise CityListActivity opens, and its successful
 * result, which may itself come from the district screen, is forwarded to whoever called
 * startActivityForResult. The caller reads "Address" and "Type" from the result intent.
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
import com.obvetor.zhongfu.common.utils.AddressPaser;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProvinceListActivity extends TitleActivity implements ClickAdapter.OnItemClickedListener {
    private RecyclerView mClv_provinces;
    private List<Provinces.ProvincesBean> list;
    private ProvinceListAdapter mProvinceListAdapter;
    /**
     * The three depth values are passed as the Type extra and compared by all three picker
     * screens; TYPE_DISTANCE is the default everywhere and runs the full chain.
     */
    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_CITY = 2;
    public static final int TYPE_DISTANCE = 3;
    /**
     * This initial value is replaced in beforeInitUI.
     */
    private int currentType = TYPE_DISTANCE;
    private final int REQUEST_CODE_ADDRESS = 101;

    /**
     * type should be one of the TYPE_ constants; the result arrives at activity's onActivityResult
     * under intRequesCode.
     */
    public static void startActivityForResult(Activity activity, int type, int intRequesCode) {
        Intent intent = new Intent(activity, ProvinceListActivity.class);
        intent.putExtra("Type", type);
        activity.startActivityForResult(intent, intRequesCode);
    }

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        currentType = getIntent().getIntExtra("Type", TYPE_DISTANCE);
    }

    @Override
    protected void initBodyUI() {
        initTitle();

        mClv_provinces = findViewById(R.id.clv_provinces);
        mClv_provinces.setLayoutManager(new LinearLayoutManager(this));
        mClv_provinces.addItemDecoration(new GridSpacingItemDecoration(1, ScreenUtils.dip2px(this, 5), false));
    }

    private void initTitle() {
        setTitleText("选择省", null);
    }


    @Override
    protected int setBodyViewId() {
        return R.layout.province_list_activity;
    }


    @Override
    protected void initData() {
        // The same list backs the adapter and is indexed in onItemClicked.
        list = AddressPaser.getList();
        mProvinceListAdapter = new ProvinceListAdapter(this, list);
        mProvinceListAdapter.setOnItemClickedListener(this);
        mClv_provinces.setAdapter(mProvinceListAdapter);


    }

    @Override
    public void onItemClicked(View v, int postion) {
        Provinces.ProvincesBean provincesBean = list.get(postion);
        ArrayList<Provinces.ProvincesBean.CitysBean> citys = provincesBean.getCitys();
        // A new bean is made on each click, so an earlier pick never carries over.
        AddressSelectedBean addressSelectedBean = new AddressSelectedBean();
        addressSelectedBean.setProvince(provincesBean.getProvince());
        addressSelectedBean.setProvinceCode(provincesBean.getCode());
        // Example: Type 1 (TYPE_PROVINCE), or a province whose city list is null or empty, returns
        // here; Type 2 or 3 with cities opens the city list.
        if (citys != null && citys.size() > 0 && currentType != TYPE_PROVINCE) {
            if (currentType != TYPE_PROVINCE) {
                CityListActivity.startActivity(this, addressSelectedBean, citys, currentType, REQUEST_CODE_ADDRESS);
            }
        } else {
            // -1 and "" mark the city and district as unset for the caller.
            addressSelectedBean.setCityCode(-1);
            addressSelectedBean.setCity("");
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
        // Only a RESULT_OK carrying this request code is forwarded; otherwise the province list
        // stays open.
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_ADDRESS == requestCode) {

                setResult(RESULT_OK, data);
                finish();


            }
        }
    }
}
