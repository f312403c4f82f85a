package com.melneria.agentlibrary.present.request

/**
 * Body for getAgentName. customerManager holds a name, while FirseAddMerReqModel sends
 * customerManagerId.
 */
class AgentNameReqModel {
  //  account	                String	系统账户
  //  customerManager	        String	客户经理姓名
  //  sign	                    String	签名

    var account = ""
    var customerManager = ""
    var sign = ""
}
