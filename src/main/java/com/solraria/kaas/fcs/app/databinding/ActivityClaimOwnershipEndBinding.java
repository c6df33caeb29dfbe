/*
 * Holds direct references to the views of the activity_claim_ownership_end layout. Either inflate
 * overload builds the view tree and passes it to bind. bind looks up six child IDs in a fixed
 * order and wraps them, together with the ConstraintLayout root, in one object whose fields never
 * change. Callers may also call bind directly on a tree inflated elsewhere, provided its root is a
 * ConstraintLayout.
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

import com.solraria.kaas.fcs.app.R;

public final class ActivityClaimOwnershipEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView congratulationTextView;

  @NonNull
  public final TextView newOwnerTextView;

  @NonNull
  public final LinearLayout returnButton;

  @NonNull
  public final ImageView returnImageView;

  @NonNull
  public final ImageView vehicleImageView;

  @NonNull
  public final TextView vehicleTextView;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind calls it only
   * after every lookup has returned a view.
   */
  private ActivityClaimOwnershipEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView congratulationTextView, @NonNull TextView newOwnerTextView,
      @NonNull LinearLayout returnButton, @NonNull ImageView returnImageView,
      @NonNull ImageView vehicleImageView, @NonNull TextView vehicleTextView) {
    this.rootView = rootView;
    this.congratulationTextView = congratulationTextView;
    this.newOwnerTextView = newOwnerTextView;
    this.returnButton = returnButton;
    this.returnImageView = returnImageView;
    this.vehicleImageView = vehicleImageView;
    this.vehicleTextView = vehicleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClaimOwnershipEndBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClaimOwnershipEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which is
    // the view bind expects. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_claim_ownership_end, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClaimOwnershipEndBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before searching, so a break leaves id naming the first
    // missing view. For example, if congratulationTextView is found but newOwnerTextView is not,
    // id holds R.id.newOwnerTextView and the four later lookups never run.
    missingId: {
      id = R.id.congratulationTextView;
      TextView congratulationTextView = ViewBindings.findChildViewById(rootView, id);
      if (congratulationTextView == null) {
        break missingId;
      }

      id = R.id.newOwnerTextView;
      TextView newOwnerTextView = ViewBindings.findChildViewById(rootView, id);
      if (newOwnerTextView == null) {
        break missingId;
      }

      id = R.id.returnButton;
      LinearLayout returnButton = ViewBindings.findChildViewById(rootView, id);
      if (returnButton == null) {
        break missingId;
      }

      id = R.id.returnImageView;
      ImageView returnImageView = ViewBindings.findChildViewById(rootView, id);
      if (returnImageView == null) {
        break missingId;
      }

      id = R.id.vehicleImageView;
      ImageView vehicleImageView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImageView == null) {
        break missingId;
      }

      id = R.id.vehicleTextView;
      TextView vehicleTextView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTextView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the bound root is not a ConstraintLayout.
      return new ActivityClaimOwnershipEndBinding((ConstraintLayout) rootView,
          congratulationTextView, newOwnerTextView, returnButton, returnImageView,
          vehicleImageView, vehicleTextView);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
