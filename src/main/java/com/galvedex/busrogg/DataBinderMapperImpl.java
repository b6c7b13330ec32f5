/*
 * Maps Android layout resource ids to generated view binding classes for the data binding library.
 * A static SparseIntArray turns each R.layout id into a small local constant. getDataBinder
 * switches on that constant, checks the root view's tag against the expected "layout/<name>_0"
 * string and builds the matching binding. getLayoutId goes the other way, from a tag string back
 * to an R.layout id, using reflection and the same table. Layouts outside the table yield null or
 * 0, which leaves them to the mappers from collectDependencies. The table is filled once in a
 * static initializer, and the methods that use it only read it.
 */
package com.galvedex.busrogg;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrogg.binding.ActivityBsrBusStationArrivalBinding;
import com.galvedex.busrogg.binding.ActivityBsrIntroBinding;
import com.galvedex.busrogg.binding.ActivityBsrLocationGuideBinding;
import com.galvedex.busrogg.binding.ActivityBsrMainBinding;
import com.galvedex.busrogg.binding.ActivityBsrSettingsBinding;
import com.galvedex.busrogg.binding.ActivityBsrStationListMapBinding;
import com.galvedex.busrogg.binding.ActivityBsrStationMapBinding;
import com.galvedex.busrogg.binding.ArrivalBindingImpl;
import com.galvedex.busrogg.binding.ArrivalTopBindingImpl;
import com.galvedex.busrogg.binding.IncludeTrainInfoLeftBindingImpl;
import com.galvedex.busrogg.binding.IncludeTrainInfoRightBindingImpl;
import com.galvedex.busrogg.binding.BusDetailBindingImpl;
import com.galvedex.busrogg.binding.BusRowBindingImpl;
import com.galvedex.busrogg.binding.EmptyListBindingImpl;
import com.galvedex.busrogg.binding.FragmentSearchStationBusBinding;
import com.galvedex.busrogg.binding.FragmentStationListBinding;
import com.galvedex.busrogg.binding.FragmentSubwayBinding;
import com.galvedex.busrogg.binding.FragmentWeatherBindingImpl;
import com.galvedex.busrogg.binding.GoBottomBindingImpl;
import com.galvedex.busrogg.binding.GoTopBindingImpl;
import com.galvedex.busrogg.binding.IncludeAirInfoBinding;
import com.galvedex.busrogg.binding.IncludeArrivalBottomBinding;
import com.galvedex.busrogg.binding.ItemStationAirBinding;
import com.galvedex.busrogg.binding.ItemStationArrivalBinding;
import com.galvedex.busrogg.binding.ItemStationFooterBindingImpl;
import com.galvedex.busrogg.binding.ItemStationListBindingImpl;
import com.galvedex.busrogg.binding.ItemStationSortBinding;
import com.galvedex.busrogg.binding.ItemSubwayArrivalInfoBinding;
import com.galvedex.busrogg.binding.ListScreenBinding;
import com.galvedex.busrogg.binding.MapBindingImpl;
import com.galvedex.busrogg.binding.ActivityBsrSubwayNearbyMapBindingImpl;
import com.galvedex.busrogg.binding.ScrollListBindingImpl;
import com.galvedex.busrogg.binding.StationInfoBindingImpl;
import com.galvedex.busrogg.binding.ActivityBsrSubwayNearbyBindingImpl;
import com.galvedex.busrogg.binding.ItemSubwayNearbyBindingImpl;
import com.galvedex.busrogg.binding.StopInfoBindingImpl;
import com.galvedex.busrogg.binding.TrafficHeaderBinding;
import com.galvedex.busrogg.binding.TrainFromToBindingImpl;
import com.galvedex.busrogg.binding.WeatherItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state. Each method works only from its arguments and the shared static table,
 * so one instance can serve any number of lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 39 with no gaps. They start at 1 because SparseIntArray.get returns 0
   * for an absent key, and both getDataBinder and getLayoutId treat 0 as not belonging to this
   * mapper. Each value must stay positive and unique, or two layouts would share one switch case.
   */
  private static final int LAYOUT_ACTIVITYBSRAROUNDMAP = 1;

  private static final int LAYOUT_ACTIVITYBSRBUSINFO = 2;

  private static final int LAYOUT_ACTIVITYBSRBUSSTATIONARRIVAL = 3;

  private static final int LAYOUT_ACTIVITYBSRINTRO = 4;

  private static final int LAYOUT_ACTIVITYBSRLOCATIONGUIDE = 5;

  private static final int LAYOUT_ACTIVITYBSRMAIN = 6;

  private static final int LAYOUT_ACTIVITYBSRSETTINGS = 7;

  private static final int LAYOUT_ACTIVITYBSRSTATIONLISTMAP = 8;

  private static final int LAYOUT_ACTIVITYBSRSTATIONMAP = 9;

  private static final int LAYOUT_ACTIVITYBSRSUBWAYARRIVAL = 10;

  private static final int LAYOUT_ACTIVITYBSRSUBWAYNEARBY = 11;

  private static final int LAYOUT_ACTIVITYBSRSUBWAYNEARBYMAP = 12;

  private static final int LAYOUT_ACTIVITYBSRSUBWAYSTATIONLIST = 13;

  private static final int LAYOUT_ACTIVITYBSRWIDGETDIALOG = 14;

  private static final int LAYOUT_FRAGMENTBUSLIST = 15;

  private static final int LAYOUT_FRAGMENTFAVORITELIST = 16;

  private static final int LAYOUT_FRAGMENTSEARCHSTATIONBUS = 17;

  private static final int LAYOUT_FRAGMENTSTATIONLIST = 18;

  private static final int LAYOUT_FRAGMENTSUBWAY = 19;

  private static final int LAYOUT_FRAGMENTWEATHER = 20;

  private static final int LAYOUT_INCLUDEAIRINFO = 21;

  private static final int LAYOUT_INCLUDEARRIVALBOTTOM = 22;

  private static final int LAYOUT_INCLUDEARRIVALTOP = 23;

  private static final int LAYOUT_INCLUDEARROWDOWN = 24;

  private static final int LAYOUT_INCLUDEARROWUP = 25;

  private static final int LAYOUT_INCLUDEHEADERMAP = 26;

  private static final int LAYOUT_INCLUDETRAININFOLEFT = 27;

  private static final int LAYOUT_INCLUDETRAININFORIGHT = 28;

  private static final int LAYOUT_ITEMBUSSTATIONLIST = 29;

  private static final int LAYOUT_ITEMSTATIONAIR = 30;

  private static final int LAYOUT_ITEMSTATIONARRIVAL = 31;

  private static final int LAYOUT_ITEMSTATIONFOOTER = 32;

  private static final int LAYOUT_ITEMSTATIONLIST = 33;

  private static final int LAYOUT_ITEMSTATIONSORT = 34;

  private static final int LAYOUT_ITEMSUBWAYARRIVALINFO = 35;

  private static final int LAYOUT_ITEMSUBWAYLINEINFO = 36;

  private static final int LAYOUT_ITEMSUBWAYNEARBY = 37;

  private static final int LAYOUT_ITEMSUBWAYSTATION = 38;

  private static final int LAYOUT_ITEMWEATHERLIST = 39;

  /**
   * Keyed by R.layout resource id and valued by the local constants above. It is written only in
   * the static block below and never changed afterwards. The capacity 39 matches the number of put
   * calls, so the array never has to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

  static {
    // Every layout that getDataBinder handles needs a put here. A layout with a case below but no
    // entry here gets 0 from the lookup and falls through to null. For example,
    // R.layout.activity_bsr_around_map maps to 1, which selects the first case of the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bsr_around_map, LAYOUT_ACTIVITYBSRAROUNDMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bsr_bus_info, LAYOUT_ACTIVITYBSRBUSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bsr_bus_station_arrival, LAYOUT_ACTIVITYBSRBUSSTATIONARRIVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bsr_intro, LAYOUT_ACTIVITYBSRINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bsr_location_guide, LAYOUT_ACTIVITYBSRLOCATIONGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bsr_main, LAYOUT_ACTIVITYBSRMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bsr_settings, LAYOUT_ACTIVITYBSRSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bsr_station_list_map, LAYOUT_ACTIVITYBSRSTATIONLISTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bsr_station_map, LAYOUT_ACTIVITYBSRSTATIONMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bsr_subway_arrival, LAYOUT_ACTIVITYBSRSUBWAYARRIVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bsr_subway_nearby, LAYOUT_ACTIVITYBSRSUBWAYNEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bsr_subway_nearby_map, LAYOUT_ACTIVITYBSRSUBWAYNEARBYMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bsr_subway_station_list, LAYOUT_ACTIVITYBSRSUBWAYSTATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bsr_widget_dialog, LAYOUT_ACTIVITYBSRWIDGETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bus_list, LAYOUT_FRAGMENTBUSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite_list, LAYOUT_FRAGMENTFAVORITELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_station_bus, LAYOUT_FRAGMENTSEARCHSTATIONBUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_station_list, LAYOUT_FRAGMENTSTATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subway, LAYOUT_FRAGMENTSUBWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather, LAYOUT_FRAGMENTWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_air_info, LAYOUT_INCLUDEAIRINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_arrival_bottom, LAYOUT_INCLUDEARRIVALBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_arrival_top, LAYOUT_INCLUDEARRIVALTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_arrow_down, LAYOUT_INCLUDEARROWDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_arrow_up, LAYOUT_INCLUDEARROWUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_header_map, LAYOUT_INCLUDEHEADERMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_train_info_left, LAYOUT_INCLUDETRAININFOLEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_train_info_right, LAYOUT_INCLUDETRAININFORIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bus_station_list, LAYOUT_ITEMBUSSTATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_station_air, LAYOUT_ITEMSTATIONAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_station_arrival, LAYOUT_ITEMSTATIONARRIVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_station_footer, LAYOUT_ITEMSTATIONFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_station_list, LAYOUT_ITEMSTATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_station_sort, LAYOUT_ITEMSTATIONSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subway_arrival_info, LAYOUT_ITEMSUBWAYARRIVALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subway_line_info, LAYOUT_ITEMSUBWAYLINEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subway_nearby, LAYOUT_ITEMSUBWAYNEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subway_station, LAYOUT_ITEMSUBWAYSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_weather_list, LAYOUT_ITEMWEATHERLIST);
  }

  /**
   * Lists the mappers to consult after this one. The only entry is the data binding library's base
   * adapters mapper, so the list is created with capacity 1.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new list and a new mapper instance are created on every call, so callers never share the
    // returned list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout inflated with a single root view. It needs a layout id from
   * this mapper's table and a root view that carries a tag. It returns null only when the layout
   * is not in the table. Otherwise each of the 39 cases either returns a binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Translates the global resource id into one of the constants 1 to 39 declared above, which
    // the switch below uses as case labels.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout does not belong to this mapper. The method then falls through
    // to return null, which leaves the lookup to the mappers listed in collectDependencies.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch. A null tag therefore fails with RuntimeException for
      // any layout in the table, before the per-layout IllegalArgumentException can be reached.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string and creates exactly one binding class. The class
      // name often differs from the layout name: activity_bsr_around_map creates MapBindingImpl,
      // and activity_bsr_bus_info creates BusDetailBindingImpl. Look up the class from the
      // case, not from the file name.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBSRAROUNDMAP: {
          // The expected string is always "layout/", then the layout name, then "_0". The literal
          // is on the left of equals, so a tag of another type, such as an Integer, fails the
          // check and reaches the throw.
          if("layout/activity_bsr_around_map_0".equals(tag)) {
            return new MapBindingImpl(bindingComponent, view);
          }
          // The message includes the received tag, so a mismatched tag shows up directly in the
          // crash output. A tag that fails the check never reaches a binding constructor.
          throw new IllegalArgumentException("The tag for activity_bsr_around_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBSRBUSINFO: {
          if("layout/activity_bsr_bus_info_0".equals(tag)) {
            return new BusDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_bus_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBSRBUSSTATIONARRIVAL: {
          if("layout/activity_bsr_bus_station_arrival_0".equals(tag)) {
            // Every case calls a constructor that takes the component and the root view, whether
            // or not the class name ends in Impl. Any class added to this switch needs that
            // two-argument constructor.
            return new ActivityBsrBusStationArrivalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_bus_station_arrival is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBSRINTRO: {
          if("layout/activity_bsr_intro_0".equals(tag)) {
            return new ActivityBsrIntroBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBSRLOCATIONGUIDE: {
          if("layout/activity_bsr_location_guide_0".equals(tag)) {
            return new ActivityBsrLocationGuideBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_location_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBSRMAIN: {
          if("layout/activity_bsr_main_0".equals(tag)) {
            return new ActivityBsrMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBSRSETTINGS: {
          if("layout/activity_bsr_settings_0".equals(tag)) {
            return new ActivityBsrSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBSRSTATIONLISTMAP: {
          if("layout/activity_bsr_station_list_map_0".equals(tag)) {
            return new ActivityBsrStationListMapBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_station_list_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBSRSTATIONMAP: {
          if("layout/activity_bsr_station_map_0".equals(tag)) {
            return new ActivityBsrStationMapBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_station_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBSRSUBWAYARRIVAL: {
          if("layout/activity_bsr_subway_arrival_0".equals(tag)) {
            // activity_bsr_subway_arrival creates ArrivalBindingImpl, and include_arrival_top
            // further down creates ArrivalTopBindingImpl. These are two distinct classes.
            return new ArrivalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_subway_arrival is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBSRSUBWAYNEARBY: {
          if("layout/activity_bsr_subway_nearby_0".equals(tag)) {
            // The nearby screen and its map variant create separate classes,
            // ActivityBsrSubwayNearbyBindingImpl and ActivityBsrSubwayNearbyMapBindingImpl. Their
            // imports appear in a different order from these cases, so find them by the case.
            return new ActivityBsrSubwayNearbyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_subway_nearby is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBSRSUBWAYNEARBYMAP: {
          if("layout/activity_bsr_subway_nearby_map_0".equals(tag)) {
            return new ActivityBsrSubwayNearbyMapBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_subway_nearby_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBSRSUBWAYSTATIONLIST: {
          if("layout/activity_bsr_subway_station_list_0".equals(tag)) {
            // The subway station list activity uses ListScreenBinding, a name that does not
            // mention subway. Searching for the layout name will not lead to this class.
            return new ListScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_subway_station_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBSRWIDGETDIALOG: {
          if("layout/activity_bsr_widget_dialog_0".equals(tag)) {
            // activity_bsr_widget_dialog creates StopInfoBindingImpl.
            return new StopInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_bsr_widget_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBUSLIST: {
          if("layout/fragment_bus_list_0".equals(tag)) {
            // fragment_bus_list creates EmptyListBindingImpl, and fragment_favorite_list in the
            // next case creates ScrollListBindingImpl.
            return new EmptyListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bus_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITELIST: {
          if("layout/fragment_favorite_list_0".equals(tag)) {
            return new ScrollListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorite_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHSTATIONBUS: {
          if("layout/fragment_search_station_bus_0".equals(tag)) {
            return new FragmentSearchStationBusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_station_bus is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTATIONLIST: {
          if("layout/fragment_station_list_0".equals(tag)) {
            return new FragmentStationListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_station_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBWAY: {
          if("layout/fragment_subway_0".equals(tag)) {
            return new FragmentSubwayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subway is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEATHER: {
          if("layout/fragment_weather_0".equals(tag)) {
            return new FragmentWeatherBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEAIRINFO: {
          if("layout/include_air_info_0".equals(tag)) {
            return new IncludeAirInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_air_info is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEARRIVALBOTTOM: {
          if("layout/include_arrival_bottom_0".equals(tag)) {
            return new IncludeArrivalBottomBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_arrival_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEARRIVALTOP: {
          if("layout/include_arrival_top_0".equals(tag)) {
            return new ArrivalTopBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_arrival_top is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEARROWDOWN: {
          if("layout/include_arrow_down_0".equals(tag)) {
            // include_arrow_down creates GoBottomBindingImpl, and include_arrow_up in the next
            // case creates GoTopBindingImpl.
            return new GoBottomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_arrow_down is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEARROWUP: {
          if("layout/include_arrow_up_0".equals(tag)) {
            return new GoTopBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_arrow_up is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEHEADERMAP: {
          if("layout/include_header_map_0".equals(tag)) {
            // include_header_map creates TrafficHeaderBinding, whose name does not mention a map.
            return new TrafficHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_header_map is invalid. Received: " + tag);
        }
        // Both train info include layouts create train info binding classes, left and right
        // respectively. Keep them paired if either one changes.
        case  LAYOUT_INCLUDETRAININFOLEFT: {
          if("layout/include_train_info_left_0".equals(tag)) {
            return new IncludeTrainInfoLeftBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_train_info_left is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETRAININFORIGHT: {
          if("layout/include_train_info_right_0".equals(tag)) {
            return new IncludeTrainInfoRightBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_train_info_right is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBUSSTATIONLIST: {
          if("layout/item_bus_station_list_0".equals(tag)) {
            // item_bus_station_list creates BusRowBindingImpl. Do not confuse it with
            // ItemStationListBindingImpl, which belongs to item_station_list further down.
            return new BusRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_bus_station_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTATIONAIR: {
          if("layout/item_station_air_0".equals(tag)) {
            return new ItemStationAirBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_station_air is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTATIONARRIVAL: {
          if("layout/item_station_arrival_0".equals(tag)) {
            return new ItemStationArrivalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_station_arrival is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTATIONFOOTER: {
          if("layout/item_station_footer_0".equals(tag)) {
            return new ItemStationFooterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_station_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTATIONLIST: {
          if("layout/item_station_list_0".equals(tag)) {
            return new ItemStationListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_station_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTATIONSORT: {
          if("layout/item_station_sort_0".equals(tag)) {
            return new ItemStationSortBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_station_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBWAYARRIVALINFO: {
          if("layout/item_subway_arrival_info_0".equals(tag)) {
            return new ItemSubwayArrivalInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_subway_arrival_info is invalid. Received: " + tag);
        }
        // item_subway_line_info creates TrainFromToBindingImpl, and item_subway_station below
        // creates StationInfoBindingImpl. Neither follows its layout name.
        case  LAYOUT_ITEMSUBWAYLINEINFO: {
          if("layout/item_subway_line_info_0".equals(tag)) {
            return new TrainFromToBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_subway_line_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBWAYNEARBY: {
          if("layout/item_subway_nearby_0".equals(tag)) {
            return new ItemSubwayNearbyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_subway_nearby is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBWAYSTATION: {
          if("layout/item_subway_station_0".equals(tag)) {
            return new StationInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_subway_station is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWEATHERLIST: {
          if("layout/item_weather_list_0".equals(tag)) {
            // This is the last case. A new layout needs the next constant (40), a put in the
            // static block and a case like this one. A put without a matching case falls out of
            // the switch and returns null, just like an unknown layout.
            return new WeatherItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_weather_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the table, because every case inside the switch returns or
    // throws.
    return null;
  }

  /**
   * Resolves a root tag such as "layout/item_station_list_0" to its layout id, or 0 when the
   * layout is not one of ours.
   */
  @Override
  public int getLayoutId(String tag) {
    // Rejects anything not shaped like a root tag before any reflection runs. The shortest string
    // that passes both checks is nine characters long, because "_0" cannot overlap the slash that
    // ends "layout/". So the substring bounds below never cross.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // Cutting 7 characters ("layout/") from the front and 2 ("_0") from the back leaves the
      // resource name. For "layout/fragment_weather_0" that is fragment_weather, which getField
      // looks up on R.layout. getInt(null) works because the field is static.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A name that exists in R.layout but has no entry in the table still yields 0. This method
      // therefore returns a nonzero id only for the layouts getDataBinder handles.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  /**
   * No layout declares a variable, so the only BR id is 0 (_all).
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Any id other than 0 returns null rather than throwing, so callers must handle a null name.
    return localId == 0 ? "_all" : null;
  }

  /**
   * Overload for bindings that span several root views. It validates only the tag of the first
   * view, and every path through it that does not throw ends by returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null at once, before views[0] is read, since reading it would
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so it accepts exactly the same 39 layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root is checked. The tags of the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for unknown layouts and for known layouts whose first view has a non-null tag.
    return null;
  }
}
