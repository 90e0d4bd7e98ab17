/*
 * Builds swipeable promotion pages for a ViewPager from a list of PromoItem objects. Each page
 * takes its colors, text, optional call-to-action button and optional background image from its
 * item. instantiateItem inflates a page, adds it to the container and returns the view itself as
 * its key, which is why isViewFromObject compares the view with that key and destroyItem removes
 * it. A button tap goes to handleActionSelected, which opens an in-app screen, closes the owning
 * PromotionsActivity and passes the link to the shared map fragment, or opens a web link in an
 * outside viewer.
 */
package com.vallenix.aceparking.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.models.PromoItem;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class PromotionsAdapter extends  PagerAdapter {

    private ArrayList<PromoItem> promos;
    /**
     * Serves as the context for launched intents, and is finished when a deep link is handed to
     * the map fragment.
     */
    private PromotionsActivity _parent;

    PromotionsAdapter(ArrayList<PromoItem> list, PromotionsActivity parent) {
        promos = list;
        _parent = parent;
    }

    @Override
    public int getCount() {
        return promos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.list_promotion, container, false);
        final PromoItem bean = promos.get(position);
        // Colors are stored without the leading '#', so it is added here; Color.parseColor throws
        // IllegalArgumentException when the result is not a valid color string.
        view.findViewById(R.id.background).setBackgroundColor(Color.parseColor("#"+bean.getScreen_color()));
        ((TextView) view.findViewById(R.id.descriptor)).setTextColor(Color.parseColor("#"+bean.getDescription_color()));
        ((TextView) view.findViewById(R.id.descriptor)).setText(bean.getDescription());
        // Only the value "0" hides the button; any other value shows and styles it.
        if (bean.getCta_show().equalsIgnoreCase("0")) {
            view.findViewById(R.id.action).setVisibility(View.GONE);
        }
        else {
            view.findViewById(R.id.action).setVisibility(View.VISIBLE);
            // SRC_ATOP tints the button's existing background drawable with the CTA color while
            // keeping the drawable's shape.
            view.findViewById(R.id.action).getBackground()
                    .setColorFilter(Color.parseColor("#" + bean.getCta_color_bg()), PorterDuff.Mode.SRC_ATOP);
            ((Button) view.findViewById(R.id.action)).setTextColor(Color.parseColor("#" + bean.getCta_color()));
            ((Button) view.findViewById(R.id.action)).setText(bean.getCta_text());
            view.findViewById(R.id.action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleActionSelected(bean);
                }
            });
        }
        // An empty image URL hides the image view so the plain background color shows; otherwise
        // Picasso loads the image asynchronously.
        if (!bean.getScreen_image().isEmpty()) {
            Picasso.get().load(bean.getScreen_image()).into(((ImageView)view.findViewById(R.id.backgroundimage)));
            view.findViewById(R.id.backgroundimage).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.backgroundimage).setVisibility(View.GONE);
        }
             // The page must be added to the container and returned as its key object, because
             // isViewFromObject and destroyItem rely on that.
             container.addView(view);
        return view;
    }

    private void handleActionSelected(PromoItem item) {
        String dest = item.getCta_link();
        // Deep-link values name app destinations; "space_search" does nothing, so the promotions
        // screen stays open.
        if ( item.isDeepLink()) {
            if (dest.equalsIgnoreCase("validation_partners")) {
                Intent it = new Intent(_parent, ValidationPartnersActivity.class);
                _parent.startActivity(it);
            }
            else if (dest.equalsIgnoreCase("validation_tutorial")) {
                Intent it = new Intent(_parent, ValidationHowItWorksActivity.class);
                _parent.startActivity(it);
            }
            else if (dest.equalsIgnoreCase("space_search")) {
                // Nothing to do for space search
            }
            else if (dest.equalsIgnoreCase("my_account")) {
                // "my_account" and any unrecognised name both close this screen and pass the name
                // to the map fragment registered in dataSingleton; if none is registered, the
                // screen just closes.
                _parent.finish();
                if ( dataSingleton.getInstance().mapFragment != null ) dataSingleton.getInstance().mapFragment.handleDeepLink(dest);
            }
            else {
                _parent.finish();
                if ( dataSingleton.getInstance().mapFragment != null ) dataSingleton.getInstance().mapFragment.handleDeepLink(dest);
            }
        }
        else {
            if ( !dest.isEmpty() ) {
                if ( !dest.contains("http") ) dest = "http://" + dest;
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(dest));
                _parent.startActivity(it);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills the full width of the pager.
        return 1.0f;
    }
}
