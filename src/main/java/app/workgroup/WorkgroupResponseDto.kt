/*
 * Gson-mapped server reply: the teams array becomes workgroups, plus message and success.
 */
package app.workgroup

import com.google.gson.annotations.SerializedName

data class WorkgroupResponseDto(
    @SerializedName("teams") val workgroups: List<WorkgroupDto>,
    @SerializedName("message") val message: String,
    @SerializedName("success") val success: Boolean
) {}
