/*
 * Maps layout resources to their generated data-binding classes. getDataBinder translates an
 * R.layout id to a private index 1–8, checks the root view's tag, and constructs the matching
 * *BindingImpl. getLayoutId and convertBrIdToString perform the reverse lookups, from tag string
 * to layout id and from BR number to variable name. The two lookup tables live in nested holder
 * classes. collectDependencies adds the base adapters mapper to the chain.
 */
package com.solraria.kaas.fcs.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solraria.kaas.fcs.app.databinding.ActivityEditProfileBindingImpl;
import com.solraria.kaas.fcs.app.databinding.ActivitySelectDealershipBindingImpl;
import com.solraria.kaas.fcs.app.databinding.DealershipListItemBindingImpl;
import com.solraria.kaas.fcs.app.databinding.FragmentRemoteBindingImpl;
import com.solraria.kaas.fcs.app.databinding.FragmentSignUpFirstScreenBindingImpl;
import com.solraria.kaas.fcs.app.databinding.FragmentSignUpSecondScreenBindingImpl;
import com.solraria.kaas.fcs.app.databinding.IkeyActionbarBindingImpl;
import com.solraria.kaas.fcs.app.databinding.RemoteTabbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYEDITPROFILE = 1;

  private static final int LAYOUT_ACTIVITYSELECTDEALERSHIP = 2;

  private static final int LAYOUT_DEALERSHIPLISTITEM = 3;

  private static final int LAYOUT_FRAGMENTREMOTE = 4;

  private static final int LAYOUT_FRAGMENTSIGNUPFIRSTSCREEN = 5;

  private static final int LAYOUT_FRAGMENTSIGNUPSECONDSCREEN = 6;

  private static final int LAYOUT_IKEYACTIONBAR = 7;

  private static final int LAYOUT_REMOTETABBAR = 8;

  /**
   * Keyed by R.layout id. SparseIntArray.get returns 0 for a missing key, which is why the private
   * indices start at 1 and callers test for > 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_dealership, LAYOUT_ACTIVITYSELECTDEALERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dealership_list_item, LAYOUT_DEALERSHIPLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote, LAYOUT_FRAGMENTREMOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_up_first_screen, LAYOUT_FRAGMENTSIGNUPFIRSTSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_up_second_screen, LAYOUT_FRAGMENTSIGNUPSECONDSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ikey_actionbar, LAYOUT_IKEYACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remote_tabbar, LAYOUT_REMOTETABBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: R.layout.fragment_remote maps to 4, so the switch runs; an unregistered layout id
    // maps to 0 and falls through to return null.
    if(localizedLayoutId > 0) {
      // A registered layout inflated without a tag cannot be matched to a binding class, so this
      // throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag "layout/<name>_0", the same strings stored in
      // InnerLayoutIdLookup. Any other tag for a registered layout throws IllegalArgumentException
      // naming the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEDITPROFILE: {
          if ("layout/activity_edit_profile_0".equals(tag)) {
            return new ActivityEditProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTDEALERSHIP: {
          if ("layout/activity_select_dealership_0".equals(tag)) {
            return new ActivitySelectDealershipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_dealership is invalid. Received: " + tag);
        }
        case  LAYOUT_DEALERSHIPLISTITEM: {
          if ("layout/dealership_list_item_0".equals(tag)) {
            return new DealershipListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dealership_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMOTE: {
          if ("layout/fragment_remote_0".equals(tag)) {
            return new FragmentRemoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPFIRSTSCREEN: {
          if ("layout/fragment_sign_up_first_screen_0".equals(tag)) {
            return new FragmentSignUpFirstScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up_first_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPSECONDSCREEN: {
          if ("layout/fragment_sign_up_second_screen_0".equals(tag)) {
            return new FragmentSignUpSecondScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up_second_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_IKEYACTIONBAR: {
          if ("layout/ikey_actionbar_0".equals(tag)) {
            return new IkeyActionbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ikey_actionbar is invalid. Received: " + tag);
        }
        case  LAYOUT_REMOTETABBAR: {
          if ("layout/remote_tabbar_0".equals(tag)) {
            return new RemoteTabbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remote_tabbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For a null or empty array, this returns null before any lookup. For a registered layout, it
    // only requires views[0] to carry a tag. Every path of this overload ends in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or an unknown tag both yield 0. For example, "layout/remote_tabbar_0" returns
    // R.layout.remote_tabbar.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key. For example, 3 gives "rightAction", and 9
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper is returned so the data-binding runtime also consults it for ids
    // this class does not map.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Numbers 0–5 match the constants in BR. The holder class is initialized by the JVM only on its
   * first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "dealerShip");
      sKeys.put(2, "leftAction");
      sKeys.put(3, "rightAction");
      sKeys.put(4, "showRemoteButtonText");
      sKeys.put(5, "tabCount");
    }
  }

  /**
   * Inverse of the tag check in getDataBinder: each tag string maps back to its R.layout id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_edit_profile_0", R.layout.activity_edit_profile);
      sKeys.put("layout/activity_select_dealership_0", R.layout.activity_select_dealership);
      sKeys.put("layout/dealership_list_item_0", R.layout.dealership_list_item);
      sKeys.put("layout/fragment_remote_0", R.layout.fragment_remote);
      sKeys.put("layout/fragment_sign_up_first_screen_0", R.layout.fragment_sign_up_first_screen);
      sKeys.put("layout/fragment_sign_up_second_screen_0", R.layout.fragment_sign_up_second_screen);
      sKeys.put("layout/ikey_actionbar_0", R.layout.ikey_actionbar);
      sKeys.put("layout/remote_tabbar_0", R.layout.remote_tabbar);
    }
  }
}
