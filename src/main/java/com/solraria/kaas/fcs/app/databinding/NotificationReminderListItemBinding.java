/*
 * Wraps a layout made of a single TextView: inflate builds it, and bind rejects null, casts it and
 * exposes it as both the root and reminderValueTextView.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solraria.kaas.fcs.app.R;

public final class NotificationReminderListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView reminderValueTextView;

  private NotificationReminderListItemBinding(@NonNull TextView rootView,
      @NonNull TextView reminderValueTextView) {
    this.rootView = rootView;
    this.reminderValueTextView = reminderValueTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationReminderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationReminderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets it supply layout parameters; addView runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.notification_reminder_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationReminderListItemBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException whose message is the parameter name,
    // before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the text view is the root; a root of another type fails
    // this cast with ClassCastException.
    TextView reminderValueTextView = (TextView) rootView;

    return new NotificationReminderListItemBinding((TextView) rootView, reminderValueTextView);
  }
}
