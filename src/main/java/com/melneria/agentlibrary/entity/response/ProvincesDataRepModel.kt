package com.melneria.agentlibrary.entity.response

/**
 * The province/city/district tree of app/provinceCityArea; callers keep data as JSON text (see
 * CityJsonModel).
 */
class ProvincesDataRepModel : BaseRespModel() {
    var data: List<Any>? = null
}
