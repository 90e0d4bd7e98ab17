/*
 * Exposes typed, final references to every named view of the fragment_lot_detail_modal layout
 * together with two bindable view models, one for map data and one for a reservation date range.
 * Code that shows this layout creates the binding with a static inflate method, or attaches it to
 * an inflated view with bind. It then passes the view models through setMapData and
 * setReservDateRange, whose bodies live in a concrete subclass. Each factory method ends in
 * ViewDataBinding's inflateInternal or bind with this layout's resource id. The two-argument and
 * four-argument inflate overloads and the two-argument bind are deprecated; the other overloads
 * supply DataBindingUtil's default component.
 */
package com.vallenix.aceparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.viewModel.MapDataViewModel;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;

public abstract class FragmentLotDetailModalBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout fragLotdetailAddtocartBtnContainer;
    @NonNull
    public final LinearLayout fragLotdetailAlertsContainer;
    @NonNull
    public final ImageView fragLotdetailCloseXbtn;
    @NonNull
    public final ImageView fragLotdetailClosebtn;
    @NonNull
    public final LinearLayout fragLotdetailInfobarContainer;
    @NonNull
    public final TextView fragLotdetailLotnumber;
    @NonNull
    public final TextView fragLotdetailName;
    @NonNull
    public final TextView fragLotdetailTotal;
    @NonNull
    public final ImageView fragLotdetailWarningiconDepart;
    @NonNull
    public final TextView fragLotdetailmodalAddtocartBtn;
    @NonNull
    public final ConstraintLayout fragLotdetailmodalBlockres;
    @NonNull
    public final TextView fragLotdetailmodalBlockresHorizline;
    @NonNull
    public final TextView fragLotdetailmodalBlockresRow1;
    @NonNull
    public final TextView fragLotdetailmodalBlockresRow2;
    @NonNull
    public final TextView fragLotdetailmodalBlockresRow3;
    /**
     * Exposed as a Guideline rather than a plain view, so callers can reach Guideline-specific
     * members.
     */
    @NonNull
    public final Guideline fragLotdetailmodalBtnsGuideline;
    @NonNull
    public final ConstraintLayout fragLotdetailmodalDateArrive;
    @NonNull
    public final TextView fragLotdetailmodalDateArriveLabel;
    @NonNull
    public final ConstraintLayout fragLotdetailmodalDateDepart;
    @NonNull
    public final TextView fragLotdetailmodalDateDepartLabel;
    @NonNull
    public final TextView fragLotdetailmodalDateDepartText;
    @NonNull
    public final LinearLayout fragLotdetailmodalFulldetailBtn;
    /**
     * Backing field for the map view model. It is null until setMapData runs, and getMapData
     * returns it directly without copying.
     */
    @Bindable
    protected MapDataViewModel mMapData;
    /**
     * Backing field for the reservation range. It is null until setReservDateRange runs, and the
     * two bindable variables are set independently of each other.
     */
    @Bindable
    protected ReservationDataViewModel mReservDateRange;

    /**
     * The three leading arguments go unchanged to the base constructor. Each remaining view
     * argument is stored once in its final field, in declaration order, so these references never
     * change for the life of the binding.
     */
    protected FragmentLotDetailModalBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout fragLotdetailAddtocartBtnContainer,
            LinearLayout fragLotdetailAlertsContainer, ImageView fragLotdetailCloseXbtn, ImageView fragLotdetailClosebtn,
            LinearLayout fragLotdetailInfobarContainer, TextView fragLotdetailLotnumber, TextView fragLotdetailName, TextView fragLotdetailTotal,
            ImageView fragLotdetailWarningiconDepart, TextView fragLotdetailmodalAddtocartBtn, ConstraintLayout fragLotdetailmodalBlockres,
            TextView fragLotdetailmodalBlockresHorizline, TextView fragLotdetailmodalBlockresRow1, TextView fragLotdetailmodalBlockresRow2,
            TextView fragLotdetailmodalBlockresRow3, Guideline fragLotdetailmodalBtnsGuideline, ConstraintLayout fragLotdetailmodalDateArrive,
            TextView fragLotdetailmodalDateArriveLabel, ConstraintLayout fragLotdetailmodalDateDepart, TextView fragLotdetailmodalDateDepartLabel,
            TextView fragLotdetailmodalDateDepartText, LinearLayout fragLotdetailmodalFulldetailBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragLotdetailAddtocartBtnContainer = fragLotdetailAddtocartBtnContainer;
        this.fragLotdetailAlertsContainer = fragLotdetailAlertsContainer;
        this.fragLotdetailCloseXbtn = fragLotdetailCloseXbtn;
        this.fragLotdetailClosebtn = fragLotdetailClosebtn;
        this.fragLotdetailInfobarContainer = fragLotdetailInfobarContainer;
        this.fragLotdetailLotnumber = fragLotdetailLotnumber;
        this.fragLotdetailName = fragLotdetailName;
        this.fragLotdetailTotal = fragLotdetailTotal;
        this.fragLotdetailWarningiconDepart = fragLotdetailWarningiconDepart;
        this.fragLotdetailmodalAddtocartBtn = fragLotdetailmodalAddtocartBtn;
        this.fragLotdetailmodalBlockres = fragLotdetailmodalBlockres;
        this.fragLotdetailmodalBlockresHorizline = fragLotdetailmodalBlockresHorizline;
        this.fragLotdetailmodalBlockresRow1 = fragLotdetailmodalBlockresRow1;
        this.fragLotdetailmodalBlockresRow2 = fragLotdetailmodalBlockresRow2;
        this.fragLotdetailmodalBlockresRow3 = fragLotdetailmodalBlockresRow3;
        this.fragLotdetailmodalBtnsGuideline = fragLotdetailmodalBtnsGuideline;
        this.fragLotdetailmodalDateArrive = fragLotdetailmodalDateArrive;
        this.fragLotdetailmodalDateArriveLabel = fragLotdetailmodalDateArriveLabel;
        this.fragLotdetailmodalDateDepart = fragLotdetailmodalDateDepart;
        this.fragLotdetailmodalDateDepartLabel = fragLotdetailmodalDateDepartLabel;
        this.fragLotdetailmodalDateDepartText = fragLotdetailmodalDateDepartText;
        this.fragLotdetailmodalFulldetailBtn = fragLotdetailmodalFulldetailBtn;
    }

    /**
     * The concrete subclass stores the model in mMapData and refreshes the views bound to it; null
     * is accepted.
     */
    public abstract void setMapData(@Nullable MapDataViewModel mapData);

    @Nullable
    public MapDataViewModel getMapData() {
        return mMapData;
    }

    /**
     * The concrete subclass stores the model in mReservDateRange and refreshes dependent views;
     * null is accepted.
     */
    public abstract void setReservDateRange(@Nullable ReservationDataViewModel reservDateRange);

    @Nullable
    public ReservationDataViewModel getReservDateRange() {
        return mReservDateRange;
    }

    @NonNull
    public static FragmentLotDetailModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and uses the four-argument overload, so a supplied parent can
        // give the root its layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLotDetailModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The caller's parent and attach flag are passed through to inflateInternal unchanged.
        return ViewDataBinding.<FragmentLotDetailModalBinding>inflateInternal(inflater, R.layout.fragment_lot_detail_modal, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLotDetailModalBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is detached and the caller must add it to
        // a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLotDetailModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentLotDetailModalBinding>inflateInternal(inflater, R.layout.fragment_lot_detail_modal, null, false, component);
    }

    public static FragmentLotDetailModalBinding bind(@NonNull View view) {
        // Uses the default component, for a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLotDetailModalBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns the general binding type, so the result is cast for this layout's
        // id.
        return (FragmentLotDetailModalBinding)bind(component, view, R.layout.fragment_lot_detail_modal);
    }
}
