package com.norvivex.flex.features.map.common.view.mapbox.bravibex

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.bravibex.LevelSwitchListener
import com.norvivex.flex.legacy.databinding.ViewLevelSwitchBinding

/**
 * Level picker: shows the levels as a wheel and reports the picked level through onLevelSelected.
 */
class LevelSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var onLevelSelected: ((Int) -> Unit)? = null

    private val binding = ViewLevelSwitchBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.levelWheel.onItemSelectedListener = LevelSwitchListener(this)
    }

    fun setOnLevelChanged(listener: ((Int) -> Unit)?) {
        onLevelSelected = listener
    }

    fun setData(levels: List<Int>) {
        binding.levelWheel.setItems(levels.map { it.toString() })
    }

    fun setSelected(level: Int) {
        binding.levelWheel.setSelectedItem(level.toString())
    }
}
