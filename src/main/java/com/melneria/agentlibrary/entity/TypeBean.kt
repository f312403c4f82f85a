package com.melneria.agentlibrary.entity

/**
 * One option of a fixed choice list (see DataSourceHelper): the code sent to the server and the
 * label shown.
 */
class TypeBean {
    var id: String = ""
    var name: String = ""
}
