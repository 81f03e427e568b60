/*
 * Wraps a SimpleIssue so its fields serialize under a top-level "issue" key.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class SimpleIssueBody(@SerializedName("issue") var issue: SimpleIssue?)
