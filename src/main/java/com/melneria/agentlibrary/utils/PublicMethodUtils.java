/*
 * Builds AlertDialog pickers and resets the per-merchant state. Location and business-scope
 * choices parse a JSON tree with fastjson and show one plain item dialog per tree level. Each pick
 * opens the next dialog from its click callback, so results arrive later through the listener, not
 * as return values. A full three-level location is also written to SharePerfenceProvider under
 * province, city and district. resetAuthInfo clears static fields of SharedInfo.
 */
package com.melneria.agentlibrary.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melneria.agentlibrary.config.PrefenceConfig;
import com.melneria.agentlibrary.config.SharedInfo;
import com.melneria.agentlibrary.entity.TypeBean;
import com.melneria.agentlibrary.entity.response.CityJsonBean;
import com.melneria.agentlibrary.entity.response.CityJsonModel;
import com.melneria.agentlibrary.entity.response.MerTypeJsonModel;
import com.melneria.agentlibrary.present.listener.CityLinstener;
import com.melneria.agentlibrary.present.listener.OnSelectMerTypeLinstener;
import com.melneria.agentlibrary.utils.prefer.SharePerfenceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Pickers shared by the merchant screens, and the reset of the data collected for one merchant.
 */
public class PublicMethodUtils {

    /**
     * Receives the dialog's list view and the checked index when confirm is tapped.
     */
    public interface OnWheelViewClick {
        void onClick(View view, int position);
    }

    /**
     * Keeps the order of beans, so a picked position indexes straight back into the same list.
     */
    public static List<String> getArrayList(List<TypeBean> beans) {
        List<String> names = new ArrayList<>();
        for (TypeBean bean : beans) {
            names.add(bean.getName());
        }
        return names;
    }

    /**
     * Single choice among list; the confirm button reports the checked position (the first one
     * unless another is checked).
     */
    public static void alertBottomWheelOption(Context context, String cancel, String title, String confirm,
                                              List<String> list, OnWheelViewClick click) {
        // A one-element array lets the lambda update the choice. It starts at 0 to match the
        // preselected item, so confirming without a tap reports position 0.
        final int[] checked = {0};
        // Cancel has no listener: it only dismisses, and click is never called.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(list.toArray(new String[0]), 0, (dialog, which) -> checked[0] = which)
                .setNegativeButton(cancel, null)
                .setPositiveButton(confirm, (dialog, which) ->
                        click.onClick(((AlertDialog) dialog).getListView(), checked[0]))
                .show();
    }

    /**
     * Picks a location from the cached province/city/district tree down to `type` levels
     * ("2" province-city, "3" province-city-district).
     */
    public static void chooseLocation(Context context, String type, CityLinstener listener, ArrayList<CityJsonBean> options1Items) {
        // Without cached JSON the caller's list is left as passed. Parsed nodes are appended, so
        // passing the same list twice doubles its entries.
        String json = SharePerfenceProvider.getInstance(context).readPrefs(PrefenceConfig.PREFES_PROVICENS_JSON_DATA);
        if (!TextUtils.isEmpty(json)) {
            options1Items.addAll(JSON.parseArray(json, CityJsonBean.class));
        }
        // A non-numeric type makes Integer.parseInt throw NumberFormatException. The walk starts
        // at level 0 with an empty path.
        pickLocation(context, Integer.parseInt(type), listener, options1Items, "", 0);
    }

    /**
     * As chooseLocation, from the tree given as JSON.
     */
    public static void chooseLocationExtend(Context context, String type, CityLinstener listener,
                                            ArrayList<CityJsonModel> options1Items, String json) {
        // Parsed nodes are appended to the caller's list, as in chooseLocation, and the same walk
        // follows.
        options1Items.addAll(JSON.parseArray(json, CityJsonModel.class));
        pickLocation(context, Integer.parseInt(type), listener, options1Items, "", 0);
    }

    /**
     * Shows one dialog for the current level. levels is the requested depth, and path holds the
     * names chosen so far, joined by "-".
     */
    private static void pickLocation(Context context, int levels, CityLinstener listener,
                                     List<? extends CityJsonModel> nodes, String path, int level) {
        List<String> names = new ArrayList<>();
        for (CityJsonModel node : nodes) {
            names.add(node.name);
        }
        pick(context, names, position -> {
            CityJsonModel node = nodes.get(position);
            // Choosing A, then B, then C builds the paths A, A-B and A-B-C.
            String location = level == 0 ? node.name : path + "-" + node.name;
            // Province and city callbacks fire as each level is picked, before the next dialog
            // opens. A district gets no callback of its own.
            if (level == 0) {
                listener.provinceName(node.name);
            } else if (level == 1) {
                listener.cityName(node.name);
            }
            // The walk descends only while it is below the requested depth and the node has
            // children. With type "3", a city without districts ends the pick with A-B.
            if (level + 1 < levels && node.children != null && !node.children.isEmpty()) {
                pickLocation(context, levels, listener, node.children, location, level + 1);
                return;
            }
            // Only a full three-level path splits into three parts. A name that itself contains
            // "-" changes the count.
            String[] parts = location.split("-");
            if (parts.length == 3) {
                SharePerfenceProvider prefs = SharePerfenceProvider.getInstance(context);
                prefs.writePrefs("province", parts[0]);
                prefs.writePrefs("city", parts[1]);
                prefs.writePrefs("district", parts[2]);
            }
            // Fires once for each completed pick, with the joined path.
            listener.cityLocation(location);
        });
    }

    /**
     * Picks a business scope: a category, then one of its scopes.
     */
    public static void chooseMerTypeExtend(Context context, String type, OnSelectMerTypeLinstener listener,
                                           ArrayList<MerTypeJsonModel> merTypes, String json) {
        // Parsed categories are appended to the caller's list, and their positions index the first
        // dialog.
        merTypes.addAll(JSON.parseArray(json, MerTypeJsonModel.class));
        List<String> names = new ArrayList<>();
        for (MerTypeJsonModel category : merTypes) {
            names.add(category.name);
        }
        pick(context, names, position -> {
            MerTypeJsonModel category = merTypes.get(position);
            // A category without children ends the pick with no callback and no second dialog.
            if (category.children == null) {
                return;
            }
            List<String> scopes = new ArrayList<>();
            for (MerTypeJsonModel scope : category.children) {
                scopes.add(scope.name);
            }
            pick(context, scopes, index -> {
                MerTypeJsonModel scope = category.children.get(index);
                // Passes the label category-scope, the scope name and its MCC code.
                listener.onSelect(category.name + "-" + scope.name, scope.name, scope.mcc);
            });
        });
    }

    /**
     * The label ("category-scope") of the business scope with the given MCC code, or "" when the
     * tree has none.
     */
    public static String getMerchantTypeValue(String json, String mcc) {
        // Parses the whole JSON on every call and returns the first match in tree order. Only
        // second-level entries are compared, and TextUtils.equals makes a null mcc match a scope
        // whose mcc is also null.
        for (MerTypeJsonModel category : JSON.parseArray(json, MerTypeJsonModel.class)) {
            if (category.children != null) {
                for (MerTypeJsonModel scope : category.children) {
                    if (TextUtils.equals(mcc, scope.mcc)) {
                        return category.name + "-" + scope.name;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Forgets the identity, bank card and photos collected for the previous merchant.
     */
    public static void resetAuthInfo() {
        // Strings are reset to "" rather than null, and the auth flags to false.
        SharedInfo.settleBankName = "";
        SharedInfo.settleBankAccount = "";
        SharedInfo.settleBankPhoneNumber = "";
        SharedInfo.settleCreditBankAccount = "";
        SharedInfo.settleName = "";
        SharedInfo.settleIdNumber = "";
        SharedInfo.idcardExpiryDate = "";
        SharedInfo.idcardEffectiveDate = "";
        SharedInfo.isAuthBankCard = false;
        SharedInfo.isAuthCreditBankCard = false;
        SharedInfo.authIdCardFront = false;
        SharedInfo.authIdCardBack = false;
        SharedInfo.authHandCard = false;
        SharedInfo.settleIdCardFrontPic = "";
        SharedInfo.settleIdCardBackPic = "";
        SharedInfo.settleHandCardPic = "";
        SharedInfo.settleBankCardPic = "";
        SharedInfo.settleCreditBankCardPic = "";
        SharedInfo.settleElecSignPic = "";
        SharedInfo.businessPlacePicPath1 = "";
        SharedInfo.businessPlacePicPath2 = "";
    }

    private interface OnPick {
        void onPick(int position);
    }

    /**
     * Tapping an item dismisses the dialog and passes its index. Closing without a tap calls
     * nothing.
     */
    private static void pick(Context context, List<String> names, OnPick onPick) {
        new AlertDialog.Builder(context)
                .setItems(names.toArray(new String[0]), (dialog, which) -> onPick.onPick(which))
                .show();
    }
}
