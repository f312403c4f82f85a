package com.melneria.agentlibrary.entity.response

/**
 * The images stored for a merchant (realMerchant/imageInfo): type, address and file id of each.
 */
class ImageInfoModel : BaseRespModel() {
    var data: List<DataBean> = ArrayList()

    class DataBean {
        var imageType: String = ""
        var url: String = ""
        var fileId: String = ""
    }
}
