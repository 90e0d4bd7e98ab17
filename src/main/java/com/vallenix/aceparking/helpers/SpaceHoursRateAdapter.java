/*
 * Fills list rows with pairs of parking hours and a price. getView inflates a row the first time
 * and stores the row's two text views in a ViewHolder tag. Later calls reuse that tag when the
 * list recycles a row, so the views are looked up only once.
 */
package com.vallenix.aceparking.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vallenix.aceparking.R;

import java.util.List;

public class SpaceHoursRateAdapter extends ArrayAdapter<SpaceHoursRateAdapter.SpaceHoursRate> {

    SpaceHoursRateAdapter(Context context, int viewResourceId,  List<SpaceHoursRateAdapter.SpaceHoursRate> list) {
        super(context, viewResourceId, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpaceHoursRateAdapter.SpaceHoursRate hr = getItem(position);

        SpaceHoursRateAdapter.ViewHolder viewHolder;
        // A null convertView means the list has no row to recycle, so a new one is inflated and
        // tagged.
        if (convertView == null) {
            viewHolder = new SpaceHoursRateAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_lot_detail_full_hours_rates, parent, false);
            viewHolder.txtHours = convertView.findViewById(R.id.row_lot_detail_full_hours_rates_hours);
            viewHolder.txtRate = convertView.findViewById(R.id.row_lot_detail_full_hours_rates_rate);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (SpaceHoursRateAdapter.ViewHolder) convertView.getTag();
        }

        // With a null item the row keeps the text it had before.
        if (hr != null) {
            // String.valueOf gives Java's default number text: 3 hours shows as "3 hrs.", and a
            // rate of 5.5f shows as "$5.5".
            viewHolder.txtHours.setText(String.format("%s hrs.", String.valueOf(hr.getHours())));
            viewHolder.txtRate.setText(String.format("$%s", String.valueOf(hr.getRate())));
        }

        return convertView;
    }

    /**
     * An immutable hours and price pair; the adapter reads it only through the getters.
     */
    public static class SpaceHoursRate {
        private final int hours;
        private final float rate;

        public int getHours() { return hours; }
        public float getRate() { return rate; }

        public SpaceHoursRate(int hours, float rate) {
            this.hours = hours;
            this.rate = rate;
        }
    }

    private static class ViewHolder {
        TextView txtHours;
        TextView txtRate;
    }
}
