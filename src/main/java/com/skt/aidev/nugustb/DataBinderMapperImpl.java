/*
 * Turns a layout resource id plus an inflated view into the data-binding object for that layout. A
 * static table maps each of 21 R.layout ids to a small local constant, and the single-view
 * getDataBinder switches on that constant. It then checks that the view's tag names the expected
 * layout and builds the matching binding with the given component and view. Ids missing from the
 * table produce null, and collectDependencies supplies one more mapper, from the androidx base
 * adapters library. A null tag raises RuntimeException, and a tag naming a different layout raises
 * IllegalArgumentException.
 */
package com.skt.aidev.nugustb;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BadgeBinding;
import app.binding.BadgeImageBindingImpl;
import app.binding.BadgeTextBinding;
import app.binding.ButtonDetailBinding;
import app.binding.CallConnectBinding;
import app.binding.AuthNoViewBinding;
import app.binding.ConnectStatusBinding;
import app.binding.ContainerBinding;
import app.binding.FragmentContainerBinding;
import app.binding.HeaderBinding;
import app.binding.IconTitleBinding;
import app.binding.IndicatorBindingImpl;
import app.binding.PosterBadgeBinding;
import app.binding.ProgressTimerBinding;
import app.binding.RemoteKeypadBindingImpl;
import app.binding.SearchItemBinding;
import app.binding.SearchNoResultBinding;
import app.binding.SearchResultBindingImpl;
import app.binding.TextColorBindingImpl;
import app.binding.RenlaNiaBinding2;
import app.binding.WebViewBinding2;

import java.util.ArrayList;
import java.util.List;

import app.dux2.DuxUtils;

/**
 * All state is static, so every instance of this mapper gives the same answers for the same layout
 * id and view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key. The
   * check in getDataBinder treats 0 as not a layout of this table, so no constant may ever be 0 or
   * negative.
   */
  private static final int LAYOUT_ACTIVITYDUXCONTAINER = 1;

  private static final int LAYOUT_ACTIVITYMOBILETEST = 2;

  private static final int LAYOUT_ACTIVITYOTPSETUP = 3;

  private static final int LAYOUT_FRAGMENTCALLCONNECT = 4;

  private static final int LAYOUT_FRAGMENTDUX = 5;

  private static final int LAYOUT_FRAGMENTOTPCONNECTPROCESS = 6;

  private static final int LAYOUT_FRAGMENTSEARCHDUX = 7;

  private static final int LAYOUT_HOLDERNOSEARCHITEM = 8;

  private static final int LAYOUT_HOLDERSEARCHITEM = 9;

  private static final int LAYOUT_HOLDERSEARCHITEMDIV = 10;

  private static final int LAYOUT_HOLDERSEARCHITEMEPG = 11;

  private static final int LAYOUT_HOLDERSEARCHITEMPEOPLE = 12;

  private static final int LAYOUT_HOLDERSEARCHITEMTOPIC = 13;

  private static final int LAYOUT_LAYOUTBADGETIME = 14;

  private static final int LAYOUT_LAYOUTNOSEARCHRESULT = 15;

  private static final int LAYOUT_LAYOUTVODBADGE = 16;

  private static final int LAYOUT_LAYOUTVODBADGEIMAGE = 17;

  private static final int LAYOUT_LAYOUTVODSHADOW = 18;

  private static final int LAYOUT_REMOTECONTROL = 19;

  private static final int LAYOUT_VIEWCALLGUIDETEXT = 20;

  private static final int LAYOUT_VOICECHROMECONTAINER = 21;

  /**
   * The table is keyed by R.layout id and holds the constants above. The capacity 21 equals the
   * number of puts in the static block, so filling it needs no growth.
   */
  public static final SparseIntArray layoutIdLookup = new SparseIntArray(21);

  static {
    // The static block runs once, when the class loads, so the table is complete before any
    // getDataBinder call can read it.
    layoutIdLookup.put(R.layout.activity_dux_container, LAYOUT_ACTIVITYDUXCONTAINER);
    layoutIdLookup.put(R.layout.activity_mobile_test, LAYOUT_ACTIVITYMOBILETEST);
    layoutIdLookup.put(R.layout.activity_otp_setup, LAYOUT_ACTIVITYOTPSETUP);
    layoutIdLookup.put(R.layout.fragment_call_connect, LAYOUT_FRAGMENTCALLCONNECT);
    layoutIdLookup.put(R.layout.fragment_dux, LAYOUT_FRAGMENTDUX);
    layoutIdLookup.put(R.layout.fragment_otp_connect_process, LAYOUT_FRAGMENTOTPCONNECTPROCESS);
    layoutIdLookup.put(R.layout.fragment_search_dux, LAYOUT_FRAGMENTSEARCHDUX);
    layoutIdLookup.put(R.layout.holder_no_search_item, LAYOUT_HOLDERNOSEARCHITEM);
    layoutIdLookup.put(R.layout.holder_search_item, LAYOUT_HOLDERSEARCHITEM);
    layoutIdLookup.put(R.layout.holder_search_item_div, LAYOUT_HOLDERSEARCHITEMDIV);
    layoutIdLookup.put(R.layout.holder_search_item_epg, LAYOUT_HOLDERSEARCHITEMEPG);
    layoutIdLookup.put(R.layout.holder_search_item_people, LAYOUT_HOLDERSEARCHITEMPEOPLE);
    layoutIdLookup.put(R.layout.holder_search_item_topic, LAYOUT_HOLDERSEARCHITEMTOPIC);
    layoutIdLookup.put(R.layout.layout_badge_time, LAYOUT_LAYOUTBADGETIME);
    layoutIdLookup.put(R.layout.layout_no_search_result, LAYOUT_LAYOUTNOSEARCHRESULT);
    layoutIdLookup.put(R.layout.layout_vod_badge, LAYOUT_LAYOUTVODBADGE);
    layoutIdLookup.put(R.layout.layout_vod_badge_image, LAYOUT_LAYOUTVODBADGEIMAGE);
    layoutIdLookup.put(R.layout.layout_vod_shadow, LAYOUT_LAYOUTVODSHADOW);
    layoutIdLookup.put(R.layout.remote_control, LAYOUT_REMOTECONTROL);
    layoutIdLookup.put(R.layout.view_call_guide_text, LAYOUT_VIEWCALLGUIDETEXT);
    // The layout renlania_container maps to LAYOUT_VOICECHROMECONTAINER. The switch case for that
    // constant checks the tag layout/renlania_container_0, so the put, the constant and the case
    // must be changed together.
    layoutIdLookup.put(R.layout.renlania_container, LAYOUT_VOICECHROMECONTAINER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.fragment_dux yields 5 and leads to the WebViewBinding2 case. An id
    // that was never put yields 0, skips the whole block and returns null.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once, before the switch. Each case compares it with a string of the form
      // layout/<layout name>_0, and equals is called on the literal, so a non-String tag simply
      // fails the match and reaches that case's throw.
      final Object tag = view.getTag();
      if(tag == null) {
        // Because this check comes before the switch, a view with no tag fails the same way for
        // every known layout, with no layout named in the message.
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a binding or throws, so no case falls through. There is no
      // default branch, and all 21 values in the table have a case, so a known id never reaches
      // the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDUXCONTAINER: {
          // The first case returns FragmentContainerBinding, which is not named after
          // activity_dux_container. Several other cases pair a layout with a differently named
          // binding class too, so keep each pairing exactly as written when editing.
          if ("layout/activity_dux_container_0".equals(tag)) {
            return new FragmentContainerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for activity_dux_container is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYMOBILETEST: {
          if ("layout/activity_mobile_test_0".equals(tag)) {
            return new ConnectStatusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for activity_mobile_test is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYOTPSETUP: {
          if ("layout/activity_otp_setup_0".equals(tag)) {
            return new ContainerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for activity_otp_setup is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCALLCONNECT: {
          if ("layout/fragment_call_connect_0".equals(tag)) {
            return new CallConnectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for fragment_call_connect is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTDUX: {
          if ("layout/fragment_dux_0".equals(tag)) {
            // Only the exact tag layout/fragment_dux_0 is accepted here. A view tagged
            // layout/fragment_dux_1, or tagged for another layout, goes on to the
            // IllegalArgumentException below.
            return new WebViewBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for fragment_dux is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTOTPCONNECTPROCESS: {
          if ("layout/fragment_otp_connect_process_0".equals(tag)) {
            return new AuthNoViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for fragment_otp_connect_process is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSEARCHDUX: {
          if ("layout/fragment_search_dux_0".equals(tag)) {
            // This case and several later ones build classes whose names end in Impl, while the
            // rest build their binding classes directly. The return type is ViewDataBinding either
            // way.
            return new SearchResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for fragment_search_dux is invalid. Received: ", tag));
        }
        case  LAYOUT_HOLDERNOSEARCHITEM: {
          if ("layout/holder_no_search_item_0".equals(tag)) {
            return new HeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for holder_no_search_item is invalid. Received: ", tag));
        }
        case  LAYOUT_HOLDERSEARCHITEM: {
          if ("layout/holder_search_item_0".equals(tag)) {
            return new PosterBadgeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for holder_search_item is invalid. Received: ", tag));
        }
        case  LAYOUT_HOLDERSEARCHITEMDIV: {
          if ("layout/holder_search_item_div_0".equals(tag)) {
            return new IconTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for holder_search_item_div is invalid. Received: ", tag));
        }
        case  LAYOUT_HOLDERSEARCHITEMEPG: {
          if ("layout/holder_search_item_epg_0".equals(tag)) {
            return new ProgressTimerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for holder_search_item_epg is invalid. Received: ", tag));
        }
        case  LAYOUT_HOLDERSEARCHITEMPEOPLE: {
          if ("layout/holder_search_item_people_0".equals(tag)) {
            return new ButtonDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for holder_search_item_people is invalid. Received: ", tag));
        }
        case  LAYOUT_HOLDERSEARCHITEMTOPIC: {
          if ("layout/holder_search_item_topic_0".equals(tag)) {
            return new SearchItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for holder_search_item_topic is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTBADGETIME: {
          if ("layout/layout_badge_time_0".equals(tag)) {
            return new BadgeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for layout_badge_time is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTNOSEARCHRESULT: {
          if ("layout/layout_no_search_result_0".equals(tag)) {
            return new SearchNoResultBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for layout_no_search_result is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTVODBADGE: {
          if ("layout/layout_vod_badge_0".equals(tag)) {
            return new BadgeTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for layout_vod_badge is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTVODBADGEIMAGE: {
          if ("layout/layout_vod_badge_image_0".equals(tag)) {
            return new BadgeImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for layout_vod_badge_image is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTVODSHADOW: {
          if ("layout/layout_vod_shadow_0".equals(tag)) {
            return new IndicatorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for layout_vod_shadow is invalid. Received: ", tag));
        }
        case  LAYOUT_REMOTECONTROL: {
          if ("layout/remote_control_0".equals(tag)) {
            return new RemoteKeypadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for remote_control is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWCALLGUIDETEXT: {
          if ("layout/view_call_guide_text_0".equals(tag)) {
            return new TextColorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for view_call_guide_text is invalid. Received: ", tag));
        }
        case  LAYOUT_VOICECHROMECONTAINER: {
          if ("layout/renlania_container_0".equals(tag)) {
            return new RenlaNiaBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException(DuxUtils.concatToString("The tag for renlania_container is invalid. Received: ", tag));
        }
      }
    }
    // This is reached only when the lookup returned 0, meaning the id is not in this mapper's
    // table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // A null or empty array returns before any lookup, so reading views[0] below can never go out
    // of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
      int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag of the first view in the array is checked, and only for ids present in the
      // table.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
