/*
 * A reply carrying only the BaseRespModel fields, with none of its own.
 */
package com.melneria.agentlibrary.entity.response

class MerDetailRepModel : BaseRespModel()
