/*
 * Holds direct references to the views of the change-phone-number layout. The layout has two
 * parallel groups, one for the old number and one for the new number. Each group has a label, a
 * number field inside a FrameLayout, a code field inside a LinearLayoutCompat, and a button whose
 * name suggests it sends a code. The inflate methods inflate R.layout.activity_change_phone_number
 * and hand the root to bind. bind looks up all fourteen views in a fixed order and constructs the
 * object only if each one exists; otherwise it throws a NullPointerException naming the first
 * absent id. The references are final, and getRoot returns the top ConstraintLayout.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityChangePhoneNumberBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. It is filled by casting the view given to bind, so the layout
   * root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText newPhoneCodeEditText;

  /**
   * Typed as LinearLayoutCompat, unlike the FrameLayout that wraps the number field. Changing the
   * wrapper class in the layout requires changing this type, or the assignment in bind fails with
   * a ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat newPhoneCodeInputLayout;

  @NonNull
  public final TextView newPhoneCodeTextView;

  @NonNull
  public final TextInputEditText newPhoneNumberEditText;

  /**
   * Typed as FrameLayout. The class in the layout must be FrameLayout or a subclass of it for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final FrameLayout newPhoneNumberInputLayout;

  @NonNull
  public final TextView newPhoneNumberTextView;

  @NonNull
  public final TextInputEditText oldPhoneCodeEditText;

  @NonNull
  public final LinearLayoutCompat oldPhoneCodeInputLayout;

  @NonNull
  public final TextView oldPhoneCodeTextView;

  @NonNull
  public final TextInputEditText oldPhoneNumberEditText;

  @NonNull
  public final FrameLayout oldPhoneNumberInputLayout;

  @NonNull
  public final TextView oldPhoneNumberTextView;

  /**
   * Button for the new-number group. Its counterpart for the old number is the next field.
   */
  @NonNull
  public final Button sendNewPhoneCodeBtn;

  @NonNull
  public final Button sendOldPhoneCodeBtn;

  /**
   * Private, so instances come only from bind. A binding therefore never exists with any of its
   * fourteen views unset.
   */
  private ActivityChangePhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText newPhoneCodeEditText,
      @NonNull LinearLayoutCompat newPhoneCodeInputLayout, @NonNull TextView newPhoneCodeTextView,
      @NonNull TextInputEditText newPhoneNumberEditText,
      @NonNull FrameLayout newPhoneNumberInputLayout, @NonNull TextView newPhoneNumberTextView,
      @NonNull TextInputEditText oldPhoneCodeEditText,
      @NonNull LinearLayoutCompat oldPhoneCodeInputLayout, @NonNull TextView oldPhoneCodeTextView,
      @NonNull TextInputEditText oldPhoneNumberEditText,
      @NonNull FrameLayout oldPhoneNumberInputLayout, @NonNull TextView oldPhoneNumberTextView,
      @NonNull Button sendNewPhoneCodeBtn, @NonNull Button sendOldPhoneCodeBtn) {
    this.rootView = rootView;
    this.newPhoneCodeEditText = newPhoneCodeEditText;
    this.newPhoneCodeInputLayout = newPhoneCodeInputLayout;
    this.newPhoneCodeTextView = newPhoneCodeTextView;
    this.newPhoneNumberEditText = newPhoneNumberEditText;
    this.newPhoneNumberInputLayout = newPhoneNumberInputLayout;
    this.newPhoneNumberTextView = newPhoneNumberTextView;
    this.oldPhoneCodeEditText = oldPhoneCodeEditText;
    this.oldPhoneCodeInputLayout = oldPhoneCodeInputLayout;
    this.oldPhoneCodeTextView = oldPhoneCodeTextView;
    this.oldPhoneNumberEditText = oldPhoneNumberEditText;
    this.oldPhoneNumberInputLayout = oldPhoneNumberInputLayout;
    this.oldPhoneNumberTextView = oldPhoneNumberTextView;
    this.sendNewPhoneCodeBtn = sendNewPhoneCodeBtn;
    this.sendOldPhoneCodeBtn = sendOldPhoneCodeBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent. The root is left detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent serves only to build the root's layout
    // parameters. Attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_change_phone_number, parent, false);
    // A true attachToParent with a null parent throws on addView. Callers must pass a parent
    // whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a root missing one of the ids is already inside parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityChangePhoneNumberBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.newPhoneCodeEditText;
      // The lookup returns null when no view with this id is found under rootView. That null is
      // what triggers the break.
      TextInputEditText newPhoneCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPhoneCodeEditText == null) {
        break missingId;
      }

      id = R.id.newPhoneCodeInputLayout;
      // The unchecked generic result is cast at this assignment. A view of another class here
      // raises a ClassCastException rather than being reported as missing.
      LinearLayoutCompat newPhoneCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPhoneCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.newPhoneCodeTextView;
      TextView newPhoneCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (newPhoneCodeTextView == null) {
        break missingId;
      }

      id = R.id.newPhoneNumberEditText;
      TextInputEditText newPhoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPhoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.newPhoneNumberInputLayout;
      FrameLayout newPhoneNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPhoneNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.newPhoneNumberTextView;
      TextView newPhoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (newPhoneNumberTextView == null) {
        break missingId;
      }

      id = R.id.oldPhoneCodeEditText;
      TextInputEditText oldPhoneCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (oldPhoneCodeEditText == null) {
        break missingId;
      }

      id = R.id.oldPhoneCodeInputLayout;
      LinearLayoutCompat oldPhoneCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPhoneCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.oldPhoneCodeTextView;
      TextView oldPhoneCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (oldPhoneCodeTextView == null) {
        break missingId;
      }

      id = R.id.oldPhoneNumberEditText;
      TextInputEditText oldPhoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (oldPhoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.oldPhoneNumberInputLayout;
      FrameLayout oldPhoneNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPhoneNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.oldPhoneNumberTextView;
      TextView oldPhoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (oldPhoneNumberTextView == null) {
        break missingId;
      }

      // The buttons are checked last, so a missing button is reported only after all twelve
      // field-related views were found.
      id = R.id.sendNewPhoneCodeBtn;
      Button sendNewPhoneCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendNewPhoneCodeBtn == null) {
        break missingId;
      }

      id = R.id.sendOldPhoneCodeBtn;
      Button sendOldPhoneCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendOldPhoneCodeBtn == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view. The cast fails with a ClassCastException
      // if rootView is not a ConstraintLayout.
      return new ActivityChangePhoneNumberBinding((ConstraintLayout) rootView, newPhoneCodeEditText,
          newPhoneCodeInputLayout, newPhoneCodeTextView, newPhoneNumberEditText,
          newPhoneNumberInputLayout, newPhoneNumberTextView, oldPhoneCodeEditText,
          oldPhoneCodeInputLayout, oldPhoneCodeTextView, oldPhoneNumberEditText,
          oldPhoneNumberInputLayout, oldPhoneNumberTextView, sendNewPhoneCodeBtn,
          sendOldPhoneCodeBtn);
    }
    // Only a break reaches this line, so id names the earliest missing view. For example, if both
    // buttons are absent, only sendNewPhoneCodeBtn appears in the message, because it is checked
    // before sendOldPhoneCodeBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one missing id is reported per failure, so fixing a layout may take several runs to
    // reveal every absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
