/*
 * Wraps activity_sell_confirmation in typed references: a transfer button, vehicle image and text
 * details, and a warning panel. inflate builds the tree and delegates to bind. bind checks all
 * thirteen children in field order and throws on the first absent one, so a successful bind means
 * every public field is non-null. The class keeps no state beyond these final references, which
 * the private constructor sets once.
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

public final class ActivitySellConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout transferButton;

  @NonNull
  public final ImageView transferImageView;

  @NonNull
  public final TextView txvTransfer;

  @NonNull
  public final ImageView vehicleImageView;

  @NonNull
  public final LinearLayout vehicleLayout;

  /**
   * The declared type is TextView, so only TextView methods are reachable here, and the layout's
   * view must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView vehicleLicencePlateEditText;

  @NonNull
  public final TextView vehicleTextView;

  @NonNull
  public final TextView vehicleVINEditText;

  @NonNull
  public final LinearLayout vehicleVINLayout;

  @NonNull
  public final ImageView warningImageView;

  @NonNull
  public final ConstraintLayout warningLayout;

  @NonNull
  public final TextView warningTextView;

  @NonNull
  public final TextView warningTitleTextView;

  /**
   * Only bind calls this, passing views it has already found to be non-null, in field order.
   */
  private ActivitySellConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout transferButton, @NonNull ImageView transferImageView,
      @NonNull TextView txvTransfer, @NonNull ImageView vehicleImageView,
      @NonNull LinearLayout vehicleLayout, @NonNull TextView vehicleLicencePlateEditText,
      @NonNull TextView vehicleTextView, @NonNull TextView vehicleVINEditText,
      @NonNull LinearLayout vehicleVINLayout, @NonNull ImageView warningImageView,
      @NonNull ConstraintLayout warningLayout, @NonNull TextView warningTextView,
      @NonNull TextView warningTitleTextView) {
    this.rootView = rootView;
    this.transferButton = transferButton;
    this.transferImageView = transferImageView;
    this.txvTransfer = txvTransfer;
    this.vehicleImageView = vehicleImageView;
    this.vehicleLayout = vehicleLayout;
    this.vehicleLicencePlateEditText = vehicleLicencePlateEditText;
    this.vehicleTextView = vehicleTextView;
    this.vehicleVINEditText = vehicleVINEditText;
    this.vehicleVINLayout = vehicleVINLayout;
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
  public static ActivitySellConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySellConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time; a parent, when given, only provides layout params
    // until addView below.
    View root = inflater.inflate(R.layout.activity_sell_confirmation, parent, false);
    // A true attachToParent with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySellConfirmationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor, leaving id set to the
    // view that was not found.
    missingId: {
      id = R.id.transferButton;
      // findChildViewById searches the root's descendants and its result is cast to the assigned
      // type, so a view of the wrong class surfaces as ClassCastException rather than as a missing
      // id.
      LinearLayout transferButton = ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }

      id = R.id.transferImageView;
      ImageView transferImageView = ViewBindings.findChildViewById(rootView, id);
      if (transferImageView == null) {
        break missingId;
      }

      id = R.id.txvTransfer;
      TextView txvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (txvTransfer == null) {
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

      id = R.id.vehicleLicencePlateEditText;
      TextView vehicleLicencePlateEditText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLicencePlateEditText == null) {
        break missingId;
      }

      id = R.id.vehicleTextView;
      TextView vehicleTextView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTextView == null) {
        break missingId;
      }

      id = R.id.vehicleVINEditText;
      TextView vehicleVINEditText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleVINEditText == null) {
        break missingId;
      }

      id = R.id.vehicleVINLayout;
      LinearLayout vehicleVINLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleVINLayout == null) {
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

      // The root is cast to ConstraintLayout, so the layout's top element must be one.
      return new ActivitySellConfirmationBinding((ConstraintLayout) rootView, transferButton,
          transferImageView, txvTransfer, vehicleImageView, vehicleLayout, vehicleLicencePlateEditText,
          vehicleTextView, vehicleVINEditText, vehicleVINLayout, warningImageView, warningLayout,
          warningTextView, warningTitleTextView);
    }
    // For example, if transferButton and transferImageView are found but txvTransfer is not, id
    // equals R.id.txvTransfer here, and its full resource name follows the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
