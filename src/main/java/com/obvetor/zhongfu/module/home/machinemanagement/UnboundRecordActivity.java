/*
 * Shows the current copartner's unbind records in a paged list that can be searched by serial
 * number. initData loads the first page. A search action from the keyboard stores the typed text
 * in snCode and reloads page one. Scrolling to the end asks for the next page and appends it to
 * itemList. pageNO, totalPages, snCode and itemList are shared between the first-page load and
 * load-more, and itemList is the same list the adapter displays.
 */
package com.obvetor.zhongfu.module.home.machinemanagement;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.FindUnBindListBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class UnboundRecordActivity extends TitleActivity implements View.OnClickListener, EasyRefreshLayout.EasyEvent {
    private LinearLayout mLlBack;//返回
    private EditText mEtPartner;//请输入信息查找
    private RecyclerView mRecyclerView;//recyclerview
    private EasyRefreshLayout easyRefreshLayout;
    /**
     * One-based number of the last page requested.
     */
    private int pageNO = 1;//当前页数
    private int mPageSize = 10;//每页条数
    /**
     * Search text sent with every request; an empty string means the user has typed no filter.
     */
    private String snCode = "";
    /**
     * Upper bound for load-more: it starts at 2 so that one extra page can be asked for, and it
     * grows by one each time a full page comes back.
     */
    private int totalPages = 2;
    private UnboundRecordAdapter mRequstRecordAdapter ;
    private List<FindUnBindListBean.ListBean> itemList;// 默认数据源

    @Override
    protected void initBodyUI() {
        initTitle();
        mLlBack = findViewById(R.id.ll_back_left);
        mEtPartner = findViewById(R.id.et_partner);
        mRecyclerView = findViewById(R.id.clv_partner);
        easyRefreshLayout = (EasyRefreshLayout) findViewById(R.id.clv_partner_layout);
        easyRefreshLayout.addEasyEvent(this);
        easyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        mLlBack.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //不足一屏的数据竖向排列
        mRequstRecordAdapter = new UnboundRecordAdapter(this);
        mRecyclerView.setAdapter(mRequstRecordAdapter);

        mEtPartner.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 输入完成输入事件
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    //获取input输入框的值
                    snCode = mEtPartner.getText().toString();
                    // A new search restarts at page one, and that load replaces the adapter's data
                    // rather than appending to it.
                    pageNO = 1;
                    setDate();
                }
                // Returning false lets the editor continue with its default handling of the
                // action.
                return false;
            }
        });
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_unbound_record;
    }

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        super.beforeInitUI(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        setDate();
    }

    public void setDate() {
        // The service takes a list of ids, and only the current copartner id is sent.
        List<String> merId = new ArrayList<>();
        merId.add(Util.getCopartnerId(this));
        ZfApiRepository.getInstance()
                .getFindMainUnBindList(merId,pageNO,mPageSize,snCode)
                .subscribe(new CommonObserver<BaseRes<FindUnBindListBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<FindUnBindListBean> listBaseRes) {
                        if (listBaseRes.isSuccess()) {
                            // The response list becomes itemList, so later load-more calls append
                            // to this same list.
                            itemList = listBaseRes.getContent().getList() ;
                            mRequstRecordAdapter .setData(itemList);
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshing() {
        // Pull-to-refresh only ends the refresh indicator; it does not request data again.
        easyRefreshLayout.refreshComplete();

    }

    @Override
    public void onLoadMore() {
        List<String> merId = new ArrayList<>();
        merId.add(Util.getCopartnerId(this));
        // No request is made when nothing is loaded yet, when the page bound is reached, or when
        // the list size is not a multiple of ten. A remainder of a division by ten is at most 9,
        // so the size part reduces to the remainder being non-zero. Example: 15 items gives 15 %
        // 10 = 5 and stops, while 20 items with pageNO 2 and totalPages 3 goes on to ask for page
        // 3.
        if (itemList == null || pageNO >= totalPages || (!(itemList.size() % 10 > 9) && itemList.size() % 10 != 0)) {
            showShortToast("已无更多记录");
            easyRefreshLayout.loadMoreComplete();
        } else {
            // The page number is raised before the request and is lowered again if the request
            // fails.
            pageNO++;
            ZfApiRepository.getInstance()
                    .getFindMainUnBindList(merId,pageNO,mPageSize,snCode)
                    .subscribe(new CommonObserver<BaseRes<FindUnBindListBean>>() {
                        @Override
                        protected void onSuccess(BaseRes<FindUnBindListBean> listBaseRes) {
                            if (listBaseRes.isSuccess()) {

                                if (listBaseRes.getContent() != null) {
                                    List<FindUnBindListBean.ListBean> findMainUnBindList = listBaseRes.getContent().getList();
                                    // 本页已满时可能还有下一页
                                    if (!findMainUnBindList.isEmpty() && findMainUnBindList.size() % 10 == 0) {
                                        totalPages = totalPages + 1;
                                    }

                                    // New entries are appended to itemList, which the adapter
                                    // holds, and the adapter is then pointed at that list again
                                    // and redrawn.
                                    itemList.addAll(findMainUnBindList) ;
                                    mRequstRecordAdapter.setData(itemList);
                                    mRequstRecordAdapter.notifyDataSetChanged();
                                } else {
                                    showLongToast(listBaseRes.getMessage());
                                }
                                // The load-more indicator is closed on every path so that the
                                // layout can accept the next request.
                                easyRefreshLayout.loadMoreComplete();
                            } else {
                                pageNO--;
                                showLongToast(listBaseRes.getMessage());
                                easyRefreshLayout.loadMoreComplete();
                            }
                        }

                        @Override
                        protected void onError(String errorMsg) {
                            pageNO--;
                            showLongToast(R.string.service_busy);
                            easyRefreshLayout.loadMoreComplete();
                        }
                    });

        }
    }
}
