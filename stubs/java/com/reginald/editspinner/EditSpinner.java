// Stand-in for the EditSpinner library (not served): an EditText with a drop-down list; picking an item puts its
// text in the field.
package com.reginald.editspinner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

public class EditSpinner extends EditText {
    private final ListPopupWindow popup;
    private AdapterView.OnItemClickListener itemClickListener;
    private boolean editable = true;

    public EditSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            setText(String.valueOf(parent.getItemAtPosition(position)));
            popup.dismiss();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        popup.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void showDropDown() {
        popup.show();
    }

    public void setListSelection(int position) {
        popup.setSelection(position);
    }

    public void clearListSelection() {
        popup.clearListSelection();
    }

    /** Not editable: no keyboard, and a tap opens the list. */
    public void setEditable(boolean editable) {
        this.editable = editable;
        setShowSoftInputOnFocus(editable);
        setCursorVisible(editable);
    }

    @Override
    public boolean performClick() {
        if (!editable) {
            showDropDown();
        }
        return super.performClick();
    }

    public void setDropDownDrawable(Drawable drawable, int width, int height) {
        drawable.setBounds(0, 0, width, height);
        setCompoundDrawablesRelative(null, null, drawable, null);
    }
}
