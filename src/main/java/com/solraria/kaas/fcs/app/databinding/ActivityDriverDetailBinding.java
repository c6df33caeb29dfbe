/*
 * Holds typed references to the views of the activity_driver_detail layout: a root
 * ConstraintLayout with two ViewPager2s, an image view, three text views and a TabLayout. Callers
 * either inflate the layout through inflate(), which always ends in bind(), or pass an existing
 * view to bind(). bind() looks up each required child by ID in a fixed order. It builds the
 * binding only when all seven are found, and otherwise throws naming the first absent ID.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solraria.kaas.fcs.app.R;

public final class ActivityDriverDetailBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot(), which returns the top-level view of the layout
     * rather than a child.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager2 vehicleViewPager;

    @NonNull
    public final ImageView driverImageView;

    @NonNull
    public final TextView initialsTextView;

    @NonNull
    public final TextView driverMailTextView;

    @NonNull
    public final TextView driverPhoneTextView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 contentViewPager;

    /**
     * Private, so instances exist only after bind() has found every view, and the fields are
     * therefore never null.
     */
    private ActivityDriverDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewPager2 vehicleViewPager, @NonNull ImageView driverImageView,
            @NonNull TextView initialsTextView, @NonNull TextView driverMailTextView,
            @NonNull TextView driverPhoneTextView, @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 contentViewPager) {
        this.rootView = rootView;
        this.vehicleViewPager = vehicleViewPager;
        this.driverImageView = driverImageView;
        this.initialsTextView = initialsTextView;
        this.driverMailTextView = driverMailTextView;
        this.driverPhoneTextView = driverPhoneTextView;
        this.tabLayout = tabLayout;
        this.contentViewPager = contentViewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDriverDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no layout params derived
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDriverDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while inflating with attach set to false lets the inflater compute layout
        // params from parent, and addView below does the attaching. parent must be non-null
        // whenever attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_driver_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDriverDetailBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up; after a break it still names the view that was
        // not found, which the error message relies on.
        int id;
        // The labelled block is a single early exit: any missing view breaks out to the throw, and
        // the return inside is reached only when every lookup succeeds.
        missingId: {
            id = R.id.vehicleViewPager;
            ViewPager2 vehicleViewPager = ViewBindings.findChildViewById(rootView, id);
            if (vehicleViewPager == null) {
                break missingId;
            }

            id = R.id.driverImageView;
            ImageView driverImageView = ViewBindings.findChildViewById(rootView, id);
            if (driverImageView == null) {
                break missingId;
            }

            id = R.id.initialsTextView;
            TextView initialsTextView = ViewBindings.findChildViewById(rootView, id);
            if (initialsTextView == null) {
                break missingId;
            }

            id = R.id.driverMailTextView;
            TextView driverMailTextView = ViewBindings.findChildViewById(rootView, id);
            if (driverMailTextView == null) {
                break missingId;
            }

            id = R.id.driverPhoneTextView;
            TextView driverPhoneTextView = ViewBindings.findChildViewById(rootView, id);
            if (driverPhoneTextView == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.contentViewPager;
            ViewPager2 contentViewPager = ViewBindings.findChildViewById(rootView, id);
            if (contentViewPager == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new ActivityDriverDetailBinding((ConstraintLayout) rootView, vehicleViewPager,
                    driverImageView, initialsTextView, driverMailTextView, driverPhoneTextView,
                    tabLayout, contentViewPager);
        }
        // For example, if tabLayout is absent, id equals R.id.tabLayout, and getResourceName gives
        // its full package:type/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
