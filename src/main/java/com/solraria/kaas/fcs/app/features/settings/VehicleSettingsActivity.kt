/*
 * Lets the user edit a vehicle's name, license plate and color, and save them through
 * VehicleSettingsViewModel. The activity hands its intent to the view model and then reacts to the
 * view model's LiveData. A loaded vehicle is displayed and triggers a request for its color
 * images. The returned colors fill a horizontal picker and close the loading dialog. A successful
 * save opens a dialog whose OK finishes the screen, while any error is mapped to a message. Text
 * edits and picker taps write straight back into the view model, which later decides whether a
 * back press needs a close confirmation.
 */
package com.solraria.kaas.fcs.app.features.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmCloseDialog
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationDialog
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationListener
import com.solraria.kaas.fcs.app.databinding.ActivityVehicleSettingsBinding
import com.solraria.kaas.fcs.app.features.settings.VehicleSettingsViewModel.ErrorData
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.models.VehicleColor
import com.solraria.kaas.fcs.app.services.repositories.VehicleRepository
import com.solraria.kaas.fcs.app.utils.DebugUtils
import com.solraria.kaas.fcs.app.utils.GlideUrlCustomCacheKey
import javax.inject.Inject

class VehicleSettingsActivity : IKeyActionBarActivity(), VehicleColorsAdapterListener {

	@Inject
	lateinit var vehicleManager: VehicleManager

	@Inject
	lateinit var vehicleRepository: VehicleRepository

	private lateinit var vehicleSettingsViewModel: VehicleSettingsViewModel

	/**
	 * Created with the activity, but it only gets its listener and RecyclerView in onCreate, after
	 * the observers are registered.
	 */
	private val vehicleColorsAdapter = VehicleColorsAdapter()

	/**
	 * Cached copy of the last non-null vehicle from the view model, so that setCurrentColor can
	 * match it against colors that arrive later.
	 */
	private var currentVehicle: Vehicle? = null

	private lateinit var binding: ActivityVehicleSettingsBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityVehicleSettingsBinding.inflate(layoutInflater)
		setContentView(binding.root)

		// Injection must run before initViewModel, because that call reads both lateinit fields.
		Injector.component?.inject(this)

		vehicleSettingsViewModel = ViewModelProvider(this).get(VehicleSettingsViewModel::class.java)
		vehicleSettingsViewModel.initViewModel(vehicleRepository, vehicleManager)
		// Null emissions are ignored. Each non-null vehicle is displayed and asks for its color
		// images, so the color list always follows a vehicle.
		vehicleSettingsViewModel.currentVehicle.observe(this) { vehicle: Vehicle? ->
			if (vehicle != null) {
				currentVehicle = vehicle
				displayVehicle(vehicle)
				vehicleSettingsViewModel.retrieveVehicleImagesColors(this)
			}
		}
		vehicleSettingsViewModel.errorData.observe(this) { data: ErrorData? ->
			showErrorData(data)
		}
		vehicleSettingsViewModel.isDataSaved.observe(this) { isDataSaved ->
			if (isDataSaved != null && isDataSaved) {
				showConfirmDialog()
			}
		}
		// Marking the vehicle's color as selected before handing the list to the adapter lets the
		// picker open on that color. The loading dialog opened in onCreate closes here on success,
		// or in showErrorData on failure.
		vehicleSettingsViewModel.vehicleColors.observe(this) { vehicleColors ->
			if (vehicleColors != null) {
				setCurrentColor(currentVehicle, vehicleColors)
				vehicleColorsAdapter.setColors(vehicleColors)
				hideDialog()
			}
		}

		val horizontalLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
		vehicleColorsAdapter.setAdapterListener(this)
		binding.colorLayout.colorsListView.setHasFixedSize(true)
		binding.colorLayout.colorsListView.layoutManager = horizontalLayoutManager
		binding.colorLayout.colorsListView.adapter = vehicleColorsAdapter

		// The view model receives the intent only after every observer is attached, so no result
		// it posts is missed.
		vehicleSettingsViewModel.checkIntentExtra(intent)
		setVehicleEditTexts()
		showDialog()
		initSaveButton()
	}

	/**
	 * OK finishes the activity, and declining does nothing, so the user stays on the screen.
	 */
	private fun showConfirmDialog() {
		val message = getString(R.string.information_saved)
		ConfirmationDialog.newInstance(
			message = message,
			confirmButtonLabel = R.string.ok,
			confirmationListener = object : ConfirmationListener {
				override fun onConfirm() {
					finish()
				}

				override fun onDecline() {
				}
			}
		).show(supportFragmentManager, null)
	}

	private fun initSaveButton() {
		// The safe call means no listener is set if the layout has no view with this id.
		findViewById<View>(R.id.save_button)?.setOnClickListener {
			vehicleSettingsViewModel.saveSettings()
			// The action bar button's window token is used to dismiss the soft keyboard after
			// saving.
			actionBarBinding.actionBarRightButton.let { it -> hideKeyboard(it) }
		}
	}

	override fun onBackPressed() {
		if (vehicleSettingsViewModel.hasInformationChanged()) {
			displayCloseConfirmation()
		} else {
			super.onBackPressed()
		}
	}

	/**
	 * Each watcher copies the full text into the view model after every change. This includes the
	 * setText calls in displayVehicle, so the view model's name and plate track what is shown.
	 */
	private fun setVehicleEditTexts() {
		binding.dataLayout.vehicleNameEditText.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(editable: Editable?) {
				vehicleSettingsViewModel.vehicleName = editable.toString()
			}
		})
		// hideKeyboard returns true, so the editor action is treated as handled.
		binding.dataLayout.vehicleNameEditText.setOnEditorActionListener { v, _, _ -> hideKeyboard(v) }

		binding.dataLayout.vehicleLicensePlateEditText.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(editable: Editable?) {
				vehicleSettingsViewModel.vehicleLicensePlate = editable.toString()
			}
		})
		binding.dataLayout.vehicleLicensePlateEditText.setOnEditorActionListener { v, _, _ -> hideKeyboard(v) }
	}

	private fun hideKeyboard(v: View): Boolean {
		val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		imm.hideSoftInputFromWindow(v.windowToken, 0)
		return true
	}

	private fun showErrorData(errorData: ErrorData?) {
		hideDialog()
		// A null or unlisted error only closes the loading dialog.
		when (errorData) {
			ErrorData.VEHICLE_RECEPTION_FAILED ->
				displayError(R.string.error_receive_vehicle)
			ErrorData.VEHICLE_COLORS_RECEPTION_FAILED ->
				displayError(R.string.error_receive_vehicle_color)
			ErrorData.VEHICLE_IMAGES_COLOR_URL_RECEPTION_FAILED ->
				displayError(R.string.error_receive_vehicle_image_color)
			ErrorData.SAVE_SETTINGS_FAILED ->
				displayError(R.string.error_save_settings)
			ErrorData.INVALID_PARAMETER ->
				displayError(R.string.error_invalid_parameter)
			ErrorData.NETWORK_CONNECTION_ERROR ->
				displayNetworkConnectionError()
			else -> {
			}
		}
	}

	private fun displayVehicle(vehicle: Vehicle?) {
		// The header is built from year, make and model joined by single spaces.
		val name = "${vehicle?.year} ${vehicle?.make} ${vehicle?.model}"
		binding.vehicleTextView.setText(name)
		// An empty name or plate leaves the field's current text, and its view model value,
		// untouched.
		if (!TextUtils.isEmpty(vehicle?.name)) {
			binding.dataLayout.vehicleNameEditText.setText(vehicle?.name)
		}
		if (!TextUtils.isEmpty(vehicle?.licensePlate)) {
			binding.dataLayout.vehicleLicensePlateEditText.setText(vehicle?.licensePlate)
		}
		if (!TextUtils.isEmpty(vehicle?.vin)) {
			binding.dataLayout.vehicleVinEditText.setText(vehicle?.vin)
		}
		// With a vehicle, Glide falls back to the logo when loading fails. Without one, the logo
		// is set directly.
		vehicle?.let {
			Glide
				.with(this)
				.load(GlideUrlCustomCacheKey(it.pictureUrl))
				.error(R.drawable.logo)
				.into(binding.vehicleImageView)
		} ?: run {
			binding.vehicleImageView.setImageResource(R.drawable.logo)
		}
	}

	/**
	 * Both currentColor and initialColor are set to the match, so a freshly loaded color does not
	 * count as a change. If several colors share the vehicle's color name, the last one in the
	 * list wins.
	 */
	private fun setCurrentColor(vehicle: Vehicle?, colors: List<VehicleColor>?) {
		if (vehicle != null && colors != null) {
			for (color in colors) {
				if (color.name == vehicle.color) {
					vehicleSettingsViewModel.currentColor = color
					vehicleSettingsViewModel.initialColor = color
					vehicleColorsAdapter.setSelectedColor(color)
				}
			}
		}
	}

	/**
	 * Only currentColor changes here, so picking a color other than initialColor is what the view
	 * model can later report as changed. If no image URL exists for the color name, the logo is
	 * shown.
	 */
	override fun onColorChosen(vehicleColor: VehicleColor) {
		vehicleSettingsViewModel.currentColor = vehicleColor
		val url = vehicleSettingsViewModel.getVehicleUrlForColor(vehicleColor.name)
		url?.let {
			Glide
				.with(this)
				.load(GlideUrlCustomCacheKey(it))
				.error(R.drawable.logo)
				.into(binding.vehicleImageView)
		} ?: run {
			binding.vehicleImageView.setImageResource(R.drawable.logo)
		}
	}

	override fun scrollToColor(position: Int) {
		binding.colorLayout.colorsListView.scrollToPosition(position)
	}

	private fun displayCloseConfirmation() {
		// Looking the dialog up by tag first means repeated back presses show the existing close
		// dialog instead of adding another.
		var fragment = supportFragmentManager.findFragmentByTag(CONFIRM_CLOSE_DIALOG)
		if (fragment == null) {
			val confirmCloseDialog = ConfirmCloseDialog()
			supportFragmentManager
				.beginTransaction()
				.add(confirmCloseDialog, CONFIRM_CLOSE_DIALOG)
				.commit()
		} else {
			supportFragmentManager
				.beginTransaction()
				.show(fragment)
				.commit()
		}
	}

	companion object {
		/**
		 * Intent factory for this screen. It stores the vehicle under "VEHICLE_EXTRA", and
		 * checkIntentExtra later receives this intent.
		 */
		fun getInstance(context: Context, vehicle: Vehicle) =
			Intent(context, VehicleSettingsActivity::class.java).apply {
				putExtra("VEHICLE_EXTRA", vehicle)
			}

		private const val CONFIRM_CLOSE_DIALOG = "confirm_close_dialog"
	}

	override fun onLeftActionButtonClick() {
		onBackPressed()
	}

	override fun onRightActionButtonClick() {
		// When DebugUtils reports this flavor, the right button is not offered (see
		// getRightActionButtonAction), so saving is skipped and left to the layout's save_button.
		if (!DebugUtils.isFordFlavor()) {
			vehicleSettingsViewModel.saveSettings()
			actionBarBinding.actionBarRightButton.let { it -> hideKeyboard(it) }
		}
	}

	override fun getActionBarTitle(): String {
		return getString(R.string.edit_vehicle)
	}

	/**
	 * The left button is always Cancel, and it routes through onBackPressed so the change check
	 * applies.
	 */
	override fun getLeftActionButtonAction(): IkeyActionBarActions =
		IkeyActionBarActions.Cancel


	override fun getRightActionButtonAction(): IkeyActionBarActions? {
		// Returns null for the flavor reported by DebugUtils, which leaves the action bar without
		// a right-hand action.
		return if (DebugUtils.isFordFlavor()) null else IkeyActionBarActions.Save
	}
}
