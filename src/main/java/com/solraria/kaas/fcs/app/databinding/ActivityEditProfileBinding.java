/*
 * Declares the typed view references for the activity_edit_profile layout as a data-binding class.
 * The layout has buttons for password, phone, picture and account deletion, email and
 * confirm-email inputs, name and phone fields, an initials label and a profile image. Every
 * inflate and bind overload funnels into ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with that layout ID. The overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent().
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solraria.kaas.fcs.app.R;

/**
 * Abstract with a protected constructor, so callers get instances only through the static inflate
 * and bind methods, which obtain them from the data-binding library and cast to this type.
 */
public abstract class ActivityEditProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button changePasswordButton;

  @NonNull
  public final Button changePhoneNumberBtn;

  @NonNull
  public final Button changePictureButton;

  @NonNull
  public final TextInputEditText confirmEmailEditText;

  @NonNull
  public final TextInputLayout confirmEmailInputLayout;

  @NonNull
  public final TextView confirmEmailTextView;

  @NonNull
  public final Button deleteAccountButton;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextInputEditText familyNameEditText;

  @NonNull
  public final TextInputEditText givenNameEditText;

  @NonNull
  public final TextView initialsTextView;

  @NonNull
  public final TextInputEditText phoneNumberEditText;

  @NonNull
  public final ShapeableImageView userImageView;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding before any view field is
   * assigned; each view argument is then stored in its public field.
   */
  protected ActivityEditProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button changePasswordButton,
      Button changePhoneNumberBtn,
      Button changePictureButton,
      TextInputEditText confirmEmailEditText,
      TextInputLayout confirmEmailInputLayout,
      TextView confirmEmailTextView,
      Button deleteAccountButton,
      TextInputEditText emailEditText,
      TextInputLayout emailInputLayout,
      TextView emailTextView,
      TextInputEditText familyNameEditText,
      TextInputEditText givenNameEditText,
      TextView initialsTextView,
      TextInputEditText phoneNumberEditText,
      ShapeableImageView userImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changePasswordButton = changePasswordButton;
    this.changePhoneNumberBtn = changePhoneNumberBtn;
    this.changePictureButton = changePictureButton;
    this.confirmEmailEditText = confirmEmailEditText;
    this.confirmEmailInputLayout = confirmEmailInputLayout;
    this.confirmEmailTextView = confirmEmailTextView;
    this.deleteAccountButton = deleteAccountButton;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.emailTextView = emailTextView;
    this.familyNameEditText = familyNameEditText;
    this.givenNameEditText = givenNameEditText;
    this.initialsTextView = initialsTextView;
    this.phoneNumberEditText = phoneNumberEditText;
    this.userImageView = userImageView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent has
    // been called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded to layout inflation, so with a non-null root and true the inflated
    // layout is added to root.
    return ViewDataBinding.<ActivityEditProfileBinding>inflateInternal(inflater, R.layout.activity_edit_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is detached and has no layout params derived
    // from a parent.
    return ViewDataBinding.<ActivityEditProfileBinding>inflateInternal(inflater, R.layout.activity_edit_profile, null, false, component);
  }

  public static ActivityEditProfileBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component; the view is expected to
    // come from activity_edit_profile.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for the view through the data-binding library using this layout's ID,
    // then casts the result to this type.
    return (ActivityEditProfileBinding)bind(component, view, R.layout.activity_edit_profile);
  }
}
