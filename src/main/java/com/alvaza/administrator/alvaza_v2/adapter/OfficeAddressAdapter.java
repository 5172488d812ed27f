/*
 * Keeps two lists of the given addresses: allItems, the fixed full set, and shownItems, the rows
 * the list shows. filter rebuilds shownItems from allItems and notifies the list. Every view
 * method reads only shownItems.
 */
package com.alvaza.administrator.alvaza_v2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.model.AddressItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of office addresses (branch or region, name, address, phone, fax, e-mail). filter keeps
 * the rows whose text holds the search text; an empty text shows them all again.
 */
public class OfficeAddressAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<AddressItem> allItems;
    private final List<AddressItem> shownItems;

    public OfficeAddressAdapter(Activity activity, List<AddressItem> items) {
        this.activity = activity;
        // Both lists are new ArrayLists, so adding to or removing from the caller's list later
        // does not reach the adapter.
        this.allItems = new ArrayList<AddressItem>(items);
        this.shownItems = new ArrayList<AddressItem>(items);
    }

    @Override
    public int getCount() {
        return shownItems.size();
    }

    @Override
    public AddressItem getItem(int position) {
        return shownItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated once and then reused; every field is set again below, so a reused
            // row shows no stale text.
            convertView = LayoutInflater.from(activity).inflate(R.layout.office_address_row, parent, false);
        }
        AddressItem item = shownItems.get(position);
        ((TextView) convertView.findViewById(R.id.txt_office_branch)).setText(item.getBranchName());
        ((TextView) convertView.findViewById(R.id.txt_office_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.txt_office_address)).setText(item.getAddress());
        ((TextView) convertView.findViewById(R.id.txt_office_contact)).setText("Phone: " + item.getPhone()
                + "\nFax: " + item.getFax() + "\nEmail: " + item.getEmail());
        return convertView;
    }

    /** Narrows the rows to those whose branch, name or address contains the lower-case text. */
    public void filter(String lowerCaseText) {
        // Fields are lower-cased with the default locale but the search text is not, so matching
        // ignores case only when the caller passes lower-case text.
        shownItems.clear();
        for (AddressItem item : allItems) {
            // An empty text keeps every row; otherwise a row stays if branch, name or address
            // matches, so "mum" keeps a row named "Mumbai Office". Phone, fax and e-mail are not
            // searched.
            if (lowerCaseText.length() == 0 || contains(item.getBranchName(), lowerCaseText)
                    || contains(item.getName(), lowerCaseText) || contains(item.getAddress(), lowerCaseText)) {
                shownItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    private static boolean contains(String field, String lowerCaseText) {
        // A null field never matches.
        return field != null && field.toLowerCase(Locale.getDefault()).contains(lowerCaseText);
    }
}
