/*
 * Backs a screen for adding drivers to a vehicle. It reads the vehicle from the launching intent,
 * loads the user's driver relationships, fills in missing picture URLs and exposes a searchable
 * list grouped under first-letter headers. Driver loads run on the repository scheduler and pass
 * through setDrivers, which stores the raw list in _drivers and publishes the filtered rows. Query
 * changes re-filter that stored list through the mediator. A picked phone contact is read on a
 * database thread and reduced to either one value, sent straight to checkUserExists, or a list of
 * candidates; a successful add reloads the drivers, and initViewModel must run before any
 * repository call.
 */
package com.solraria.kaas.fcs.app.features.drivers.adddriver

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.FCSApplication
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.models.Driver
import com.solraria.kaas.fcs.app.models.UserPictureUrl
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository
import com.solraria.kaas.fcs.app.services.repositories.UserRepository
import com.solraria.kaas.fcs.app.services.repositories.exception.DeprecatedAppVersionException
import com.solraria.kaas.fcs.app.services.repositories.exception.NetworkConnectionException
import com.solraria.kaas.fcs.app.services.repositories.exception.UserNotRegisteredException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class AddDriverViewModel : ViewModel() {

//    <editor-folder desc="ENUMS">

    enum class ErrorData {
        /**
         * VEHICLE_RECEPTION_FAILED is set when the intent lacks the vehicle extra. The other three
         * come from retrieveDrivers errors, and the network and deprecated-app values also come
         * from checkUserExists errors.
         */
        VEHICLE_RECEPTION_FAILED,
        DRIVERS_RECEPTION_FAILED,
        NETWORK_CONNECTION_ERROR,
        APP_DEPRECATED_ERROR
    }

    /**
     * CONTACT_ADDED and NO_USER_ERROR come from the add request in checkUserExists. The other four
     * come from contact parsing, when a contact has no entries of the needed kind or none that
     * pass the Patterns check.
     */
    enum class AddContactStatus {
        CONTACT_ADDED,
        NO_EMAIL_ERROR,
        NO_PHONE_ERROR,
        NO_USER_ERROR,
        INVALID_EMAIL_ERROR,
        INVALID_PHONE_ERROR
    }

//    </editor-folder>

//    <editor-folder desc="VALUES">

    private var receiveDriversDisposable: Disposable? = null
    /**
     * There is one disposable per operation, and each method disposes its previous subscription
     * before starting a new one, so a stale result from an earlier call cannot overwrite a newer
     * one.
     */
    private var retrieveDriversPicturesUrlDisposable: Disposable? = null
    private var addDriverDisposable: Disposable? = null
    private var filterDriversDisposable: Disposable? = null

    /**
     * It starts as null, and this class only ever sets it to an error value, never back to null.
     */
    private val _errorData: MutableLiveData<ErrorData?> = MutableLiveData(null)
    val errorData: LiveData<ErrorData?>
        get() = _errorData

    private val _currentVehicle = MutableLiveData<Vehicle?>(null)
    val currentVehicle: LiveData<Vehicle?>
        get() = _currentVehicle

    /**
     * _drivers holds the unfiltered list from the last load. _filteredDrivers holds the
     * header-and-driver rows derived from it and the current query, and it is the only source for
     * drivers.
     */
    private val _drivers = MutableLiveData<List<Driver>>()
    private val _filteredDrivers = MediatorLiveData<List<DriverListAdapter.Item>>()
    internal val drivers: LiveData<List<DriverListAdapter.Item>> = _filteredDrivers
    /**
     * It has no initial value; setDrivers treats a missing query as empty, which matches every
     * driver.
     */
    private val _query = MutableLiveData<String>()
    /**
     * These are written with postValue from the database thread during contact parsing and with
     * value on the main thread after the add request; being internal, they are also writable
     * elsewhere in the module.
     */
    internal val _addContactStatus = MutableLiveData<AddContactStatus?>(null)
    val addContactStatus: LiveData<AddContactStatus?>
        get() = _addContactStatus
    internal val _contactPhoneList = MutableLiveData<List<String>>(emptyList())
    internal val _contactEmailsList = MutableLiveData<List<String>>(emptyList())
    val contactEmailsList: LiveData<List<String>>
        get() = _contactEmailsList
    val contactPhoneList: LiveData<List<String>>
        get() = _contactPhoneList

    /**
     * retrieveDrivers, retrieveDriverPicturesUrl and checkUserExists throw
     * UninitializedPropertyAccessException if initViewModel has not been called first.
     */
    private lateinit var sharingRepository: SharingRepository
    private lateinit var userRepository: UserRepository

//    </editor-folder>

    init {
        // Every new query value re-filters the stored driver list into the mediator; setDrivers
        // also writes the mediator directly after each load.
        _filteredDrivers.addSource(_query) {
            filterDrivers(it)
        }
    }

//    <editor-folder desc="METHODS">

    fun initViewModel(sharingRepository: SharingRepository, userRepository: UserRepository) {
        this.sharingRepository = sharingRepository
        this.userRepository = userRepository
    }

    /**
     * When the extra is missing, this sets VEHICLE_RECEPTION_FAILED and leaves currentVehicle at
     * its initial null.
     */
    fun checkIntentExtra(intent: Intent) {
        if (intent.hasExtra("VEHICLE_EXTRA")) {
            _currentVehicle.value =
                intent.getSerializableExtra("VEHICLE_EXTRA") as Vehicle
        } else {
            _errorData.value = ErrorData.VEHICLE_RECEPTION_FAILED
        }
    }

    /**
     * Disposes all four Rx subscriptions. Contact-parsing coroutines run in viewModelScope, which
     * the lifecycle library cancels when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        receiveDriversDisposable?.dispose()
        retrieveDriversPicturesUrlDisposable?.dispose()
        addDriverDisposable?.dispose()
        filterDriversDisposable?.dispose()
    }

    /**
     * Loads relationships, publishes them through setDrivers, then starts a second pass for
     * missing pictures. Errors map to ErrorData, and any exception other than the two known types
     * is reported as DRIVERS_RECEPTION_FAILED.
     */
    fun retrieveDrivers() {
        receiveDriversDisposable?.dispose()

        receiveDriversDisposable =
            sharingRepository.endUserGetRelationships()
                .subscribeOn(FcsSchedulers.repositoryScheduler)
                .compose(setDrivers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { drivers ->
                        Timber.d("Retrieved ${drivers.size} drivers")
                        // This runs only after setDrivers has stored the list in _drivers on the
                        // main thread, and the picture pass reads that stored value.
                        retrieveDriverPicturesUrl()
                    },
                    { error ->
                        Timber.e(error, "Error retrieving drivers")
                        when (error) {
                            is NetworkConnectionException -> {
                                _errorData.value = ErrorData.NETWORK_CONNECTION_ERROR
                            }
                            is DeprecatedAppVersionException -> {
                                _errorData.value = ErrorData.APP_DEPRECATED_ERROR
                            }
                            else -> {
                                _errorData.value = ErrorData.DRIVERS_RECEPTION_FAILED
                            }
                        }
                    })
    }


    /**
     * Reads the stored list, fetches a URL only for drivers whose pictureUrl is null and passes
     * the others through unchanged, then collects them and republishes via setDrivers. flatMap may
     * complete fetches in any order, so the collected order can differ from the input; the
     * displayed order is fixed by the sort in filterDrivers. One failed fetch fails the whole
     * pass, which is only logged, so the list from the first load stays shown.
     */
    private fun retrieveDriverPicturesUrl() {
        retrieveDriversPicturesUrlDisposable?.dispose()

        retrieveDriversPicturesUrlDisposable =
            Observable.just(_drivers.value)
                .flatMapIterable { it }
                .flatMap { driver ->
                    if (driver.pictureUrl == null) {
                        getDriverWithPictureUrl(driver)
                    } else {
                        Observable.just(driver)
                    }
                }
                .toList()
                .subscribeOn(FcsSchedulers.repositoryScheduler)
                .compose(setDrivers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Timber.d("Drivers pictures retrieved")
                    },
                    { error ->
                        Timber.e(error, "Error retrieving drivers pictures")
                    })
    }


    /**
     * Returns a copy of the driver whose pictureUrl is the presigned URL from a READ request; the
     * driver passed in is left as it was.
     */
    private fun getDriverWithPictureUrl(driver: Driver): Observable<Driver> =
        userRepository.getUserPictureUrl(driver.uuid, UserPictureUrl.UserPictureOperation.READ)
            .toObservable()
            .map { urlObject -> driver.copy(pictureUrl = urlObject.presignedUrl) }


    /**
     * The chain hops threads three times. LiveData.value must be set on the main thread, so the
     * raw list is stored there first. Filtering then runs on the repository scheduler with the
     * current query, and the result is published on the main thread. The downstream success value
     * is the filtered row list, headers included, not the raw drivers.
     */
    private fun setDrivers():
            SingleTransformer<List<Driver>, List<DriverListAdapter.Item>> =
        SingleTransformer { upstream ->
            upstream
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { driverList ->
                    _drivers.value = driverList
                }
                .observeOn(FcsSchedulers.repositoryScheduler)
                .flatMap { driverList ->
                    filterDrivers(driverList, _query.value.orEmpty())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { driverList ->
                    _filteredDrivers.value = driverList
                }
        }


    /**
     * The mediator calls this on each query change. Before any load it sets the visible list to
     * null. Otherwise it cancels any filter still running, so an older query's result cannot land
     * after a newer one.
     */
    private fun filterDrivers(exp: String) {
        val o = _drivers.value
        if (o == null) {
            _filteredDrivers.value = null
        } else {
            filterDriversDisposable?.dispose()
            filterDriversDisposable =
                filterDrivers(o, exp)
                    .subscribeOn(FcsSchedulers.repositoryScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { drivers ->
                        _filteredDrivers.value = drivers
                    }
        }
    }

    /**
     * Keeps drivers whose first or last name contains exp, ignoring case, or failing that whose
     * phone number does. The else-if adds each driver at most once, and an empty exp keeps every
     * driver. Survivors are sorted by upper-cased first name, with a HeaderItem before the first
     * driver of each initial. Example with exp "": alex, anna and Bob sort as ALEX, ANNA, BOB,
     * giving header A, alex, anna, header B, Bob.
     */
    private fun filterDrivers(
        drivers: List<Driver>,
        exp: String
    ): Single<List<DriverListAdapter.Item>> {
        return Single.fromCallable {
            val items = mutableListOf<DriverListAdapter.Item>()
            val letters = mutableListOf<String>()
            val filteredDrivers = mutableListOf<Driver>()

            drivers.forEach { driver ->
                if (driver.firstName.contains(exp, true) || driver.lastName.contains(
                        exp,
                        true
                    )
                ) {
                    filteredDrivers.add(driver)
                } else if (driver.phoneNumber?.contains(exp, true) == true) {
                    filteredDrivers.add(driver)
                }
            }
            filteredDrivers.sortedBy { it.firstName.uppercase() }.forEach { driver ->
                val letter = if (driver.firstName.isNotEmpty()) {
                    driver.firstName[0].toString().uppercase()
                } else {
                    // Drivers without a first name are grouped under an empty header
                    ""
                }

                // Because the list is sorted, each letter's drivers are adjacent, so this check
                // yields one header per letter. Drivers with an empty first name sort before all
                // others, so the empty header comes first.
                if (!letters.contains(letter)) {
                    letters.add(letter)
                    items.add(DriverListAdapter.Item.HeaderItem(letter))
                }
                items.add(DriverListAdapter.Item.DriverItem(driver))
            }

            return@fromCallable items
        }
    }

    /**
     * A boolean resource picks the lookup key: phone numbers when it is true, email addresses
     * otherwise.
     */
    fun parseContact(context: Context, contactUri: Uri) {
        viewModelScope.launch {
            if (FCSApplication.instance.resources.getBoolean(R.bool.usePhoneNumberAsPrimaryKeyForContact)) {
                parseContactPhone(context.contentResolver, contactUri)
            } else {
                parseContactEmail(context.contentResolver, contactUri)
            }
        }
    }

    /**
     * The first query resolves the picked contact URI to its _ID, and the second reads every email
     * data row for that id. If the contact cursor is null or empty, nothing is posted at all. The
     * code posts with postValue because it runs on the database pool, not the main thread.
     */
    private suspend fun parseContactEmail(contentResolver: ContentResolver, contactUri: Uri) {
        withContext(FcsSchedulers.databaseThreadPool.asCoroutineDispatcher()) {
            val projection: Array<String> = arrayOf(
                ContactsContract.Contacts._ID
            )
            val cursor: Cursor? =
                contentResolver.query(contactUri, projection, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {

                val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                val emails = mutableListOf<String>()
                val emailCursor: Cursor? =
                    contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        arrayOf(id),
                        null
                    )

                if (emailCursor != null) {
                    while (emailCursor.moveToNext()) {
                        emails.add(
                            emailCursor.getString(
                                emailCursor.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Email.DATA
                                )
                            )
                        )
                    }
                    emailCursor.close()
                }

                // A lone email that fails Patterns.EMAIL_ADDRESS is an error outright. With
                // several, only the invalid ones are dropped, and even a single survivor is posted
                // to contactEmailsList as a list instead of being added directly.
                if (emails.isNotEmpty()) {
                    if (emails.size == 1) {
                        val email = emails[0]
                        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            checkUserExists(emails[0])
                        } else {
                            _addContactStatus.postValue(AddContactStatus.INVALID_EMAIL_ERROR)
                        }
                    } else {
                        val validEmails = emails.filter { email ->
                            Patterns.EMAIL_ADDRESS.matcher(email).matches()
                        }
                        if (validEmails.isEmpty()) {
                            _addContactStatus.postValue(AddContactStatus.INVALID_EMAIL_ERROR)
                        } else {
                            _contactEmailsList.postValue(validEmails)
                        }
                    }
                } else {
                    _addContactStatus.postValue(AddContactStatus.NO_EMAIL_ERROR)
                }
            }
            cursor?.close()
        }
    }

    /**
     * Follows the same two-query flow as parseContactEmail, but reads Phone.NUMBER rows, checks
     * them with Patterns.PHONE, and reports to contactPhoneList or the phone error statuses.
     */
    private suspend fun parseContactPhone(contentResolver: ContentResolver, contactUri: Uri) {
        withContext(FcsSchedulers.databaseThreadPool.asCoroutineDispatcher()) {
            val projection: Array<String> = arrayOf(
                ContactsContract.Contacts._ID
            )
            val cursor: Cursor? = contentResolver.query(contactUri, projection, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {

                val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                val numbers = mutableListOf<String>()
                val phoneCursor: Cursor? =
                    contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        arrayOf(id),
                        null
                    )

                if (phoneCursor != null) {
                    while (phoneCursor.moveToNext()) {
                        numbers.add(
                            phoneCursor.getString(
                                phoneCursor.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER
                                )
                            )
                        )
                    }
                    phoneCursor.close()
                }

                if (numbers.isNotEmpty()) {
                    if (numbers.size == 1) {
                        val number = numbers[0]
                        if (Patterns.PHONE.matcher(number).matches()) {
                            checkUserExists(numbers[0])
                        } else {
                            _addContactStatus.postValue(AddContactStatus.INVALID_PHONE_ERROR)
                        }
                    } else {
                        val validNumbers = numbers.filter { number ->
                            Patterns.PHONE.matcher(number).matches()
                        }
                        if (validNumbers.isEmpty()) {
                            _addContactStatus.postValue(AddContactStatus.INVALID_PHONE_ERROR)
                        } else {
                            _contactPhoneList.postValue(validNumbers)
                        }
                    }
                } else {
                    _addContactStatus.postValue(AddContactStatus.NO_PHONE_ERROR)
                }
            }
            cursor?.close()
        }
    }

    /**
     * Normalises the value, then asks the repository to add the relationship. The contact parsers
     * call it from the database thread, but the result is still handled on the main thread. A true
     * result sets CONTACT_ADDED and reloads drivers; false or UserNotRegisteredException sets
     * NO_USER_ERROR. Other errors, apart from the network and deprecated-app ones, are only
     * logged.
     */
    fun checkUserExists(emailOrPhoneNumber: String) {
        addDriverDisposable?.dispose()
        var finalValue: String =
            emailOrPhoneNumber.replace(" ", "")

        val add86PrefixToPhoneNumber: Boolean =
            FCSApplication.instance.resources.getBoolean(R.bool.add86PrefixToPhoneNumber)
        val usePrimaryKeyForContact: Boolean =
            FCSApplication.instance.resources.getBoolean(R.bool.usePhoneNumberAsPrimaryKeyForContact)

        // Phone numbers get the +86 country prefix and a leading "+" when missing
        if (add86PrefixToPhoneNumber && usePrimaryKeyForContact) {
            // Example with both flags on: "123 456" loses its space, giving "123456", then becomes
            // "+86123456". "86123" only gains "+", giving "+86123", and "+44123" is left as is.
            // Spaces are stripped in every case, but this branch is skipped whenever email is the
            // contact key.
            if (!finalValue.startsWith("+") && !finalValue.startsWith("86")) {
                finalValue = "+86$finalValue"
            }
            if (!finalValue.startsWith("+")) {
                finalValue = "+$finalValue"
            }
        }

        addDriverDisposable =
            sharingRepository.endUserAddRelationship(finalValue)
                .subscribeOn(FcsSchedulers.repositoryScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        Timber.d("Driver added with success: $result")
                        if (result) {
                            _addContactStatus.value = AddContactStatus.CONTACT_ADDED
                            retrieveDrivers()
                        } else {
                            _addContactStatus.value = AddContactStatus.NO_USER_ERROR
                        }
                    },
                    { error ->
                        Timber.e(error, "Error adding driver")
                        when (error) {
                            is NetworkConnectionException -> {
                                _errorData.value = ErrorData.NETWORK_CONNECTION_ERROR
                            }
                            is DeprecatedAppVersionException -> {
                                _errorData.value = ErrorData.APP_DEPRECATED_ERROR
                            }
                            is UserNotRegisteredException -> {
                                _addContactStatus.value = AddContactStatus.NO_USER_ERROR
                            }
                        }
                    })
    }

    /**
     * Setting the query triggers the mediator source added in init, which re-filters the stored
     * list on the repository scheduler.
     */
    fun setQuery(query: String) {
        _query.value = query
    }

//    </editor-folder>
}
