package com.melneria.agentlibrary.present.request

/**
 * Carries account, merchant name, ID and code, image, lastImage, imageType and sign, each a string
 * starting empty.
 */
class VirMerImageUploadReqModel {
    var account: String = ""
    var merchantName: String = ""
    var image: String = ""
    var lastImage: String = ""
    var imageType: String = ""
    var sign: String = ""// 签名
    var merchantId: String = ""
    var merchantCode: String = ""
}
