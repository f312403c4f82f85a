/*
 * A bare reply type: just the fields inherited from BaseRespModel.
 */
package com.melneria.agentlibrary.entity.response

class VerifyMachineNoRepModel : BaseRespModel()
