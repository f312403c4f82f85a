/*
 * Plain holder, not a BaseRespModel subclass, for a freeze reminder: message, terminal id and
 * frozen amount, all strings.
 */
package com.melneria.agentlibrary.entity.response

/**
 * @Description: 机具往返，冻结过程提醒
 */
class TerminalFrozen {
    var msg: String = ""
    //终端id
    var machineId: String = ""
    //冻结金额
    var frozenMoney: String = ""
    override fun toString(): String {
        return "TerminalFrozen(msg='$msg', machineId='$machineId', frozenMoney='$frozenMoney')"
    }

}
