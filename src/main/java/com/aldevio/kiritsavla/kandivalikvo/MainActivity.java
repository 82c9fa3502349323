/*
 * Builds the village list from DatabaseHandler.getArea into a one-line-per-row ArrayAdapter. A tap
 * passes the tapped village to Name as the "VILLAGE" extra, and the search button opens Search
 * with no extras.
 */
package com.aldevio.kiritsavla.kandivalikvo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * The phonebook: lists every village once; a tap opens Name for that village, and the search
 * button opens Search.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phonebook);

        dbHandler = new DatabaseHandler(this);
        // Declared final so the click listener can capture it. The listener's position indexes
        // this same list the adapter shows, so the two stay aligned only while neither is
        // reordered or filtered.
        final List<String> villages = dbHandler.getArea();

        ListView villageListView = findViewById(R.id.villageListView);
        villageListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, villages));
        villageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                Intent i = new Intent(MainActivity.this, Name.class);
                i.putExtra("VILLAGE", villages.get(position));
                startActivity(i);
            }
        });

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Search.class));
            }
        });
    }

    private DatabaseHandler dbHandler;
}
