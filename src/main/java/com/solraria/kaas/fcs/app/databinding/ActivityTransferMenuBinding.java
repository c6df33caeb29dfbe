/*
 * Holds typed references to the transfer-menu layout's views: a vehicle area with image, label and
 * pager, a warning panel with icon, title and text, and a transfer button. The inflate methods
 * create the layout and hand its root to bind, which looks each view up by id and builds the
 * binding only when all nine are present. Callers work through the public final fields; nothing
 * here sets text, listeners or pager adapters.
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

public final class ActivityTransferMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout transferButton;

  @NonNull
  public final ImageView vehicleImageView;

  @NonNull
  public final LinearLayout vehicleLayout;

  @NonNull
  public final TextView vehicleTextView;

  @NonNull
  public final ViewPager2 vehicleViewPager;

  @NonNull
  public final ImageView warningImageView;

  @NonNull
  public final ConstraintLayout warningLayout;

  @NonNull
  public final TextView warningTextView;

  @NonNull
  public final TextView warningTitleTextView;

  private ActivityTransferMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout transferButton, @NonNull ImageView vehicleImageView,
      @NonNull LinearLayout vehicleLayout, @NonNull TextView vehicleTextView,
      @NonNull ViewPager2 vehicleViewPager, @NonNull ImageView warningImageView,
      @NonNull ConstraintLayout warningLayout, @NonNull TextView warningTextView,
      @NonNull TextView warningTitleTextView) {
    this.rootView = rootView;
    this.transferButton = transferButton;
    this.vehicleImageView = vehicleImageView;
    this.vehicleLayout = vehicleLayout;
    this.vehicleTextView = vehicleTextView;
    this.vehicleViewPager = vehicleViewPager;
    this.warningImageView = warningImageView;
    this.warningLayout = warningLayout;
    this.warningTextView = warningTextView;
    this.warningTitleTextView = warningTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root (with attach the
    // inflater would return parent instead), so bind searches the right tree; a true
    // attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_transfer_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferMenuBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so that after a break the exception can name the
    // exact view that was not found.
    int id;
    // Any lookup returning null breaks out of this labeled block, skipping the constructor and
    // falling through to the throw. Lookups run in field order, so if both warningLayout and
    // warningTextView were missing, warningLayout would be reported because it is checked first.
    missingId: {
      id = R.id.transferButton;
      // findChildViewById searches below rootView and its result is cast to the declared type, so
      // a view of another class under this id throws ClassCastException rather than yielding null.
      LinearLayout transferButton = ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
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

      id = R.id.warningImageView;
      ImageView warningImageView = ViewBindings.findChildViewById(rootView, id);
      if (warningImageView == null) {
        break missingId;
      }

      id = R.id.warningLayout;
      ConstraintLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningLayout == null) {
        break missingId;
      }

      id = R.id.warningTextView;
      TextView warningTextView = ViewBindings.findChildViewById(rootView, id);
      if (warningTextView == null) {
        break missingId;
      }

      id = R.id.warningTitleTextView;
      TextView warningTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (warningTitleTextView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast requires the layout's top view
      // to be a ConstraintLayout.
      return new ActivityTransferMenuBinding((ConstraintLayout) rootView, transferButton,
          vehicleImageView, vehicleLayout, vehicleTextView, vehicleViewPager, warningImageView,
          warningLayout, warningTextView, warningTitleTextView);
    }
    // Gives the full resource name, e.g. "com.solraria.kaas.fcs.app:id/warningLayout", so the
    // message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
