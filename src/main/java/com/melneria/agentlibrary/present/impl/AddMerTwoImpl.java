/*
 * Opens the shared region picker through PublicMethodUtils.chooseLocation with argument "2". Its
 * CityLinstener forwards the province name, city name and final location string to
 * AddMerTwoListener, and the location arrives there as merLocation.
 */
package com.melneria.agentlibrary.present.impl;

import android.content.Context;

import com.melneria.agentlibrary.entity.response.CityJsonBean;
import com.melneria.agentlibrary.present.inter.AddMerTwoInter;
import com.melneria.agentlibrary.present.listener.AddMerTwoListener;
import com.melneria.agentlibrary.present.listener.CityLinstener;
import com.melneria.agentlibrary.utils.PublicMethodUtils;

import java.util.ArrayList;

public class AddMerTwoImpl implements AddMerTwoInter {
    private final AddMerTwoListener addMerTwoListener;

    public AddMerTwoImpl(AddMerTwoListener addMerTwoListener) {
        this.addMerTwoListener = addMerTwoListener;
    }


    @Override
    public void chooseLocation(Context context) {
        ArrayList<CityJsonBean> options1Items = new ArrayList<>();
        // A new empty list is passed on every call, so no earlier picker state is reused.
        PublicMethodUtils.chooseLocation(context, "2", cityLinstener, options1Items);
    }

    CityLinstener cityLinstener=new CityLinstener() {
        @Override
        public void provinceName(String provinceName) {
            addMerTwoListener.provinceName(provinceName);
        }

        @Override
        public void cityName(String cityName) {
            addMerTwoListener.cityName(cityName);
        }

        @Override
        public void cityLocation(String cityLocation) {
            addMerTwoListener.merLocation(cityLocation);
        }
    };
}
