package com.norvivex.flex.features.history_list.repository.model

/**
 * Stored form of HistoryPlayable: only what identifies the recording and whether it has data.
 * The property names are HistoryPlayable's serialized names; playback state is not stored.
 */
data class HistoryPlayableDTO(
    var length: Int = 0,
    var server_id: Int = 0,
    var call_id: Int = -1,
    var channel_id: Int? = null,
    var data_not_exist: Boolean = false
)
