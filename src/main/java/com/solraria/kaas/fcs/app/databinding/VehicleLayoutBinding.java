/*
 * Binds the layout of a single vehicle, an image and a text inside a ConstraintLayout root.
 * inflate builds the tree from R.layout.vehicle_layout and passes it to bind, which finds the two
 * children by id and keeps them in final fields. The root is stored twice, as rootView and as
 * vehicleLayout.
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

public final class VehicleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView vehicleImageView;

  @NonNull
  public final ConstraintLayout vehicleLayout;

  @NonNull
  public final TextView vehicleTextView;

  private VehicleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView vehicleImageView, @NonNull ConstraintLayout vehicleLayout,
      @NonNull TextView vehicleTextView) {
    this.rootView = rootView;
    this.vehicleImageView = vehicleImageView;
    this.vehicleLayout = vehicleLayout;
    this.vehicleTextView = vehicleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vehicle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.vehicleImageView;
      ImageView vehicleImageView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImageView == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, between the two searches; a root that
      // is not a ConstraintLayout throws ClassCastException before the text view is looked for.
      ConstraintLayout vehicleLayout = (ConstraintLayout) rootView;

      // If the image was missing, this step is never reached, so id still names the image in the
      // error.
      id = R.id.vehicleTextView;
      TextView vehicleTextView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTextView == null) {
        break missingId;
      }

      return new VehicleLayoutBinding((ConstraintLayout) rootView, vehicleImageView, vehicleLayout,
          vehicleTextView);
    }
    // getResourceName gives the id's full resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
