/*
 * Binds the vehicle data form, which has three fields: licence plate, name and VIN. Each field has
 * an edit text, an input layout and a label text. inflate builds the tree from
 * R.layout.vehicle_settings_data and hands the root to bind. bind finds all nine views by id in a
 * fixed order and keeps them in final fields for callers to read and fill. The root is a
 * ConstraintLayout reached through getRoot(). The first missing view stops binding with a
 * NullPointerException that names its id.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class VehicleSettingsDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An edit text and an input layout are kept for each field, so callers can read the typed text
   * from one and set hints or errors on the other.
   */
  @NonNull
  public final TextInputEditText vehicleLicensePlateEditText;

  @NonNull
  public final TextInputLayout vehicleLicensePlateInputLayout;

  @NonNull
  public final TextView vehicleLicensePlateTextView;

  @NonNull
  public final TextInputEditText vehicleNameEditText;

  @NonNull
  public final TextInputLayout vehicleNameInputLayout;

  @NonNull
  public final TextView vehicleNameTextView;

  @NonNull
  public final TextInputEditText vehicleVinEditText;

  @NonNull
  public final TextInputLayout vehicleVinInputLayout;

  @NonNull
  public final TextView vehicleVinTextView;

  private VehicleSettingsDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText vehicleLicensePlateEditText,
      @NonNull TextInputLayout vehicleLicensePlateInputLayout,
      @NonNull TextView vehicleLicensePlateTextView,
      @NonNull TextInputEditText vehicleNameEditText,
      @NonNull TextInputLayout vehicleNameInputLayout, @NonNull TextView vehicleNameTextView,
      @NonNull TextInputEditText vehicleVinEditText,
      @NonNull TextInputLayout vehicleVinInputLayout, @NonNull TextView vehicleVinTextView) {
    this.rootView = rootView;
    this.vehicleLicensePlateEditText = vehicleLicensePlateEditText;
    this.vehicleLicensePlateInputLayout = vehicleLicensePlateInputLayout;
    this.vehicleLicensePlateTextView = vehicleLicensePlateTextView;
    this.vehicleNameEditText = vehicleNameEditText;
    this.vehicleNameInputLayout = vehicleNameInputLayout;
    this.vehicleNameTextView = vehicleNameTextView;
    this.vehicleVinEditText = vehicleVinEditText;
    this.vehicleVinInputLayout = vehicleVinInputLayout;
    this.vehicleVinTextView = vehicleVinTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSettingsDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSettingsDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built without attaching it, so that a given parent only lends layout params;
    // attachToParent true then adds it, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.vehicle_settings_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSettingsDataBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    // Each lookup first stores its id in id, so a break leaves id at the view that failed.
    missingId: {
      // Order is plate, then name, then VIN, each as edit text, input layout and label; if, say,
      // the name input layout and the VIN label were both missing, only the name input layout
      // would be reported.
      id = R.id.vehicleLicensePlateEditText;
      TextInputEditText vehicleLicensePlateEditText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLicensePlateEditText == null) {
        break missingId;
      }

      id = R.id.vehicleLicensePlateInputLayout;
      TextInputLayout vehicleLicensePlateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLicensePlateInputLayout == null) {
        break missingId;
      }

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

      id = R.id.vehicleVinEditText;
      TextInputEditText vehicleVinEditText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleVinEditText == null) {
        break missingId;
      }

      id = R.id.vehicleVinInputLayout;
      TextInputLayout vehicleVinInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleVinInputLayout == null) {
        break missingId;
      }

      id = R.id.vehicleVinTextView;
      TextView vehicleVinTextView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleVinTextView == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new VehicleSettingsDataBinding((ConstraintLayout) rootView,
          vehicleLicensePlateEditText, vehicleLicensePlateInputLayout, vehicleLicensePlateTextView,
          vehicleNameEditText, vehicleNameInputLayout, vehicleNameTextView, vehicleVinEditText,
          vehicleVinInputLayout, vehicleVinTextView);
    }
    // Builds the message from the full resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
