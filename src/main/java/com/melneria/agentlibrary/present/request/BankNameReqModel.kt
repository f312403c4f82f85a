package com.melneria.agentlibrary.present.request

/**
 * Body for requestBanks. Every field starts as "", so an unset province, city or bank name goes
 * out as an empty string.
 */
class BankNameReqModel{
    //account	                系统账户	 String
    //    provinceName	            省名称， 如 北京市	 String
    //    cityName	                地级市名称， 如 北京市	 String
    //    bankName	                模糊匹配银行名称	 String
    //    sign	                   签名	String
    var account = ""
    var provinceName = ""
    var cityName = ""
    var bankName = ""
    var sign = ""

}
