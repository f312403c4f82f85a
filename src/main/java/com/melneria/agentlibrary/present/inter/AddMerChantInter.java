/*
 * Form pickers: four of them choose from the TypeBean list passed in, while chooseLocation needs
 * only the Context.
 */
package com.melneria.agentlibrary.present.inter;

import android.content.Context;

import com.melneria.agentlibrary.entity.TypeBean;

import java.util.List;

public interface AddMerChantInter {
    void chooseMerType(Context context, List<TypeBean> dataBean);

    void chooseMerStar(Context context, List<TypeBean> dataBean);

    void chooseProjectType(Context context, List<TypeBean> dataBean);

    void choosewithdrawFee(Context context, List<TypeBean> dataBean);

    void chooseLocation(Context context);
}
