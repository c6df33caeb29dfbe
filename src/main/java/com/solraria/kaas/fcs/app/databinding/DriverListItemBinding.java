/*
 * Gives typed access to the views of the driver_list_item layout. The inflate overloads create it
 * and hand the root to bind. bind finds the image, name and letter views by ID and fails fast with
 * a NullPointerException naming the first one missing. The root must be a LinearLayout, because
 * bind casts it and also exposes it as driverLayout.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class DriverListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView driverImageView;

  @NonNull
  public final LinearLayout driverLayout;

  @NonNull
  public final TextView driverNameTextView;

  @NonNull
  public final TextView letterTextView;

  private DriverListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView driverImageView, @NonNull LinearLayout driverLayout,
      @NonNull TextView driverNameTextView, @NonNull TextView letterTextView) {
    this.rootView = rootView;
    this.driverImageView = driverImageView;
    this.driverLayout = driverLayout;
    this.driverNameTextView = driverNameTextView;
    this.letterTextView = letterTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item with no parent and leaves it unattached; use the three-argument overload to
    // get layout parameters for a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; passing the parent still lets the inflater build layout
    // parameters that match it.
    View root = inflater.inflate(R.layout.driver_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.driverImageView;
      // Each lookup stops at the first null and jumps past the constructor to the throw, so a
      // partly found set of views never yields an instance.
      ShapeableImageView driverImageView = ViewBindings.findChildViewById(rootView, id);
      if (driverImageView == null) {
        break missingId;
      }

      // The root doubles as driverLayout; a root of another type fails with ClassCastException,
      // not with the missing-view error.
      LinearLayout driverLayout = (LinearLayout) rootView;

      id = R.id.driverNameTextView;
      TextView driverNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (driverNameTextView == null) {
        break missingId;
      }

      id = R.id.letterTextView;
      TextView letterTextView = ViewBindings.findChildViewById(rootView, id);
      if (letterTextView == null) {
        break missingId;
      }

      return new DriverListItemBinding((LinearLayout) rootView, driverImageView, driverLayout,
          driverNameTextView, letterTextView);
    }
    // id still holds the last ID tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
