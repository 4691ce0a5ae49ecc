/*
 * Turns a layout resource id and its inflated root view into the binding object for that layout. A
 * static SparseIntArray maps each of the twelve known layouts to a small internal code, and
 * getDataBinder switches on that code. It checks the root view's tag against the one expected tag
 * for that layout and then builds the matching binding class. A layout that is not in the table
 * returns null, which leaves it to the mappers listed in collectDependencies; a known layout with
 * a missing or unexpected tag throws.
 */
package com.alrevia;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dream.appmarket.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.AppDetailBinding;
import app.binding.AppItemBinding;
import app.binding.ContactBinding;
import app.binding.HomeBinding;
import app.binding.KindListBinding;
import app.binding.LangBinding;
import app.binding.ListBinding;
import app.binding.RecommendPageBinding;
import app.binding.RemotePushBinding;
import app.binding.ScrollButtonBinding;
import app.binding.SettingsBinding;
import app.binding.SharingCodeBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a key it lacks, and getDataBinder
   * treats 0 as "not handled here".
   */
  private static final int LAYOUT_ACTIVITYDISCLAIMER = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_APPDETAILS2LAYOUT = 3;

  private static final int LAYOUT_APPDETAILSLAYOUT = 4;

  private static final int LAYOUT_FRAGMENTABOUTUS = 5;

  private static final int LAYOUT_FRAGMENTAPPPKT = 6;

  private static final int LAYOUT_FRAGMENTLANGSET = 7;

  private static final int LAYOUT_FRAGMENTMYSOFTWARE = 8;

  private static final int LAYOUT_FRAGMENTREMOTEPUSH = 9;

  private static final int LAYOUT_FRAGMENTSET = 10;

  private static final int LAYOUT_FRAGMENTSHARINGCODE = 11;

  private static final int LAYOUT_FRAGMENTSOFTWARELIST = 12;

  /**
   * The capacity of 12 equals the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_disclaimer, LAYOUT_ACTIVITYDISCLAIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_details2_layout, LAYOUT_APPDETAILS2LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_details_layout, LAYOUT_APPDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_us, LAYOUT_FRAGMENTABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_pkt, LAYOUT_FRAGMENTAPPPKT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lang_set, LAYOUT_FRAGMENTLANGSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_software, LAYOUT_FRAGMENTMYSOFTWARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_push, LAYOUT_FRAGMENTREMOTEPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set, LAYOUT_FRAGMENTSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sharing_code, LAYOUT_FRAGMENTSHARINGCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_software_list, LAYOUT_FRAGMENTSOFTWARELIST);
  }

  @Override
  public List<DataBinderMapper> collectDependencies(
      ) {
    // The other mappers consulted for layouts outside this table: the base adapters mapper and the
    // mapper of the com.chad library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(
      DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.fragment_set maps to 10, which selects the LAYOUT_FRAGMENTSET case and
    // SettingsBinding.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag fails hard here, while a layout missing from the table returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The binding class names do not follow the layout names (activity_disclaimer gives
      // ScrollButtonBinding, fragment_set gives SettingsBinding). Each tag string and binding
      // class must therefore stay paired by hand.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDISCLAIMER: {
          // Each layout accepts exactly one tag, "layout/<name>_0", and any other tag value throws
          // IllegalArgumentException.
          if("layout/activity_disclaimer_0".equals(tag)) {
            return new ScrollButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_disclaimer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new HomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_APPDETAILS2LAYOUT: {
          if("layout/app_details2_layout_0".equals(tag)) {
            // app_details2_layout, which AppDetailsAct2 inflates with
            // DataBindingUtil.setContentView, resolves here to AppDetailBinding.
            return new AppDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for app_details2_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_APPDETAILSLAYOUT: {
          if("layout/app_details_layout_0".equals(tag)) {
            return new AppItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for app_details_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUTUS: {
          if("layout/fragment_about_us_0".equals(tag)) {
            return new ContactBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPPKT: {
          if("layout/fragment_app_pkt_0".equals(tag)) {
            return new ListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_pkt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLANGSET: {
          if("layout/fragment_lang_set_0".equals(tag)) {
            return new LangBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lang_set is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYSOFTWARE: {
          if("layout/fragment_my_software_0".equals(tag)) {
            return new RecommendPageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_software is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMOTEPUSH: {
          if("layout/fragment_remote_push_0".equals(tag)) {
            return new RemotePushBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote_push is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSET: {
          if("layout/fragment_set_0".equals(tag)) {
            return new SettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHARINGCODE: {
          if("layout/fragment_sharing_code_0".equals(tag)) {
            return new SharingCodeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sharing_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSOFTWARELIST: {
          if("layout/fragment_software_list_0".equals(tag)) {
            return new KindListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_software_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is not in the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // A null or empty array returns before the lookup, because the tag is read from views[0].
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is handled in the multi-view form, so even a known layout with a tag falls through
      // to null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
}
