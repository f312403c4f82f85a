/*
 * Request holder for a list query filtered by date range, approval status and merchant keyword.
 */
package com.melneria.agentlibrary.entity.request

class TotalListReqModel {
    var account: String = ""      //账号
    var beginDate: String = ""    //查询起始日期
    var endDate: String = ""      //查询截止日期
    var approveStatus: String = "" //审批状态
    var merchantKeyword: String = "" //商户名称
    /**
     * Paging values are held as strings and start empty.
     */
    var pageNum: String = ""      // 页码
    var pageSize: String = ""     //每页条数
    var sign: String = ""
}
