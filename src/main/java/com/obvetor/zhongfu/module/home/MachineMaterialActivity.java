/*
 * Shows a two-column grid of goods that can be filtered by a category tab and a search keyword,
 * loaded page by page with pull-to-refresh and load-more. initData fetches the categories first,
 * and goodsTypes rebuilds the tab strip from them and reselects the remembered tab. A tab change
 * or a search submit only updates the filter fields and calls autoRefresh, so first-page loads go
 * through onRefresh, which cancels the request still in flight before calling getMachineListByApp.
 * That method commits the page number, replaces or extends mItemList, which the adapter shares,
 * and uses the server's page counts to decide whether load-more stays enabled.
 */
package com.obvetor.zhongfu.module.home;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.GoodsBean;
import com.obvetor.zhongfu.common.bean.GoodsListBean;
import com.obvetor.zhongfu.common.bean.GoodsTypeListBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.widget.navbarlib.FtTabLayout;
import com.obvetor.zhongfu.common.widget.navbarlib.TextTab;
import com.obvetor.zhongfu.module.common.ShoppingCartActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MachineMaterialActivity extends TitleActivity implements
        View.OnClickListener, FtTabLayout.OnSelectedChangeListener, TextView.OnEditorActionListener,
        MachineMaterialAdapter.OnItemClickedListener, OnRefreshLoadMoreListener {

    private FrameLayout mFlCart;
    private ImageView mIvCart;
    private LinearLayout mLlBack;
    private EditText mEtSearch;
    private SmartRefreshLayout mSrlRefresh;
    private RecyclerView mRlvList;
    private FtTabLayout mFtlTabs;

    /**
     * Categories in server order; tab i shows mTypeList.get(i - 1) because tab 0 is the extra
     * all-categories tab.
     */
    private List<GoodsTypeListBean.GoodsTypeBean> mTypeList = new ArrayList<>();
    /**
     * The adapter is built on this same list object, so items are cleared or added here and then
     * shown by notifyDataSetChanged; item clicks index into it by adapter position.
     */
    private List<GoodsBean> mItemList = new ArrayList<>();
    private MachineMaterialAdapter mMachineMaterialAdapter;

    @Override
    protected void initBodyUI() {
        initTitle();
        mEtSearch = findViewById(R.id.et_search);
        mIvCart = findViewById(R.id.iv_cart);
        mFlCart = findViewById(R.id.fl_cart);
        mLlBack = findViewById(R.id.ll_back_left);
        mFlCart.setOnClickListener(this);
        mSrlRefresh = findView(R.id.srl_refresh);
        // Load-more stays off until a successful page reports that more pages exist.
        mSrlRefresh.setEnableLoadMore(false);
        mSrlRefresh.setEnableOverScrollDrag(true);
        mSrlRefresh.setRefreshHeader(new ClassicsHeader(this));
        mRlvList = findViewById(R.id.rlv_list);
        mFtlTabs = findViewById(R.id.ftl_tabs);

        mRlvList.setLayoutManager(new GridLayoutManager(this, 2));
        mMachineMaterialAdapter = new MachineMaterialAdapter(this, mItemList);
        mRlvList.setAdapter(mMachineMaterialAdapter);

        mMachineMaterialAdapter.setOnItemClickedListener(this);
        mFtlTabs.setOnSelectedChangeListener(this);
        mEtSearch.setOnEditorActionListener(this);
        mSrlRefresh.setOnRefreshLoadMoreListener(this);
        mLlBack .setOnClickListener(this);
    }

    @Override
    protected void initData() {
        goodsTypes();
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.machine_material_activity;
    }

    private void initTitle() {
        setTitleLayoutVisiable(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_cart:
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
            case R.id.ll_back_left:
                finish();
                break;
            default:
        }
    }

    /**
     * Index of the selected tab, kept so a rebuilt tab strip can select the same tab again.
     */
    private int mIndex = 0;
    @Override
    public void onSelectedChange(View view, int index) {
        pageNo = 1;
        mIndex = index;
        // Tab 0 clears the category filter, while tab 2, for example, filters by
        // mTypeList.get(1).getId(); both paths load through autoRefresh, which drives onRefresh.
        if (index == 0) {
            goodsTypeId = null;
            mSrlRefresh.autoRefresh();
        } else {
            goodsTypeId = mTypeList.get(index - 1).getId();
            mSrlRefresh.autoRefresh();
        }
    }

    // 搜索监听
    private String searchText;
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles both the IME send action and a hardware Enter key; event can be null for IME
        // actions, so it is checked before use.
        if(actionId == EditorInfo.IME_ACTION_SEND ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
            String s = mEtSearch.getText().toString();
            // Empty input is stored as null so the request carries no name filter rather than an
            // empty one.
            if (TextUtils.isEmpty(s)) {
                searchText = null;
            } else {
                searchText = s;
            }
            mSrlRefresh.autoRefresh();
            // Returning true consumes the action so the editor does not process it further.
            return true;
        }
        return false;
    }

    // 详情
    @Override
    public void onItemClickedListener(View view, int position) {
        CommodityDetailActivity.startActivity(this, mItemList.get(position));
    }

    /**
     * Subscription of the most recent list request, set in doOnSubscribe, so onRefresh can cancel
     * a request that would otherwise deliver its result after the newer one.
     */
    private io.reactivex.disposables.Disposable mCurrentDisposable;

    /**
     * Last page that loaded successfully; onLoadMore asks for pageNo + 1, and this field is
     * advanced only in onSuccess, so a failed load-more asks for the same page again next time.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private String goodsTypeId;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Cancel the request still in flight, then load the first page with the current type and
        // search filters, replacing the list.
        if (mCurrentDisposable != null) {
            if (!mCurrentDisposable.isDisposed()) mCurrentDisposable.dispose();
        }
        pageNo = 1;
        getMachineListByApp(pageNo, pageSize, goodsTypeId, searchText, true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, after pages 1 and 2 have loaded, pageNo is 2 and this requests page 3 with
        // the same type and search filters, appending to the list.
        getMachineListByApp(pageNo + 1, pageSize, goodsTypeId, searchText, false);
    }


    private void goodsTypes() {
        ZfApiRepository.getInstance().goodsTypes()
                .subscribe(new CommonObserver<BaseRes<GoodsTypeListBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<GoodsTypeListBean> goodsTypeBeanBaseRes) {
                        if (goodsTypeBeanBaseRes.isSuccess()) {
                            GoodsTypeListBean content = goodsTypeBeanBaseRes.getContent();
                            // The list is cleared even when content or its list is null, which
                            // leaves only the all tab after the rebuild.
                            mTypeList.clear();
                            if (content != null) {
                                List<GoodsTypeListBean.GoodsTypeBean> list = content.getList();
                                if (list != null) {
                                    mTypeList.clear();
                                    mTypeList.addAll(list);
                                }
                            }
                            // 通知列表变化
                            notifyChangeTypeLayout();
                            // Reapplies the saved index after the strip is rebuilt, so the same
                            // tab stays selected as before.
                            mFtlTabs.setCurrentIndex(mIndex);
                        } else {
                            // A rejected response only shows the message; the existing tabs are
                            // left as they were.
                            showShortToast(goodsTypeBeanBaseRes.getMessage());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                        // On a network error the strip is still rebuilt from whatever mTypeList
                        // holds, so at least the all tab exists.
                        notifyChangeTypeLayout();
                        mFtlTabs.setCurrentIndex(mIndex);
                    }
                });
    }

    // 通知分类布局改变
    private void notifyChangeTypeLayout() {
        // 清空布局
        mFtlTabs.removeAllViews();
        // Runs one more time than there are categories: with 3 categories this adds 4 tabs, the
        // all tab at index 0 and the categories at 1 to 3.
        for (int i = 0; i < mTypeList.size() + 1; i++) {
            TextTab textTab = new TextTab(this); // 构建实例
            // getDimension already returns pixels, which is why the size is applied with
            // COMPLEX_UNIT_PX below instead of as sp, so it is not scaled twice.
            float textSize = getResources().getDimension(R.dimen.sp_15); // 获取textSize
            int paddingTop = getResources().getDimensionPixelOffset(R.dimen.dp_10); // padding顶部
            int paddingBottom = getResources().getDimensionPixelOffset(R.dimen.dp_10); // padding底部
            int leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_25);// 左间距

            // Width MATCH_PARENT (-1), height WRAP_CONTENT (-2).
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);

            textTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);// 设置大小
            textTab.setTextColor(getResources().getColorStateList(R.drawable.home_text)); // 设置颜色
            if (i == 0) {
                textTab.setPadding(0, paddingTop, 0, paddingBottom);
                textTab.setText("全部"); // 设置文字
            } else {
                GoodsTypeListBean.GoodsTypeBean goodsTypeBean = mTypeList.get(i - 1);
                textTab.setPadding(0, paddingTop, 0, paddingBottom);
                textTab.setText(goodsTypeBean.getName()); // 设置文字
                // Only category tabs get the left margin, which spaces them from the previous tab;
                // the first tab sits flush.
                params.leftMargin = leftMargin;
            }
            mFtlTabs.addView(textTab, params);
        }
    }
    // 获取设备物料
    private void getMachineListByApp(final int pageNo, int pageSize, String goodsTypeId, String name,
                                     final boolean isRefresh) {
        ZfApiRepository.getInstance().getMachineListByApp(pageNo, pageSize, goodsTypeId, name)
                .subscribe(new CommonObserver<BaseRes<GoodsListBean>>() {
                    @Override
                    public void doOnSubscribe(io.reactivex.disposables.Disposable d) {
                        // Captured before any result arrives so a later refresh can dispose this
                        // request.
                        mCurrentDisposable = d;
                    }

                    @Override
                    protected void onSuccess(BaseRes<GoodsListBean> goodsBeanBaseRes) {
                        if (goodsBeanBaseRes.isSuccess()) {
                            // The requested page number becomes the current one only after the
                            // server accepts it.
                            MachineMaterialActivity.this.pageNo = pageNo;
                            // Clearing happens here rather than before the request, so a failed
                            // refresh keeps the old items on screen.
                            if (isRefresh) mItemList.clear();
                            GoodsListBean content = goodsBeanBaseRes.getContent();
                            if (content != null) {
                                List<GoodsBean> list = content.getList();
                                if (list != null && list.size() > 0) {
                                    mItemList.addAll(list);
                                }
                                // 是否加载更多
                                if (list != null && content.getTotalPages() > content.getPageNo()) {
                                    mSrlRefresh.setEnableLoadMore(true);
                                } else {
                                    mSrlRefresh.setEnableLoadMore(false);
                                }
                            } else {
                                // With no content, a load-more stops further paging, while a
                                // refresh leaves the current load-more setting unchanged.
                                if (!isRefresh) mSrlRefresh.setEnableLoadMore(false);
                            }
                            // Each branch ends the matching indicator so the refresh header or
                            // load-more footer does not keep spinning.
                            if (isRefresh) mSrlRefresh.finishRefresh();
                            else mSrlRefresh.finishLoadMore();
                            mMachineMaterialAdapter.notifyDataSetChanged();
                        } else {
                            showLongToast(goodsBeanBaseRes.getMessage());
                            if (isRefresh) mSrlRefresh.finishRefresh();
                            else mSrlRefresh.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        showShortToast(errorMsg);
                        if (isRefresh) mSrlRefresh.finishRefresh();
                        else mSrlRefresh.finishLoadMore();
                    }
                });
    }

}
