/*
 * Holds ID card recognition output as strings by adding a nullable data block of identity and
 * validity fields to the shared base response.
 */
package com.melneria.agentlibrary.entity.response

class IDCardRepModel : AuthOcrBaseRepModel() {

    var data: IDCardModel? = null

    /**
     * As an inner class, each instance belongs to an enclosing IDCardRepModel. The outer class
     * inherits the base toString, so it prints only dealResult, never these fields.
     */
    inner class IDCardModel {
        var address: String = ""
        var name: String = ""
        var birthday: String = ""
        var channel: String = ""
        var idNumber: String = ""
        var gender: String = ""
        var nation: String = ""
        var agency: String = ""
        var verifyTime: String = ""
        /**
         * The validity bounds are kept as raw strings, and no code here parses or compares them.
         */
        var validDateBegin: String = ""
        var validDateEnd: String = ""
        var side: String = ""

        override fun toString(): String {
            return "IDCardModel(address='$address', name='$name', birthday='$birthday', channel='$channel', idNumber='$idNumber', gender='$gender', nation='$nation', agency='$agency', verifyTime='$verifyTime', validDateBegin='$validDateBegin', validDateEnd='$validDateEnd', side='$side')"
        }
    }

}
