/*
 * Wraps the activity_confirmation_code layout: a code input field with its TextInputLayout, a
 * label, a title, an information text and two buttons. inflate builds the tree and delegates to
 * bind. bind fetches the seven child views in a fixed order and returns a binding only when none
 * is missing. The root is kept private and exposed through getRoot as a ConstraintLayout.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityConfirmationCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText codeEditText;

  @NonNull
  public final TextInputLayout codeInputLayout;

  @NonNull
  public final TextView codeTextView;

  @NonNull
  public final Button confirmCodeButton;

  @NonNull
  public final Button resendCodeButton;

  @NonNull
  public final TextView resendCodeInformationTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only bind calls this constructor, so every field is non-null once an instance exists.
   */
  private ActivityConfirmationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText codeEditText, @NonNull TextInputLayout codeInputLayout,
      @NonNull TextView codeTextView, @NonNull Button confirmCodeButton,
      @NonNull Button resendCodeButton, @NonNull TextView resendCodeInformationTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.codeEditText = codeEditText;
    this.codeInputLayout = codeInputLayout;
    this.codeTextView = codeTextView;
    this.confirmCodeButton = confirmCodeButton;
    this.resendCodeButton = resendCodeButton;
    this.resendCodeInformationTextView = resendCodeInformationTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, which leaves the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed at false so the inflater returns the layout root. Any attaching
    // happens in the branch below.
    View root = inflater.inflate(R.layout.activity_confirmation_code, parent, false);
    if (attachToParent) {
      // With attachToParent set to true, parent must not be null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmationCodeBinding bind(@NonNull View rootView) {
    int id;
    // The block records each ID in id before searching, so a break carries the ID of the first
    // missing view out of the block. If only titleTextView is absent, all six earlier lookups
    // succeed and the message names titleTextView.
    missingId: {
      id = R.id.codeEditText;
      TextInputEditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.codeInputLayout;
      TextInputLayout codeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeInputLayout == null) {
        break missingId;
      }

      id = R.id.codeTextView;
      TextView codeTextView = ViewBindings.findChildViewById(rootView, id);
      if (codeTextView == null) {
        break missingId;
      }

      id = R.id.confirmCodeButton;
      // The generic lookup is cast to Button on assignment. A view of an unrelated class under
      // this ID throws a ClassCastException here rather than reaching the null check.
      Button confirmCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCodeButton == null) {
        break missingId;
      }

      id = R.id.resendCodeButton;
      Button resendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeButton == null) {
        break missingId;
      }

      id = R.id.resendCodeInformationTextView;
      TextView resendCodeInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (resendCodeInformationTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Every lookup has passed by this point. The cast throws a ClassCastException if the root is
      // not a ConstraintLayout.
      return new ActivityConfirmationCodeBinding((ConstraintLayout) rootView, codeEditText,
          codeInputLayout, codeTextView, confirmCodeButton, resendCodeButton,
          resendCodeInformationTextView, titleTextView);
    }
    // The numeric ID is resolved to its package:type/name string so the exception message can name
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
