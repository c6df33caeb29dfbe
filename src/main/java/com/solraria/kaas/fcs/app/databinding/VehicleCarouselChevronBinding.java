/*
 * Binds the chevron layout, which holds two navigation containers. inflate builds the tree from
 * R.layout.vehicle_carousel_chevron and passes the root to bind, which finds left_nav and
 * right_nav and keeps them with the root. A missing child stops binding with a
 * NullPointerException naming its id.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class VehicleCarouselChevronBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout leftNav;

  @NonNull
  public final LinearLayout rightNav;

  private VehicleCarouselChevronBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout leftNav, @NonNull LinearLayout rightNav) {
    this.rootView = rootView;
    this.leftNav = leftNav;
    this.rightNav = rightNav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleCarouselChevronBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleCarouselChevronBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent lends its layout params to the root without being attached to it; attachment
    // happens only if attachToParent is set, and then parent must not be null.
    View root = inflater.inflate(R.layout.vehicle_carousel_chevron, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleCarouselChevronBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run left then right, so when both are missing the message names left_nav.
      id = R.id.left_nav;
      LinearLayout leftNav = ViewBindings.findChildViewById(rootView, id);
      if (leftNav == null) {
        break missingId;
      }

      id = R.id.right_nav;
      LinearLayout rightNav = ViewBindings.findChildViewById(rootView, id);
      if (rightNav == null) {
        break missingId;
      }

      // The cast makes a root that is not a ConstraintLayout fail with ClassCastException, but
      // only after both children were found.
      return new VehicleCarouselChevronBinding((ConstraintLayout) rootView, leftNav, rightNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
