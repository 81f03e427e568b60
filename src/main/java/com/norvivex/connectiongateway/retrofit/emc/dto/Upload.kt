/*
 * One entry of SimpleIssue.uploads; it has the same four fields as UploadInfo, but all are
 * nullable.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

data class Upload(var token: String?, var filename: String?, var content_type: String?, var description: String?)
