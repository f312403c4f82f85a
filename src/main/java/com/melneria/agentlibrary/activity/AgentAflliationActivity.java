/*
 * Shows the customer managers passed in under "agent_name" as a searchable list and returns the
 * one the user taps. initViewsAndEvents copies each manager's name and id into a BankTestBean row
 * and fills the adapter with those rows. It then hooks the search view to that same list. The code
 * relies on getBundleExtras having filled customerList before initViewsAndEvents runs. A tap sends
 * the name and id back with result code 101 and closes the screen.
 */
package com.melneria.agentlibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmevia.android.frameworkbase.ui.AbsBaseActivity;
import com.melneria.agentlibrary.R;
import com.melneria.agentlibrary.adapter.AgentChooseAdapter;
import com.melneria.agentlibrary.entity.response.BankTestBean;
import com.melneria.agentlibrary.entity.response.CustomerManagerModel;
import com.melneria.agentlibrary.present.listener.OnRecyclerViewItemChildViewClickListener;
import com.melneria.agentlibrary.utils.SearchViewLib;

import java.util.ArrayList;
import java.util.List;

public class AgentAflliationActivity extends AbsBaseActivity {
    private AgentChooseAdapter mAdapter;

    /**
     * Rows built from customerList; kept as a field because the search callback reads it as its
     * full data set.
     */
    private List<BankTestBean> list;

    private ArrayList<CustomerManagerModel.DataBean> customerList;

    @Override
    protected void getBundleExtras(Bundle extras) {
       // This extra must be present: initViewsAndEvents loops over customerList without a null
       // check.
       customerList= extras.getParcelableArrayList("agent_name");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_agent_aflliation;
    }

    @Override
    protected void initViewsAndEvents() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        SearchViewLib searchView = findViewById(R.id.searchView);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter = new AgentChooseAdapter());
        tv_cancel.setOnClickListener(v -> finish());
        list = new ArrayList<>();
        // BankTestBean serves as a plain name/id row here: bankName carries the manager's name.
        for(int i = 0;i < customerList.size();i++){
            BankTestBean bankTestBean = new BankTestBean();
            bankTestBean.setBankName(customerList.get(i).getCustomerManagerName());
            bankTestBean.setId(customerList.get(i).getId());
            list.add(bankTestBean);
        }
        mAdapter.appendToList(list);
        // The search view filters the full list built above and passes the matches back through
        // update.
        searchView.setSearchWay(new SearchViewLib.SearchWay<BankTestBean>() {
            @Override
            public List<BankTestBean> getData() {
                return list;
            }

            @Override
            public boolean matchItem(BankTestBean item, String content) {
                // Case-sensitive substring match, so "Li" matches "Lily" but not "lily"; empty
                // search text matches every row, because String.contains("") is true.
                return item.getBankName().contains(content);
            }

            @Override
            public void update(List<BankTestBean> results) {
                setListViewData(results);
            }
        });
        mAdapter.setmOnRecyclerViewItemChildViewClickListener(new OnRecyclerViewItemChildViewClickListener<BankTestBean>() {
            @Override
            public void onItemClick(View view, BankTestBean bankTestBean, int position) {
                Intent intent =new Intent();
                intent.putExtra("agent_affiliation_name",bankTestBean.bankName);
                intent.putExtra("agent_affiliation_id",bankTestBean.id);
                // The caller receives code 101 with the name under "agent_affiliation_name" and
                // the id under "agent_affiliation_id".
                setResult(101,intent);
                finish();
            }
        });
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    /**
     * Clearing first keeps the adapter from appending the matches after rows it already shows.
     */
    private void setListViewData(List<BankTestBean> results) {
        mAdapter.clear();
        mAdapter.appendToList(results);
    }

}
