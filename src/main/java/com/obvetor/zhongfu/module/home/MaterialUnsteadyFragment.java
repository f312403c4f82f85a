/*
 * Shows one page of image materials for a single type code. It requests activity records with
 * getActiviteList, flattens each record's pictureList into itemList of image URLs, and shows them
 * in a grid whose clicks open MateriaDetailsActivity with that URL. initData calls getDate for the
 * page in pageNo, onRefreshing reloads page 1 and resets the paging counters, and onLoadMore
 * appends the next page. All three append to or replace the same itemList, which is handed to the
 * adapter after each change.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.common.bean.MaterilaUnsteadyBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;

import java.util.ArrayList;
import java.util.List;

public class MaterialUnsteadyFragment extends BaseFragment implements EasyRefreshLayout.EasyEvent{
    private static final String TAG = "MaterialUnsteadyFragmen";

    private GridView gridView;
    private EasyRefreshLayout easyRefreshLayout;
    private MyGridViewAdapter adapter;
    /**
     * Flat list of picture URLs across all loaded records; grid position i maps directly to
     * itemList.get(i).
     */
    private List<String> itemList = new ArrayList<>();
    private String mType;

    /**
     * Storing the type in the arguments Bundle lets Android restore it when it recreates the
     * fragment, which a constructor parameter would not survive.
     */
    public static MaterialUnsteadyFragment newInstance(String type) {
        MaterialUnsteadyFragment fragment = new MaterialUnsteadyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.material_unsteady_fragment;
    }

    @Override
    protected void initUI(View rootLayout) {
        // getArguments is set only when the fragment comes from newInstance.
        mType = getArguments().getString("type");
        gridView = rootLayout.findViewById(R.id.gridview);
        easyRefreshLayout = rootLayout.findViewById(R.id.clv_partner_layout);
        easyRefreshLayout.addEasyEvent(this);
        easyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        adapter = new MyGridViewAdapter(getContext());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getContext(), MateriaDetailsActivity.class);
                intent.putExtra("picUrl", itemList.get(i));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        getDate();
    }

    /**
     * Page last requested; onLoadMore advances it before its request and puts it back on a network
     * error.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Not read from the server: it starts one above the first page and grows by one for every
     * non-empty page loaded by onLoadMore, so paging continues until a page comes back empty.
     */
    private int totalPages = 2;

    @Override
    public void onLoadMore() {
        // For example, pageNo 1 and totalPages 2 request page 2; if that page has records,
        // totalPages becomes 3 and the next scroll asks for page 3, but an empty page leaves
        // pageNo equal to totalPages, so the next attempt only shows the no-more-records toast.
        if (pageNo < totalPages){
            pageNo = pageNo + 1;
            ZfApiRepository.getInstance().getActiviteList(mType, pageSize, pageNo, "APP").subscribe(new CommonObserver<BaseRes<MaterilaUnsteadyBean>>() {
                @Override
                protected void onSuccess(BaseRes<MaterilaUnsteadyBean> listBaseRes) {
                    dimissLoadingDialog();
                    if (listBaseRes.isSuccess()){
                        if (listBaseRes.getContent() != null) {
                            List<MaterilaUnsteadyBean.ListBean> list = listBaseRes.getContent().getList();
                            // Two records with 3 and 2 pictures add 5 URLs, in record order, each
                            // becoming one grid cell.
                            for (int i = 0; i < list.size(); i++) {
                                List<String> pictureList = list.get(i).getPictureList();
                                for (int j = 0; j < pictureList.size(); j++) {
                                    itemList.add(pictureList.get(j));
                                }
                            }
                            if (!list.isEmpty()) {
                                totalPages += 1;
                            }
                            adapter.setData(itemList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showLongToast(listBaseRes.getMessage());
                    }
                    // Called on both accepted and rejected responses so the footer does not stay
                    // in its loading state.
                    easyRefreshLayout.loadMoreComplete();

                }

                @Override
                protected void onError(String errorMsg) {
                    // Undoes the advance made before the request, so the same page is asked for
                    // again on the next scroll.
                    pageNo = pageNo - 1;
                    showLongToast(R.string.service_busy);
                    easyRefreshLayout.loadMoreComplete();
                }
            });
        }else {
            showShortToast("已无更多记录");
            easyRefreshLayout.loadMoreComplete();
        }
    }

    @Override
    public void onRefreshing() {
        // Always asks for page 1; the list and counters are reset only inside a successful
        // response with content, so a failed refresh keeps the old items and paging position.
        ZfApiRepository.getInstance().getActiviteList(mType, pageSize, 1, "APP").subscribe(new CommonObserver<BaseRes<MaterilaUnsteadyBean>>() {
            @Override
            protected void onSuccess(BaseRes<MaterilaUnsteadyBean> listBaseRes) {
                // The refresh indicator is ended first, before the response is inspected.
                easyRefreshLayout.refreshComplete();
                if (listBaseRes.isSuccess()){
                    if (listBaseRes.getContent() != null) {
                        itemList.clear();
                        pageNo = 1;
                        totalPages = 2;
                        List<MaterilaUnsteadyBean.ListBean> list = listBaseRes.getContent().getList();
                        for (int i = 0; i < list.size(); i++) {
                            List<String> pictureList = list.get(i).getPictureList();
                            for (int j = 0; j < pictureList.size(); j++) {
                                itemList.add(pictureList.get(j));
                            }
                        }
                        adapter.setData(itemList);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    showLongToast(listBaseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                easyRefreshLayout.refreshComplete();
                showLongToast(R.string.service_busy);
            }
        });
    }

    public void getDate(){
        // Uses the current pageNo, which is 1 at start, and appends to itemList without clearing
        // it.
        ZfApiRepository.getInstance().getActiviteList(mType, pageSize, pageNo, "APP").subscribe(new CommonObserver<BaseRes<MaterilaUnsteadyBean>>() {
            @Override
            protected void onSuccess(BaseRes<MaterilaUnsteadyBean> listBaseRes) {
                dimissLoadingDialog();
                if (listBaseRes.isSuccess()){
                    if (listBaseRes.getContent() != null) {
                        List<MaterilaUnsteadyBean.ListBean> list = listBaseRes.getContent().getList();
                        for (int i = 0; i < list.size(); i++) {
                            List<String> pictureList = list.get(i).getPictureList();
                            for (int j = 0; j < pictureList.size(); j++) {
                                itemList.add(pictureList.get(j));
                            }
                        }
                        adapter.setData(itemList);
                    }
                }else {
                    showLongToast(listBaseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                dimissLoadingDialog();
                showLongToast(R.string.service_busy);
            }
        });
    }
}
