/*
 * Holds one nullable SIM card name, null until it is assigned.
 */
package com.melneria.agentlibrary.entity.response

class SimCardModel {
    var SimCardName: String? = null
}
