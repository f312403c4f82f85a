/*
 * Defines two enum constants and a companion string constant, "WST".
 */
package com.melneria.agentlibrary.config

enum class FactoryType {
    WAN_SHANG_TONG,
    YOU_YI_LIAN;

    companion object {
        const val FACTOR_YTYPE = "WST"
    }
}
