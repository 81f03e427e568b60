/*
 * Issue fields that SimpleIssueBody wraps under the "issue" key.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

class SimpleIssue(var subject: String?,
        var parent_issue_id: Int?,
        var assigned_to_id: Int?,
        var priority_id: Int?,
        var done_ratio: Int,
        var project_id: Int?,
        var author_id: Int?,
        var start_date: String?,
        var spent_hours: Float?,
        var tracker_id: Int?,
        var description: String?,
        var uploads: List<Upload>?,
        var status_id: Int,
        var notes: String?,
        var custom_fields: List<CustomField>?
)
