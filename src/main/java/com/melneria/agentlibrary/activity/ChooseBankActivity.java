/*
 * Lets the user pick a bank name or a branch name from a searchable list and returns the pick to
 * the caller. With chooseBankStyle "0" the rows come from the bundled asset BankNameData.json,
 * read into one string and parsed by Gson into BankBranchBean. With any other style the rows are
 * built from the BANKNAME of each entry in the "dataBean" extra. The search view filters whichever
 * list was chosen. A tap returns the name with result code 100 for style "0", or 101 otherwise.
 */
package com.melneria.agentlibrary.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmevia.android.frameworkbase.ui.AbsBaseActivity;
import com.google.gson.Gson;
import com.melneria.agentlibrary.R;
import com.melneria.agentlibrary.adapter.ChooseBankAdapter;
import com.melneria.agentlibrary.entity.response.BankBranchBean;
import com.melneria.agentlibrary.entity.response.BankNameRepModel;
import com.melneria.agentlibrary.entity.response.BankTestBean;
import com.melneria.agentlibrary.utils.SearchViewLib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ChooseBankActivity extends AbsBaseActivity {

    private ChooseBankAdapter mAdapter;

    /**
     * Result code sent back with the chosen bank name under "bankName".
     */
    private int BANKNAME = 100;

    /**
     * Result code sent back with the chosen branch name under "bankBranchName".
     */
    private int BANKBRANCHNAME = 101;
    private String chooseBankStyle;
    private List<BankTestBean> list;
    private ArrayList<BankNameRepModel.DataBean> dataBean;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The style must be present: initViewsAndEvents and the click handler call equals on it
        // without a null check.
        chooseBankStyle = extras.getString("chooseBankStyle");
        // dataBean is assigned only when the extra exists, so it stays null otherwise; any style
        // other than "0" therefore needs this extra.
        if (extras.getParcelableArrayList("dataBean") != null){
            dataBean = extras.getParcelableArrayList("dataBean");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.public_search_style;
    }

    @Override
    protected void initViewsAndEvents() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        SearchViewLib searchView = findViewById(R.id.searchView);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter = new ChooseBankAdapter());
        tv_cancel.setOnClickListener(v -> finish());
        //1、创建StringBuilder
        StringBuilder sb=new StringBuilder();
        //2、得到AssetManager
        AssetManager assetManager= ChooseBankActivity.this.getResources().getAssets();
        // Reads the whole asset into sb line by line; line breaks are dropped, which JSON
        // tolerates between tokens.
        try (
//          3、得到InputStream对象
             InputStream is=assetManager.open("BankNameData.json");
          InputStreamReader isr=new InputStreamReader(is);
          BufferedReader br=new BufferedReader(isr);){
            String line;
            while(null!=(line=br.readLine())){
                sb.append(line);
            }
            br.close();
            isr.close();
            is.close();
        }catch (IOException e){
            e.printStackTrace();
        }
        String jsonData=sb.toString();
        Log.d("json",jsonData);
        BankBranchBean bankNameBean=new Gson().fromJson(jsonData, BankBranchBean.class);
        // The asset is parsed for both styles; for a style other than "0" this list is replaced
        // just below.
        list = bankNameBean.getData();
        if (chooseBankStyle.equals("0")){
            mAdapter.appendToList(list);
        }else {
            // A fresh list, so that getData in the search callback returns the branch rows rather
            // than the asset rows.
            list = new ArrayList<>();
            for (int i = 0; i < dataBean.size(); i++) {
                BankTestBean bankTestBean = new BankTestBean();
                bankTestBean.setBankName(dataBean.get(i).getBANKNAME());
                list.add(bankTestBean);
            }
            mAdapter.appendToList(list);
        }
        searchView.setSearchWay(new SearchViewLib.SearchWay<BankTestBean>() {
            @Override
            public List<BankTestBean> getData() {
                return list;
            }

            @Override
            public boolean matchItem(BankTestBean item, String content) {
                // Case-sensitive substring match; empty search text matches every row.
                return item.getBankName().contains(content);
            }

            @Override
            public void update(List<BankTestBean> results) {
                setListViewData(results);
            }
        });
        // The style is checked again at tap time to choose the extra key and the result code.
        mAdapter.setmListener((v, item, position) -> {
            if (chooseBankStyle.equals("0")){
                Intent intent = new Intent();
                intent.putExtra("bankName", item.bankName);
                setResult(BANKNAME, intent);
                finish();
            }else {
                Intent intent = new Intent();
                intent.putExtra("bankBranchName", item.bankName);
                setResult(BANKBRANCHNAME, intent);
                finish();
            }
        });
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    /**
     * Clearing first makes the adapter show only the current matches.
     */
    private void setListViewData(List<BankTestBean> results) {
        mAdapter.clear();
        mAdapter.appendToList(results);
    }


}
