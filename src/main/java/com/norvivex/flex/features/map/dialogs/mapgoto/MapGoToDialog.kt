/*
 * Validates a latitude and a longitude typed by the user and sends the map to that point. The OK
 * handler checks the two fields in order. Each must be non-empty, parse as a double and fall
 * within range. The first field that fails shows an error and stops the handler. On success the
 * dialog pops the back stack, is removed from DialogController, and passes both numbers to the map
 * presenter's goToCoordinates.
 */
package com.norvivex.flex.features.map.dialogs.mapgoto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvivex.flex.legacy.databinding.MapGotoDialogBinding
import com.norvivex.flex.ptt100.R
import app.connect.AppComponentHolder
import dialog.DialogController
import app.feature3.FeatureWrapper
import app.map4.MapFeature
import ptt3.MediaKeyFragment

class MapGoToDialog : MediaKeyFragment() {

	/**
	 * Holds a value only from onCreateView until onDestroyView, which sets it to null so the
	 * destroyed views are not kept; every !! here assumes the view exists.
	 */
	internal var binding: MapGotoDialogBinding? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = MapGotoDialogBinding.inflate(inflater, container, false)
		return binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding!!.btnOk.setOnClickListener { onBtnOkClick() }
		binding!!.btnCancel.setOnClickListener { requireActivity().onBackPressed() }
	}

	private fun onBtnOkClick() {
		val latitude = binding!!.etLatitude.text.toString().trim()
		if (latitude.isEmpty()) {
			binding!!.etLatitude.error = getString(R.string.field_should_not_be_empty)
			return
		}
		val latitudeDouble = latitude.toDoubleOrNull()?.takeIf { it in -90.0..90.0 } ?: run {
			binding!!.etLatitude.error = getString(R.string.map_goto_dialog_wrong_latitude_format)
			return
		}

		val longitude = binding!!.etLongitude.text.toString().trim()
		if (longitude.isEmpty()) {
			binding!!.etLongitude.error = getString(R.string.field_should_not_be_empty)
			return
		}
		val longitudeDouble = longitude.toDoubleOrNull()?.takeIf { it in -180.0..180.0 } ?: run {
			binding!!.etLongitude.error = getString(R.string.map_goto_dialog_wrong_longitude_format)
			return
		}

		// Both coordinates are already held in local doubles, so the view can go away before they
		// are handed to the map.
		requireActivity()
			.supportFragmentManager
			.popBackStack()

		AppComponentHolder.getComponent(DialogController::class.java)
			?.removeDialog(MapGoToDialog::class.java)

		FeatureWrapper(MapFeature::class.java).ifAvailable { feature ->
			feature.mapPresenter.goToCoordinates(latitudeDouble, longitudeDouble)
		}
	}

	companion object

}
