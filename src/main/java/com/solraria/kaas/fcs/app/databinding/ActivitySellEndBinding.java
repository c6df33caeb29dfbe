/*
 * Wraps activity_sell_end in typed references: two text views, a vehicle image and text, and a
 * return button. inflate builds the tree and hands it to bind. bind finds the six required
 * children in field order and throws NullPointerException naming the first missing one; otherwise
 * it passes them all to the private constructor. Nothing here touches view content, so callers
 * read and write through the public fields after bind succeeds.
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

public final class ActivitySellEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exOwnerTextView;

  @NonNull
  public final TextView hopeTextView;

  @NonNull
  public final LinearLayout returnButton;

  @NonNull
  public final ImageView returnImageView;

  @NonNull
  public final ImageView vehicleImageView;

  @NonNull
  public final TextView vehicleTextView;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private ActivitySellEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView exOwnerTextView, @NonNull TextView hopeTextView,
      @NonNull LinearLayout returnButton, @NonNull ImageView returnImageView,
      @NonNull ImageView vehicleImageView, @NonNull TextView vehicleTextView) {
    this.rootView = rootView;
    this.exOwnerTextView = exOwnerTextView;
    this.hopeTextView = hopeTextView;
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
  public static ActivitySellEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller attaches getRoot() if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySellEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater never attaches; a parent, if any, only
    // lends layout params.
    View root = inflater.inflate(R.layout.activity_sell_end, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySellEndBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this block skips the constructor and reaches the throw, with id naming the
    // missing view.
    missingId: {
      id = R.id.exOwnerTextView;
      TextView exOwnerTextView = ViewBindings.findChildViewById(rootView, id);
      if (exOwnerTextView == null) {
        break missingId;
      }

      id = R.id.hopeTextView;
      TextView hopeTextView = ViewBindings.findChildViewById(rootView, id);
      if (hopeTextView == null) {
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

      // Succeeds only if the root is a ConstraintLayout; otherwise this cast throws
      // ClassCastException.
      return new ActivitySellEndBinding((ConstraintLayout) rootView, exOwnerTextView, hopeTextView,
          returnButton, returnImageView, vehicleImageView, vehicleTextView);
    }
    // For example, with every child present except vehicleTextView, the last one checked, id holds
    // R.id.vehicleTextView, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
