/*
 * Runs a profile-edit screen. It compares form values with the signed-in user's stored attributes
 * and validates the email. It then runs an RxJava chain that uploads a new picture to a presigned
 * URL, sends the changed attributes and asks the repository to refresh the profile. Results reach
 * the UI through two LiveData values: the update state, and the picture URL, which comes from a
 * cached value or is fetched from the repository. Each pipeline's Disposable is kept in a field,
 * so a repeated call disposes the previous run and onCleared stops both.
 */
package com.solraria.kaas.fcs.app.features.profile

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.core.FCSApplication
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.models.UserPictureUrl
import com.solraria.kaas.fcs.app.services.repositories.UserRepository
import com.solraria.kaas.fcs.app.services.repositories.exception.NetworkConnectionException
import com.solraria.kaas.fcs.app.utils.StringUtils

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.net.UnknownHostException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

import timber.log.Timber

class EditProfileViewModel @Inject constructor(
    private val authenticationInterface: AuthenticationInterface,
    private val userRepository: UserRepository,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Values published through updateAttributesState. The first two come from local email checks,
     * ON_GOING marks a running update, and the rest end an update.
     */
    enum class UpdateAttributesState {
        EMAIL_INVALID,
        EMAILS_DIFFERENT,
        ON_GOING,
        FINISHED,
        NEED_CONFIRMATION,
        ALIAS_EXISTS_ERROR,
        INVALID_PARAMETER_ERROR,
        ERROR_NO_INTERNET_CONNECTION,
        ERROR
    }

    /**
     * Holds the READ-URL request so a new call to retrieveUserPictureUrl can dispose the pending
     * one.
     */
    private var getUserPictureUrlDisposable: Disposable? = null

    /**
     * Holds the upload chain so a repeated save disposes the earlier one.
     */
    private var updateAttributesDisposable: Disposable? = null

    /**
     * Set by the UI to the newly picked image. It is reset to null only after a successful upload,
     * so a failed upload still counts as a change on the next attempt.
     */
    var updatePictureUri: Uri? = null
    /**
     * Starts as null, so observers see null until updateUserAttributes runs.
     */
    private val _updateAttributesState = MutableLiveData<UpdateAttributesState>(null)
    val updateAttributesState: LiveData<UpdateAttributesState> = _updateAttributesState

    private val _userPictureUrl = MutableLiveData<String?>(null)
    val userPictureUrl: LiveData<String?>
        get() = _userPictureUrl

    private val userPictureSize = 250

    /**
     * Disposes both pipelines so no callback writes LiveData after the ViewModel is gone.
     */
    override fun onCleared() {
        updateAttributesDisposable?.dispose()
        getUserPictureUrlDisposable?.dispose()
        super.onCleared()
    }

    fun hasInformationChanged(email: String, phoneNumber: String, givenName: String, familyName: String): Boolean {
        // The checks short-circuit, so the stored attributes are not read when a new picture is
        // already pending.
        return hasPictureChanged() ||
            hasEmailChanged(email) ||
            hasPhoneNumberChanged(phoneNumber) ||
            hasGivenNameChanged(givenName) ||
            hasFamilyNameChanged(familyName)
    }

    private fun hasPictureChanged(): Boolean {
        // A Uri with a null path counts as unchanged here.
        return updatePictureUri?.path != null
    }

    private fun hasEmailChanged(email: String): Boolean {
        return email.replace(" ", "") != authenticationInterface.getUserAttributes().email
    }

    private fun hasPhoneNumberChanged(phoneNumber: String): Boolean {
        return phoneNumber != authenticationInterface.getUserAttributes().phoneNumber
    }

    private fun hasGivenNameChanged(givenName: String): Boolean {
        return givenName != authenticationInterface.getUserAttributes().givenName
    }

    private fun hasFamilyNameChanged(familyName: String): Boolean {
        return familyName != authenticationInterface.getUserAttributes().familyName
    }

    fun updateUserAttributes(
        context: Context,
        email: String,
        emailConfirmation: String,
        phoneNumber: String,
        givenName: String,
        familyName: String
    ) {
        // Set before validation so the UI shows progress at once. Every early return below
        // overwrites it with a final state.
        _updateAttributesState.value = UpdateAttributesState.ON_GOING

        // When this resource flag is true, the email is never validated or sent.
        val usePhoneNumberAsPrimaryKeyForContact =
            (getApplication() as FCSApplication).resources.getBoolean(
                R.bool.usePhoneNumberAsPrimaryKeyForContact
            )

        val attributes = mutableMapOf<String, String>()

        // Add email if it has changed
        if (!usePhoneNumberAsPrimaryKeyForContact && hasEmailChanged(email)) {
            if (!StringUtils.isValidEmail(email)) {
                _updateAttributesState.value = UpdateAttributesState.EMAIL_INVALID
                return
            }
            if (email != emailConfirmation) {
                _updateAttributesState.value = UpdateAttributesState.EMAILS_DIFFERENT
                return
            }
            // The stored form has its spaces removed, matching the comparison in hasEmailChanged.
            attributes["email"] = email.replace(" ", "")
        }

        // Add given name if it has changed
        if (hasGivenNameChanged(givenName)) {
            attributes["givenName"] = givenName
        }

        // Add family name if it has changed
        if (hasFamilyNameChanged(familyName)) {
            attributes["familyName"] = familyName
        }

        // Notify that info has not changed
        if (attributes.isEmpty() &&
            updatePictureUri == null
        ) {
            // Reports success without any network call when nothing is pending.
            _updateAttributesState.value = UpdateAttributesState.FINISHED
            return
        }

        // Order matters: the picture upload runs first, then the attributes, then the backend
        // refresh. Any error stops the later steps. A false attribute result skips the refresh
        // and gives ERROR; otherwise the refresh result picks FINISHED or ERROR.
        updateAttributesDisposable?.dispose()
        // The chain is subscribed on the repository scheduler and observed on the main thread,
        // because LiveData.value may only be set from the main thread.
        updateAttributesDisposable = sendPictureIfNeeded(context, updatePictureUri)
            .flatMap {
                sendAttributesIfNeeded(attributes)
            }
            .flatMap {
                if (it) refreshProfileOnBackend() else Single.just(false)
            }
            .subscribeOn(FcsSchedulers.repositoryScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    _updateAttributesState.value =
                        if (it) UpdateAttributesState.FINISHED else UpdateAttributesState.ERROR
                },
                {
                    Timber.e(it, "Error updating user attributes")
                    // A repository network exception, or any error caused by UnknownHostException,
                    // gives the no-connection state. Every other error becomes ERROR.
                    if (it is NetworkConnectionException || it.cause is UnknownHostException) {
                        _updateAttributesState.value =
                            UpdateAttributesState.ERROR_NO_INTERNET_CONNECTION
                    } else {
                        _updateAttributesState.value = UpdateAttributesState.ERROR
                    }
                }
            )
    }

    private fun sendPictureIfNeeded(context: Context, pictureUri: Uri?): Single<Boolean> {
        // The decision reads the updatePictureUri field through hasPictureChanged, not the
        // pictureUri parameter. The caller passes the same field, so the !! unwraps hold whenever
        // this branch runs.
        return if (hasPictureChanged()) {
            userRepository.getUserPictureUrl(
                authenticationInterface.getUserAttributes().uuid,
                UserPictureUrl.UserPictureOperation.WRITE
            ).flatMap { userPictureUrlObject ->
                sendPicture(pictureUri!!.path!!, userPictureUrlObject.presignedUrl)
            }.doOnSuccess {
                // A false result leaves the cached URL and the picked Uri as they were.
                if (it) {
                    // Invalidate saved picture url
                    authenticationInterface.setUserPictureUrl("")
                    updatePictureUri = null
                }
            }.observeOn(
                AndroidSchedulers.mainThread()
            ).flatMap {
                // Clear cache state
                Glide.get(context).clearMemory()
                // Glide requires clearMemory on the main thread, hence the observeOn just before
                // this step.
                Single.just(it)
            }.observeOn(Schedulers.computation()).flatMap {
                // Clear cache
                Glide.get(context).clearDiskCache()
                // Glide requires clearDiskCache off the main thread, so this step is switched to
                // the computation scheduler.
                Single.just(it)
            }
        } else {
            // With no new picture, true lets the chain go straight to the attribute update.
            Single.just(true)
        }
    }

    private fun sendPicture(pictureUri: String, uploadUrl: String): Single<Boolean> {
        // Each upload builds its own Volley queue. Disposing the Single stops that queue, so a
        // cancelled save does not finish in the background.
        return Single.create { emitter ->
            val requestQueue = Volley.newRequestQueue(getApplication())
            emitter.setCancellable { requestQueue.stop() }
            val stringRequest = object : StringRequest(
                Method.PUT,
                uploadUrl,
                {
                    Timber.d("User picture sent")
                    emitter.onSuccess(true)
                },
                {
                    Timber.e("Error sending user picture")
                    // The Volley error itself is passed on, so a network failure stays its cause
                    // for the caller to check.
                    emitter.onError(it)
                }
            ) {
                override fun getBody(): ByteArray {
                    // Volley calls this while sending, so the file is decoded and encoded on
                    // Volley's thread, not the caller's.
                    return convertFileToByte(pictureUri)
                }

                override fun getHeaders(): MutableMap<String, String> {
                    val headers = HashMap<String, String>()
                    // Matches convertFileToByte, which always produces PNG bytes.
                    headers["Content-Type"] = "image/png"
                    return headers
                }
            }

            requestQueue.add(stringRequest)
        }
    }

    @Throws(FileNotFoundException::class)
    internal fun convertFileToByte(uri: String): ByteArray {
        // The file is re-encoded as PNG whatever its original format. The quality value 100 has no
        // effect for PNG, which is lossless.
        val bmp = BitmapFactory.decodeFile(uri)
        val blob = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, blob)
        return blob.toByteArray()
    }

    private fun sendAttributesIfNeeded(attributes: MutableMap<String, String>): Single<Boolean> {
        // Runs the suspending update on the IO dispatcher as a Single. An empty map is still
        // passed on.
        return rxSingle(Dispatchers.IO) {
            val result = authenticationInterface.updateUserAttributes(attributes) {
                // Intentionally empty callback
            }
            (result is AuthResult.Successful)
        }
    }

    private fun refreshProfileOnBackend(): Single<Boolean> {
        return userRepository.refreshProfile()
    }

    fun retrieveUserPictureUrl() {
        // A cached non-empty URL is published without a network call. Null or empty triggers a
        // READ request.
        if (authenticationInterface.getUserPictureUrl().isNullOrEmpty()) {
            getUserPictureUrlDisposable?.dispose()

            getUserPictureUrlDisposable = userRepository.getUserPictureUrl(
                authenticationInterface.getUserAttributes().uuid,
                UserPictureUrl.UserPictureOperation.READ
            )
                .subscribeOn(FcsSchedulers.repositoryScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Timber.d("User picture url retrieved")
                        _userPictureUrl.value = it.presignedUrl
                        // Caching the URL lets later calls skip the request until an upload
                        // empties it.
                        authenticationInterface.setUserPictureUrl(it.presignedUrl)
                    },
                    {
                        Timber.e(it, "Error retrieving user picture url")
                        // On failure, observers get null, the same as no picture.
                        _userPictureUrl.value = null
                    }
                )
        } else {
            _userPictureUrl.value = authenticationInterface.getUserPictureUrl()
        }
    }
}
