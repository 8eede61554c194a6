/*
 * Offers the "countries" string array as a plain one-line list, built in code and used as the
 * whole content view. The activity hands the chosen entry back as its result.
 */
package com.renvovia.plugins.microblink;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cellc.DigID.R;

/**
 * Lists the countries that {@link IDSelectionActivity} knows. Tapping one returns its name in the
 * "country" extra; back returns nothing.
 */
public class CountrySelection extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Declared final so the click listener can read it. Its order is the list's order.
        final String[] countries = getResources().getStringArray(R.array.countries);
        ListView countryList = new ListView(this);
        countryList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countries));
        countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                // The adapter wraps this same array in the same order, so the clicked position
                // indexes the array directly.
                result.putExtra("country", countries[position]);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        setContentView(countryList);
    }
}
