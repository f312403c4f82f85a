/*
 * Carries one request's values as mutable Strings that all start empty, so a field the caller
 * never sets holds "" rather than null.
 */
package com.melneria.agentlibrary.entity.request

class CheckCreditCardReqModel {
        var operateType              = ""
        var account                  = ""
        var merchantName             = ""
        var merchantAddress          = ""
        var legalRepresentName       = ""
        var legalRepresentIdcardNo   = ""
        var bankAccount              = ""
        var bankReservePhoneNumber   = ""
        var sign                     = ""
        var datasource               = ""
        var sdkPush                  = ""
        var merchantGrade            = ""
        var bizLicenseNo             = ""
        var settleAccountType        = ""
        var certificateType          = ""
        /**
         * Held as text, so the card number keeps any leading zeros and gets no format or length
         * check here.
         */
        var creditCardNo             = ""
        var certificateId            = ""
        var merchantId               = ""


}
