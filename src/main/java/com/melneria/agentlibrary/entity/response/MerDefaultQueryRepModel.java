/*
 * Carries a response made of a return code, a message and one nested DataBean of settings. It can
 * move between Android components as a Parcel or through Java serialization. The nested DataBean
 * is written with writeParcelable, which records the class name ahead of its fields, so reading it
 * back needs the DataBean class loader. DataBean then writes its thirteen fields in a fixed order
 * that its Parcel constructor must read back identically. Success is judged from returnCode alone.
 */
package com.melneria.agentlibrary.entity.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class MerDefaultQueryRepModel implements Parcelable, Serializable {

    private String returnCode;
    private String returnMsg;
    private DataBean data;

    /**
     * Reads returnCode, returnMsg and data back, matching writeToParcel. A null data in the
     * source gives null data here.
     */
    protected MerDefaultQueryRepModel(Parcel in) {
        returnCode = in.readString();
        returnMsg = in.readString();
        // readParcelable uses this loader to resolve the class name that writeParcelable stored,
        // and then reaches DataBean.CREATOR to read the fields that follow.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * This uses the same exact "00" test as BaseRespModel, so a null or differently formatted code
     * gives false.
     */
    public boolean isOk() {
        return TextUtils.equals("00", returnCode);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild the outer response. newArray only
     * allocates an array of null slots.
     */
    public static final Creator<MerDefaultQueryRepModel> CREATOR = new Creator<MerDefaultQueryRepModel>() {
        @Override
        public MerDefaultQueryRepModel createFromParcel(Parcel in) {
            return new MerDefaultQueryRepModel(in);
        }

        @Override
        public MerDefaultQueryRepModel[] newArray(int size) {
            return new MerDefaultQueryRepModel[size];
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nothing here writes file descriptors, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(returnCode);
        dest.writeString(returnMsg);
        // Records DataBean's class name, then passes flags on to DataBean.writeToParcel, which the
        // constructor's readParcelable mirrors.
        dest.writeParcelable(data, flags);
    }

    /**
     * A settings block of eleven strings and two ints. The fee rates, the top fee and the settle
     * and withdraw fees are all kept as text, so any arithmetic on them needs parsing first.
     */
    public static class DataBean implements Parcelable, Serializable {

        private String merchantType;
        private String merchantGrade;
        private String projectType;
        private String debitCardFeeRate;
        private String debitCardTopFee;
        private String creditCardFeeRate;
        /**
         * The two quantity fields are ints, so an unset quantity is 0 and never null.
         */
        private int fixedMachineQuantity;
        private String fixedMachineType;
        private int mobileMachineQuantity;
        private String mobileMachineType;
        private String settlePeriod;
        private String settleFee;
        private String withdrawFee;

        /**
         * Fields must be read in exactly the order writeToParcel writes them, with readInt in the
         * seventh and ninth slots. Reading an int where a string was written, or the reverse,
         * would shift every later field.
         */
        protected DataBean(Parcel in) {
            merchantType = in.readString();
            merchantGrade = in.readString();
            projectType = in.readString();
            debitCardFeeRate = in.readString();
            debitCardTopFee = in.readString();
            creditCardFeeRate = in.readString();
            fixedMachineQuantity = in.readInt();
            fixedMachineType = in.readString();
            mobileMachineQuantity = in.readInt();
            mobileMachineType = in.readString();
            settlePeriod = in.readString();
            settleFee = in.readString();
            withdrawFee = in.readString();
        }

        /**
         * The outer readParcelable reaches this CREATOR through the stored class name to rebuild
         * the nested settings.
         */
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

        public String getMerchantType() {
            return merchantType;
        }

        public void setMerchantType(String merchantType) {
            this.merchantType = merchantType;
        }

        public String getMerchantGrade() {
            return merchantGrade;
        }

        public void setMerchantGrade(String merchantGrade) {
            this.merchantGrade = merchantGrade;
        }

        public String getProjectType() {
            return projectType;
        }

        public void setProjectType(String projectType) {
            this.projectType = projectType;
        }

        public String getDebitCardFeeRate() {
            return debitCardFeeRate;
        }

        public void setDebitCardFeeRate(String debitCardFeeRate) {
            this.debitCardFeeRate = debitCardFeeRate;
        }

        public String getDebitCardTopFee() {
            return debitCardTopFee;
        }

        public void setDebitCardTopFee(String debitCardTopFee) {
            this.debitCardTopFee = debitCardTopFee;
        }

        public String getCreditCardFeeRate() {
            return creditCardFeeRate;
        }

        public void setCreditCardFeeRate(String creditCardFeeRate) {
            this.creditCardFeeRate = creditCardFeeRate;
        }

        public int getFixedMachineQuantity() {
            return fixedMachineQuantity;
        }

        public void setFixedMachineQuantity(int fixedMachineQuantity) {
            this.fixedMachineQuantity = fixedMachineQuantity;
        }

        public String getFixedMachineType() {
            return fixedMachineType;
        }

        public void setFixedMachineType(String fixedMachineType) {
            this.fixedMachineType = fixedMachineType;
        }

        public int getMobileMachineQuantity() {
            return mobileMachineQuantity;
        }

        public void setMobileMachineQuantity(int mobileMachineQuantity) {
            this.mobileMachineQuantity = mobileMachineQuantity;
        }

        public String getMobileMachineType() {
            return mobileMachineType;
        }

        public void setMobileMachineType(String mobileMachineType) {
            this.mobileMachineType = mobileMachineType;
        }

        public String getSettlePeriod() {
            return settlePeriod;
        }

        public void setSettlePeriod(String settlePeriod) {
            this.settlePeriod = settlePeriod;
        }

        public String getSettleFee() {
            return settleFee;
        }

        public void setSettleFee(String settleFee) {
            this.settleFee = settleFee;
        }

        public String getWithdrawFee() {
            return withdrawFee;
        }

        public void setWithdrawFee(String withdrawFee) {
            this.withdrawFee = withdrawFee;
        }

        /**
         * No file descriptors are written, so no content flags are reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order defines the parcel layout: six strings, an int, a string, an int, then three
         * strings. For example, with fixedMachineQuantity 2 the int 2 lands in the seventh slot,
         * right after creditCardFeeRate. A new field must go in at the same position in the Parcel
         * constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(merchantType);
            dest.writeString(merchantGrade);
            dest.writeString(projectType);
            dest.writeString(debitCardFeeRate);
            dest.writeString(debitCardTopFee);
            dest.writeString(creditCardFeeRate);
            dest.writeInt(fixedMachineQuantity);
            dest.writeString(fixedMachineType);
            dest.writeInt(mobileMachineQuantity);
            dest.writeString(mobileMachineType);
            dest.writeString(settlePeriod);
            dest.writeString(settleFee);
            dest.writeString(withdrawFee);
        }
    }
}
