/*
 * Every property, including those of the nested Data and DealResult types, is nullable, so callers
 * must null-check each one before use.
 */
package com.melneria.agentlibrary.entity

data class FaceInfoEntity(
    val code: Int?,
    val data: Data?,
    val datetime: Long?,
    val dealResult: DealResult?,
    val message: String?
) {
    data class Data(
        val appId: String?,
        val faceId: String?,
        val nonce: String?,
        val orderNo: String?,
        val sign: String?,
        val version: String?,
        val licence: String?
    )

    data class DealResult(
        val retCode: String?,
        val retMsg: String?
    )
}
