/*
 * Binds one row of the vehicle list: a LinearLayout root holding a model text and a VIN text.
 * inflate builds the tree from R.layout.vehicle_list_item and hands it to bind, which finds both
 * texts by id. The root is kept as rootView and as vehicleLayout, the same object.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class VehicleListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView modelTextView;

  @NonNull
  public final LinearLayout vehicleLayout;

  @NonNull
  public final TextView vinTextView;

  private VehicleListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView modelTextView,
      @NonNull LinearLayout vehicleLayout, @NonNull TextView vinTextView) {
    this.rootView = rootView;
    this.modelTextView = modelTextView;
    this.vehicleLayout = vehicleLayout;
    this.vinTextView = vinTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lends its layout params to the row; the row is added to it only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.vehicle_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.modelTextView;
      TextView modelTextView = ViewBindings.findChildViewById(rootView, id);
      if (modelTextView == null) {
        break missingId;
      }

      // The root itself, not a child; a root other than a LinearLayout throws ClassCastException
      // here, after the model text was found.
      LinearLayout vehicleLayout = (LinearLayout) rootView;

      id = R.id.vinTextView;
      TextView vinTextView = ViewBindings.findChildViewById(rootView, id);
      if (vinTextView == null) {
        break missingId;
      }

      return new VehicleListItemBinding((LinearLayout) rootView, modelTextView, vehicleLayout,
          vinTextView);
    }
    // id holds the first id that was not found; later views were never searched for, so at most
    // one missing view is named per failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
