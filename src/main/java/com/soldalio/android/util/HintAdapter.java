package com.soldalio.android.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter whose first entry is a hint: it shows in the closed spinner, and in the drop-down
 * it is grey and cannot be chosen.
 */
public class HintAdapter<T> extends ArrayAdapter<T> {

    public HintAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 0 cannot be picked from the drop-down. setSelection(0) still shows it in the
        // closed spinner.
        return position != 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // Views are recycled, so every position sets its colour, not only the hint. A layout whose
        // root is not a TextView keeps its own colours.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(position == 0 ? Color.GRAY : Color.BLACK);
        }
        return view;
    }
}
