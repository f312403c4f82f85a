/*
 * Adds no fields; only the BaseRespModel fields are read from this reply.
 */
package com.melneria.agentlibrary.entity.response

class MerTotalRepModel : BaseRespModel()
