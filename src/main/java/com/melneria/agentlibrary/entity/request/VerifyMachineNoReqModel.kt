/*
 * Request holder carrying an account, a machine id and a signature.
 */
package com.melneria.agentlibrary.entity.request

class VerifyMachineNoReqModel {
    var account = ""
    var machineId = ""
    var sign = ""
}
