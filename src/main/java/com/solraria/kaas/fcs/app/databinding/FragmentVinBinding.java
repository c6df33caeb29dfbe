/*
 * Gives typed access to the VIN search layout. inflate loads the layout and passes its root to
 * bind. bind looks up the result list, the VIN text field and its input layout by id, and fails at
 * once if any of them is absent. The root must be a ConstraintLayout, since bind casts it
 * directly.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentVinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView searchVehicleResultListView;

  @NonNull
  public final TextInputEditText vehicleVINEditText;

  @NonNull
  public final TextInputLayout vehicleVINInputLayout;

  private FragmentVinBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView searchVehicleResultListView,
      @NonNull TextInputEditText vehicleVINEditText,
      @NonNull TextInputLayout vehicleVINInputLayout) {
    this.rootView = rootView;
    this.searchVehicleResultListView = searchVehicleResultListView;
    this.vehicleVINEditText = vehicleVINEditText;
    this.vehicleVINInputLayout = vehicleVINInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // while still letting the parent supply layout parameters. Attaching is then done by hand, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVinBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id of the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.searchVehicleResultListView;
      RecyclerView searchVehicleResultListView = ViewBindings.findChildViewById(rootView, id);
      if (searchVehicleResultListView == null) {
        break missingId;
      }

      id = R.id.vehicleVINEditText;
      TextInputEditText vehicleVINEditText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleVINEditText == null) {
        break missingId;
      }

      id = R.id.vehicleVINInputLayout;
      TextInputLayout vehicleVINInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleVINInputLayout == null) {
        break missingId;
      }

      return new FragmentVinBinding((ConstraintLayout) rootView, searchVehicleResultListView,
          vehicleVINEditText, vehicleVINInputLayout);
    }
    // getResourceName turns the numeric id into its resource name for the message; for example, a
    // layout lacking the edit text produces an exception naming vehicleVINEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
