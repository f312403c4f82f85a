package com.melneria.agentlibrary.adapter;

import com.melneria.agentlibrary.entity.response.BankTestBean;
import com.melneria.agentlibrary.present.listener.OnRecyclerViewItemChildViewClickListener;

/**
 * The customer managers of AgentAflliationActivity, one name per row as in ChooseBankAdapter.
 */
public class AgentChooseAdapter extends ChooseBankAdapter {

    public void setmOnRecyclerViewItemChildViewClickListener(OnRecyclerViewItemChildViewClickListener<BankTestBean> listener) {
        setmListener(listener::onItemClick);
    }
}
