/*
 * Models the merchant-detail response. The outer class adds a nullable data payload to
 * BaseRespModel. The payload carries the merchant's identity, settlement and fee-rate strings,
 * plus nullable lists of machines and QR codes. A caller checks data for null, then reads isOk
 * before trusting the other fields. The nested types are declared inner, so each instance is tied
 * to an enclosing MerDetailInfoRespModel instance.
 */
package com.melneria.agentlibrary.entity.response

import android.text.TextUtils

/**
 * @Description: 查询商户详情
 */
class MerDetailInfoRespModel : BaseRespModel(){


    /**
     * Null until populated, so callers must check it before reading isOk or any merchant field.
     */
    var data:MerDetailInfoModel?=null
    override fun toString(): String {
        return "MerDetailInfoRespModel(data=$data)"
    }

    inner class MerDetailInfoModel{
        var bizCode: String = ""
        var bizMsg: String = ""
        //商户编号
        var merchantCode:String = ""
        //商户名称
        var merchantName:String = ""
        //商户地址
        var merchantAddress:String = ""
        //法人名称
        var legalRepresentName:String = ""
        //法人证件号
        var legalPersonIdCard:String = ""
        //法人证件类型
        var legalPersonCardType:String = ""
        //法人身份证号
        var legalRepresentIdcardNo:String = ""

        //银行卡号
        var bankAccount:String = ""
        //银行预留手机号
        var bankReservePhoneNumber:String = ""
        //商户状态位
        var subStep:String = ""
        //商户等级
        var merchantGrade:String = ""
        //信用卡费率
        var creditCardFeeRate:String = ""
        //借记卡费率
        var debitCardFeeRate:String = ""
        //借记卡封顶费率
        var debitCardTopFee:String = ""
        //	营业地详细地址
        var merchantDetailAddress:String = ""
        //	营业执照编码
        var bizLicenseNo:String = ""
        //结算账户类型
        var settleAccountType:String = ""
        //结算人姓名
        var settleAccountName:String = ""
        //T1微信费率
        var wechatT1FeeRate:String = ""
        //T1支付宝费率
        var alipayT1FeeRate:String = ""
        //银联信用卡大于1000费率
        var unionpayCreditCardAbove1000FeeRate:String = ""
        //银联信用卡小于等于1000费率
        var unionpayCreditCardBelow1000FeeRate:String = ""

        //签约 商户mcc
        var mcc:String = ""
        //	商户从事行业
        var occupation:String = ""
        //结算周期
        var settlePeriod:String = ""
        //机器列表
        var machines:ArrayList<MachineDataBean>? = null
        //二维码列表
        var qrcodeInfo:ArrayList<QrcodeInfo>? = null
        /**
         * True only when bizCode is exactly "00". The default empty bizCode gives false, so an
         * unfilled payload never counts as success.
         */
        val isOk get() = TextUtils.equals("00",bizCode)
        /**
         * Prints only some of the fields. The WeChat, Alipay and UnionPay rates,
         * legalPersonIdCard, legalPersonCardType, settlePeriod and qrcodeInfo are left out.
         */
        override fun toString(): String {
            return "MerDetailInfoModel(bizCode='$bizCode', bizMsg='$bizMsg', merchantCode='$merchantCode', merchantName='$merchantName', merchantAddress='$merchantAddress', legalRepresentName='$legalRepresentName', legalRepresentIdcardNo='$legalRepresentIdcardNo', bankAccount='$bankAccount', bankReservePhoneNumber='$bankReservePhoneNumber', machines=$machines, subStep='$subStep', merchantGrade='$merchantGrade', creditCardFeeRate='$creditCardFeeRate', debitCardFeeRate='$debitCardFeeRate', debitCardTopFee='$debitCardTopFee', merchantDetailAddress='$merchantDetailAddress', bizLicenseNo='$bizLicenseNo', settleAccountType='$settleAccountType', settleAccountName='$settleAccountName', mcc='$mcc', occupation='$occupation')"
        }

    }

    /**
     * One entry of the machines list, with all four identifiers defaulting to empty strings. It
     * has no toString override, so the machines part of MerDetailInfoModel.toString prints default
     * object text.
     */
    inner class MachineDataBean{
        var merchantCode:String = ""
        var machineId:String = ""
        var cardId:String = ""
        var terminalCode:String = ""
    }

    inner class QrcodeInfo(){
        var qrcode = ""
        var productType = ""
    }


}
