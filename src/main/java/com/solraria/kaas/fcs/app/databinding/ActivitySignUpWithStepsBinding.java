/*
 * Binds the sign-up layout, whose top view is itself a FragmentContainerView, so
 * signUpFragmentContainerView and getRoot() return the same object. The inflate methods build the
 * view tree and pass its root to bind, which does no child lookups and only rejects null before
 * casting.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.solraria.kaas.fcs.app.R;

public final class ActivitySignUpWithStepsBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView signUpFragmentContainerView;

  private ActivitySignUpWithStepsBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView signUpFragmentContainerView) {
    this.rootView = rootView;
    this.signUpFragmentContainerView = signUpFragmentContainerView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpWithStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpWithStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking the inflater not to attach lets the parent supply layout params,
    // yet still returns the layout's own root rather than the parent, which is what bind must
    // receive; addView then does the attaching. When attachToParent is true, parent must not be
    // null or addView throws.
    View root = inflater.inflate(R.layout.activity_sign_up_with_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpWithStepsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so this field aliases rootView; a layout whose root is any
    // other view type would fail here with ClassCastException.
    FragmentContainerView signUpFragmentContainerView = (FragmentContainerView) rootView;

    return new ActivitySignUpWithStepsBinding((FragmentContainerView) rootView,
        signUpFragmentContainerView);
  }
}
