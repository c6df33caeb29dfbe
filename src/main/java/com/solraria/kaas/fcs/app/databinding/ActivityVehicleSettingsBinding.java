/*
 * Binds the vehicle-settings screen, a NestedScrollView holding a vehicle image and label plus two
 * included sub-layouts for color and data. bind resolves the include roots by id and binds each
 * through its own binding class, so a missing view inside an include is reported by that class
 * rather than here. Construction succeeds only when every direct view and both includes are found;
 * getRoot returns the scroll view.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class ActivityVehicleSettingsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Binding of the included color sub-layout, created by VehicleSettingsColorBinding.bind on the
   * include's root view.
   */
  @NonNull
  public final VehicleSettingsColorBinding colorLayout;

  @NonNull
  public final VehicleSettingsDataBinding dataLayout;

  @NonNull
  public final ImageView vehicleImageView;

  @NonNull
  public final LinearLayout vehicleLayout;

  @NonNull
  public final TextView vehicleTextView;

  private ActivityVehicleSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull VehicleSettingsColorBinding colorLayout,
      @NonNull VehicleSettingsDataBinding dataLayout, @NonNull ImageView vehicleImageView,
      @NonNull LinearLayout vehicleLayout, @NonNull TextView vehicleTextView) {
    this.rootView = rootView;
    this.colorLayout = colorLayout;
    this.dataLayout = dataLayout;
    this.vehicleImageView = vehicleImageView;
    this.vehicleLayout = vehicleLayout;
    this.vehicleTextView = vehicleTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs; attachToParent
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_vehicle_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw, which names the id held in id at that moment.
    missingId: {
      id = R.id.colorLayout;
      // Looked up as a plain View because only its root is needed here; its children are checked
      // by the nested bind call.
      View colorLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorLayout == null) {
        break missingId;
      }
      // Binding the include as soon as it is found means a broken include throws from the nested
      // bind before the remaining views here are looked up.
      VehicleSettingsColorBinding binding_colorLayout = VehicleSettingsColorBinding.bind(colorLayout);

      id = R.id.dataLayout;
      View dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }
      // Same pattern as the color include; a failure inside VehicleSettingsDataBinding.bind
      // propagates from this call.
      VehicleSettingsDataBinding binding_dataLayout = VehicleSettingsDataBinding.bind(dataLayout);

      id = R.id.vehicleImageView;
      ImageView vehicleImageView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImageView == null) {
        break missingId;
      }

      id = R.id.vehicleLayout;
      LinearLayout vehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLayout == null) {
        break missingId;
      }

      id = R.id.vehicleTextView;
      TextView vehicleTextView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTextView == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a NestedScrollView.
      return new ActivityVehicleSettingsBinding((NestedScrollView) rootView, binding_colorLayout,
          binding_dataLayout, vehicleImageView, vehicleLayout, vehicleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
