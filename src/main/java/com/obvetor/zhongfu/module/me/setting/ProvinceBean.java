/*
 * Holds one province for the settlement-region picker; the picker asks getPickerViewText for each
 * option's label.
 */
package com.obvetor.zhongfu.module.me.setting;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A province as an option of the settlement-region picker.
 */
public class ProvinceBean implements IPickerViewData {
    private long id;
    private String name;
    private String description;
    private String others;

    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    @Override
    public String getPickerViewText() {
        // Only name is shown, so id, description and others don't appear in the label.
        return name;
    }
}
