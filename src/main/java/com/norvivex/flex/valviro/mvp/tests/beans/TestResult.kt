/*
 * Holds one sensor check step's outcome: whether it is running, its error code, its progress and a
 * hint text. The @Expose(serialize = false) marks apply only when the Gson instance in use
 * excludes fields that lack @Expose.
 */
package com.norvivex.flex.valviro.mvp.tests.beans

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TestResult(
        @Expose(serialize = false)
        val step: SensorCheckStep,
        @Expose(serialize = false)
        var inProgress: Boolean,
        @SerializedName("errorCode")
        var errorCode: Int,
        @Expose(serialize = false)
        var progress: Int,
        @Expose(serialize = false)
        var hint: String
) {
    /**
     * A finished result without a hint: not in progress, progress 0, empty hint.
     */
    constructor(step: SensorCheckStep, errorCode: Int) : this(
            step,
            false,
            errorCode,
            0,
            ""
    )

    constructor(step: SensorCheckStep, errorCode: Int, hint: String) : this(
            step,
            false,
            errorCode,
            0,
            hint
    )

    /**
     * An in-progress result with errorCode 0 and progress 0, carrying only a hint.
     */
    constructor(step: SensorCheckStep, hint: String) : this(
            step,
            true,
            0,
            0,
            hint
    )
}
