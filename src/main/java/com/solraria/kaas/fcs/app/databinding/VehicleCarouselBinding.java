/*
 * Binds the vehicle carousel layout. inflate builds the tree and passes its root to bind, which
 * looks up each required child by id and keeps it in a final field. Callers get the pager, the
 * empty-state image and text, and the chevron stub from these fields, and the tree to show from
 * getRoot(). The root must be a ConstraintLayout and is stored twice, as rootView and as
 * vehicleLayout.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solraria.kaas.fcs.app.R;

public final class VehicleCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView noVehiclePlaceholderImageView;

  @NonNull
  public final TextView noVehicleTextView;

  @NonNull
  public final ConstraintLayout vehicleLayout;

  @NonNull
  public final ViewPager2 vehicleViewPager;

  /**
   * Holds the stub as it was found; once inflated, a ViewStub takes itself out of the hierarchy,
   * so this reference no longer points at a view in the tree.
   */
  @NonNull
  public final ViewStub vehicleCarouselChevronStub;

  private VehicleCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView noVehiclePlaceholderImageView, @NonNull TextView noVehicleTextView,
      @NonNull ViewStub vehicleCarouselChevronStub, @NonNull ConstraintLayout vehicleLayout,
      @NonNull ViewPager2 vehicleViewPager) {
    this.rootView = rootView;
    this.noVehiclePlaceholderImageView = noVehiclePlaceholderImageView;
    this.noVehicleTextView = noVehicleTextView;
    this.vehicleLayout = vehicleLayout;
    this.vehicleViewPager = vehicleViewPager;
    this.vehicleCarouselChevronStub = vehicleCarouselChevronStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to build the root's layout params here; adding the root to it is
    // left to the next step, so a null parent gives a root without them.
    View root = inflater.inflate(R.layout.vehicle_carousel, parent, false);
    // If this is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleCarouselBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.noVehiclePlaceholderImageView;
      ImageView noVehiclePlaceholderImageView = ViewBindings.findChildViewById(rootView, id);
      if (noVehiclePlaceholderImageView == null) {
        break missingId;
      }

      id = R.id.noVehicleTextView;
      TextView noVehicleTextView = ViewBindings.findChildViewById(rootView, id);
      if (noVehicleTextView == null) {
        break missingId;
      }

      id = R.id.vehicle_carousel_chevron_stub;
      ViewStub vehicleCarouselChevronStub = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCarouselChevronStub == null) {
        break missingId;
      }

      // Not looked up by id: the root itself, so a root of another type fails here with
      // ClassCastException before the pager is searched for.
      ConstraintLayout vehicleLayout = (ConstraintLayout) rootView;

      id = R.id.vehicleViewPager;
      ViewPager2 vehicleViewPager = ViewBindings.findChildViewById(rootView, id);
      if (vehicleViewPager == null) {
        break missingId;
      }

      return new VehicleCarouselBinding((ConstraintLayout) rootView, noVehiclePlaceholderImageView,
          noVehicleTextView, vehicleCarouselChevronStub, vehicleLayout, vehicleViewPager);
    }
    // id still holds the first id that was not found, because lookups after it never ran;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
