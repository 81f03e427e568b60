/*
 * Gson matches JSON keys to these property names as written, such as server_id, since none carry
 * SerializedName; tracker_ids, typed Any, accepts whatever JSON shape arrives.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

data class Project(
    var id: Int,
    var server_id : Int,
    var name: String,
    var identifier: String,
    var description :String,
    var homepage :String,
    var parent: Parent,
    var created_on: String,
    var updated_on: String,
    var tracker_ids: Any,
    var is_public: Boolean,
)
