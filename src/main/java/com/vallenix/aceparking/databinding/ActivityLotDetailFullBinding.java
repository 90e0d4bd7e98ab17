/*
 * Holds typed references to the views of the activity_lot_detail_full layout, plus two bindable
 * view models, so code can read and change the lot detail screen without looking views up by id.
 * The static inflate overloads build the view tree from that layout, and bind wraps a root view
 * that already exists. Each of the three non-deprecated factories forwards to a deprecated one,
 * passing DataBindingUtil's default component. The constructor stores the views and registers the
 * three nested bindings with setContainedBinding. Both view-model setters are abstract, so a
 * concrete subclass decides how a new value reaches the views; the getters here just return the
 * stored fields.
 */
package com.vallenix.aceparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.viewModel.MapDataViewModel;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;

/**
 * Abstract because the two view-model setters have no body here; the static factories below return
 * an object of a concrete subclass that matches the layout id.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityLotDetailFullBinding extends ViewDataBinding {
  @NonNull
  public final TextView lotdetailfullAmenitiesLabel;

  @NonNull
  public final LinearLayout lotdetailfullAmenitiesList;

  @NonNull
  public final LinearLayout lotdetailfullAmenityAirport;

  /**
   * Each amenity is its own LinearLayout reference, so code can change one amenity row, for
   * instance its visibility, without touching the others.
   */
  @NonNull
  public final LinearLayout lotdetailfullAmenityAutoreentry;

  @NonNull
  public final LinearLayout lotdetailfullAmenityCarwash;

  @NonNull
  public final LinearLayout lotdetailfullAmenityCovered;

  @NonNull
  public final LinearLayout lotdetailfullAmenityEvchargers;

  @NonNull
  public final LinearLayout lotdetailfullAmenityHandicap;

  @NonNull
  public final LinearLayout lotdetailfullAmenityHeated;

  @NonNull
  public final LinearLayout lotdetailfullAmenityInout;

  /**
   * Inout and InoutNo are separate views, and this class does nothing to relate them; any
   * coordination between the two is left to the code that uses the binding.
   */
  @NonNull
  public final LinearLayout lotdetailfullAmenityInoutNo;

  @NonNull
  public final LinearLayout lotdetailfullAmenityMonthly;

  @NonNull
  public final LinearLayout lotdetailfullAmenityMotorcycles;

  @NonNull
  public final LinearLayout lotdetailfullAmenityOvernight;

  /**
   * Same pairing as Inout and InoutNo: Overnight and OvernightNo are independent references.
   */
  @NonNull
  public final LinearLayout lotdetailfullAmenityOvernightNo;

  @NonNull
  public final LinearLayout lotdetailfullAmenityOversized;

  @NonNull
  public final LinearLayout lotdetailfullAmenityParkingvalidation;

  @NonNull
  public final LinearLayout lotdetailfullAmenityParkmobile;

  @NonNull
  public final LinearLayout lotdetailfullAmenitySelfpark;

  @NonNull
  public final LinearLayout lotdetailfullAmenityShuttle;

  @NonNull
  public final LinearLayout lotdetailfullAmenityStaff;

  @NonNull
  public final LinearLayout lotdetailfullAmenitySuperev;

  @NonNull
  public final LinearLayout lotdetailfullAmenityValet;

  @NonNull
  public final TextView lotdetailfullArrivallabel;

  /**
   * A nested binding rather than a view. Its inner views, such as datetimeArrivaltextText, are
   * reached through it, and its Calendar value is set with its own setValueStr.
   */
  @NonNull
  public final FragmentDatetimeFieldBinding lotdetailfullArrivaltext;

  @NonNull
  public final Button lotdetailfullBooknowbtn;

  @NonNull
  public final FrameLayout lotdetailfullContactbtnsCall;

  @NonNull
  public final LinearLayout lotdetailfullContactbtnsDirections;

  @NonNull
  public final ImageView lotdetailfullContactbtnsDirectionsIcon;

  @NonNull
  public final TextView lotdetailfullContactbtnsDirectionsText;

  @NonNull
  public final FrameLayout lotdetailfullContactbtnsHeart;

  @NonNull
  public final ImageView lotdetailfullContactbtnsHeartImg;

  @NonNull
  public final FrameLayout lotdetailfullContactbtnsWeb;

  @NonNull
  public final ConstraintLayout lotdetailfullContactinfoContentcontainer;

  @NonNull
  public final TextView lotdetailfullContactinfoLabel;

  @NonNull
  public final TextView lotdetailfullContactinfoPhone;

  @NonNull
  public final TextView lotdetailfullContactinfoWeb;

  @NonNull
  public final TextView lotdetailfullDepartlabel;

  /**
   * Second instance of the same nested binding type as lotdetailfullArrivaltext; the two are
   * separate objects with separate values.
   */
  @NonNull
  public final FragmentDatetimeFieldBinding lotdetailfullDeparttext;

  @NonNull
  public final TextView lotdetailfullInstructionsLabel;

  @NonNull
  public final TextView lotdetailfullInstructionsText;

  /**
   * Typed only as View, so just View methods are available on it without a cast.
   */
  @NonNull
  public final View lotdetailfullNavbar;

  @NonNull
  public final TextView lotdetailfullNormalRatesLabel;

  /**
   * The normal-rates table has a header row whose columns are Day, Start, End, Hours and Rate, and
   * a LinearLayout list that holds its rows.
   */
  @NonNull
  public final LinearLayout lotdetailfullNormalRatesList;

  @NonNull
  public final ConstraintLayout lotdetailfullNormalRatesListHeader;

  @NonNull
  public final TextView lotdetailfullNormalRatesListHeaderDay;

  @NonNull
  public final TextView lotdetailfullNormalRatesListHeaderEnd;

  @NonNull
  public final TextView lotdetailfullNormalRatesListHeaderHours;

  @NonNull
  public final TextView lotdetailfullNormalRatesListHeaderRate;

  @NonNull
  public final TextView lotdetailfullNormalRatesListHeaderStart;

  @NonNull
  public final TextView lotdetailfullRatesLabel;

  /**
   * The rates table has a header with different columns (Date, Day, Hours, Rate, Fee) and its own
   * LinearLayout list, kept apart from the normal-rates list.
   */
  @NonNull
  public final LinearLayout lotdetailfullRatesList;

  @NonNull
  public final ConstraintLayout lotdetailfullRatesListHeader;

  @NonNull
  public final TextView lotdetailfullRatesListHeaderDate;

  @NonNull
  public final TextView lotdetailfullRatesListHeaderDay;

  @NonNull
  public final TextView lotdetailfullRatesListHeaderFee;

  @NonNull
  public final TextView lotdetailfullRatesListHeaderHours;

  @NonNull
  public final TextView lotdetailfullRatesListHeaderRate;

  /**
   * A nested binding of the resblock field layout. Like the two date-time fields, it is registered
   * with setContainedBinding in the constructor.
   */
  @NonNull
  public final FragmentResblockFieldBinding lotdetailfullResblock;

  @NonNull
  public final TextView lotdetailfullResblockLabel;

  @NonNull
  public final ConstraintLayout lotdetailfullRow3;

  @NonNull
  public final ConstraintLayout lotdetailfullRow4;

  @NonNull
  public final TextView lotdetailfullRow4Lotadd1;

  @NonNull
  public final TextView lotdetailfullRow4Lotadd2;

  @NonNull
  public final TextView lotdetailfullRow4Lotdesc;

  @NonNull
  public final TextView lotdetailfullRow4Lotprice;

  @NonNull
  public final Button lotdetailfullTogglebtn;

  @Bindable
  protected MapDataViewModel mMapData;

  /**
   * Reservation view model stored by the concrete setReservDateRange; it is null before the first
   * call.
   */
  @Bindable
  protected ReservationDataViewModel mReservDateRange;

  /**
   * Only subclasses can call this. The first three arguments go to ViewDataBinding, and each
   * remaining argument is stored in the field of the same name. Many arguments share a type such
   * as TextView, so a call with two of them swapped would still compile but would bind the wrong
   * views.
   */
  protected ActivityLotDetailFullBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView lotdetailfullAmenitiesLabel, LinearLayout lotdetailfullAmenitiesList,
      LinearLayout lotdetailfullAmenityAirport, LinearLayout lotdetailfullAmenityAutoreentry,
      LinearLayout lotdetailfullAmenityCarwash, LinearLayout lotdetailfullAmenityCovered,
      LinearLayout lotdetailfullAmenityEvchargers, LinearLayout lotdetailfullAmenityHandicap,
      LinearLayout lotdetailfullAmenityHeated, LinearLayout lotdetailfullAmenityInout,
      LinearLayout lotdetailfullAmenityInoutNo, LinearLayout lotdetailfullAmenityMonthly,
      LinearLayout lotdetailfullAmenityMotorcycles, LinearLayout lotdetailfullAmenityOvernight,
      LinearLayout lotdetailfullAmenityOvernightNo, LinearLayout lotdetailfullAmenityOversized,
      LinearLayout lotdetailfullAmenityParkingvalidation, LinearLayout lotdetailfullAmenityParkmobile,
      LinearLayout lotdetailfullAmenitySelfpark, LinearLayout lotdetailfullAmenityShuttle,
      LinearLayout lotdetailfullAmenityStaff, LinearLayout lotdetailfullAmenitySuperev,
      LinearLayout lotdetailfullAmenityValet, TextView lotdetailfullArrivallabel,
      FragmentDatetimeFieldBinding lotdetailfullArrivaltext, Button lotdetailfullBooknowbtn,
      FrameLayout lotdetailfullContactbtnsCall, LinearLayout lotdetailfullContactbtnsDirections,
      ImageView lotdetailfullContactbtnsDirectionsIcon,
      TextView lotdetailfullContactbtnsDirectionsText, FrameLayout lotdetailfullContactbtnsHeart,
      ImageView lotdetailfullContactbtnsHeartImg, FrameLayout lotdetailfullContactbtnsWeb,
      ConstraintLayout lotdetailfullContactinfoContentcontainer,
      TextView lotdetailfullContactinfoLabel, TextView lotdetailfullContactinfoPhone,
      TextView lotdetailfullContactinfoWeb, TextView lotdetailfullDepartlabel,
      FragmentDatetimeFieldBinding lotdetailfullDeparttext,
      TextView lotdetailfullInstructionsLabel, TextView lotdetailfullInstructionsText,
      View lotdetailfullNavbar, TextView lotdetailfullNormalRatesLabel,
      LinearLayout lotdetailfullNormalRatesList,
      ConstraintLayout lotdetailfullNormalRatesListHeader,
      TextView lotdetailfullNormalRatesListHeaderDay,
      TextView lotdetailfullNormalRatesListHeaderEnd,
      TextView lotdetailfullNormalRatesListHeaderHours,
      TextView lotdetailfullNormalRatesListHeaderRate,
      TextView lotdetailfullNormalRatesListHeaderStart, TextView lotdetailfullRatesLabel,
      LinearLayout lotdetailfullRatesList, ConstraintLayout lotdetailfullRatesListHeader,
      TextView lotdetailfullRatesListHeaderDate, TextView lotdetailfullRatesListHeaderDay,
      TextView lotdetailfullRatesListHeaderFee, TextView lotdetailfullRatesListHeaderHours,
      TextView lotdetailfullRatesListHeaderRate,
      FragmentResblockFieldBinding lotdetailfullResblock, TextView lotdetailfullResblockLabel,
      ConstraintLayout lotdetailfullRow3, ConstraintLayout lotdetailfullRow4,
      TextView lotdetailfullRow4Lotadd1, TextView lotdetailfullRow4Lotadd2,
      TextView lotdetailfullRow4Lotdesc, TextView lotdetailfullRow4Lotprice,
      Button lotdetailfullTogglebtn) {
    // Java requires the superclass constructor to run first; ViewDataBinding records the
    // component, the root view and the number of observable local fields here.
    super(_bindingComponent, _root, _localFieldCount);
    this.lotdetailfullAmenitiesLabel = lotdetailfullAmenitiesLabel;
    this.lotdetailfullAmenitiesList = lotdetailfullAmenitiesList;
    this.lotdetailfullAmenityAirport = lotdetailfullAmenityAirport;
    this.lotdetailfullAmenityAutoreentry = lotdetailfullAmenityAutoreentry;
    this.lotdetailfullAmenityCarwash = lotdetailfullAmenityCarwash;
    this.lotdetailfullAmenityCovered = lotdetailfullAmenityCovered;
    this.lotdetailfullAmenityEvchargers = lotdetailfullAmenityEvchargers;
    this.lotdetailfullAmenityHandicap = lotdetailfullAmenityHandicap;
    this.lotdetailfullAmenityHeated = lotdetailfullAmenityHeated;
    this.lotdetailfullAmenityInout = lotdetailfullAmenityInout;
    this.lotdetailfullAmenityInoutNo = lotdetailfullAmenityInoutNo;
    this.lotdetailfullAmenityMonthly = lotdetailfullAmenityMonthly;
    this.lotdetailfullAmenityMotorcycles = lotdetailfullAmenityMotorcycles;
    this.lotdetailfullAmenityOvernight = lotdetailfullAmenityOvernight;
    this.lotdetailfullAmenityOvernightNo = lotdetailfullAmenityOvernightNo;
    this.lotdetailfullAmenityOversized = lotdetailfullAmenityOversized;
    this.lotdetailfullAmenityParkingvalidation = lotdetailfullAmenityParkingvalidation;
    this.lotdetailfullAmenityParkmobile = lotdetailfullAmenityParkmobile;
    this.lotdetailfullAmenitySelfpark = lotdetailfullAmenitySelfpark;
    this.lotdetailfullAmenityShuttle = lotdetailfullAmenityShuttle;
    this.lotdetailfullAmenityStaff = lotdetailfullAmenityStaff;
    this.lotdetailfullAmenitySuperev = lotdetailfullAmenitySuperev;
    this.lotdetailfullAmenityValet = lotdetailfullAmenityValet;
    this.lotdetailfullArrivallabel = lotdetailfullArrivallabel;
    this.lotdetailfullArrivaltext = lotdetailfullArrivaltext;
    // Registers the nested binding with this one, so its pending updates run as part of this
    // binding's update pass instead of being scheduled on their own.
    setContainedBinding(this.lotdetailfullArrivaltext);
    this.lotdetailfullBooknowbtn = lotdetailfullBooknowbtn;
    this.lotdetailfullContactbtnsCall = lotdetailfullContactbtnsCall;
    this.lotdetailfullContactbtnsDirections = lotdetailfullContactbtnsDirections;
    this.lotdetailfullContactbtnsDirectionsIcon = lotdetailfullContactbtnsDirectionsIcon;
    this.lotdetailfullContactbtnsDirectionsText = lotdetailfullContactbtnsDirectionsText;
    this.lotdetailfullContactbtnsHeart = lotdetailfullContactbtnsHeart;
    this.lotdetailfullContactbtnsHeartImg = lotdetailfullContactbtnsHeartImg;
    this.lotdetailfullContactbtnsWeb = lotdetailfullContactbtnsWeb;
    this.lotdetailfullContactinfoContentcontainer = lotdetailfullContactinfoContentcontainer;
    this.lotdetailfullContactinfoLabel = lotdetailfullContactinfoLabel;
    this.lotdetailfullContactinfoPhone = lotdetailfullContactinfoPhone;
    this.lotdetailfullContactinfoWeb = lotdetailfullContactinfoWeb;
    this.lotdetailfullDepartlabel = lotdetailfullDepartlabel;
    this.lotdetailfullDeparttext = lotdetailfullDeparttext;
    // The departure field is registered the same way as the arrival field, so both nested
    // date-time bindings update together with this binding.
    setContainedBinding(this.lotdetailfullDeparttext);
    this.lotdetailfullInstructionsLabel = lotdetailfullInstructionsLabel;
    this.lotdetailfullInstructionsText = lotdetailfullInstructionsText;
    this.lotdetailfullNavbar = lotdetailfullNavbar;
    this.lotdetailfullNormalRatesLabel = lotdetailfullNormalRatesLabel;
    this.lotdetailfullNormalRatesList = lotdetailfullNormalRatesList;
    this.lotdetailfullNormalRatesListHeader = lotdetailfullNormalRatesListHeader;
    this.lotdetailfullNormalRatesListHeaderDay = lotdetailfullNormalRatesListHeaderDay;
    this.lotdetailfullNormalRatesListHeaderEnd = lotdetailfullNormalRatesListHeaderEnd;
    this.lotdetailfullNormalRatesListHeaderHours = lotdetailfullNormalRatesListHeaderHours;
    this.lotdetailfullNormalRatesListHeaderRate = lotdetailfullNormalRatesListHeaderRate;
    this.lotdetailfullNormalRatesListHeaderStart = lotdetailfullNormalRatesListHeaderStart;
    this.lotdetailfullRatesLabel = lotdetailfullRatesLabel;
    this.lotdetailfullRatesList = lotdetailfullRatesList;
    this.lotdetailfullRatesListHeader = lotdetailfullRatesListHeader;
    this.lotdetailfullRatesListHeaderDate = lotdetailfullRatesListHeaderDate;
    this.lotdetailfullRatesListHeaderDay = lotdetailfullRatesListHeaderDay;
    this.lotdetailfullRatesListHeaderFee = lotdetailfullRatesListHeaderFee;
    this.lotdetailfullRatesListHeaderHours = lotdetailfullRatesListHeaderHours;
    this.lotdetailfullRatesListHeaderRate = lotdetailfullRatesListHeaderRate;
    this.lotdetailfullResblock = lotdetailfullResblock;
    // The third and last contained binding; the other fields hold plain views that need no
    // registration.
    setContainedBinding(this.lotdetailfullResblock);
    this.lotdetailfullResblockLabel = lotdetailfullResblockLabel;
    this.lotdetailfullRow3 = lotdetailfullRow3;
    this.lotdetailfullRow4 = lotdetailfullRow4;
    this.lotdetailfullRow4Lotadd1 = lotdetailfullRow4Lotadd1;
    this.lotdetailfullRow4Lotadd2 = lotdetailfullRow4Lotadd2;
    this.lotdetailfullRow4Lotdesc = lotdetailfullRow4Lotdesc;
    this.lotdetailfullRow4Lotprice = lotdetailfullRow4Lotprice;
    this.lotdetailfullTogglebtn = lotdetailfullTogglebtn;
  }

  /**
   * Implemented by a subclass. Null is accepted, and getMapData only returns what that
   * implementation stored in mMapData.
   */
  public abstract void setMapData(@Nullable MapDataViewModel mapData);

  /**
   * Plain read of the field; it does not trigger or wait for a rebind.
   */
  @Nullable
  public MapDataViewModel getMapData() {
    return mMapData;
  }

  /**
   * Abstract like setMapData; the subclass decides how the new reservation range is passed on to
   * the views.
   */
  public abstract void setReservDateRange(@Nullable ReservationDataViewModel reservDateRange);

  /**
   * Returns null until setReservDateRange has stored a value.
   */
  @Nullable
  public ReservationDataViewModel getReservDateRange() {
    return mReservDateRange;
  }

  /**
   * If attachToParent is true, the root is added to container immediately. If it is false,
   * container is only used to resolve the root's layout params, and the caller must add the view
   * itself.
   */
  @NonNull
  public static ActivityLotDetailFullBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container, boolean attachToParent) {
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component instead of the default one. The non-deprecated overloads call this
   * with DataBindingUtil.getDefaultComponent(), which is null unless one was set with
   * setDefaultComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLotDetailFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityLotDetailFullBinding>inflateInternal(inflater, R.layout.activity_lot_detail_full, container, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the root is left unattached and its layout_ attributes have no
   * parent to resolve against.
   */
  @NonNull
  public static ActivityLotDetailFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The same as the four-argument form with a null container and attachToParent false.
   */
  @NonNull
  @Deprecated
  public static ActivityLotDetailFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLotDetailFullBinding>inflateInternal(inflater, R.layout.activity_lot_detail_full, null, false, component);
  }

  /**
   * view must be the root of a layout inflated from activity_lot_detail_full, because the lookup
   * is keyed by that layout id.
   */
  @NonNull
  public static ActivityLotDetailFullBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLotDetailFullBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding looked up for this layout id being of this class.
    return (ActivityLotDetailFullBinding)bind(component, view, R.layout.activity_lot_detail_full);
  }
}
