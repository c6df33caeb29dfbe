/*
 * Binds one contact-us item, a ConstraintLayout holding a call layout and a text view. The inflate
 * methods create the layout and pass its root to bind, which finds both children by id and throws
 * naming the first one absent. The public fields are how callers set text or click handling on the
 * item.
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

public final class ContactUsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout callLayout;

  @NonNull
  public final TextView contactUsTextView;

  private ContactUsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout callLayout, @NonNull TextView contactUsTextView) {
    this.rootView = rootView;
    this.callLayout = callLayout;
    this.contactUsTextView = contactUsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactUsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactUsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate keeps the returned view as this layout's root; if
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.contact_us_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactUsItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here to the throw; if callLayout is missing, contactUsTextView is
    // never looked up and callLayout's id is reported.
    missingId: {
      id = R.id.callLayout;
      LinearLayout callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.contactUsTextView;
      TextView contactUsTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactUsTextView == null) {
        break missingId;
      }

      // Reached only when both views exist; the root must be a ConstraintLayout or the cast
      // throws.
      return new ContactUsItemBinding((ConstraintLayout) rootView, callLayout, contactUsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
