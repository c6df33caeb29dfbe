/*
 * Binds the activity_new_password_required layout, nine named views below a ConstraintLayout root,
 * into one object with a public final field for each view. Both inflate methods inflate without
 * attaching, add the root to the given parent when asked, and pass it to bind. bind looks up the
 * IDs in a fixed order and stops at the first one not found, throwing a NullPointerException built
 * from that ID's resource name. Otherwise it casts the root and hands every view to the private
 * constructor.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityNewPasswordRequiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText newPasswordConfirmationEditText;

  @NonNull
  public final TextInputLayout newPasswordConfirmationInputLayout;

  @NonNull
  public final TextView newPasswordConfirmationTextView;

  @NonNull
  public final TextInputEditText newPasswordEditText;

  @NonNull
  public final TextInputLayout newPasswordInputLayout;

  @NonNull
  public final TextView newPasswordTextView;

  @NonNull
  public final TextView passwordRequirements;

  /**
   * A LinearLayout separate from the passwordRequirements TextView; bind requires both IDs to
   * exist.
   */
  @NonNull
  public final LinearLayout passwordRequirementsLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so an instance exists only after bind has found all nine views.
   */
  private ActivityNewPasswordRequiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText newPasswordConfirmationEditText,
      @NonNull TextInputLayout newPasswordConfirmationInputLayout,
      @NonNull TextView newPasswordConfirmationTextView,
      @NonNull TextInputEditText newPasswordEditText,
      @NonNull TextInputLayout newPasswordInputLayout, @NonNull TextView newPasswordTextView,
      @NonNull TextView passwordRequirements,
      @NonNull LinearLayout passwordRequirementsLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.newPasswordConfirmationEditText = newPasswordConfirmationEditText;
    this.newPasswordConfirmationInputLayout = newPasswordConfirmationInputLayout;
    this.newPasswordConfirmationTextView = newPasswordConfirmationTextView;
    this.newPasswordEditText = newPasswordEditText;
    this.newPasswordInputLayout = newPasswordInputLayout;
    this.newPasswordTextView = newPasswordTextView;
    this.passwordRequirements = passwordRequirements;
    this.passwordRequirementsLayout = passwordRequirementsLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPasswordRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, for callers that install the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPasswordRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays off here: with it on, the inflater returns parent rather than the layout
    // root, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.activity_new_password_required, parent, false);
    // When this is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPasswordRequiredBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The first ID that is missing in this order is the one reported. If both passwordRequirements
    // and titleTextView are absent, the error names passwordRequirements.
    missingId: {
      id = R.id.newPasswordConfirmationEditText;
      TextInputEditText newPasswordConfirmationEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmationEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirmationInputLayout;
      TextInputLayout newPasswordConfirmationInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmationInputLayout == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirmationTextView;
      TextView newPasswordConfirmationTextView = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmationTextView == null) {
        break missingId;
      }

      id = R.id.newPasswordEditText;
      TextInputEditText newPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordInputLayout;
      TextInputLayout newPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.newPasswordTextView;
      TextView newPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTextView == null) {
        break missingId;
      }

      id = R.id.passwordRequirements;
      TextView passwordRequirements = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirements == null) {
        break missingId;
      }

      id = R.id.passwordRequirementsLayout;
      LinearLayout passwordRequirementsLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // All nine views were found. The root cast comes only now, so a root of another type gives a
      // ClassCastException instead of the missing-view message.
      return new ActivityNewPasswordRequiredBinding((ConstraintLayout) rootView,
          newPasswordConfirmationEditText, newPasswordConfirmationInputLayout,
          newPasswordConfirmationTextView, newPasswordEditText, newPasswordInputLayout,
          newPasswordTextView, passwordRequirements, passwordRequirementsLayout, titleTextView);
    }
    // Reached only through break. id names the first view not found, e.g.
    // "com.solraria.kaas.fcs.app:id/newPasswordConfirmationEditText".
    String missingId = rootView.getResources().getResourceName(id);
    // With only titleTextView absent, this throws with "Missing required view with ID:
    // com.solraria.kaas.fcs.app:id/titleTextView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
