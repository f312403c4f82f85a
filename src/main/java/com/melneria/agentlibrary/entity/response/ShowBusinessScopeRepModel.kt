/*
 * Carries two flag strings, both defaulting to empty, in a nullable payload, with no toString
 * override.
 */
package com.melneria.agentlibrary.entity.response

class ShowBusinessScopeRepModel : BaseRespModel() {
    var data :BusinessScopeEntity? = null

    inner class BusinessScopeEntity{
        var showBusinessScope :String = ""
        var showDoubleEntryClearing :String = ""
    }
}
