/*
 * Holds references to the ten views of the claim-ownership-confirmation layout. These are a
 * vehicle heading and image, a name field and a licence plate field (each with its label and
 * TextInputLayout), and a transfer control built from a LinearLayout with an ImageView. The
 * inflate methods inflate R.layout.activity_claim_ownership_confirmation and pass the root to
 * bind. bind looks the views up in a fixed order and creates the object only if all of them exist;
 * otherwise it throws a NullPointerException naming the first missing id. The fields never change
 * after construction, and getRoot returns the top ConstraintLayout.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityClaimOwnershipConfirmationBinding implements ViewBinding {
    /**
     * Exposed through getRoot. bind fills it by casting, so the layout root must be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as LinearLayout even though it is named as a button. The layout's element for this id
     * must be a LinearLayout or a subclass of it.
     */
    @NonNull
    public final LinearLayout transferButton;

    @NonNull
    public final ImageView transferImageView;

    @NonNull
    public final ImageView vehicleImageView;

    @NonNull
    public final TextInputEditText vehicleLicencePlateEditText;

    @NonNull
    public final TextInputLayout vehicleLicencePlateInputLayout;

    /**
     * This id uses the spelling License, while the edit text and input layout above use Licence.
     * Each must match its layout id exactly.
     */
    @NonNull
    public final TextView vehicleLicensePlateTextView;

    @NonNull
    public final TextInputEditText vehicleNameEditText;

    @NonNull
    public final TextInputLayout vehicleNameInputLayout;

    @NonNull
    public final TextView vehicleNameTextView;

    @NonNull
    public final TextView vehicleTextView;

    /**
     * Private, so instances come only from bind, and no field is ever null.
     */
    private ActivityClaimOwnershipConfirmationBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout transferButton, @NonNull ImageView transferImageView,
            @NonNull ImageView vehicleImageView,
            @NonNull TextInputEditText vehicleLicencePlateEditText,
            @NonNull TextInputLayout vehicleLicencePlateInputLayout,
            @NonNull TextView vehicleLicensePlateTextView,
            @NonNull TextInputEditText vehicleNameEditText,
            @NonNull TextInputLayout vehicleNameInputLayout, @NonNull TextView vehicleNameTextView,
            @NonNull TextView vehicleTextView) {
        this.rootView = rootView;
        this.transferButton = transferButton;
        this.transferImageView = transferImageView;
        this.vehicleImageView = vehicleImageView;
        this.vehicleLicencePlateEditText = vehicleLicencePlateEditText;
        this.vehicleLicencePlateInputLayout = vehicleLicencePlateInputLayout;
        this.vehicleLicensePlateTextView = vehicleLicensePlateTextView;
        this.vehicleNameEditText = vehicleNameEditText;
        this.vehicleNameInputLayout = vehicleNameInputLayout;
        this.vehicleNameTextView = vehicleNameTextView;
        this.vehicleTextView = vehicleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityClaimOwnershipConfirmationBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Creates the views with no parent, so the root is detached and has no container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityClaimOwnershipConfirmationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false. parent only supplies the root's layout parameters, and
        // attachment is done below.
        View root = inflater.inflate(R.layout.activity_claim_ownership_confirmation, parent, false);
        // Asking for attachment with a null parent throws when addView is called, so parent is
        // required whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // Because bind runs after addView, a failing bind leaves root already attached to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityClaimOwnershipConfirmationBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.transferButton;
            // The lookup result is cast to LinearLayout at this assignment. A view of another
            // class causes a ClassCastException, not a break.
            LinearLayout transferButton = ViewBindings.findChildViewById(rootView, id);
            if (transferButton == null) {
                break missingId;
            }

            id = R.id.transferImageView;
            ImageView transferImageView = ViewBindings.findChildViewById(rootView, id);
            if (transferImageView == null) {
                break missingId;
            }

            id = R.id.vehicleImageView;
            ImageView vehicleImageView = ViewBindings.findChildViewById(rootView, id);
            if (vehicleImageView == null) {
                break missingId;
            }

            id = R.id.vehicleLicencePlateEditText;
            TextInputEditText vehicleLicencePlateEditText = ViewBindings.findChildViewById(rootView, id);
            if (vehicleLicencePlateEditText == null) {
                break missingId;
            }

            id = R.id.vehicleLicencePlateInputLayout;
            TextInputLayout vehicleLicencePlateInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (vehicleLicencePlateInputLayout == null) {
                break missingId;
            }

            // Looked up under its own id. If only this label is absent, the error names
            // vehicleLicensePlateTextView, even though the two fields before it were found.
            id = R.id.vehicleLicensePlateTextView;
            TextView vehicleLicensePlateTextView = ViewBindings.findChildViewById(rootView, id);
            if (vehicleLicensePlateTextView == null) {
                break missingId;
            }

            id = R.id.vehicleNameEditText;
            TextInputEditText vehicleNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (vehicleNameEditText == null) {
                break missingId;
            }

            id = R.id.vehicleNameInputLayout;
            TextInputLayout vehicleNameInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (vehicleNameInputLayout == null) {
                break missingId;
            }

            id = R.id.vehicleNameTextView;
            TextView vehicleNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (vehicleNameTextView == null) {
                break missingId;
            }

            id = R.id.vehicleTextView;
            TextView vehicleTextView = ViewBindings.findChildViewById(rootView, id);
            if (vehicleTextView == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned views. The cast throws ClassCastException
            // if rootView is not a ConstraintLayout.
            return new ActivityClaimOwnershipConfirmationBinding((ConstraintLayout) rootView,
                    transferButton, transferImageView, vehicleImageView,
                    vehicleLicencePlateEditText, vehicleLicencePlateInputLayout,
                    vehicleLicensePlateTextView, vehicleNameEditText, vehicleNameInputLayout,
                    vehicleNameTextView, vehicleTextView);
        }
        // Only a break leads here, so id is the earliest missing view in lookup order. For
        // example, if vehicleImageView and vehicleTextView are both absent, only vehicleImageView
        // is named.
        String missingId = rootView.getResources().getResourceName(id);
        // inflate and bind both raise this exception, so a layout lacking any of the ten ids
        // cannot produce a binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
