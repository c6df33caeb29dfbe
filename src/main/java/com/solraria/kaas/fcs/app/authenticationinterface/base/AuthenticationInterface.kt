package com.solraria.kaas.fcs.app.authenticationinterface.base

import android.content.Context
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthErrorCode
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.SignUpData
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.UserAttributes

/**
 * Base implementation of Interface responsible to implement all methods listed to connect with the authentication service
 */
interface AuthenticationInterface {

    /**
     * Initialize Auth with the given configuration
     *
     * @return [AuthResult.Success] if first initializes [AuthResult.Error] if something fails
     *
     * **Must be called before any AuthenticationInterface operations**
     */
    suspend fun init(context: Context): AuthResult<Boolean> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Returns if current User is authenticated
     */
    fun isUserAuthenticated(): Boolean

    /**
     * Performs user sign in for the given username&password or the saved current user
     *
     * @property username
     * @property password
     *
     * @return [UserAttributes] when [AuthResult.Success] or [AuthResult.Error] otherwise
     */
    suspend fun signIn(username: String, password: String): AuthResult<UserAttributes> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Performs user sign in with email and password stored kept on [AuthenticationInterface]
     *
     * @return [UserAttributes] when [AuthResult.Success] or [AuthResult.Error] otherwise
     * */
    suspend fun signIn(): AuthResult<UserAttributes> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Performs user sign out from current active user and calls [SignOutCallback]
     *
     * @property signOutCallback
     */
    fun signOut(signOutCallback: SignOutCallback)

    /**
     * Performs user sign up for the given email and password
     *
     * @property signUpData
     *
     * @return [AuthResult] when [AuthResult.Success] [AuthResult.Error] otherwise
     */
    suspend fun signUp(signUpData: SignUpData): AuthResult<Boolean> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Verifies a code sent to confirm the email of current active user
     *
     * @property challengeResponse code sent by the authentication service
     *
     * @return [AuthResult] when [AuthResult.Success] [AuthResult.Error] otherwise
     */
    suspend fun confirmVerifyEmail(challengeResponse: String): AuthResult<Boolean> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Verifies a code sent to registered phone number of given user name
     * Then defines one attribute field until has finished with valid response
     *
     * @property username
     * @property challengeResponse code sent by the authentication service
     *
     * @return [AuthResult] when [AuthResult.Success] [AuthResult.Error] otherwise
     */
    suspend fun confirmSignUp(
        username: String,
        challengeResponse: String
    ): AuthResult<Boolean> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Verifies a code sent to registered phone number from different user sign up steps
     *
     * After user filled SignUp attributes
     * User filled all other attributes
     * User created a new password
     *
     * @property signUpData
     *
     * @return [AuthResult] when [AuthResult.Success] [AuthResult.Error] otherwise
     */
    suspend fun confirmSignUp(signUpData: SignUpData): AuthResult<Boolean> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Confirms the sign in when first logging for given password
     *
     * This method or [confirmSignUp] should be called to confirm after [signIn]
     *
     * @property password
     * @return [UserAttributes] when [AuthResult.Success] or [AuthResult.Error] otherwise
     */
    suspend fun confirmSignIn(password: String): AuthResult<UserAttributes> {
        // Like the other suspend defaults here, this reports a missing implementation as
        // AuthResult.Error with NOT_IMPLEMENTED instead of throwing. Callers can therefore treat
        // an unsupported operation like any other failed result. Overrides should keep that
        // contract and return errors rather than throw. The non-suspend defaults getRefreshToken,
        // setUserPictureUrl and getUserPictureUrl, and the suspend refreshTokens, do the opposite
        // and throw UnsupportedOperationException.
        return AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))
    }

    /**
     * Performs request for resending user code when user forgets password and tries again
     *
     * @property username
     *
     * @return [AuthResult] when [AuthResult.Success] [AuthResult.Error] otherwise
     */
    suspend fun forgotPassword(username: String): AuthResult<Boolean> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Verifies a code sent to registered phone number of current active user for resetting user password
     *
     * @property password - new password that must be stored
     * @property challengeResponse - code sent by the authentication service
     *
     * @return [AuthResult] when [AuthResult.Success] [AuthResult.Error] otherwise
     */
    suspend fun confirmForgotPassword(
        password: String,
        challengeResponse: String
    ): AuthResult<Boolean> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Confirms UpdateEmail that was requested previously in [openEditProfile]
     *
     * @property challengeResponse - Code sent by the authentication service
     */
    suspend fun confirmUpdateEmail(challengeResponse: String): AuthResult<Boolean> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Verify user email for the given active user
     *
     * This method can return with AuthResult.Success and will request validation code for user email
     */

    suspend fun verifyEmail(): AuthResult<Boolean> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Change old password with new one.
     *
     * @property oldPassword
     * @property newPassword
     *
     * @return [AuthResult] when [AuthResult.Success] [AuthResult.Error] otherwise
     */
    suspend fun changePassword(oldPassword: String, newPassword: String): AuthResult<Boolean> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Performs update of user.attributes()
     *
     * @property attributes - Map<String, String>, where <key, value> give the type of attribute and value new value
     * @property refreshProfileOnBackend - Callback to refresh backend changes
     *
     * @return [UserAttributes] object reference to current [UserAttributes]
     */
    suspend fun updateUserAttributes(
        attributes: Map<String, String>,
        refreshProfileOnBackend: () -> Unit
    ): AuthResult<UserAttributes> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Sends a new sign up code
     *
     * The code is confirmed later at [confirmSignUp] function
     *
     * @property email
     *
     * @return [AuthResult.Success] when code is requested with success or [AuthResult.Error] otherwise
     */
    suspend fun resendSignUpCode(email: String): AuthResult<Boolean> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Returns authentication Id token
     */
    fun getIdToken(): String?

    /**
     * Returns authentication access token
     */
    fun getAccessToken(): String?

    /**
     * Return Refresh Token for this authentication interface and this token is ''LONG LIVE'' token
     */
    fun getRefreshToken(): String? =
        throw UnsupportedOperationException("Do not call this without implementation")

    /**
     * Launch EditProfileScreen
     */
    fun openEditProfile(editProfileCallback: EditProfileCallback)

    /**
     * Returns current [UserAttributes]
     */
    fun getUserAttributes(): UserAttributes

    /**
     * Verifies if current user is verified
     *
     * @return [AuthResult.Success] with true/false value for the email verification state
     */
    suspend fun isUserEmailVerified(): AuthResult<Boolean>

    /**
     * Fetches user attributes and store in [UserAttributes]
     *
     * @return This should return if with [UserAttributes] with success or [AuthResult.Error]
     *
     * This will not return backend information if exists and must be done by adding callback on methods where this is called
     */
    suspend fun fetchUserAttributes(): AuthResult<UserAttributes> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Updates user picture url for the given full [url]
     *
     * stores new url in [UserAttributes]
     *
     * @throws [UnsupportedOperationException]
     */
    fun setUserPictureUrl(url: String) {
        // There is no result type to carry an error here, so the default throws. Only call this on
        // implementations known to override it, or catch UnsupportedOperationException.
        throw UnsupportedOperationException("Do not call this without implementation")
    }

    /**
     * Returns user picture when exists
     */
    fun getUserPictureUrl(): String? =
        throw UnsupportedOperationException("Do not call this without implementation")

    /**
     * Deletes user picture for the given user
     *
     * @property preSignedUrl - given url to delete picture S3
     * @property httpVerb - String representation for AWS verb to delete S3 file
     *
     * This method should call [fetchUserAttributes] to update information at this [UserAttributes]
     */
    suspend fun deleteUserPicture(preSignedUrl: String, httpVerb: String): AuthResult<Boolean> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Changes for new [newPhoneNumber] and [newPhoneCode]
     *
     * This will invalidate any token from current user and must be done again when returns successful
     *
     * @property oldPhoneNumber
     * @property oldPhoneCode
     * @property newPhoneNumber
     * @property newPhoneCode
     *
     * @return AuthResult [Success] [Error] otherwise
     */
    suspend fun changePhoneNumber(
        oldPhoneNumber: String,
        oldPhoneCode: String,
        newPhoneNumber: String,
        newPhoneCode: String
    ): AuthResult<Boolean> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Change the password for given phone number and code
     *
     * @property phoneNumber - current phone number
     * @property phoneCode - string representation for required authentication
     * @property newPassword - new password that must be stored
     * @return [AuthResult] with true if everything is fine
     */
    suspend fun changePassword(
        phoneNumber: String,
        phoneCode: String,
        newPassword: String
    ): AuthResult<Boolean> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * This method will request for a code send if given [phoneNumber] exists in database
     *
     * @param phoneNumber
     *
     * @return [AuthResult.Success] or [AuthResult.Error] with error properties
     */
    suspend fun sendPhoneCode(phoneNumber: String): AuthResult<Boolean> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Deletes the account of current user
     *
     * @return [AuthResult] with response or [AuthResult] with errorCode
     */
    suspend fun deleteAccount(): AuthResult<Boolean> =
        AuthResult.Error(AuthErrorCode.NOT_IMPLEMENTED.errorCode,
            Exception("Do not call this without implementation"))

    /**
     * Try to refresh token
     * Calling this will only process on background
     *
     * @throws [UnsupportedOperationException]
     */
    suspend fun refreshTokens(): Boolean =
        throw UnsupportedOperationException("Do not call this without implementation")

    /**
     * Refreshes the token of current user
     */
    suspend fun refreshToken()

    /**
     * These strings name persisted storage and keys. Changing any value leaves data saved under
     * the old name in place but unreachable, so existing users would lose what was stored.
     */
    companion object {
        // Name of the preferences file that holds the value stored under KEY_UUID.
        const val UUID_ENCRYPTED_SHARED_PREFERENCE = "OAuth2SharedPreference"
        // Key under which the user UUID is kept inside UUID_ENCRYPTED_SHARED_PREFERENCE.
        const val KEY_UUID = "KEY_UUID_FROM_FCS"
        // Separate preferences name from the UUID file, so clearing one does not touch the other.
        const val PREFS_NAME = "AuthState"
    }
}
