/*
 * Holds direct references to the views of the change-password layout, so callers can use them
 * without repeated id lookups. Callers get an instance in one of two ways: an inflate method
 * inflates R.layout.activity_change_password and passes its root to bind, or bind is called on a
 * view that is already inflated. bind finds all eleven required children by id in a fixed order,
 * and builds the object only when every one is present. Otherwise it throws a NullPointerException
 * that names the first missing id. After construction the references never change, and getRoot
 * returns the top ConstraintLayout.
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

public final class ActivityChangePasswordBinding implements ViewBinding {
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
  public final TextInputEditText oldPasswordEditText;

  @NonNull
  public final TextInputLayout oldPasswordInputLayout;

  @NonNull
  public final TextView oldPasswordTextView;

  @NonNull
  public final TextView passwordRequirements;

  @NonNull
  public final LinearLayout passwordRequirementsLayout;

  /**
   * Private, so bind is the only creator. Every field therefore holds a non-null view found under
   * the same root.
   */
  private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText newPasswordConfirmationEditText,
      @NonNull TextInputLayout newPasswordConfirmationInputLayout,
      @NonNull TextView newPasswordConfirmationTextView,
      @NonNull TextInputEditText newPasswordEditText,
      @NonNull TextInputLayout newPasswordInputLayout, @NonNull TextView newPasswordTextView,
      @NonNull TextInputEditText oldPasswordEditText,
      @NonNull TextInputLayout oldPasswordInputLayout, @NonNull TextView oldPasswordTextView,
      @NonNull TextView passwordRequirements, @NonNull LinearLayout passwordRequirementsLayout) {
    this.rootView = rootView;
    this.newPasswordConfirmationEditText = newPasswordConfirmationEditText;
    this.newPasswordConfirmationInputLayout = newPasswordConfirmationInputLayout;
    this.newPasswordConfirmationTextView = newPasswordConfirmationTextView;
    this.newPasswordEditText = newPasswordEditText;
    this.newPasswordInputLayout = newPasswordInputLayout;
    this.newPasswordTextView = newPasswordTextView;
    this.oldPasswordEditText = oldPasswordEditText;
    this.oldPasswordInputLayout = oldPasswordInputLayout;
    this.oldPasswordTextView = oldPasswordTextView;
    this.passwordRequirements = passwordRequirements;
    this.passwordRequirementsLayout = passwordRequirementsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from parent, while the attachment itself is left to the next step.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing view throws only after root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.newPasswordConfirmationEditText;
      // The declared type must match the view class in the layout. A different class fails with a
      // ClassCastException at this assignment instead of breaking out.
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

      id = R.id.oldPasswordEditText;
      TextInputEditText oldPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordEditText == null) {
        break missingId;
      }

      id = R.id.oldPasswordInputLayout;
      TextInputLayout oldPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.oldPasswordTextView;
      TextView oldPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordTextView == null) {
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

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // root view is not a ConstraintLayout.
      return new ActivityChangePasswordBinding((ConstraintLayout) rootView,
          newPasswordConfirmationEditText, newPasswordConfirmationInputLayout,
          newPasswordConfirmationTextView, newPasswordEditText, newPasswordInputLayout,
          newPasswordTextView, oldPasswordEditText, oldPasswordInputLayout, oldPasswordTextView,
          passwordRequirements, passwordRequirementsLayout);
    }
    // Reached only through a break, so id holds the first view missing in lookup order. For
    // example, if oldPasswordEditText and passwordRequirements are both absent, only
    // oldPasswordEditText is reported, as a full resource name of the form
    // package:id/oldPasswordEditText.
    String missingId = rootView.getResources().getResourceName(id);
    // inflate and bind both surface this failure, so a layout variant lacking any one of these ids
    // can never be bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
