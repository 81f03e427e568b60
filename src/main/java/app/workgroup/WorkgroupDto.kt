package app.workgroup

import com.google.gson.annotations.SerializedName

/** Workgroup as sent by the server. */
data class WorkgroupDto(
    @SerializedName("id") val id: Int,
    @SerializedName("server_id") val serverId: Int,
    @SerializedName("name") val name: String,
    @SerializedName("members") val members: List<Int>?
) {}
