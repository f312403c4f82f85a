package com.melneria.agentlibrary.present.request

/**
 * Body for getMerRate. All three fields start as "" and are never null.
 */
class AddMerRateReqModel{
   // sign	签名
 //   account	系统账户
 //   machineType	机型
    var account = ""
    var machineType = ""
    var sign = ""
}
