/*
 * Binds the layout of one colour entry. inflate builds the tree from R.layout.vehicle_color_layout
 * and hands the root to bind, which finds the value and selected-background frames by id and keeps
 * them in final fields. The root is a ConstraintLayout and is stored both as rootView and as
 * vehicleColorLayout.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class VehicleColorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout colorValueLayout;

  @NonNull
  public final FrameLayout selectedBackgroundLayout;

  @NonNull
  public final ConstraintLayout vehicleColorLayout;

  private VehicleColorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout colorValueLayout, @NonNull FrameLayout selectedBackgroundLayout,
      @NonNull ConstraintLayout vehicleColorLayout) {
    this.rootView = rootView;
    this.colorValueLayout = colorValueLayout;
    this.selectedBackgroundLayout = selectedBackgroundLayout;
    this.vehicleColorLayout = vehicleColorLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleColorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleColorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, or addView throws NullPointerException; with
    // false, the parent only supplies layout params.
    View root = inflater.inflate(R.layout.vehicle_color_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleColorLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.colorValueLayout;
      FrameLayout colorValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorValueLayout == null) {
        break missingId;
      }

      id = R.id.selectedBackgroundLayout;
      FrameLayout selectedBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedBackgroundLayout == null) {
        break missingId;
      }

      // No lookup here: the root is cast and reused, so vehicleColorLayout and getRoot() return
      // the same object, and a root of another type throws ClassCastException.
      ConstraintLayout vehicleColorLayout = (ConstraintLayout) rootView;

      return new VehicleColorLayoutBinding((ConstraintLayout) rootView, colorValueLayout,
          selectedBackgroundLayout, vehicleColorLayout);
    }
    // Reached only through a break, with id set to the first child not found; the resource name in
    // the message shows which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
