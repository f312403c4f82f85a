/*
 * Carries one request's values as mutable Strings that all start empty, so an unset field holds ""
 * rather than null.
 */
package com.melneria.agentlibrary.entity.request

class ModifyMerchantBaseInfoReqModel {
        var account                  = ""
        var merchantId               = ""
        var merchantName             = ""
        var merchantAddress          = ""
        var legalRepresentName       = ""
        /**
         * legalRepresentIdcardNo and legalPersonIdCard are separate fields, and nothing here
         * copies one into the other.
         */
        var legalRepresentIdcardNo   = ""
        var bankAccount              = ""
        var bankReservePhoneNumber   = ""
        var sign                     = ""
        var merchantGrade            = ""
        var merchantDetailAddress    = ""
        var bizLicenseNo             = ""
        var settleAccountType        = ""
        var legalPerson              = ""
        var legalPersonIdCard        = ""
        var legalPersonCardType      = ""
        /**
         * Both dates are plain text with no format or order check, so nothing here stops an expiry
         * date that falls before the effective date.
         */
        var idcardEffectiveDate      = ""
        var idcardExpiryDate         = ""
        var mcc                      = ""
        var occupation               = ""
        var settlePeriod             = ""
        var creditCardNo             = ""
        var certificateId            = ""
}
