/*
 * Lists everyone who shares a family number, read from the FamilyNo extra that Details passes. For
 * each member returned by DatabaseHandler.getNameRelation, it builds three single-cell table rows
 * and a one-pixel divider in code and appends them to the layout's table. The table grows in query
 * order, and no views are reused between members.
 */
package com.aldevio.kiritsavla.kandivalikvo;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

public class Family extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family);

        Bundle bundle = getIntent().getExtras();
        int familyNo = bundle.getInt("FamilyNo");

        TableLayout tbl = findViewById(R.id.TableLayoutTop);

        // params1 gives each cell weight 1 so the single cell spreads across its row, and params2
        // puts a 40-pixel top margin between rows. One instance of each is shared by every view it
        // is set on.
        TableRow.LayoutParams params1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
        TableRow.LayoutParams params2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);
        params2.setMargins(5,40,3,10);

        dbHandler = new DatabaseHandler(this);
        List<NameRelation> nameRelation = dbHandler.getNameRelation(familyNo);

        // An empty family list adds no rows.
        for (int i = 0; i < nameRelation.size(); i++)
        {
            TableRow row1 = new TableRow(this);
            TableRow row2 = new TableRow(this);
            TableRow row3 = new TableRow(this);
            TextView name = new TextView(this);
            TextView relation = new TextView(this);
            TextView mobile = new TextView(this);

            // Thin divider line below each family member
            View v = new View(this);
            v.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
            v.setBackgroundColor(ContextCompat.getColor (this, R.color.Black));

            name.setText(nameRelation.get(i).getName());
            relation.setText(nameRelation.get(i).getRelation());
            mobile.setText(nameRelation.get(i).getMobile());

            name.setTextColor(ContextCompat.getColor (this, R.color.KandagaraGreen));
            relation.setTextColor(ContextCompat.getColor (this, R.color.Black));
            name.setTextSize(22f);
            relation.setTextSize(18f);
            mobile.setTextSize(20f);

            // Linkify.ALL makes the mobile number a tappable link, coloured red below.
            Linkify.addLinks(mobile, Linkify.ALL);
            mobile.setLinkTextColor(ContextCompat.getColor (this, R.color.Red));

            name.setLayoutParams(params1);
            relation.setLayoutParams(params1);
            mobile.setLayoutParams(params1);

            row1.addView(name);
            row2.addView(relation);
            row3.addView(mobile);

            row1.setLayoutParams(params2);
            row2.setLayoutParams(params2);
            row3.setLayoutParams(params2);

            // Add the TableRow to the TableLayout
            tbl.addView(row2);
            // The relation row goes in before the name row, so each member shows as relation,
            // name, mobile, then the divider. Relation is always empty from getNameRelation, so it
            // appears as a gap above the name.
            tbl.addView(row1);
            tbl.addView(row3);
            tbl.addView(v);
        }
    }

    private DatabaseHandler dbHandler;
}
