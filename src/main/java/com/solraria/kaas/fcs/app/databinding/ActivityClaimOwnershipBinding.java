/*
 * Holds references to the two views of the claim-ownership layout: a label and an ImageView whose
 * name suggests it shows a QR code. The inflate methods inflate R.layout.activity_claim_ownership
 * and pass the root to bind. bind checks both ids in order and throws a NullPointerException
 * naming the first one absent.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class ActivityClaimOwnershipBinding implements ViewBinding {
    /**
     * Filled by casting the view given to bind, so the layout's top element must be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView buyerQRCodeTextView;

    @NonNull
    public final ImageView qrCodeImageView;

    /**
     * Private, so bind is the only source of instances, and both fields are always non-null.
     */
    private ActivityClaimOwnershipBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView buyerQRCodeTextView, @NonNull ImageView qrCodeImageView) {
        this.rootView = rootView;
        this.buyerQRCodeTextView = buyerQRCodeTextView;
        this.qrCodeImageView = qrCodeImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityClaimOwnershipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityClaimOwnershipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout parameters. When attachToParent is
        // true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.activity_claim_ownership, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityClaimOwnershipBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; a missing one breaks out with its id.
        int id;
        missingId: {
            // The label is checked first. If both views are missing, the error names only
            // buyerQRCodeTextView.
            id = R.id.buyerQRCodeTextView;
            TextView buyerQRCodeTextView = ViewBindings.findChildViewById(rootView, id);
            if (buyerQRCodeTextView == null) {
                break missingId;
            }

            id = R.id.qrCodeImageView;
            ImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeImageView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout.
            return new ActivityClaimOwnershipBinding((ConstraintLayout) rootView, buyerQRCodeTextView,
                    qrCodeImageView);
        }
        // id still holds the id whose lookup failed. getResourceName turns it into a readable
        // package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
