/*
 * Has the same shape as FaceInfoEntity but a different Data payload of seven nullable strings;
 * data classes supply value-based equals, hashCode and copy.
 */
package com.melneria.agentlibrary.entity

data class FaceResultEntity(
    val code: Int?,
    val data: Data?,
    val datetime: Long?,
    val dealResult: DealResult?,
    val message: String?
) {
    data class Data(
        val faceMsg: String?,
        val liveRate: String?,
        val willCode: String?,
        val msg: String?,
        val willMsg: String?,
        val faceCode: String?,
        val code: String?
    )

    data class DealResult(
        val retCode: String?,
        val retMsg: String?
    )
}
