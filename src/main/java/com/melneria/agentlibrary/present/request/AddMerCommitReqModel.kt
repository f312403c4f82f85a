/*
 * Request body shared by addMerCommit and addMerCommitModify; all fields start empty.
 */
package com.melneria.agentlibrary.present.request

class AddMerCommitReqModel {
    var account = ""
    var merchantName = ""
    //图片的信息
    var image = ""
    //上一次上传的图片信息
    var lastImage = ""
    var imageType = ""
    var sign = ""
    var merchantId = ""
    var isReplacePic = ""
}
