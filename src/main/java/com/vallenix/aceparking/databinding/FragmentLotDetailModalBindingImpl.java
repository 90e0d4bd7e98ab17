/*
 * Fills a lot-detail panel from two view models: a reservation model that supplies a count of
 * reservations, and a map model whose selected parking lot supplies the name, number, price and
 * arrival and departure times. The setters and four change handlers each raise one dirty bit.
 * executeBindings splits those bits into a reservation group and a lot group, so only the texts
 * that depend on a changed source are recomputed. The nested observable fields are registered
 * again on every recompute, so replacing a field inside a view model moves the listener to the new
 * field. Text formatting for price, arrival and departure is delegated to static helpers on
 * LotDetailModalFragment.
 */
package com.vallenix.aceparking.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vallenix.aceparking.BR;
import com.vallenix.aceparking.R;
import com.vallenix.aceparking.fragment.LotDetailModalFragment;
import com.vallenix.aceparking.viewModel.MapDataViewModel;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;

import io.swagger.client.model.LotData;
import io.swagger.client.model.LotDataPriceInfo;
import io.swagger.client.model.ReservationPriceInfo;

import java.util.List;

public class FragmentLotDetailModalBindingImpl extends FragmentLotDetailModalBinding {

    /**
     * No included layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists every view without a binding expression, with its slot number from 7 to 23. Slots
        // 0 to 6 hold the root and the bound text views, which mapBindings finds through their
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frag_lotdetail_infobar_container, 7);
        sViewsWithIds.put(R.id.frag_lotdetail_closebtn, 8);
        sViewsWithIds.put(R.id.frag_lotdetail_closeXbtn, 9);
        sViewsWithIds.put(R.id.frag_lotdetail_alerts_container, 10);
        sViewsWithIds.put(R.id.frag_lotdetailmodal_date_arrive, 11);
        sViewsWithIds.put(R.id.frag_lotdetailmodal_date_arrive_label, 12);
        sViewsWithIds.put(R.id.frag_lotdetailmodal_date_depart, 13);
        sViewsWithIds.put(R.id.frag_lotdetailmodal_date_depart_label, 14);
        sViewsWithIds.put(R.id.frag_lotdetail_warningicon_depart, 15);
        sViewsWithIds.put(R.id.frag_lotdetailmodal_blockres, 16);
        sViewsWithIds.put(R.id.frag_lotdetailmodal_blockres_row1, 17);
        sViewsWithIds.put(R.id.frag_lotdetailmodal_blockres_row2, 18);
        sViewsWithIds.put(R.id.frag_lotdetailmodal_blockres_horizline, 19);
        sViewsWithIds.put(R.id.frag_lotdetailmodal_btns_guideline, 20);
        sViewsWithIds.put(R.id.frag_lotdetailmodal_fulldetail_btn, 21);
        sViewsWithIds.put(R.id.frag_lotdetail_addtocart_btn_container, 22);
        sViewsWithIds.put(R.id.frag_lotdetailmodal_addtocart_btn, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The arrival text view is kept here because the parent binding has no field for slot 4.
     * executeBindings writes arrivalText into it.
     */
    @NonNull
    private final android.widget.TextView mboundView4;

    public FragmentLotDetailModalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 24 is the size of the slot array. It must cover the highest slot, 23, that
        // sViewsWithIds uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentLotDetailModalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, 0 to 3, that updateRegistration and
        // onFieldChange use. The cast order must match the parent constructor's parameter order.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[21]
            );
        // Only views that receive bound text, plus the root, lose their mapping tags. The views
        // that are looked up by id never had one.
        this.fragLotdetailLotnumber.setTag(null);
        this.fragLotdetailName.setTag(null);
        this.fragLotdetailTotal.setTag(null);
        this.fragLotdetailmodalBlockresRow3.setTag(null);
        this.fragLotdetailmodalDateDepartText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules a full first bind so the panel is filled even if neither view model is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone falls inside both masks used by executeBindings, 0x13 and 0x1c,
                // so both groups of texts are rebuilt.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the two ids below are accepted. Any other id returns false.
        if (BR.reservDateRange == variableId) {
            setReservDateRange((com.vallenix.aceparking.viewModel.ReservationDataViewModel) variable);
        }
        else if (BR.mapData == variableId) {
            setMapData((com.vallenix.aceparking.viewModel.MapDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReservDateRange(@Nullable ReservationDataViewModel ReservDateRange) {
        // Slot 0 listens to the reservation view model itself. Passing null drops the previous
        // listener.
        updateRegistration(0, ReservDateRange);
        this.mReservDateRange = ReservDateRange;
        synchronized(this) {
            // This marks the reservation group dirty but not the lot group, because 0x1 & 0x1c is
            // 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.reservDateRange);
        super.requestRebind();
    }

    @Override
    public void setMapData(@Nullable MapDataViewModel MapData) {
        // Slot 3 listens to the map view model. Its bit 0x8 belongs only to the lot group mask
        // 0x1c.
        updateRegistration(3, MapData);
        this.mMapData = MapData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.mapData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches a slot number given to updateRegistration. An unknown slot returns
        // false, which means no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeReservDateRange((com.vallenix.aceparking.viewModel.ReservationDataViewModel) object, fieldId);
            case 1 :
                return onChangeReservDateRangeResBlockManyReservations((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeMapDataSelectedParkingLot((androidx.databinding.ObservableField<io.swagger.client.model.LotData>) object, fieldId);
            case 3 :
                return onChangeMapData((com.vallenix.aceparking.viewModel.MapDataViewModel) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeReservDateRange(ReservationDataViewModel object, int fieldId) {
        // Only a whole-object notification marks the binding dirty. A change to any single
        // property of the view model returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires when the reservation-count field is set. Its bit 0x2 refreshes only the reservation
     * row.
     */
    private boolean onChangeReservDateRangeResBlockManyReservations(androidx.databinding.ObservableField<java.lang.Integer> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires when a different lot is selected. Its bit 0x4 refreshes every lot text but not the
     * reservation row.
     */
    private boolean onChangeMapDataSelectedParkingLot(androidx.databinding.ObservableField<io.swagger.client.model.LotData> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same whole-object rule as the reservation handler, applied to the map view model.
     */
    private boolean onChangeMapData(MapDataViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and zeroed in one locked step, so a change that arrives during the
            // bind sets bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReservationDataViewModel reservDateRange = mReservDateRange;
        MapDataViewModel mapData = mMapData;
        // All locals start as null so that a skipped group or a missing view model leaves null
        // values. A group's texts are only written when that group's mask matched.
        ObservableField<Integer> reservDateRangeResBlockManyReservations = null;
        Integer reservDateRangeResBlockManyReservationsGet = null;
        String blockManyReservationsText = null;
        ObservableField<LotData> mapDataSelectedParkingLot = null;
        LotData mapDataSelectedParkingLotGet = null;
        LotDataPriceInfo priceInfo = null;
        List<ReservationPriceInfo> priceInfoReservations = null;
        String locationNumber = null;
        String locationName = null;
        String lotNumberText = null;
        String lotPriceText = null;
        String arrivalText = null;
        String departureText = null;

        // Mask 0x13 covers invalidate-all, the reservation-count field and the reservation model.
        // For example, flags 0x2 give 0x2 & 0x13 = 2, so the row is recomputed, while 0x2 & 0x1c =
        // 0 leaves the lot texts alone.
        if ((dirtyFlags & 0x13L) != 0) {
            if (reservDateRange != null) {
                // read reservDateRange.resBlockManyReservations
                reservDateRangeResBlockManyReservations = reservDateRange.resBlockManyReservations;
            }
            // Registering again on every pass moves slot 1 to whatever field the current model
            // holds. A null here unregisters it.
            updateRegistration(1, reservDateRangeResBlockManyReservations);

            if (reservDateRangeResBlockManyReservations != null) {
                // read reservDateRange.resBlockManyReservations.get()
                reservDateRangeResBlockManyReservationsGet = reservDateRangeResBlockManyReservations.get();
            }

            // String.valueOf receives an Integer object, so a missing model, field or value
            // produces the text null rather than an error.
            blockManyReservationsText = "" + String.valueOf(reservDateRangeResBlockManyReservationsGet);
        }
        // Mask 0x1c covers invalidate-all, the selected-lot field and the map model. Any of them
        // rebuilds all five lot texts together.
        if ((dirtyFlags & 0x1cL) != 0) {
            if (mapData != null) {
                // read mapData.selectedParkingLot
                mapDataSelectedParkingLot = mapData.selectedParkingLot;
            }
            // Re-registers slot 2 on the current selectedParkingLot field, so swapping that field
            // keeps change events flowing.
            updateRegistration(2, mapDataSelectedParkingLot);

            if (mapDataSelectedParkingLot != null) {
                // read mapData.selectedParkingLot.get()
                mapDataSelectedParkingLotGet = mapDataSelectedParkingLot.get();
            }

            // The helper is called even when no lot is selected, so it receives null in that case.
            lotPriceText = LotDetailModalFragment.lotToPrice(mapDataSelectedParkingLotGet);

            // Name, price info and number are read only from a non-null lot. Otherwise they stay
            // null and the views are set to null text.
            if (mapDataSelectedParkingLotGet != null) {
                locationName = mapDataSelectedParkingLotGet.getLocationName();
                priceInfo = mapDataSelectedParkingLotGet.getPriceInfo();
                locationNumber = mapDataSelectedParkingLotGet.getLocationNumber();
            }
            // The reservation list is read only when the price info exists. Both date helpers
            // therefore may receive null.
            if (priceInfo != null) {
                priceInfoReservations = priceInfo.getReservations();
            }

            // The lot number is substituted into a string resource, taken through the view's
            // resources so it follows the current configuration.
            lotNumberText = fragLotdetailLotnumber.getResources().getString(R.string.location_locid, locationNumber);
            // Arrival and departure are both derived from the same reservation list, so they
            // change together.
            arrivalText = LotDetailModalFragment.formatArrivalToDateTimeStr(priceInfoReservations);
            departureText = LotDetailModalFragment.formatDepartureToDateTimeStr(priceInfoReservations);
        }
        // The same 0x1c test that gated the computation guards the writes, so texts are never set
        // from values that were not computed in this pass.
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.fragLotdetailLotnumber, lotNumberText);
            TextViewBindingAdapter.setText(this.fragLotdetailName, locationName);
            TextViewBindingAdapter.setText(this.fragLotdetailTotal, lotPriceText);
            TextViewBindingAdapter.setText(this.fragLotdetailmodalDateDepartText, departureText);
            TextViewBindingAdapter.setText(this.mboundView4, arrivalText);
        }
        // Writes the reservation row only when its group was recomputed above, keeping lot-only
        // updates from touching it.
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.fragLotdetailmodalBlockresRow3, blockManyReservationsText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reservDateRange
        flag 1 (0x2L): reservDateRange.resBlockManyReservations
        flag 2 (0x4L): mapData.selectedParkingLot
        flag 3 (0x8L): mapData
        flag 4 (0x10L): null
    flag mapping end*/
}
