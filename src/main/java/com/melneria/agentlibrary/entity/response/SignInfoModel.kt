package com.melneria.agentlibrary.entity.response

/**
 * The merchant's signature as SignNameActivity stores it: the JPEG bytes and their Base64 text.
 */
class SignInfoModel {
    var signString: String = ""
    var signByte: ByteArray = ByteArray(0)
}
