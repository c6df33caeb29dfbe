/*
 * Carries the sign-up form's values between screens by writing them field by field into a Parcel
 * and reading them back through the secondary constructor. Nullable fields stay null across the
 * trip, while each non-null text field turns a null read into an empty string.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.base.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What the sign-up screens collect, handed between screens as a Parcelable.
 */
data class SignUpData(
    val email: String? = null,
    val phoneNumber: String = "",
    val givenName: String? = null,
    val familyName: String? = null,
    val password: String = "",
    val passwordConfirmation: String = "",
    val termsAndConditionsChecked: Boolean = false,
    val phoneCode: String = "",
    val confirmationCode: String? = null,
    val phoneCountryCode: String = "",
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field in
     * one without the other shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString().orEmpty(), parcel.readString(), parcel.readString(),
        parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readInt() != 0,
        parcel.readString().orEmpty(), parcel.readString(), parcel.readString().orEmpty()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(phoneNumber)
        parcel.writeString(givenName)
        parcel.writeString(familyName)
        parcel.writeString(password)
        parcel.writeString(passwordConfirmation)
        // The Boolean travels as an Int, 1 for true and 0 for false, and the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (termsAndConditionsChecked) 1 else 0)
        parcel.writeString(phoneCode)
        parcel.writeString(confirmationCode)
        parcel.writeString(phoneCountryCode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SignUpData> {
        override fun createFromParcel(parcel: Parcel): SignUpData = SignUpData(parcel)
        override fun newArray(size: Int): Array<SignUpData?> = arrayOfNulls(size)
    }
}
