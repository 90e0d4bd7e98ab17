/*
 * Sets up a fragment's shared header: it writes a title, shows the menu button, hides the back
 * button and wires the menu button to the main activity's menu. The public view field must be
 * assigned before either method runs, or the lookups throw a NullPointerException.
 */
package com.vallenix.aceparking.helpers;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.MainActivity;

public class MenuFragment extends Fragment {

    public View view;

    /**
     * Only changes visibility; the menu button's click handler comes from setupNewMenu.
     */
    public void baseInit(String title){
        TextView titleTextView = view.findViewById(R.id.head_text);
        titleTextView.setText(title);

        view.findViewById(R.id.head_menu).setVisibility(View.VISIBLE);
        view.findViewById(R.id.head_back).setVisibility(View.GONE);
    }

    public void setupNewMenu(MainActivity parent){
        view.findViewById(R.id.head_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.showMenu();
            }
        });
    }
}
