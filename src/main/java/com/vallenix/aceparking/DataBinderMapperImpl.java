/*
 * Turns layout resource ids and view tags into typed binding objects for this module's twelve
 * data-bound layouts. A caller holding a layout id calls getDataBinder. It translates the resource
 * id to a small local id, checks that the root view's tag matches that layout, and builds the
 * matching binding class. getLayoutId goes the other way, from a tag string to a resource id.
 * convertBrIdToString turns a property id into its name. All lookups are static tables filled once
 * when the class loads and only read afterwards.
 */
package com.vallenix.aceparking;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallenix.aceparking.databinding.ActivityLotDetailFullBindingImpl;
import com.vallenix.aceparking.databinding.FragmentDatetimeFieldBindingImpl;
import com.vallenix.aceparking.databinding.FragmentLocationFieldBindingImpl;
import com.vallenix.aceparking.databinding.FragmentLotDetailModalBindingImpl;
import com.vallenix.aceparking.databinding.FragmentMapBindingImpl;
import com.vallenix.aceparking.databinding.FragmentResblockFieldBindingImpl;
import com.vallenix.aceparking.databinding.FragmentReservationBarBindingImpl;
import com.vallenix.aceparking.databinding.FragmentReservationBindingImpl;
import com.vallenix.aceparking.databinding.FragmentReservationFormBindingImpl;
import com.vallenix.aceparking.databinding.ListItemCartParkinglotReservationBindingImpl;
import com.vallenix.aceparking.databinding.ListItemCartParkinglotReservationBlockresBindingImpl;
import com.vallenix.aceparking.databinding.ListItemEventReservationDateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for this package's layouts; collectDependencies returns a second mapper that covers the
 * library's own ids.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, so the 0 that SparseIntArray.get returns for an unknown key can only
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYLOTDETAILFULL = 1;

  private static final int LAYOUT_FRAGMENTDATETIMEFIELD = 2;

  private static final int LAYOUT_FRAGMENTLOCATIONFIELD = 3;

  private static final int LAYOUT_FRAGMENTLOTDETAILMODAL = 4;

  private static final int LAYOUT_FRAGMENTMAP = 5;

  private static final int LAYOUT_FRAGMENTRESBLOCKFIELD = 6;

  private static final int LAYOUT_FRAGMENTRESERVATION = 7;

  private static final int LAYOUT_FRAGMENTRESERVATIONBAR = 8;

  private static final int LAYOUT_FRAGMENTRESERVATIONFORM = 9;

  private static final int LAYOUT_LISTITEMCARTPARKINGLOTRESERVATION = 10;

  private static final int LAYOUT_LISTITEMCARTPARKINGLOTRESERVATIONBLOCKRES = 11;

  private static final int LAYOUT_LISTITEMEVENTRESERVATIONDATE = 12;

  /**
   * Maps R.layout resource ids to the local ids above, so getDataBinder can switch on small
   * constant values instead of resource ids.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lot_detail_full, LAYOUT_ACTIVITYLOTDETAILFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_datetime_field, LAYOUT_FRAGMENTDATETIMEFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_field, LAYOUT_FRAGMENTLOCATIONFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lot_detail_modal, LAYOUT_FRAGMENTLOTDETAILMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_resblock_field, LAYOUT_FRAGMENTRESBLOCKFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reservation, LAYOUT_FRAGMENTRESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reservation_bar, LAYOUT_FRAGMENTRESERVATIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reservation_form, LAYOUT_FRAGMENTRESERVATIONFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_cart_parkinglot_reservation, LAYOUT_LISTITEMCARTPARKINGLOTRESERVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_cart_parkinglot_reservation_blockres, LAYOUT_LISTITEMCARTPARKINGLOTRESERVATIONBLOCKRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_event_reservation_date, LAYOUT_LISTITEMEVENTRESERVATIONDATE);
  }

  /**
   * Builds the binding for a single inflated root view, or returns null when layoutId is not one
   * of the twelve layouts here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_map gives 5 (LAYOUT_FRAGMENTMAP), while an unknown resource
    // id gives 0 and the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag records which layout variant was inflated, so it is read before any
      // binding is built.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag "layout/<name>_0" for its own layout. A view from
      // fragment_map tagged with anything else throws IllegalArgumentException and is never bound
      // to the wrong class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOTDETAILFULL: {
          if ("layout/activity_lot_detail_full_0".equals(tag)) {
            return new ActivityLotDetailFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lot_detail_full is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATETIMEFIELD: {
          if ("layout/fragment_datetime_field_0".equals(tag)) {
            return new FragmentDatetimeFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_datetime_field is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCATIONFIELD: {
          if ("layout/fragment_location_field_0".equals(tag)) {
            return new FragmentLocationFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_field is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOTDETAILMODAL: {
          if ("layout/fragment_lot_detail_modal_0".equals(tag)) {
            return new FragmentLotDetailModalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lot_detail_modal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAP: {
          if ("layout/fragment_map_0".equals(tag)) {
            return new FragmentMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESBLOCKFIELD: {
          if ("layout/fragment_resblock_field_0".equals(tag)) {
            return new FragmentResblockFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_resblock_field is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESERVATION: {
          if ("layout/fragment_reservation_0".equals(tag)) {
            return new FragmentReservationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reservation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESERVATIONBAR: {
          if ("layout/fragment_reservation_bar_0".equals(tag)) {
            return new FragmentReservationBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reservation_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESERVATIONFORM: {
          if ("layout/fragment_reservation_form_0".equals(tag)) {
            return new FragmentReservationFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reservation_form is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCARTPARKINGLOTRESERVATION: {
          if ("layout/list_item_cart_parkinglot_reservation_0".equals(tag)) {
            return new ListItemCartParkinglotReservationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_cart_parkinglot_reservation is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCARTPARKINGLOTRESERVATIONBLOCKRES: {
          if ("layout/list_item_cart_parkinglot_reservation_blockres_0".equals(tag)) {
            return new ListItemCartParkinglotReservationBlockresBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_cart_parkinglot_reservation_blockres is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMEVENTRESERVATIONDATE: {
          if ("layout/list_item_event_reservation_date_0".equals(tag)) {
            return new ListItemEventReservationDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_event_reservation_date is invalid. Received: " + tag);
        }
      }
    }
    // Unknown layouts return null rather than throwing, so a caller can try other mappers.
    return null;
  }

  /**
   * Variant for a layout whose root is several views; only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // A known layout whose first view has no tag throws. Every other path, including a known
    // layout with a tag, ends at the null below, because no case here builds a multi-root binding.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout id. It returns 0 for a null tag or any tag
   * not in InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_map_0" yields R.layout.fragment_map, which passed to
    // getDataBinder selects FragmentMapBindingImpl. A tag ending in a suffix other than _0 is not
    // in the map and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for an id from BR, or null for an id not in InnerBrLookup, because
   * SparseArray.get gives null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists one further mapper, from the data binding library's base adapters package, so ids
   * outside this module's tables can be resolved there.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in its own nested class, so the table is filled only when convertBrIdToString first
   * touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Each key here must equal the matching BR constant, for example 5 for parkingLotsViewModel.
      // If the two disagree, convertBrIdToString returns the wrong name.
      sKeys.put(0, "_all");
      sKeys.put(1, "reservDateRange");
      sKeys.put(2, "mapData");
      sKeys.put(3, "valueStr");
      sKeys.put(4, "manyRes");
      sKeys.put(5, "parkingLotsViewModel");
      sKeys.put(6, "reservationPriceInfo");
    }
  }

  /**
   * Tag-to-layout table used only by getLayoutId. Each key is the tag getDataBinder expects for
   * that layout, so both methods agree on which tags are valid.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_lot_detail_full_0", R.layout.activity_lot_detail_full);
      sKeys.put("layout/fragment_datetime_field_0", R.layout.fragment_datetime_field);
      sKeys.put("layout/fragment_location_field_0", R.layout.fragment_location_field);
      sKeys.put("layout/fragment_lot_detail_modal_0", R.layout.fragment_lot_detail_modal);
      sKeys.put("layout/fragment_map_0", R.layout.fragment_map);
      sKeys.put("layout/fragment_resblock_field_0", R.layout.fragment_resblock_field);
      sKeys.put("layout/fragment_reservation_0", R.layout.fragment_reservation);
      sKeys.put("layout/fragment_reservation_bar_0", R.layout.fragment_reservation_bar);
      sKeys.put("layout/fragment_reservation_form_0", R.layout.fragment_reservation_form);
      sKeys.put("layout/list_item_cart_parkinglot_reservation_0", R.layout.list_item_cart_parkinglot_reservation);
      sKeys.put("layout/list_item_cart_parkinglot_reservation_blockres_0", R.layout.list_item_cart_parkinglot_reservation_blockres);
      sKeys.put("layout/list_item_event_reservation_date_0", R.layout.list_item_event_reservation_date);
    }
  }
}
