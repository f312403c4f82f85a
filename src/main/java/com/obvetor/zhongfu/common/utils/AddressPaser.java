/*
 * Turns a bundled address JSON asset into two static lookups shared by the whole process: a flat
 * map from code to name covering provinces, cities and districts, and a Gson-built list of
 * province beans. initJsonData fills both, and getList returns parsed data only after it has run.
 * getNameByCode fills the map on demand from another asset while the map is still empty, then
 * answers from it.
 */
package com.obvetor.zhongfu.common.utils;

import android.content.Context;

import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.common.bean.Provinces;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressPaser {

    /**
     * Keys are decimal strings of the int codes, so a code stored as 110000 is found only with
     * "110000", not with leading zeros or spaces.
     */
    private static Map<String,String> map = new HashMap<>();
    private static List<Provinces.ProvincesBean> list = new ArrayList<>();
    private static Context context;
    private static String address;

    public static void initJsonData(Context context) {//解析数据
        AddressPaser.context = context;
        long start = System.currentTimeMillis();
        address = ResourceUtils.readAssets2String("address.json");
        parseJson(address);
        parseJsonList(address);
        long end = System.currentTimeMillis();
    }

    private static void parseJsonList(String address){//第三步  Gson 解析
        Gson gson = new Gson();
        Provinces provinces = gson.fromJson(address, Provinces.class);
        // Replaces the list as a whole, so running initJsonData again swaps in a fresh list, while
        // the map keeps its earlier entries.
        list = provinces.getProvinces();
    }


    private static void parseJson(String address){//第二步  编码与名称映射
        try{
            String json = address;
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("provinces");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                int provinceCode = object.getInt("code");
                String provinceName = object.getString("province");
                // Province, city and district codes share this one map; when two entries carry the
                // same code, the one parsed later overwrites the earlier name.
                map.put(provinceCode+"",provinceName);
                JSONArray citys = object.getJSONArray("citys");
                for (int j = 0; j < citys.length(); j++) {
                    JSONObject object1 = citys.getJSONObject(j);
                    int cityCode = object1.getInt("code");
                    String cityName = object1.getString("city");
                    map.put(cityCode+"",cityName);
                    JSONArray districts = object1.getJSONArray("district");
                    for (int k = 0; k < districts.length(); k++) {
                        JSONObject object2 = districts.getJSONObject(k);
                        int countyCode = object2.getInt("code");
                        String countyName = object2.getString("district");
                        map.put(countyCode+"",countyName);
                    }
                }
            }
        }catch (Exception e){
            // A malformed entry ends the parse here, leaving the map with only the names put
            // before the failure.
            FLog.e("初始化异常+"+e.getMessage());
            e.printStackTrace();
        }
    }

    public static List<Provinces.ProvincesBean> getList() {//第四步
        return list;
    }

    public static String getNameByCode(String code) {
        if (map.isEmpty()) {
            address = ResourceUtils.readAssets2String("address.txt");
            parseJson(address);
        }
        long time = System.currentTimeMillis();
        String name = map.get(code);
        long time2 = System.currentTimeMillis();
        // Unknown codes give an empty string, so callers never receive null.
        if(name==null)
            return "";
        return name;
    }
}
