/*
 * Backs a spinner or list with one row per entry of a string array, inflating custom_spinner_items
 * for each position and writing that entry into its textViewStation text view.
 */
package com.galvino.tad.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvino.tad.R;

public class CustomSpinner extends BaseAdapter {
    Context context;
    String[] stations;
    LayoutInflater inflter;

    public CustomSpinner(Context applicationContext,String[] stations) {
        this.context = applicationContext;
        this.stations=stations;
        
        inflter = (LayoutInflater.from(applicationContext));
    }
    @Override
    public int getCount() {
        // The row count is the array length, so a null array throws here.
        return stations.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the view passed in for reuse is not used.
        view = inflter.inflate(R.layout.custom_spinner_items, null);
        TextView names = view.findViewById(R.id.textViewStation);
        names.setText(stations[i]);
        return view;
    }
}
