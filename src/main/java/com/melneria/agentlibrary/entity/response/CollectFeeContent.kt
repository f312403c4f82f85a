/*
 * Holds three strings for a collected fee, card ID and monthly rental, each empty by default.
 */
package com.melneria.agentlibrary.entity.response

class CollectFeeContent {
    var CollectFee: String = ""
    var CardID: String = ""
    var MontheRental: String = ""

    override fun toString(): String {
        return "CollectFeeContent(CardID='$CardID', CollectFee='$CollectFee', MontheRental='$MontheRental')"
    }
}
