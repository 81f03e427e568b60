package com.norvivex.recorder.retrofit.beans.dto

import com.google.gson.annotations.SerializedName

import java.util.concurrent.ConcurrentSkipListSet

/**
 * Calls stay ordered newest first; calls with equal begin times stay apart by call id and server id.
 */
class AllHistoryCalls(
  @SerializedName("calls") var calls: ConcurrentSkipListSet<HistoryCall>? = null,
  @SerializedName("limit") var limit: Int? = null,
  @SerializedName("offset") var offset: Int? = null)
