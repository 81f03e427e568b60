/*
 * Carries one server-sent user profile event: its Event type plus optional created, updated and
 * deleted profile values, each null by default.
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.norvivex.connectiongateway.retrofit.sse.dto.Event

data class UserProfileSse(
        val eventType: Event,
        val updatedProfile: UserProfile? = null,
        val createdProfile: UserProfile? = null,
        val deletedProfile: DeletedProfile? = null
)
