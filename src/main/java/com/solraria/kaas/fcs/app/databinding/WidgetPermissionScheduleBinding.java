/*
 * Binds the permission schedule widget: a ConstraintLayout root that serves as the button, holding
 * a title text and a value text. inflate builds the tree from R.layout.widget_permission_schedule
 * and passes the root to bind, which finds the two texts by id. The root is stored as both
 * rootView and btnPermissionSchedule, so callers set click handling on the same view getRoot()
 * returns.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

public final class WidgetPermissionScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout btnPermissionSchedule;

  @NonNull
  public final TextView permissionScheduleTitleTextView;

  @NonNull
  public final TextView permissionScheduleValueTextView;

  private WidgetPermissionScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnPermissionSchedule,
      @NonNull TextView permissionScheduleTitleTextView,
      @NonNull TextView permissionScheduleValueTextView) {
    this.rootView = rootView;
    this.btnPermissionSchedule = btnPermissionSchedule;
    this.permissionScheduleTitleTextView = permissionScheduleTitleTextView;
    this.permissionScheduleValueTextView = permissionScheduleValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPermissionScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPermissionScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_permission_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPermissionScheduleBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // even when both texts are present.
      ConstraintLayout btnPermissionSchedule = (ConstraintLayout) rootView;

      // Title is searched for before value, so if both are missing the message names the title.
      id = R.id.permissionScheduleTitleTextView;
      TextView permissionScheduleTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (permissionScheduleTitleTextView == null) {
        break missingId;
      }

      id = R.id.permissionScheduleValueTextView;
      TextView permissionScheduleValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (permissionScheduleValueTextView == null) {
        break missingId;
      }

      return new WidgetPermissionScheduleBinding((ConstraintLayout) rootView,
          btnPermissionSchedule, permissionScheduleTitleTextView, permissionScheduleValueTextView);
    }
    // id still holds the id of the text that was not found; its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
