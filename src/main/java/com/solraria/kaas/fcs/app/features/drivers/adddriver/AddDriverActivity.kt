/*
 * Lets the user pick an existing driver for a vehicle, or find one among the phone's contacts and
 * invite them. onCreate injects the repositories, hands them and the launching intent to
 * AddDriverViewModel, subscribes to its LiveData, and then asks it for drivers; every later UI
 * change is a reaction to those LiveData values. The contact path runs from the add button through
 * the READ_CONTACTS check, the system contact picker and onActivityResult into parseContact. A
 * phone or email chooser then leads to checkUserExists, whose status picks the tagged dialog that
 * is shown. Tapping a listed driver opens DriverDetailActivity with the current vehicle.
 */
package com.solraria.kaas.fcs.app.features.drivers.adddriver

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.core.FCSApplication
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.core.ui.dialogs.ContactEmailsDialog
import com.solraria.kaas.fcs.app.core.ui.dialogs.ContactEmailsListener
import com.solraria.kaas.fcs.app.core.ui.dialogs.ContactPhoneDialog
import com.solraria.kaas.fcs.app.core.ui.dialogs.ContactPhoneListener
import com.solraria.kaas.fcs.app.core.ui.dialogs.DriverNotFoundDialog
import com.solraria.kaas.fcs.app.core.ui.dialogs.DriverNotFoundListener
import com.solraria.kaas.fcs.app.core.ui.dialogs.InformationDialog
import com.solraria.kaas.fcs.app.databinding.ActivityAddDriverBinding
import com.solraria.kaas.fcs.app.features.drivers.DriversListener
import com.solraria.kaas.fcs.app.features.drivers.detail.DriverDetailActivity
import com.solraria.kaas.fcs.app.models.Driver
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository
import com.solraria.kaas.fcs.app.services.repositories.UserRepository
import com.solraria.kaas.fcs.app.utils.ImageLoadingWithCache
import com.solraria.kaas.fcs.app.utils.PermissionManager
import java.io.Serializable
import javax.inject.Inject

/**
 * Acts as the DriversListener for its own adapter, so taps on list rows arrive in onDriverChosen.
 */
class AddDriverActivity : IKeyActionBarActivity(), DriversListener {

    private lateinit var binding: ActivityAddDriverBinding

    @Inject lateinit var sharingRepository: SharingRepository
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var imageLoader: ImageLoadingWithCache
    @Inject lateinit var authenticationInterface: AuthenticationInterface

    private lateinit var addDriverViewModel: AddDriverViewModel
    private lateinit var driverListAdapter: DriverListAdapter

    private val permissionManager = PermissionManager.withActivity(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAddDriverBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Injector.component?.inject(this)
        // ViewModelProvider keeps one view model across configuration changes, so initViewModel
        // and checkIntentExtra run again on that instance each time the activity is recreated.
        addDriverViewModel = ViewModelProvider(this).get(AddDriverViewModel::class.java)
        addDriverViewModel.initViewModel(sharingRepository, userRepository)
        addDriverViewModel.checkIntentExtra(intent)
        observeViewModel()

        val layoutManager = LinearLayoutManager(this)

        driverListAdapter = DriverListAdapter(imageLoader)
        driverListAdapter.setAdapterListener(this)
        binding.driversListView.apply {
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            adapter = driverListAdapter
        }

        binding.addDriverButton.setOnClickListener { openContacts() }

        binding.searchDriverEditText.addTextChangedListener(object : TextWatcher {
            // Each edit sends the whole current text to setQuery, not just the change; a null
            // Editable is ignored and Unit is returned either way.
            override fun afterTextChanged(editable: Editable?) = editable?.run {
                val query = toString()
                addDriverViewModel.setQuery(query)
            } ?: Unit

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {}
        })

        showDialog()
        addDriverViewModel.retrieveDrivers()
    }

    private fun observeViewModel() {
        // LiveData observers tied to this activity only fire while it is at least started and are
        // removed when it is destroyed.
        addDriverViewModel.errorData.observe(this) { showErrorData(it) }
        addDriverViewModel.drivers.observe(this) {
            // submitList swaps in the new list as a whole, so each filtered or refreshed emission
            // replaces what the list shows.
            driverListAdapter.submitList(it)
            hideDialog()
        }
        addDriverViewModel.addContactStatus.observe(this) {
            // Any other status, null included, leaves the UI unchanged.
            when (it) {
                AddDriverViewModel.AddContactStatus.CONTACT_ADDED -> displayInvitationSentMessage()
                AddDriverViewModel.AddContactStatus.NO_PHONE_ERROR -> displayNoPhoneMessage()
                AddDriverViewModel.AddContactStatus.NO_EMAIL_ERROR -> displayNoEmailMessage()
                AddDriverViewModel.AddContactStatus.NO_USER_ERROR -> displayNoUserMessage()
                AddDriverViewModel.AddContactStatus.INVALID_EMAIL_ERROR -> displayInvalidEmailMessage()
                AddDriverViewModel.AddContactStatus.INVALID_PHONE_ERROR -> displayInvalidPhoneMessage()
                else -> {}
            }
        }
        // The resource flag is read once, here. Only one of the two contact lists is observed, so
        // emissions on the other list never show a chooser.
        if (FCSApplication.instance.resources.getBoolean(R.bool.usePhoneNumberAsPrimaryKeyForContact)) {
            addDriverViewModel.contactPhoneList.observe(this) {
                // An empty list shows no chooser; error statuses such as NO_PHONE_ERROR are
                // reported through addContactStatus.
                if (it.isNotEmpty()) {
                    displayContactPhoneList(it)
                }
            }
        } else {
            addDriverViewModel.contactEmailsList.observe(this) {
                if (it.isNotEmpty()) {
                    displayContactEmailsList(it)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than cancelled counts. A missing Intent or a missing contact URI is
        // silently ignored.
        if (requestCode == RESULT_PICK_CONTACT && resultCode != Activity.RESULT_CANCELED) {
            val contactData = data?.data
            contactData?.let { addDriverViewModel.parseContact(this, it) }
        }
    }

    private fun showErrorData(errorData: AddDriverViewModel.ErrorData?) {
        // The spinner is hidden before any error is handled, so an unknown or null error only
        // hides it.
        hideDialog()

        when (errorData) {
            AddDriverViewModel.ErrorData.VEHICLE_RECEPTION_FAILED -> {
                displayError(R.string.vehicle_reception_error)
            }
            AddDriverViewModel.ErrorData.DRIVERS_RECEPTION_FAILED -> {
                displayError(R.string.error_get_drivers)
            }
            AddDriverViewModel.ErrorData.NETWORK_CONNECTION_ERROR -> {
                displayNetworkConnectionError()
            }
            else -> {}
        }
    }

    private var permissionsDeniedDialog: AlertDialog? = null
    private fun openContacts() {
        requestPermissionsIfNeeded()
    }

    /**
     * Exactly one of the three callbacks is expected per check: granted opens the picker,
     * rationale explains why the permission is needed, and denied shows the final notice.
     */
    private fun requestPermissionsIfNeeded() {
        if (permissionsDeniedDialog?.isShowing == true) return

        permissionManager
            .withPermissions(CONTACTS_PERMISSION)
            .onPermissionsGranted {
                displayContactPicker()
            }
            .onPermissionsRationaleShouldBeShown {
                displayPermissionsNecessary()
            }
            .onPermissionsDenied {
                displayPermissionsDenied()
            }
            .check()
    }

    private fun displayPermissionsNecessary() {
        if (permissionsDeniedDialog?.isShowing == true) return
        permissionsDeniedDialog =
            AlertDialog
                .Builder(this)
                .setTitle(R.string.permissions_required)
                .setMessage(R.string.permissions_required_contacts)
                .setPositiveButton(R.string.allow) { dialog, _ ->
                    dialog.dismiss()
                    requestPermissionsIfNeeded()
                }
                .setNegativeButton(R.string.deny) { dialog, _ ->
                    dialog.dismiss()
                    // The dismiss above runs first so that the isShowing guard in
                    // displayPermissionsDenied does not block the new dialog.
                    displayPermissionsDenied()
            }.show()
    }

    private fun displayPermissionsDenied() {
        if (permissionsDeniedDialog?.isShowing == true) return
        permissionsDeniedDialog =
            AlertDialog
                .Builder(this)
                .setTitle(R.string.permissions_required)
                .setMessage(R.string.permissions_denied_contacts)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    /**
     * A dialog already added under its tag is reused: its emails are replaced and it is shown
     * again, so repeated emissions never stack copies. The email the user selects goes to
     * checkUserExists, and the outcome comes back through addContactStatus.
     */
    private fun displayContactEmailsList(emails: List<String>) {
        val dialog = supportFragmentManager.findFragmentByTag(CONTACT_EMAILS_DIALOG) as ContactEmailsDialog?
        if (dialog == null) {
            ContactEmailsDialog.newInstance(object : ContactEmailsListener {
                override fun onEmailSelected(email: String) {
                    addDriverViewModel.checkUserExists(email)
                }
            }).apply {
                setEmails(emails)
                supportFragmentManager.beginTransaction().add(this, CONTACT_EMAILS_DIALOG).commit()
            }
        } else {
            dialog.setEmails(emails)
            supportFragmentManager.beginTransaction().show(dialog).commit()
        }
    }

    /**
     * Works the same way as displayContactEmailsList, for phone numbers; the selected number goes
     * through the same checkUserExists call.
     */
    private fun displayContactPhoneList(phoneList: List<String>) {
        val dialog = supportFragmentManager.findFragmentByTag(CONTACT_PHONE_DIALOG) as ContactPhoneDialog?
        if (dialog == null) {
            ContactPhoneDialog.newInstance(object : ContactPhoneListener {
                override fun onPhoneSelected(phone: String) {
                    addDriverViewModel.checkUserExists(phone)
                }
            }).apply {
                setPhoneList(phoneList)
                supportFragmentManager.beginTransaction().add(this, CONTACT_PHONE_DIALOG).commit()
            }
        } else {
            dialog.setPhoneList(phoneList)
            supportFragmentManager.beginTransaction().show(dialog).commit()
        }
    }

    /**
     * Looking up the tag first means a repeated CONTACT_ADDED status re-shows the existing dialog
     * rather than adding a second one.
     */
    private fun displayInvitationSentMessage() {
        val dialog = supportFragmentManager.findFragmentByTag(INVITATION_SENT_DIALOG)
        if (dialog == null) {
            InformationDialog.newInstance(R.string.invitation_sent_message).apply {
                supportFragmentManager.beginTransaction().add(this, INVITATION_SENT_DIALOG).commit()
            }
        } else {
            supportFragmentManager.beginTransaction().show(dialog).commit()
        }
    }

    private fun displayNoPhoneMessage() {
        val dialog = supportFragmentManager.findFragmentByTag(NO_PHONE_DIALOG)
        if (dialog == null) {
            InformationDialog.newInstance(R.string.error_get_contact).apply {
                supportFragmentManager.beginTransaction().add(this, NO_PHONE_DIALOG).commit()
            }
        } else {
            supportFragmentManager.beginTransaction().show(dialog).commit()
        }
    }

    /**
     * Shows the same message as the no-phone case but under its own tag, so each case keeps its
     * own dialog instance.
     */
    private fun displayNoEmailMessage() {
        val dialog = supportFragmentManager.findFragmentByTag(NO_EMAIL_DIALOG)
        if (dialog == null) {
            InformationDialog.newInstance(R.string.error_get_contact).apply {
                supportFragmentManager.beginTransaction().add(this, NO_EMAIL_DIALOG).commit()
            }
        } else {
            supportFragmentManager.beginTransaction().show(dialog).commit()
        }
    }

    /**
     * Here the contact could not be matched to a user, so the dialog offers to invite them through
     * the share sheet.
     */
    private fun displayNoUserMessage() {
        val dialog = supportFragmentManager.findFragmentByTag(NO_USER_DIALOG)
        if (dialog == null) {
            DriverNotFoundDialog.newInstance(object : DriverNotFoundListener {
                override fun onInviteUser() {
                    displayShareMenu()
                }
            }).apply {
                supportFragmentManager.beginTransaction().add(this, NO_USER_DIALOG).commit()
            }
        } else {
            supportFragmentManager.beginTransaction().show(dialog).commit()
        }
    }

    private fun displayInvalidEmailMessage() {
        val dialog = supportFragmentManager.findFragmentByTag(INVALID_EMAIL_DIALOG)
        if (dialog == null) {
            InformationDialog.newInstance(R.string.error_invalid_email).apply {
                supportFragmentManager.beginTransaction().add(this, INVALID_EMAIL_DIALOG).commit()
            }
        } else {
            supportFragmentManager.beginTransaction().show(dialog).commit()
        }
    }

    private fun displayInvalidPhoneMessage() {
        val dialog = supportFragmentManager.findFragmentByTag(INVALID_PHONE_DIALOG)
        if (dialog == null) {
            InformationDialog.newInstance(R.string.phone_number_not_valid).apply {
                supportFragmentManager.beginTransaction().add(this, INVALID_PHONE_DIALOG).commit()
            }
        } else {
            supportFragmentManager.beginTransaction().show(dialog).commit()
        }
    }

    private fun displayShareMenu() {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // The invitation text puts the signed-in user's full name and the app download URL
            // into the invite_text format string.
            val name = authenticationInterface.getUserAttributes().fullName
            val appDownloadUrl = getString(R.string.FCS_APP_DOWNLOAD_URL)
            putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_text, name, appDownloadUrl) )
            type = "text/plain"
        }
        // Using a chooser lets the user pick the sending app each time, rather than going straight
        // to a default app.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.send_email_popup_title)))
    }

    private fun displayContactPicker() {
        val intentPickContact = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
        // The picked contact comes back through onActivityResult under RESULT_PICK_CONTACT.
        startActivityForResult(intentPickContact, RESULT_PICK_CONTACT)
    }

    override fun onDriverChosen(driver: Driver) {
        // currentVehicle must already hold a value; if it is null, the non-null assertion throws
        // NullPointerException here.
        val vehicle = addDriverViewModel.currentVehicle.value!!
        val intent = DriverDetailActivity.getInstance(this, driver, false, vehicle)
        startActivity(intent)
    }

    /**
     * The left action-bar button is set up as Cancel and behaves exactly like the back button.
     */
    override fun onLeftActionButtonClick() = onBackPressed()

    override fun getActionBarTitle(): String = getString(R.string.add_driver)

    override fun getLeftActionButtonAction(): IkeyActionBarActions = IkeyActionBarActions.Cancel

    override fun getRightActionButtonAction(): IkeyActionBarActions? = null

    override fun onRightActionButtonClick() = Unit

    companion object {

        /**
         * Lets onActivityResult tell the contact picker's result apart from other activity
         * results.
         */
        private const val RESULT_PICK_CONTACT = 764

        /**
         * The fragment tags below let each display method find a dialog it added earlier, rather
         * than adding a duplicate.
         */
        private const val CONTACT_EMAILS_DIALOG = "contact_emails_dialog"
        private const val CONTACT_PHONE_DIALOG = "contact_phone_dialog"
        private const val NO_EMAIL_DIALOG = "no_email_dialog"
        private const val NO_PHONE_DIALOG = "no_phone_dialog"
        private const val NO_USER_DIALOG = "no_user_dialog"
        private const val INVALID_EMAIL_DIALOG = "invalid_email_dialog"
        private const val INVALID_PHONE_DIALOG = "invalid_phone_dialog"
        private const val INVITATION_SENT_DIALOG = "invitation_sent_dialog"

        private const val CONTACTS_PERMISSION = Manifest.permission.READ_CONTACTS

        /**
         * Callers start this screen through getInstance. The vehicle is stored under the
         * VEHICLE_EXTRA key in the intent that checkIntentExtra later receives. The cast to
         * Serializable selects the putExtra(String, Serializable) overload.
         */
        fun getInstance(context: Context, vehicle: Vehicle): Intent {
            val intent = Intent(context, AddDriverActivity::class.java)
            intent.putExtra("VEHICLE_EXTRA", vehicle as Serializable)
            return intent
        }
    }
}
