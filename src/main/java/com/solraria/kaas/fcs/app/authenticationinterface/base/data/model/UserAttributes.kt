package com.solraria.kaas.fcs.app.authenticationinterface.base.data.model

/**
 * The signed-in user's attributes. userName is the user's uuid; the full name is userFullName.
 */
class UserAttributes(
    userName: String,
    userFamilyName: String = "",
    userGivenName: String = "",
    userFullName: String = "",
    userEmail: String = "",
    userPhoneNumber: String = "",
    userPictureUrl: String? = null,
    isSales: Boolean = false,
    userSub: String = userName,
    val isEmailVerified: Boolean = false,
) {
    constructor(sub: String, userName: String, email: String, isSalesLoggedIn: Boolean) :
        this(sub, userFullName = userName, userEmail = email, isSales = isSalesLoggedIn)

    val uuid: String = userName
    val sub: String = userSub
    val familyName: String = userFamilyName
    val givenName: String = userGivenName
    val fullName: String = userFullName
    val email: String = userEmail
    val phoneNumber: String = userPhoneNumber
    val pictureUrl: String? = userPictureUrl
    val isSalesRole: Boolean = isSales

    @JvmName("isSalesRoleCall")
    fun isSalesRole(): Boolean = isSalesRole
}

/**
 * The new attributes, keeping the old value of each text left empty in the new ones; new when there are no old ones.
 */
fun copyIfNonNullElseReturnParam(old: UserAttributes?, new: UserAttributes): UserAttributes {
    if (old == null) return new
    return UserAttributes(
        new.uuid.ifEmpty { old.uuid }, new.familyName.ifEmpty { old.familyName }, new.givenName.ifEmpty { old.givenName },
        new.fullName.ifEmpty { old.fullName }, new.email.ifEmpty { old.email }, new.phoneNumber.ifEmpty { old.phoneNumber },
        new.pictureUrl?.ifEmpty { null } ?: old.pictureUrl, new.isSalesRole, new.sub.ifEmpty { old.sub }, new.isEmailVerified
    )
}
