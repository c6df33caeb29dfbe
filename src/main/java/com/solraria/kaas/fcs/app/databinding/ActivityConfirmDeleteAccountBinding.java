/*
 * Gives typed access to the views of the activity_confirm_delete_account layout: a
 * ShapeableImageView, the ConstraintLayout around it, a button and five text views. inflate
 * creates the tree and hands its root to bind. bind resolves the eight IDs one after another and
 * builds the binding only when all of them exist; otherwise it throws, naming the first absent ID.
 * The fields are final, so a binding always points at the same view objects for its whole life.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityConfirmDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView areYouSureTextView;

  @NonNull
  public final Button confirmDeleteButton;

  @NonNull
  public final TextView initialsTextView;

  /**
   * This is a nested ConstraintLayout found by its own ID. It is a separate object from the
   * private root, which is returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout userImageLayout;

  @NonNull
  public final ShapeableImageView userImageView;

  @NonNull
  public final TextView userMailTextView;

  @NonNull
  public final TextView virtualKeysErasedTextView;

  @NonNull
  public final TextView willBeDeletedTextView;

  /**
   * Only bind reaches this constructor, and only after every argument has passed its null check.
   */
  private ActivityConfirmDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView areYouSureTextView, @NonNull Button confirmDeleteButton,
      @NonNull TextView initialsTextView, @NonNull ConstraintLayout userImageLayout,
      @NonNull ShapeableImageView userImageView, @NonNull TextView userMailTextView,
      @NonNull TextView virtualKeysErasedTextView, @NonNull TextView willBeDeletedTextView) {
    this.rootView = rootView;
    this.areYouSureTextView = areYouSureTextView;
    this.confirmDeleteButton = confirmDeleteButton;
    this.initialsTextView = initialsTextView;
    this.userImageLayout = userImageLayout;
    this.userImageView = userImageView;
    this.userMailTextView = userMailTextView;
    this.virtualKeysErasedTextView = virtualKeysErasedTextView;
    this.willBeDeletedTextView = willBeDeletedTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot to a container or
    // pass it to setContentView itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so the returned view is the layout root.
    // parent, when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_confirm_delete_account, parent, false);
    if (attachToParent) {
      // This attaches by hand and needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. id is assigned before each
    // search, so after a break it identifies the view that was not found. If both
    // confirmDeleteButton and userMailTextView are absent, the error names confirmDeleteButton,
    // because it is checked second.
    missingId: {
      id = R.id.areYouSureTextView;
      TextView areYouSureTextView = ViewBindings.findChildViewById(rootView, id);
      if (areYouSureTextView == null) {
        break missingId;
      }

      id = R.id.confirmDeleteButton;
      // Each local takes its type from the generic findChildViewById, so a view of another class
      // under this ID fails with a ClassCastException at the assignment rather than returning
      // null.
      Button confirmDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmDeleteButton == null) {
        break missingId;
      }

      id = R.id.initialsTextView;
      TextView initialsTextView = ViewBindings.findChildViewById(rootView, id);
      if (initialsTextView == null) {
        break missingId;
      }

      id = R.id.userImageLayout;
      ConstraintLayout userImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (userImageLayout == null) {
        break missingId;
      }

      id = R.id.userImageView;
      ShapeableImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      id = R.id.userMailTextView;
      TextView userMailTextView = ViewBindings.findChildViewById(rootView, id);
      if (userMailTextView == null) {
        break missingId;
      }

      id = R.id.virtualKeysErasedTextView;
      TextView virtualKeysErasedTextView = ViewBindings.findChildViewById(rootView, id);
      if (virtualKeysErasedTextView == null) {
        break missingId;
      }

      id = R.id.willBeDeletedTextView;
      TextView willBeDeletedTextView = ViewBindings.findChildViewById(rootView, id);
      if (willBeDeletedTextView == null) {
        break missingId;
      }

      // Reaching this line means all eight views were found. The cast still requires the root
      // itself to be a ConstraintLayout.
      return new ActivityConfirmDeleteAccountBinding((ConstraintLayout) rootView,
          areYouSureTextView, confirmDeleteButton, initialsTextView, userImageLayout, userImageView,
          userMailTextView, virtualKeysErasedTextView, willBeDeletedTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException carries the resource name of the missing ID, which pinpoints
    // the layout entry that does not match this binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
