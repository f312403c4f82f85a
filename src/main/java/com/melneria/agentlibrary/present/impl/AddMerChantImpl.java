/*
 * Opens bottom wheel pickers for merchant type, grade, project type and withdraw fee, plus a
 * region picker, and passes each chosen value to AddMerListener. Each wheel chooser turns its
 * TypeBean list into display strings with PublicMethodUtils.getArrayList and stores them in the
 * shared listArray field. The selection callback then maps the chosen index back to a string
 * through that field. The region chooser delegates to PublicMethodUtils.chooseLocation and
 * forwards only the final location string.
 */
package com.melneria.agentlibrary.present.impl;

import android.content.Context;

import com.melneria.agentlibrary.R;
import com.melneria.agentlibrary.entity.TypeBean;
import com.melneria.agentlibrary.entity.response.CityJsonBean;
import com.melneria.agentlibrary.present.inter.AddMerChantInter;
import com.melneria.agentlibrary.present.listener.AddMerListener;
import com.melneria.agentlibrary.present.listener.CityLinstener;
import com.melneria.agentlibrary.utils.PublicMethodUtils;

import java.util.ArrayList;
import java.util.List;

public class AddMerChantImpl implements AddMerChantInter {
    private final AddMerListener addMerListener;
    /**
     * Shared by all wheel choosers, so each selection callback looks up its index in whatever list
     * the latest chooser call stored.
     */
    private List<String> listArray=null;

    public AddMerChantImpl(AddMerListener addMerListener) {
        this.addMerListener = addMerListener;
    }


    @Override
    public void chooseMerType(Context activity, List<TypeBean> dataBean) {
        // A null or empty list returns at once, with no picker and no callback.
        if (dataBean == null || dataBean.size() == 0) {
            return;
        }
        listArray = new ArrayList<>();
        listArray = PublicMethodUtils.getArrayList(dataBean);
        PublicMethodUtils.alertBottomWheelOption(activity, activity.getString(R.string.text_cancel), activity.getString(R.string.add_choose_mer), activity.getString(R.string.text_true), listArray, (view, options1) -> {
            // options1 is the index of the picked row, so row 2 of ["A","B","C"] reports "C" to
            // merType.
            addMerListener.merType(listArray.get(options1));
        });
    }

    @Override
    public void chooseMerStar(Context activity, List<TypeBean> dataBean) {
        if (dataBean == null || dataBean.size() == 0) {
            return;
        }listArray = new ArrayList<>();
        listArray = PublicMethodUtils.getArrayList(dataBean);
        PublicMethodUtils.alertBottomWheelOption(activity, activity.getString(R.string.text_cancel), activity.getString(R.string.add_choose_grade), activity.getString(R.string.text_true), listArray, (view, options1) -> {
            // Reports the picked grade label to merStar.
            addMerListener.merStar(listArray.get(options1));
        });
    }

    @Override
    public void chooseProjectType(Context activity, List<TypeBean> dataBean) {
        if (dataBean == null || dataBean.size() == 0) {
            return;
        } listArray = new ArrayList<>();
        listArray = PublicMethodUtils.getArrayList(dataBean);
        PublicMethodUtils.alertBottomWheelOption(activity, activity.getString(R.string.text_cancel), activity.getString(R.string.add_choose_type), activity.getString(R.string.text_true), listArray, (view, options1) -> {
            // Reports the picked project type label to merPjType.
            addMerListener.merPjType(listArray.get(options1));
        });
    }

    @Override
    public void choosewithdrawFee(Context context, List<TypeBean> dataBean) {
        listArray = new ArrayList<>();
        listArray = PublicMethodUtils.getArrayList(dataBean);
        PublicMethodUtils.alertBottomWheelOption(context, context.getString(R.string.text_cancel), context.getString(R.string.add_choose_withdraw_fee),context.getString(R.string.text_true), listArray, (view, options1) -> {
            // Index 0 is reported with code "0" and index 1 with code "2". Any other index reports
            // nothing, so only the first two rows of the list take effect.
            if (String.valueOf(options1).equals("0")){
                addMerListener.merWithdrawFee(listArray.get(options1), "0");
            }else if (String.valueOf(options1).equals("1")){
                addMerListener.merWithdrawFee(listArray.get(options1), "2");
            }
        });
    }

    @Override
    public void chooseLocation(Context context) {
        initLocatJsonData(context);
    }

    /**
     * 选择省市区地址
     */
    private void initLocatJsonData(Context context) {
        ArrayList<CityJsonBean> options1Items = new ArrayList<>();
        // Passes "3" as the level argument, whereas AddMerTwoImpl passes "2", and hands over a new
        // empty list on each call.
        PublicMethodUtils.chooseLocation(context, "3", cityLinstener, options1Items);
    }

    /**
     * Province and city names are ignored; only the final location string is forwarded, as
     * merLocation.
     */
    CityLinstener cityLinstener=new CityLinstener() {
        @Override
        public void provinceName(String provinceName) {

        }

        @Override
        public void cityName(String cityName) {

        }

        @Override
        public void cityLocation(String cityLocation) {
            addMerListener.merLocation(cityLocation);
        }
    };


}
