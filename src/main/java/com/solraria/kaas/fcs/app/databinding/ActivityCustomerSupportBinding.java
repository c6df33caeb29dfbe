/*
 * Binds the activity_customer_support layout: a RecyclerView, a search field with its
 * TextInputLayout, and an included section that is wrapped in its own ContactUsItemBinding.
 * inflate builds the tree and hands it to bind. bind resolves the four IDs in order, binding the
 * included section as soon as it is found. The result exposes the nested binding instead of the
 * raw included view.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solraria.kaas.fcs.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityCustomerSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds the binding returned by ContactUsItemBinding.bind for the included view, not
   * the view itself, so the section's children are reached through this object.
   */
  @NonNull
  public final ContactUsItemBinding includeContactUs;

  @NonNull
  public final RecyclerView questionsListView;

  @NonNull
  public final TextInputEditText searchQuestionEditText;

  @NonNull
  public final TextInputLayout searchQuestionInputLayout;

  private ActivityCustomerSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContactUsItemBinding includeContactUs, @NonNull RecyclerView questionsListView,
      @NonNull TextInputEditText searchQuestionEditText,
      @NonNull TextInputLayout searchQuestionInputLayout) {
    this.rootView = rootView;
    this.includeContactUs = includeContactUs;
    this.questionsListView = questionsListView;
    this.searchQuestionEditText = searchQuestionEditText;
    this.searchQuestionInputLayout = searchQuestionInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent. If attachToParent is true, the
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_customer_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerSupportBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id holding the first missing ID, checked in
    // this order: include_contact_us, questionsListView, searchQuestionEditText,
    // searchQuestionInputLayout.
    missingId: {
      id = R.id.include_contact_us;
      // The included root is fetched as a plain View because its children are bound separately on
      // the next line.
      View includeContactUs = ViewBindings.findChildViewById(rootView, id);
      if (includeContactUs == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so the included section is bound before
      // the rest of this layout is checked.
      ContactUsItemBinding binding_includeContactUs = ContactUsItemBinding.bind(includeContactUs);

      id = R.id.questionsListView;
      RecyclerView questionsListView = ViewBindings.findChildViewById(rootView, id);
      if (questionsListView == null) {
        break missingId;
      }

      id = R.id.searchQuestionEditText;
      TextInputEditText searchQuestionEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchQuestionEditText == null) {
        break missingId;
      }

      id = R.id.searchQuestionInputLayout;
      TextInputLayout searchQuestionInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchQuestionInputLayout == null) {
        break missingId;
      }

      // The nested binding is passed in place of the included view. The cast requires the root to
      // be a ConstraintLayout.
      return new ActivityCustomerSupportBinding((ConstraintLayout) rootView,
          binding_includeContactUs, questionsListView, searchQuestionEditText,
          searchQuestionInputLayout);
    }
    // This runs only after a break. It turns the numeric ID into its resource name so the
    // exception identifies which of the four views is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
