/*
 * Carries a response made of a return code, a message and a list of bank entries. It can move
 * between Android components as a Parcel or through Java serialization. The nested DataBean
 * follows the same Parcelable pattern for its own three fields, so the outer list is rebuilt entry
 * by entry through DataBean.CREATOR. Success is judged from returnCode alone.
 */
package com.melneria.agentlibrary.entity.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class BankNameRepModel implements Parcelable, Serializable {

    private String returnCode;
    private String returnMsg;
    private List<DataBean> data;

    /**
     * Reads back returnCode, returnMsg and the data list, in the order writeToParcel wrote them.
     */
    protected BankNameRepModel(Parcel in) {
        returnCode = in.readString();
        returnMsg = in.readString();
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * Success means an exact match with "00". TextUtils.equals accepts a null returnCode and
     * returns false for it, and values such as "0" or " 00" also give false.
     */
    public boolean isOk(){
        return TextUtils.equals("00", returnCode);
    }

    /**
     * Parcelable requires this static CREATOR so the framework can rebuild instances. newArray
     * only allocates an array whose slots are all null.
     */
    public static final Creator<BankNameRepModel> CREATOR = new Creator<BankNameRepModel>() {
        @Override
        public BankNameRepModel createFromParcel(Parcel in) {
            return new BankNameRepModel(in);
        }

        @Override
        public BankNameRepModel[] newArray(int size) {
            return new BankNameRepModel[size];
        }
    };

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(returnCode);
        dest.writeString(returnMsg);
        // writeTypedList hands each entry to DataBean.writeToParcel. A null list is written as a
        // marker that createTypedArrayList in the constructor reads back as null.
        dest.writeTypedList(data);
    }

    /**
     * One bank entry with two strings and an int. Its parcel layout is BANKNAME, BANKCODE, then
     * ORDERBRANCH, so reordering only one of writeToParcel or the constructor would misread this
     * entry and every entry after it in the list.
     */
    public static class DataBean implements Parcelable, Serializable {

        private String BANKNAME;
        private String BANKCODE;
        /**
         * ORDERBRANCH is a primitive int, so it is 0 when never set and can never be null, unlike
         * the two strings.
         */
        private int ORDERBRANCH;

        protected DataBean(Parcel in) {
            BANKNAME = in.readString();
            BANKCODE = in.readString();
            ORDERBRANCH = in.readInt();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getBANKNAME() {
            return BANKNAME;
        }

        public void setBANKNAME(String BANKNAME) {
            this.BANKNAME = BANKNAME;
        }

        public String getBANKCODE() {
            return BANKCODE;
        }

        public void setBANKCODE(String BANKCODE) {
            this.BANKCODE = BANKCODE;
        }

        public int getORDERBRANCH() {
            return ORDERBRANCH;
        }

        public void setORDERBRANCH(int ORDERBRANCH) {
            this.ORDERBRANCH = ORDERBRANCH;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(BANKNAME);
            dest.writeString(BANKCODE);
            dest.writeInt(ORDERBRANCH);
        }
    }
}
