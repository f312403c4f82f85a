/*
 * Binds cart items to swipeable rows and keeps a selection of them with running totals. Rows come
 * from the list object the activity passes in, so the activity's reloads appear once it notifies.
 * selectedList holds the picked beans and is matched with contains, which relies on the bean's
 * equals. Selecting, changing a selected row's quantity and removing a row each end in calcPrice,
 * which recomputes count and price from scratch. calcPrice reports to OnShoppCartListener only
 * when the totals differ from the last report. Delete only asks the listener, and the row leaves
 * through removeGoods once the caller has done the removal.
 */
package com.obvetor.zhongfu.module.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvetor.base.utils.DataUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.common.bean.ShopCarsListBean;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.common.widget.AddMomodityView;
import com.obvetor.zhongfu.common.widget.SwipeMenuLayout;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapter extends ClickAdapter<ShoppingCartAdapter.ViewHolder> {
    private Context context;
    private List<ShopCarsListBean.ListBean> itemList = new ArrayList<>();
    /**
     * Holds the last totals reported to the listener, which calcPrice compares against to skip
     * repeated reports; both start at zero, so an empty selection is never reported.
     */
    private double totalPrice = 0.00f;//总价
    private int totalNum = 0;//总数
    private OnShoppCartListener onShoppCartListener;//购物车变化的监听
    /**
     * Row whose delete button was last pressed; removeGoods closes its menu once the removal
     * arrives.
     */
    private SwipeMenuLayout openSwipeDel;//滑动的view

    private List<ShopCarsListBean.ListBean> selectedList = new ArrayList<>();//选中的
    private final UserInfo userInfo;

    public ShoppingCartAdapter(Context context, List<ShopCarsListBean.ListBean> itemList) {
        this.context = context;
        this.itemList = itemList;
        userInfo=MyApplication.getUserInfo();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( final ViewHolder holder, final int position) {
        // The bean and position are captured by the listeners created below, and a fresh set is
        // attached on every bind so recycled views do not keep an old row's handlers.
        final ShopCarsListBean.ListBean listBean = itemList.get(position);
        ImageDisplayer.getInstance().diaplayImage(context, listBean.getPath(), holder.mIvImg);
        holder.mTvName.setText(listBean.getName()); //商品名称
        holder.mTvPrice.setText(context.getResources().getString(R.string.rmb) + DataUtil.format2Decimals(listBean.getPrice() + ""));//显示价格
        holder.mAmvNum.setIncrementalBase(listBean.getMultiple());
        holder.mAmvNum.setValue(listBean.getGoodsNum());//显示数量
        // Every quantity change goes through MyOnAddListener, which updates this bean and the
        // server.
        holder.mAmvNum.setOnAddListener(new MyOnAddListener(position,listBean));

        if (selectedList.contains(listBean)) { //如果选中集合中包含此时的item的话，就选中
            holder.mIvSelect.setSelected(true);
        } else {    //否则就未选中
            holder.mIvSelect.setSelected(false);
        }

        //点击删除事件
        holder.mBtnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, the menu stays open until removeGoods closes it through
                // openSwipeDel; without one, nothing will remove the row, so the menu is closed at
                // once.
                if (onShoppCartListener != null) {
                    onShoppCartListener.onGoodsRemove(position);
                    openSwipeDel = holder.mSwipeDel;
                } else {
                    holder.mSwipeDel.quickClose();  //没有监听就收起
                }
            }
        });

        //点击选择事件
        holder.mIvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The signed change uses the unit price, not price times count: deselecting an
                // item at 4.00 with count 3 gives cartNum -3 and changePrice -4.00, while
                // calcPrice still works out the full total.
                double cartPrice = 0.0f;
                int cartNum = 0;
                if (selectedList.contains(listBean)) { //如果选中集合中有该项那就移除
                    selectedList.remove(listBean);
                    cartPrice = 0.00f + listBean.getPrice();
                    cartNum = 0 + listBean.getGoodsNum();
                    cartPrice = 0 - cartPrice;
                    cartNum = 0 - cartNum;
                } else {
                    selectedList.add(listBean); //把该项添加到集合中
                    cartPrice = 0.00f + listBean.getPrice();
                    cartNum = 0 + listBean.getGoodsNum();
                }
                double changePrice = cartPrice + 0.00;
                calcPrice(selectedList);
                if (onShoppCartListener != null) {
                    onShoppCartListener.onCartNumChanged(isCheckAll(), cartNum, changePrice);
                }
                // Redraws all rows so the check marks match selectedList.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvSelect; // 选择
        ImageView mIvImg; //图片
        TextView mTvName; //名字
        TextView mTvPrice; //价格
        AddMomodityView mAmvNum; //几件商品
        Button mBtnDel;  //删除按钮
        SwipeMenuLayout mSwipeDel;  //侧滑删除布局

        ViewHolder(View view) {
            super(view);
            mIvSelect = view.findViewById(R.id.iv_select);
            mIvImg = view.findViewById(R.id.iv_img);
            mTvName = view.findViewById(R.id.tv_name);
            mTvPrice = view.findViewById(R.id.tv_price);
            mAmvNum = view.findViewById(R.id.amv_num);
            mBtnDel = view.findViewById(R.id.btn_del);
            mSwipeDel = view.findViewById(R.id.sml_del);
        }
    }

    /**
     * 全选
     */
    public void checkAll() {
        double tempTotalPrice = 0.00f;
        int tempTotalNum = 0;

        /** 进行遍历 */
        if (!isCheckAll()) {
            for (ShopCarsListBean.ListBean listBean : itemList) {
                if (!selectedList.contains(listBean)) {
                    double price = listBean.getPrice();
                    int totalNum = listBean.getGoodsNum();
                    tempTotalPrice = tempTotalPrice + price;
                    tempTotalNum = tempTotalNum + totalNum;
                    selectedList.add(listBean);
                }
            }
        } else {
            for (ShopCarsListBean.ListBean listBean : selectedList) {
                double price = listBean.getPrice();
                int totalNum = listBean.getGoodsNum();
                tempTotalPrice = tempTotalPrice - price;
                tempTotalNum = tempTotalNum - totalNum;
            }
            selectedList.clear();
        }

        /** 进行回调刷新 */
        if (onShoppCartListener != null) {
            // Called before calcPrice, so the all-select label updates before the total label.
            onShoppCartListener.onCartNumChanged(isCheckAll(), tempTotalNum, tempTotalPrice);
        }
        calcPrice(selectedList);
        notifyDataSetChanged();
    }


    /**
     * 判断全选
     */
    public boolean isCheckAll() {

        // An empty cart never counts as all selected, so checkAll on it adds nothing and reports
        // zero deltas.
        if (itemList.size() > 0 && selectedList.size() == itemList.size())
            return true;
        return false;
    }

    public void calcPrice(List<ShopCarsListBean.ListBean> selectedList) {
        double tempTotalPrice = 0.00f;
        int tempTotalNum = 0;
        for (ShopCarsListBean.ListBean listBean : selectedList) {
            double price = listBean.getPrice();
            double num = listBean.getGoodsNum();
            int totalNum = listBean.getGoodsNum();
            tempTotalNum = tempTotalNum + totalNum;
            tempTotalPrice = tempTotalPrice + (price * num);
        }
        // The loop's local totalNum is out of scope here, so this compares against the fields. For
        // example, 4.00 × 3 and 2.50 × 2 give 17.00 and 5, which are reported only if either
        // differs from the last report.
        if (tempTotalPrice != totalPrice || tempTotalNum != totalNum) {
            totalPrice = tempTotalPrice;
            totalNum = tempTotalNum;
            if (onShoppCartListener != null) {
                onShoppCartListener.onCardTotalPriceChanged(totalNum, totalPrice);
            }
        }
    }


    /**
     * 移除商品
     */
    public void removeGoods(ShopCarsListBean.ListBean listBean) {
        double price = listBean.getPrice();
        int num =listBean.getGoodsNum();
        double sumPrice = price*num;
        double changePrice = 0.00f - sumPrice;
        // The index is taken before removal, since the bean is no longer found afterwards.
        Integer integer = itemList.indexOf(listBean);
        itemList.remove(listBean);
        selectedList.remove(listBean);
        notifyItemRemoved(integer);
        // Rebinds every row after the removed one so their listeners capture the new positions;
        // for example, removing index 1 of 4 rows rebinds positions 1 and 2.
        notifyItemRangeChanged(integer, itemList.size() - integer);
        calcPrice(selectedList);
        if (onShoppCartListener != null) {
            // Passes the negated goods count together with a negative price × count, e.g. 3 ×
            // 4.00 gives -3 and -12.00.
            onShoppCartListener.onCartNumChanged(isCheckAll(), -num, changePrice);
        }
        if (openSwipeDel != null) {
            openSwipeDel.quickClose();
        }
    }

    private void addGoods(String id,int count) {
        // The reply is not observed; the bean already holds the new count, so the totals do not
        // wait for the server.
        ZfApiRepository.getInstance().updateCount(id,count)
                .subscribe();

    }

    //购物车数量和总价改变
    public interface OnShoppCartListener {
        /**
         * changeValue and changePrice are deltas, negative for items leaving the selection.
         */
        void onCartNumChanged(boolean isCheckAll, int changeValue, double changePrice);

        void onCardTotalPriceChanged(int totalNum, double totalPrice);

        void onGoodsRemove(int position);//正常删除
    }

    public void setOnShoppCartListener(OnShoppCartListener onShoppCartListener) {
        this.onShoppCartListener = onShoppCartListener;
    }


    private class MyOnAddListener implements AddMomodityView.OnAddListener {
        private int position;
        private ShopCarsListBean.ListBean bean;

        public MyOnAddListener(int position, ShopCarsListBean.ListBean bean) {
            this.position = position;
            this.bean = bean;
        }

        @Override
        public void onAdd(View v, int changeValue, int value) {
            // The bean is updated first so calcPrice sums the new count. An unselected row changes
            // no total here, and its new count is counted only once it is selected.
            bean.setGoodsNum(value);
            addGoods(bean.getId(),value);
            if (selectedList.contains(bean)){
                if (onShoppCartListener != null) {
                    // The price delta is the unit price times changeValue; for example, a change
                    // of 2 at 2.50 gives 5.00.
                    onShoppCartListener.onCartNumChanged(isCheckAll(), changeValue, bean.getPrice() * changeValue);
                    calcPrice(selectedList);
                }
            }
        }
    }

    /**
     * 获取选中的
     */
    public List<ShopCarsListBean.ListBean> getSelectedList() {
        // Returns the live list, not a copy, so later toggles show through it, and a caller that
        // changes it changes the adapter's selection.
        return selectedList;
    }
}
