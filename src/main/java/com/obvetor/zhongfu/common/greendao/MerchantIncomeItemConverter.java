/*
 * Converts a MerchantIncome list to JSON text for storage and back, using one Gson per converter.
 */
package com.obvetor.zhongfu.common.greendao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvetor.zhongfu.common.bean.MerchantIncomeItem;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores MerchantIncome.machines as JSON text in one column.
 */
public class MerchantIncomeItemConverter implements PropertyConverter<List<MerchantIncomeItem>, String> {
    /**
     * Gson holds no per-call state, so one instance serves both directions.
     */
    private final Gson gson = new Gson();

    @Override
    public List<MerchantIncomeItem> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken subclass keeps the List element type that erasure would lose; a
        // stored null column comes back as null.
        return gson.fromJson(databaseValue, new TypeToken<List<MerchantIncomeItem>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<MerchantIncomeItem> entityProperty) {
        // A null list is written as the text null, which reads back as null.
        return gson.toJson(entityProperty);
    }
}
