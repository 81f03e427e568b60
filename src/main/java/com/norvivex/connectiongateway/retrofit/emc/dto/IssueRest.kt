/*
 * Gson-mapped form of a single issue. Nested objects such as project, status and assignee decode
 * into their own DTOs, and lists carry custom fields, attachments, journals and child ids. Dates
 * stay raw strings for callers to parse.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class IssueRest(
    @SerializedName("id")
    var _id: Int,

    @SerializedName("project")
    var project: IssueProject?,

    @SerializedName("tracker")
    var tracker: Tracker?,

    @SerializedName("status")
    var status: Status?,

    @SerializedName("priority")
    var priority: Priority?,

    @SerializedName("author")
    var author: Author?,

    @SerializedName("category")
    var category: Category?,

    @SerializedName("assigned_to")
    var assigned: Assigned?,

    @SerializedName("assigned_to_group")
    var assignedToGroup: Assigned?,

    @SerializedName("subject")
    var _subject: String?,

    @SerializedName("description")
    var _description: String?,

    @SerializedName("start_date")
    var start_date: String?,

    @SerializedName("due_date")
    var due_date: String?,

    @SerializedName("done_ratio")
    var done_ratio: Int,

    @SerializedName("spent_hours")
    var spent_hours: Float,

    @SerializedName("estimated_hours")
    var estimated_hours: Float,

    @SerializedName("created_on")
    var created_on: String?,

    @SerializedName("updated_on")
    var updated_on: String?,

    @SerializedName("parent_issue_id")
    var parent_issue_id: Int,

    @SerializedName("custom_fields")
    var custom_fields: List<CustomField>?,

    @SerializedName("attachments")
    var _attachments: List<Attachment>?,

    @SerializedName("journals")
    var _journals: List<Journal>?,

    @SerializedName("notes")
    var _notes: String?,

    @SerializedName("children")
    var childrensId: List<Int>?
)
