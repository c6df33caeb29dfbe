/*
 * Binds the colour settings section: a LinearLayout root with a title text and a RecyclerView
 * listing the colours. inflate builds the tree from R.layout.vehicle_settings_color and passes it
 * to bind, which finds both children by id and keeps them in final fields. getRoot() returns the
 * tree to show.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class VehicleSettingsColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView colorTitleTextView;

  /**
   * Only the view is bound here; its adapter and layout manager must be set by the caller before
   * it shows any entries.
   */
  @NonNull
  public final RecyclerView colorsListView;

  private VehicleSettingsColorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView colorTitleTextView, @NonNull RecyclerView colorsListView) {
    this.rootView = rootView;
    this.colorTitleTextView = colorTitleTextView;
    this.colorsListView = colorsListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSettingsColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSettingsColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, a given parent only supplies layout params; with true, the root
    // is added to it, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.vehicle_settings_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSettingsColorBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.colorTitleTextView;
      TextView colorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (colorTitleTextView == null) {
        break missingId;
      }

      id = R.id.colorsListView;
      RecyclerView colorsListView = ViewBindings.findChildViewById(rootView, id);
      if (colorsListView == null) {
        break missingId;
      }

      // Both children were found; the cast fails with ClassCastException if the root is not a
      // LinearLayout.
      return new VehicleSettingsColorBinding((LinearLayout) rootView, colorTitleTextView,
          colorsListView);
    }
    // id holds the first id not found, title before list, so the message names the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
