package com.melneria.agentlibrary.present.request

/**
 * Shared by deleteImage, deleteSinggleImage and requestDetailThree. merchantId must match the one
 * sent when the merchant was added.
 */
class DeleteImageVideoReqModel {
  //  account	系统帐号
  //  merchantName	商户名称
  //  fileId	图片id
  //  imageTypes	图片类型
  //  merchantId	进件时传的merchantId
   // sign	签名
    var account = ""
    var merchantName = ""
    var fileId = ""
    var imageTypes = ""
    var merchantId = ""
    var sign = ""
}
