package com.norvivex.flex.features.history_list.repository.model

/**
 * Stored form of HistoryType. The property names are HistoryType's serialized names, so the JSON
 * written from this parses back into HistoryType.
 */
data class HistoryTypeDTO(
    var is_emergency: Boolean = false,
    var is_missed: Boolean = false,
    var is_individual: Boolean = true,
    var is_video: Boolean = false,
    var is_incoming: Boolean = false,
    var ua_type: String? = null
)
