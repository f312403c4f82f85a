/*
 * Holds a bank card recognition result by adding a nullable data block of card details to the
 * inherited code, message and dealResult.
 */
package com.melneria.agentlibrary.entity.response

class BankCardRepModel : AuthOcrBaseRepModel() {

    var data: BankCardModel? = null

    /**
     * As an inner class, each instance belongs to an enclosing BankCardRepModel. Every field
     * starts as an empty string, not null.
     */
    inner class BankCardModel {
        var cardNumber: String = ""
        var bankName: String = ""
        var bankIdentificationNumber: String = ""
        var cardName: String = ""
        var cardType: String = ""
        var channel: String = ""

        override fun toString(): String {
            return "BankCardModel(cardNumber='$cardNumber', bankName='$bankName', bankIdentificationNumber='$bankIdentificationNumber', cardName='$cardName', cardType='$cardType', channel='$channel')"
        }
    }

    override fun toString(): String {
        return "BankCardRepModel(data=$data)"
    }


}
