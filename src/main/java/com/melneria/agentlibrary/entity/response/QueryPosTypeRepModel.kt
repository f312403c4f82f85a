/*
 * Only the BaseRespModel fields; this reply declares nothing further.
 */
package com.melneria.agentlibrary.entity.response

class QueryPosTypeRepModel : BaseRespModel()
