/*
 * Fills the full lot detail layout from two view models: the reservation range (start, end and
 * reservation count) and the selected parking lot of the map data. Setters and observed fields set
 * bits in one dirty mask. executeBindings takes and clears that mask, then re-reads and redraws
 * only the groups whose bits are set. Three included layouts (two date fields and a reservation
 * block) have their own bindings; these are invalidated, given the lifecycle owner and executed
 * together with this one. Lot texts, price, contact details, instructions and amenity icon
 * visibility all come from LotDetailFullActivity's static helpers.
 */
package com.vallenix.aceparking.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.vallenix.aceparking.BR;
import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.LotDetailFullActivity;
import com.vallenix.aceparking.viewModel.MapDataViewModel;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;

import io.swagger.client.model.Amenities;
import io.swagger.client.model.LotData;
import io.swagger.client.model.LotDataPriceInfo;

import java.util.Calendar;

public class ActivityLotDetailFullBindingImpl extends ActivityLotDetailFullBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the 69 binding slots, the same count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(69);
        // The view in slot 5 (mboundView5) holds the three included layouts, which take slots 6, 7
        // and 8: two date fields and one reservation block, in that order.
        sIncludes.setIncludes(5,
            new String[] {"fragment_datetime_field", "fragment_datetime_field", "fragment_resblock_field"},
            new int[] {6, 7, 8},
            new int[] {R.layout.fragment_datetime_field,
                R.layout.fragment_datetime_field,
                R.layout.fragment_resblock_field});
        // Views that have an id but no binding expression get fixed slots 35 to 68, after the
        // bound and included views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lotdetailfull_navbar, 35);
        sViewsWithIds.put(R.id.lotdetailfull_togglebtn, 36);
        sViewsWithIds.put(R.id.lotdetailfull_row3, 37);
        sViewsWithIds.put(R.id.lotdetailfull_contactbtns_call, 38);
        sViewsWithIds.put(R.id.lotdetailfull_contactbtns_web, 39);
        sViewsWithIds.put(R.id.lotdetailfull_contactbtns_directions, 40);
        sViewsWithIds.put(R.id.lotdetailfull_contactbtns_directions_icon, 41);
        sViewsWithIds.put(R.id.lotdetailfull_contactbtns_directions_text, 42);
        sViewsWithIds.put(R.id.lotdetailfull_contactbtns_heart, 43);
        sViewsWithIds.put(R.id.lotdetailfull_contactbtns_heart_img, 44);
        sViewsWithIds.put(R.id.lotdetailfull_row4, 45);
        sViewsWithIds.put(R.id.lotdetailfull_arrivallabel, 46);
        sViewsWithIds.put(R.id.lotdetailfull_departlabel, 47);
        sViewsWithIds.put(R.id.lotdetailfull_resblock_label, 48);
        sViewsWithIds.put(R.id.lotdetailfull_booknowbtn, 49);
        sViewsWithIds.put(R.id.lotdetailfull_rates_label, 50);
        sViewsWithIds.put(R.id.lotdetailfull_rates_list_header, 51);
        sViewsWithIds.put(R.id.lotdetailfull_rates_list_header_day, 52);
        sViewsWithIds.put(R.id.lotdetailfull_rates_list_header_date, 53);
        sViewsWithIds.put(R.id.lotdetailfull_rates_list_header_hours, 54);
        sViewsWithIds.put(R.id.lotdetailfull_rates_list_header_rate, 55);
        sViewsWithIds.put(R.id.lotdetailfull_rates_list_header_fee, 56);
        sViewsWithIds.put(R.id.lotdetailfull_rates_list, 57);
        sViewsWithIds.put(R.id.lotdetailfull_normal_rates_label, 58);
        sViewsWithIds.put(R.id.lotdetailfull_normal_rates_list_header, 59);
        sViewsWithIds.put(R.id.lotdetailfull_normal_rates_list_header_day, 60);
        sViewsWithIds.put(R.id.lotdetailfull_normal_rates_list_header_hours, 61);
        sViewsWithIds.put(R.id.lotdetailfull_normal_rates_list_header_rate, 62);
        sViewsWithIds.put(R.id.lotdetailfull_normal_rates_list_header_start, 63);
        sViewsWithIds.put(R.id.lotdetailfull_normal_rates_list_header_end, 64);
        sViewsWithIds.put(R.id.lotdetailfull_normal_rates_list, 65);
        sViewsWithIds.put(R.id.lotdetailfull_contactinfo_label, 66);
        sViewsWithIds.put(R.id.lotdetailfull_contactinfo_contentcontainer, 67);
        sViewsWithIds.put(R.id.lotdetailfull_instructions_label, 68);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView5;

    public ActivityLotDetailFullBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array of 69 slots filled with
        // the views it found, and the private constructor casts them into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }
    private ActivityLotDetailFullBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed local fields, ids 0 to 5 of the flag mapping. Each later
        // argument is one slot cast to its view type in the base class's field order, so these
        // slot numbers must stay in step with the tables above.
        super(bindingComponent, root, 6
            , (TextView) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[30]
            , (LinearLayout) bindings[31]
            , (TextView) bindings[46]
            , (FragmentDatetimeFieldBinding) bindings[6]
            , (Button) bindings[49]
            , (FrameLayout) bindings[38]
            , (LinearLayout) bindings[40]
            , (ImageView) bindings[41]
            , (TextView) bindings[42]
            , (FrameLayout) bindings[43]
            , (ImageView) bindings[44]
            , (FrameLayout) bindings[39]
            , (ConstraintLayout) bindings[67]
            , (TextView) bindings[66]
            , (TextView) bindings[32]
            , (TextView) bindings[33]
            , (TextView) bindings[47]
            , (FragmentDatetimeFieldBinding) bindings[7]
            , (TextView) bindings[68]
            , (TextView) bindings[34]
            , (View) bindings[35]
            , (TextView) bindings[58]
            , (LinearLayout) bindings[65]
            , (ConstraintLayout) bindings[59]
            , (TextView) bindings[60]
            , (TextView) bindings[64]
            , (TextView) bindings[61]
            , (TextView) bindings[62]
            , (TextView) bindings[63]
            , (TextView) bindings[50]
            , (LinearLayout) bindings[57]
            , (ConstraintLayout) bindings[51]
            , (TextView) bindings[53]
            , (TextView) bindings[52]
            , (TextView) bindings[56]
            , (TextView) bindings[54]
            , (TextView) bindings[55]
            , (FragmentResblockFieldBinding) bindings[8]
            , (TextView) bindings[48]
            , (ConstraintLayout) bindings[37]
            , (ConstraintLayout) bindings[45]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (Button) bindings[36]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Bound views carry a lookup tag from inflation, and it is removed here once the view has
        // been found.
        this.mboundView0.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.lotdetailfullRow4Lotdesc.setTag(null);
        this.lotdetailfullRow4Lotadd1.setTag(null);
        this.lotdetailfullRow4Lotadd2.setTag(null);
        this.lotdetailfullRow4Lotprice.setTag(null);
        this.lotdetailfullAmenitiesLabel.setTag(null);
        this.lotdetailfullAmenitiesList.setTag(null);
        this.lotdetailfullAmenityAirport.setTag(null);
        this.lotdetailfullAmenityAutoreentry.setTag(null);
        this.lotdetailfullAmenityCarwash.setTag(null);
        this.lotdetailfullAmenityCovered.setTag(null);
        this.lotdetailfullAmenityEvchargers.setTag(null);
        this.lotdetailfullAmenityHandicap.setTag(null);
        this.lotdetailfullAmenityHeated.setTag(null);
        this.lotdetailfullAmenityInout.setTag(null);
        this.lotdetailfullAmenityInoutNo.setTag(null);
        this.lotdetailfullAmenityMonthly.setTag(null);
        this.lotdetailfullAmenityMotorcycles.setTag(null);
        this.lotdetailfullAmenityOvernight.setTag(null);
        this.lotdetailfullAmenityOvernightNo.setTag(null);
        this.lotdetailfullAmenityOversized.setTag(null);
        this.lotdetailfullAmenityParkingvalidation.setTag(null);
        this.lotdetailfullAmenityParkmobile.setTag(null);
        this.lotdetailfullAmenitySelfpark.setTag(null);
        this.lotdetailfullAmenityShuttle.setTag(null);
        this.lotdetailfullAmenityStaff.setTag(null);
        this.lotdetailfullAmenitySuperev.setTag(null);
        this.lotdetailfullAmenityValet.setTag(null);
        this.lotdetailfullContactinfoPhone.setTag(null);
        this.lotdetailfullContactinfoWeb.setTag(null);
        this.lotdetailfullInstructionsText.setTag(null);
        // Tags the root with this binding, so the binding can be found again from the view.
        setRootTag(root);
        // Forces a first full bind of every group.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6, and it lies inside every mask tested by executeBindings (0x43,
                // 0x45, 0x49 and 0x70), so the next bind redraws all groups.
                mDirtyFlags = 0x40L;
        }
        // The includes are invalidated too, because their content is drawn by their own bindings.
        lotdetailfullArrivaltext.invalidateAll();
        lotdetailfullDeparttext.invalidateAll();
        lotdetailfullResblock.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own mask is read under the lock. If it is zero, the included bindings
            // are still asked, because they can have pending changes of their own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return lotdetailfullArrivaltext.hasPendingBindings() || lotdetailfullDeparttext.hasPendingBindings()
                || lotdetailfullResblock.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any variable id this layout does not declare. A value of the wrong
        // type for a declared id throws ClassCastException in the cast.
        if (BR.reservDateRange == variableId) {
            setReservDateRange((ReservationDataViewModel) variable);
        }
        else if (BR.mapData == variableId) {
            setMapData((MapDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReservDateRange(@Nullable ReservationDataViewModel ReservDateRange) {
        // Slot 0 observes the view model object itself, and registering a new one drops the old
        // observer. Flag 0x1 lies in each of the masks 0x43, 0x45 and 0x49, so a new model redraws
        // all three reservation groups.
        updateRegistration(0, ReservDateRange);
        this.mReservDateRange = ReservDateRange;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.reservDateRange);
        super.requestRebind();
    }

    @Override
    public void setMapData(@Nullable MapDataViewModel MapData) {
        // Slot 4 observes the map view model, and flag 0x10 lies inside 0x70, so a new model
        // redraws the lot group.
        updateRegistration(4, MapData);
        this.mMapData = MapData;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.mapData);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // LiveData fields are only observed with a lifecycle owner, so it is passed on to the
        // includes as well, for their LiveData to update.
        super.setLifecycleOwner(lifecycleOwner);
        lotdetailfullArrivaltext.setLifecycleOwner(lifecycleOwner);
        lotdetailfullDeparttext.setLifecycleOwner(lifecycleOwner);
        lotdetailfullResblock.setLifecycleOwner(lifecycleOwner);
    }

    // local field ids 0-5 map to dirty flags 0-5 (see the flag mapping); field id 0 means the whole object changed
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object notices mark a slot dirty, and a change to one named property returns
        // false and draws nothing. For example, a LiveData update on slot 1 sets bit 0x2, which is
        // in mask 0x43 only, so just the arrival date is redrawn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a change arriving during this bind
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReservationDataViewModel reservDateRange = mReservDateRange;
        MapDataViewModel mapData = mMapData;
        LiveData<Calendar> reservDateRangeStartCal = null;
        Calendar reservDateRangeStartCalGetValue = null;
        LiveData<Calendar> reservDateRangeEndCal = null;
        Calendar reservDateRangeEndCalGetValue = null;
        ObservableField<Integer> reservDateRangeResBlockManyReservations = null;
        Integer reservDateRangeResBlockManyReservationsGet = null;
        ObservableField<LotData> mapDataSelectedParkingLot = null;
        LotData lot = null;

        // 0x43 covers flags 0, 1 and 6: a new range model, a new start value or a full invalidate.
        // The start LiveData is registered again each time, so a new model's calendar is observed
        // in place of the old one, and null drops the observer.
        if ((dirtyFlags & 0x43L) != 0) {
            if (reservDateRange != null) {
                reservDateRangeStartCal = reservDateRange.getStartCal();
            }
            updateLiveDataRegistration(1, reservDateRangeStartCal);
            if (reservDateRangeStartCal != null) {
                reservDateRangeStartCalGetValue = reservDateRangeStartCal.getValue();
            }
        }
        // 0x45 works the same way for the end calendar: flags 0, 2 and 6.
        if ((dirtyFlags & 0x45L) != 0) {
            if (reservDateRange != null) {
                reservDateRangeEndCal = reservDateRange.getEndCal();
            }
            updateLiveDataRegistration(2, reservDateRangeEndCal);
            if (reservDateRangeEndCal != null) {
                reservDateRangeEndCalGetValue = reservDateRangeEndCal.getValue();
            }
        }
        // 0x49 covers flags 0, 3 and 6, and slot 3 observes the reservation count field itself.
        if ((dirtyFlags & 0x49L) != 0) {
            if (reservDateRange != null) {
                reservDateRangeResBlockManyReservations = reservDateRange.resBlockManyReservations;
            }
            updateRegistration(3, reservDateRangeResBlockManyReservations);
            if (reservDateRangeResBlockManyReservations != null) {
                reservDateRangeResBlockManyReservationsGet = reservDateRangeResBlockManyReservations.get();
            }
        }
        // 0x70 covers flags 4, 5 and 6: a new map model, a new selected lot or a full invalidate.
        // Slot 5 follows the selected lot field of whichever model is set now.
        if ((dirtyFlags & 0x70L) != 0) {
            if (mapData != null) {
                mapDataSelectedParkingLot = mapData.selectedParkingLot;
            }
            updateRegistration(5, mapDataSelectedParkingLot);
            if (mapDataSelectedParkingLot != null) {
                lot = mapDataSelectedParkingLot.get();
            }
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // A missing model or an empty LiveData passes null through to the date field.
            this.lotdetailfullArrivaltext.setValueStr(reservDateRangeStartCalGetValue);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            this.lotdetailfullDeparttext.setValueStr(reservDateRangeEndCalGetValue);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            this.lotdetailfullResblock.setManyRes(reservDateRangeResBlockManyReservationsGet);
        }
        // With no selected lot, this block is skipped and nothing is cleared, so the texts and
        // icons already drawn stay on screen.
        if ((dirtyFlags & 0x70L) != 0 && lot != null) {
            LotDataPriceInfo priceInfo = lot.getPriceInfo();
            String instructions = lot.getVoucherInstructions();
            TextViewBindingAdapter.setText(this.lotdetailfullRow4Lotdesc, lot.getLocationName());
            TextViewBindingAdapter.setText(this.lotdetailfullRow4Lotadd1, lot.getStreetAddress());
            // Null parts are concatenated as the word "null": a city X with no state gives "X,
            // null 12345".
            TextViewBindingAdapter.setText(this.lotdetailfullRow4Lotadd2, lot.getCity() + ", " + lot.getState() + " " + lot.getPostalCode());
            TextViewBindingAdapter.setText(this.lotdetailfullRow4Lotprice,
                    LotDetailFullActivity.intToPrice(safeUnbox(priceInfo != null ? priceInfo.getTotalPrice() : null)));
            TextViewBindingAdapter.setText(this.lotdetailfullContactinfoPhone,
                    LotDetailFullActivity.formatPhoneNumber(lot.getContactPhone(), "(###) ###-####"));
            TextViewBindingAdapter.setText(this.lotdetailfullContactinfoWeb, lot.getWebsiteUrl());
            TextViewBindingAdapter.setText(this.lotdetailfullInstructionsText,
                    instructions != null ? LotDetailFullActivity.formatHtml(instructions) : null);

            Amenities amenities = lot.getAmenities();
            if (amenities != null) {
                // The label and list use a test over the whole lot. After that, each icon follows
                // its own flag, and a missing flag is passed to the helper as false.
                this.lotdetailfullAmenitiesLabel.setVisibility(LotDetailFullActivity.showIfHasAmenity(lot));
                this.lotdetailfullAmenitiesList.setVisibility(LotDetailFullActivity.showIfHasAmenity(lot));
                this.lotdetailfullAmenityAirport.setVisibility(LotDetailFullActivity.showIfTrue(safeUnbox(amenities.isIsAtAirport())));
                this.lotdetailfullAmenityAutoreentry.setVisibility(LotDetailFullActivity.showIfTrue(safeUnbox(amenities.isAutomaticReentry())));
                this.lotdetailfullAmenityCarwash.setVisibility(LotDetailFullActivity.showIfTrue(safeUnbox(amenities.isCarWashAvailable())));
                this.lotdetailfullAmenityCovered.setVisibility(LotDetailFullActivity.showIfTrue(safeUnbox(amenities.isCoveredParking())));
                this.lotdetailfullAmenityEvchargers.setVisibility(LotDetailFullActivity.showIfTrue(safeUnbox(amenities.isEvChargersAvailable())));
                this.lotdetailfullAmenityHandicap.setVisibility(LotDetailFullActivity.showIfTrue(safeUnbox(amenities.isHandicapAccessible())));
                this.lotdetailfullAmenityHeated.setVisibility(LotDetailFullActivity.showIfTrue(safeUnbox(amenities.isIsHeated())));
                this.lotdetailfullAmenityInout.setVisibility(LotDetailFullActivity.showIfTrue(safeUnbox(amenities.isInOutAllowed())));
                // The same in/out flag also drives the "no" icon through showIfFalse, and
                // overnight parking below is paired the same way.
                this.lotdetailfullAmenityInoutNo.setVisibility(LotDetailFullActivity.showIfFalse(safeUnbox(amenities.isInOutAllowed())));
                this.lotdetailfullAmenityMonthly.setVisibility(LotDetailFullActivity.showIfTrue(safeUnbox(amenities.isMonthlyPermitsAvailable())));
                this.lotdetailfullAmenityMotorcycles.setVisibility(LotDetailFullActivity.showIfTrue(safeUnbox(amenities.isMotorcyclesAllowed())));
                this.lotdetailfullAmenityOvernight.setVisibility(LotDetailFullActivity.showIfTrue(safeUnbox(amenities.isOvernightParkingAllowed())));
                this.lotdetailfullAmenityOvernightNo.setVisibility(LotDetailFullActivity.showIfFalse(safeUnbox(amenities.isOvernightParkingAllowed())));
                this.lotdetailfullAmenityOversized.setVisibility(LotDetailFullActivity.showIfTrue(safeUnbox(amenities.isOversizedVehiclesAllowed())));
                // Validation is a type rather than a flag, so its icon depends only on the value
                // being present.
                this.lotdetailfullAmenityParkingvalidation.setVisibility(LotDetailFullActivity.goneIfNull(amenities.getParkingValidationType()));
                this.lotdetailfullAmenityParkmobile.setVisibility(LotDetailFullActivity.showIfTrue(safeUnbox(amenities.isParkMobileAccepted())));
                this.lotdetailfullAmenitySelfpark.setVisibility(LotDetailFullActivity.showIfTrue(safeUnbox(amenities.isSelfParkAvailable())));
                this.lotdetailfullAmenityShuttle.setVisibility(LotDetailFullActivity.showIfTrue(safeUnbox(amenities.isShuttleAvailable())));
                this.lotdetailfullAmenityStaff.setVisibility(LotDetailFullActivity.showIfTrue(safeUnbox(amenities.isStaffOnsite())));
                this.lotdetailfullAmenitySuperev.setVisibility(LotDetailFullActivity.showIfTrue(safeUnbox(amenities.isSuperEvChargersAvailable())));
                this.lotdetailfullAmenityValet.setVisibility(LotDetailFullActivity.showIfTrue(safeUnbox(amenities.isValetAvailable())));
            } else {
                // Without amenities, only the label and list are hidden; the individual icons keep
                // their earlier visibility inside the hidden list.
                this.lotdetailfullAmenitiesLabel.setVisibility(View.GONE);
                this.lotdetailfullAmenitiesList.setVisibility(View.GONE);
            }
        }
        // The includes are executed last, after their values were set above, so they draw this
        // pass's values.
        executeBindingsOn(lotdetailfullArrivaltext);
        executeBindingsOn(lotdetailfullDeparttext);
        executeBindingsOn(lotdetailfullResblock);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reservDateRange
        flag 1 (0x2L): reservDateRange.startCal
        flag 2 (0x4L): reservDateRange.endCal
        flag 3 (0x8L): reservDateRange.resBlockManyReservations
        flag 4 (0x10L): mapData
        flag 5 (0x20L): mapData.selectedParkingLot
        flag 6 (0x40L): null
    flag mapping end*/
}
