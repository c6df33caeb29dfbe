/*
 * Gives typed access to the vehicle-chooser layout: an edit button, a vehicle image and label
 * inside a vehicle layout, and a ViewPager2. The inflate methods create the view tree and pass its
 * root to bind, which finds the five views by id and either returns a complete binding or throws
 * naming the first id it could not find. The fields are final, so one binding always refers to a
 * single inflated tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solraria.kaas.fcs.app.R;

public final class ActivityVehicleChooserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout editButton;

  @NonNull
  public final ImageView vehicleImageView;

  @NonNull
  public final LinearLayout vehicleLayout;

  @NonNull
  public final TextView vehicleTextView;

  @NonNull
  public final ViewPager2 vehicleViewPager;

  private ActivityVehicleChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout editButton, @NonNull ImageView vehicleImageView,
      @NonNull LinearLayout vehicleLayout, @NonNull TextView vehicleTextView,
      @NonNull ViewPager2 vehicleViewPager) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.vehicleImageView = vehicleImageView;
    this.vehicleLayout = vehicleLayout;
    this.vehicleTextView = vehicleTextView;
    this.vehicleViewPager = vehicleViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root itself; attaching is done
    // by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vehicle_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleChooserBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the resource name in the exception matches the view that
    // failed.
    int id;
    // A null from any lookup breaks to the throw below; with editButton present but
    // vehicleImageView absent, id still holds R.id.vehicleImageView and that is the name reported.
    missingId: {
      id = R.id.editButton;
      LinearLayout editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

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

      id = R.id.vehicleViewPager;
      ViewPager2 vehicleViewPager = ViewBindings.findChildViewById(rootView, id);
      if (vehicleViewPager == null) {
        break missingId;
      }

      // Runs only after all five views were found; the cast assumes the root of this layout is a
      // ConstraintLayout.
      return new ActivityVehicleChooserBinding((ConstraintLayout) rootView, editButton,
          vehicleImageView, vehicleLayout, vehicleTextView, vehicleViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
