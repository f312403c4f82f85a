/*
 * No fields of its own beyond those BaseRespModel declares.
 */
package com.melneria.agentlibrary.entity.response

class TotalListRepModel : BaseRespModel()
