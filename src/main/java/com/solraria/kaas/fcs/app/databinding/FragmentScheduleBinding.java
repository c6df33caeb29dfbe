/*
 * Holds direct references to the views of the fragment_schedule layout: a root ConstraintLayout, a
 * revoke button, a message layout with its text, a scroll view, and two nested bindings for
 * included widgets. inflate builds the view tree and passes it to bind. bind looks up each child
 * by id in a fixed order and wraps the two included roots in their own binding classes. The
 * private constructor only stores what bind found. At the first missing view, bind stops and
 * throws a NullPointerException that names that resource.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;

/**
 * A ViewBinding for "fragment_schedule.xml" layout.
 */
public final class FragmentScheduleBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so any other root
   * type causes a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WidgetPermissionsAllowedBinding permissionView;

  @NonNull
  public final Button revokeButton;

  @NonNull
  public final WidgetSharingScheduleBinding scheduleLayout;

  @NonNull
  public final LinearLayout scheduleMessageLayout;

  @NonNull
  public final TextView scheduleMessageTextView;

  @NonNull
  public final ScrollView scheduleScrollView;

  private FragmentScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull WidgetPermissionsAllowedBinding permissionView, @NonNull Button revokeButton,
      @NonNull WidgetSharingScheduleBinding scheduleLayout,
      @NonNull LinearLayout scheduleMessageLayout, @NonNull TextView scheduleMessageTextView,
      @NonNull ScrollView scheduleScrollView) {
    this.rootView = rootView;
    this.permissionView = permissionView;
    this.revokeButton = revokeButton;
    this.scheduleLayout = scheduleLayout;
    this.scheduleMessageLayout = scheduleMessageLayout;
    this.scheduleMessageTextView = scheduleMessageTextView;
    this.scheduleScrollView = scheduleScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attach set to false and added by hand afterwards. Passing
    // true for attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the throw below, and at that point id still holds the id
    // that failed. For example, if revokeButton is absent, id is R.id.revokeButton when the block
    // exits.
    missingId: {
      id = R.id.permissionView;
      View permissionView = ViewBindings.findChildViewById(rootView, id);
      if (permissionView == null) {
        break missingId;
      }
      // The included widget is bound as soon as it is found, before the later ids are checked. Its
      // own bind can fail on that widget's children.
      WidgetPermissionsAllowedBinding binding_permissionView = WidgetPermissionsAllowedBinding.bind(permissionView);

      id = R.id.revokeButton;
      Button revokeButton = ViewBindings.findChildViewById(rootView, id);
      if (revokeButton == null) {
        break missingId;
      }

      id = R.id.scheduleLayout;
      View scheduleLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleLayout == null) {
        break missingId;
      }
      // The schedule widget is wrapped in the same way, in its own binding class.
      WidgetSharingScheduleBinding binding_scheduleLayout = WidgetSharingScheduleBinding.bind(scheduleLayout);

      id = R.id.scheduleMessageLayout;
      LinearLayout scheduleMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleMessageLayout == null) {
        break missingId;
      }

      id = R.id.scheduleMessageTextView;
      TextView scheduleMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleMessageTextView == null) {
        break missingId;
      }

      id = R.id.scheduleScrollView;
      ScrollView scheduleScrollView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleScrollView == null) {
        break missingId;
      }

      return new FragmentScheduleBinding((ConstraintLayout) rootView, binding_permissionView,
          revokeButton, binding_scheduleLayout, scheduleMessageLayout, scheduleMessageTextView,
          scheduleScrollView);
    }
    // Converts the numeric id into its full resource name, such as package:id/name, for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
