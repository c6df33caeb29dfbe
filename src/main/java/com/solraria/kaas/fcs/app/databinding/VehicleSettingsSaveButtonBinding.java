/*
 * Binds the save button layout, whose root FrameLayout is the button itself. inflate builds the
 * tree from R.layout.vehicle_settings_save_button and passes it to bind, which looks up no
 * children. It stores the same root as both rootView and saveButton.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solraria.kaas.fcs.app.R;

public final class VehicleSettingsSaveButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout saveButton;

  private VehicleSettingsSaveButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout saveButton) {
    this.rootView = rootView;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSettingsSaveButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSettingsSaveButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for addView; with false, the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.vehicle_settings_save_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSettingsSaveButtonBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on the root; a null root gives this
    // NullPointerException instead of a missing-id message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The button is the root itself, cast; a root of another type throws ClassCastException.
    FrameLayout saveButton = (FrameLayout) rootView;

    return new VehicleSettingsSaveButtonBinding((FrameLayout) rootView, saveButton);
  }
}
