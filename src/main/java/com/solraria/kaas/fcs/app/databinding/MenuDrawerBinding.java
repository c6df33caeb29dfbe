/*
 * Binds the navigation drawer's header and list. inflate loads the drawer layout, and bind
 * collects the close button, initials text, menu list, signed text, user image and user name text
 * by id, in that order. A binding is made only when all six are found; otherwise the first missing
 * id is named in a NullPointerException. Callers reach the views through the public final fields
 * and the root through getRoot.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class MenuDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeDrawerButton;

  @NonNull
  public final TextView initialsDrawerTextView;

  @NonNull
  public final RecyclerView menuDrawerListView;

  @NonNull
  public final TextView signedDrawerTextView;

  @NonNull
  public final ShapeableImageView userDrawerImageView;

  @NonNull
  public final TextView userDrawerTextView;

  private MenuDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeDrawerButton, @NonNull TextView initialsDrawerTextView,
      @NonNull RecyclerView menuDrawerListView, @NonNull TextView signedDrawerTextView,
      @NonNull ShapeableImageView userDrawerImageView, @NonNull TextView userDrawerTextView) {
    this.rootView = rootView;
    this.closeDrawerButton = closeDrawerButton;
    this.initialsDrawerTextView = initialsDrawerTextView;
    this.menuDrawerListView = menuDrawerListView;
    this.signedDrawerTextView = signedDrawerTextView;
    this.userDrawerImageView = userDrawerImageView;
    this.userDrawerTextView = userDrawerTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the drawer gets no parent layout parameters and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the drawer view, not the parent. Attaching is done
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDrawerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view just searched,
    // skipping every lookup after it.
    missingId: {
      id = R.id.closeDrawerButton;
      ImageButton closeDrawerButton = ViewBindings.findChildViewById(rootView, id);
      if (closeDrawerButton == null) {
        break missingId;
      }

      id = R.id.initialsDrawerTextView;
      TextView initialsDrawerTextView = ViewBindings.findChildViewById(rootView, id);
      if (initialsDrawerTextView == null) {
        break missingId;
      }

      id = R.id.menuDrawerListView;
      RecyclerView menuDrawerListView = ViewBindings.findChildViewById(rootView, id);
      if (menuDrawerListView == null) {
        break missingId;
      }

      id = R.id.signedDrawerTextView;
      TextView signedDrawerTextView = ViewBindings.findChildViewById(rootView, id);
      if (signedDrawerTextView == null) {
        break missingId;
      }

      id = R.id.userDrawerImageView;
      ShapeableImageView userDrawerImageView = ViewBindings.findChildViewById(rootView, id);
      if (userDrawerImageView == null) {
        break missingId;
      }

      id = R.id.userDrawerTextView;
      TextView userDrawerTextView = ViewBindings.findChildViewById(rootView, id);
      if (userDrawerTextView == null) {
        break missingId;
      }

      // The cast requires the drawer layout's top element to be a ConstraintLayout.
      return new MenuDrawerBinding((ConstraintLayout) rootView, closeDrawerButton,
          initialsDrawerTextView, menuDrawerListView, signedDrawerTextView, userDrawerImageView,
          userDrawerTextView);
    }
    // Turns the numeric id into its resource name; for example, a missing userDrawerTextView
    // yields a message ending with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
