/*
 * A reply with just the BaseRespModel fields and nothing more.
 */
package com.melneria.agentlibrary.entity.response

class MerTypeRepModel : BaseRespModel()
