/*
 * Binds the activity_remote layout, whose root is a DrawerLayout, to an object that mixes plain
 * views with four nested bindings for the app bar, menu, tab bar and vehicle carousel subtrees.
 * inflate inflates without attaching, adds the root to parent when asked, and calls bind. bind
 * checks the IDs in order and throws a NullPointerException naming the first missing one. Each
 * nested subtree is found as a plain View and passed to its own class's bind before the next ID is
 * checked. The drawerLayout field is never looked up: bind reuses the root, so getRoot and
 * drawerLayout return the same object.
 */
package com.solraria.kaas.fcs.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solraria.kaas.fcs.app.R;

public final class ActivityRemoteBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RemoteActivityToolbarBinding appBar;

  @NonNull
  public final ViewPager2 contentViewPager;

  @NonNull
  public final ConstraintLayout dealershipLayout;

  @NonNull
  public final TextView dealershipTextView;

  /**
   * Same object as rootView; bind casts the root for both.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final MenuNavigationViewBinding menu;

  @NonNull
  public final RemoteTabbarBinding remoteTabbar;

  @NonNull
  public final VehicleCarouselBinding vehicleCarousel;

  /**
   * Private, so instances come only from bind.
   */
  private ActivityRemoteBinding(@NonNull DrawerLayout rootView,
      @NonNull RemoteActivityToolbarBinding appBar, @NonNull ViewPager2 contentViewPager,
      @NonNull ConstraintLayout dealershipLayout, @NonNull TextView dealershipTextView,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout frameLayout,
      @NonNull MenuNavigationViewBinding menu, @NonNull RemoteTabbarBinding remoteTabbar,
      @NonNull VehicleCarouselBinding vehicleCarousel) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentViewPager = contentViewPager;
    this.dealershipLayout = dealershipLayout;
    this.dealershipTextView = dealershipTextView;
    this.drawerLayout = drawerLayout;
    this.frameLayout = frameLayout;
    this.menu = menu;
    this.remoteTabbar = remoteTabbar;
    this.vehicleCarousel = vehicleCarousel;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays off: with it on, inflate would return parent rather than the DrawerLayout
    // root that bind and getRoot expect.
    View root = inflater.inflate(R.layout.activity_remote, parent, false);
    // True needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Nested binding runs as soon as appBar is found, before contentViewPager is checked.
      RemoteActivityToolbarBinding binding_appBar = RemoteActivityToolbarBinding.bind(appBar);

      id = R.id.contentViewPager;
      ViewPager2 contentViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contentViewPager == null) {
        break missingId;
      }

      id = R.id.dealershipLayout;
      ConstraintLayout dealershipLayout = ViewBindings.findChildViewById(rootView, id);
      if (dealershipLayout == null) {
        break missingId;
      }

      id = R.id.dealershipTextView;
      TextView dealershipTextView = ViewBindings.findChildViewById(rootView, id);
      if (dealershipTextView == null) {
        break missingId;
      }

      // The root itself serves as drawerLayout, so there is no lookup or null check. This cast
      // runs midway through the lookups, so a root that is not a DrawerLayout throws
      // ClassCastException even when frameLayout or later IDs are also absent.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      MenuNavigationViewBinding binding_menu = MenuNavigationViewBinding.bind(menu);

      // The resource ID is remote_tabbar while the field is remoteTabbar. An error for this view
      // therefore names "com.solraria.kaas.fcs.app:id/remote_tabbar".
      id = R.id.remote_tabbar;
      View remoteTabbar = ViewBindings.findChildViewById(rootView, id);
      if (remoteTabbar == null) {
        break missingId;
      }
      RemoteTabbarBinding binding_remoteTabbar = RemoteTabbarBinding.bind(remoteTabbar);

      id = R.id.vehicleCarousel;
      View vehicleCarousel = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCarousel == null) {
        break missingId;
      }
      VehicleCarouselBinding binding_vehicleCarousel = VehicleCarouselBinding.bind(vehicleCarousel);

      // The root is cast again here and stored as rootView, alongside the drawerLayout from the
      // earlier cast of the same view.
      return new ActivityRemoteBinding((DrawerLayout) rootView, binding_appBar, contentViewPager,
          dealershipLayout, dealershipTextView, drawerLayout, frameLayout, binding_menu,
          binding_remoteTabbar, binding_vehicleCarousel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With only menu absent, the message is "Missing required view with ID:
    // com.solraria.kaas.fcs.app:id/menu".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
