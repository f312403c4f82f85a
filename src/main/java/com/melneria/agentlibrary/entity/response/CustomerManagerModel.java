/*
 * data is filled only by deserialization, since it has no setter, and is null when the reply omits
 * it. Each DataBean is flattened into a Parcel as id then name, and CREATOR rebuilds it in that
 * same order.
 */
package com.melneria.agentlibrary.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The customer managers of an agent. Each entry is Parcelable because the list is handed to
 * AgentAflliationActivity in the "agent_name" extra.
 */
public class CustomerManagerModel extends BaseRespModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private String id;
        private String customerManagerName;

        public String getId() {
            return id;
        }

        public String getCustomerManagerName() {
            return customerManagerName;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the reads in createFromParcel; changing one side alone
            // swaps id and name.
            dest.writeString(id);
            dest.writeString(customerManagerName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                // Built field by field, because DataBean has only the default constructor.
                DataBean bean = new DataBean();
                bean.id = in.readString();
                bean.customerManagerName = in.readString();
                return bean;
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
