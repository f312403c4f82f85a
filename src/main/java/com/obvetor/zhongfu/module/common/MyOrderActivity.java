/*
 * Shows the user's orders in four swipeable tabs (all, awaiting payment, awaiting shipment,
 * shipped), with a TabLayout driven by a ViewPager. initBodyUI finds the two views, and initData
 * builds the fragment array, attaches the adapter and links the tabs to the pager, so it needs
 * those views to exist. The adapter creates each page fragment on first request and stores it in
 * both the shared array and its own field.
 */
package com.obvetor.zhongfu.module.common;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.module.common.order.AllFragment;
import com.obvetor.zhongfu.module.common.order.DeliveredFragment;
import com.obvetor.zhongfu.module.common.order.PaymentFragment;
import com.obvetor.zhongfu.module.common.order.SendGoodsFragment;

public class MyOrderActivity extends TitleActivity {
    private TabLayout mTlIndicator;
    private ViewPager mVpOrders;
    private OrderViewpagerAdapter mOrderViewpagerAdapter;
    /**
     * One slot per tab, in the same order as the adapter's titles; its length sets the page count.
     */
    private Fragment[] fragments;
    private AllFragment mAllFragment;
    private PaymentFragment mPaymentFragment;
    private SendGoodsFragment mSendGoodsFragment;
    private DeliveredFragment mDeliveredFragment;

    @Override
    protected void initBodyUI() {
        initTitle();
        mTlIndicator = (TabLayout) findViewById(R.id.tl_indicator);
        mTlIndicator.setTabMode(TabLayout.MODE_FIXED);
        mVpOrders = (ViewPager) findViewById(R.id.vp_orders);
    }

    @Override
    protected void initData() {
        // The four fragment fields are only assigned inside getItem, which cannot run before the
        // adapter below exists, so every slot starts out null.
        fragments = new Fragment[]{mAllFragment, mPaymentFragment, mSendGoodsFragment, mDeliveredFragment};
        mOrderViewpagerAdapter = new OrderViewpagerAdapter(getSupportFragmentManager());
        mVpOrders.setAdapter(mOrderViewpagerAdapter);
        // Tab labels come from getPageTitle, giving four fixed-mode tabs.
        mTlIndicator.setupWithViewPager(mVpOrders);
    }

    private void initTitle() {
        setTitleText("我的订单", null);
    }


    @Override
    protected int setBodyViewId() {
        return R.layout.my_order_activity;
    }

    private class OrderViewpagerAdapter extends FragmentPagerAdapter {

        private String[] mTitles = new String[]{"全部", "待付款", "待发货", "已发货"};

        public OrderViewpagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // A non-null slot is returned as is, so each position builds its fragment once. For
            // example, the first request for position 2 creates a SendGoodsFragment and stores it
            // at index 2, and later requests return that same object.
            Fragment fragment = fragments[position];
            if (fragment == null) {
                switch (position) {
                    default:
                        break;
                    case 0:
                        mAllFragment = new AllFragment();
                        fragments[position] = mAllFragment;
                        break;
                    case 1:
                        mPaymentFragment = new PaymentFragment();
                        fragments[position] = mPaymentFragment;
                        break;
                    case 2:
                        mSendGoodsFragment = new SendGoodsFragment();
                        fragments[position] = mSendGoodsFragment;
                        break;
                    case 3:
                        mDeliveredFragment = new DeliveredFragment();
                        fragments[position] = mDeliveredFragment;
                        break;
                }
                fragment = fragments[position];
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
