/*
 * Lists the people of one village, taken from the VILLAGE extra, and opens Details for the tapped
 * person. The names from DatabaseHandler.getNameByVillage go to a CustomAdapter, while their ids
 * go into a parallel array at the same positions, so a tapped row maps back to the person's id.
 */
package com.aldevio.kiritsavla.kandivalikvo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class Name extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView ( R.layout.name);

        getSupportActionBar().setHomeButtonEnabled(false);
        Bundle bundle = getIntent ().getExtras ();

        final String village = bundle.getString ( "VILLAGE" );
        ListView nameListView = findViewById (R.id.nameListView);

        dbHandler = new DatabaseHandler(this);
        List<NameIDPair> nameIDPairList = dbHandler.getNameByVillage( village );

        final int id[] = new int[nameIDPairList.size()];

        ArrayList<PersonName> nameList = new ArrayList<PersonName> ();
        for( int i =0;i<nameIDPairList.size();i++ )
        {
            PersonName personName = new PersonName ();
            personName.setIcon ( R.drawable.user);
            personName.setName( nameIDPairList.get ( i ).getName() );
            nameList.add ( personName );
            // id[i] is filled in the same loop as nameList, so both keep the same order.
            id[i] = nameIDPairList.get ( i ).getID();
        }

        nameListView.setAdapter (new CustomAdapter ( nameList, getApplicationContext ()  ));

        nameListView.setOnItemClickListener( new AdapterView.OnItemClickListener () {


          	@Override
          	public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long rowId)
          	{
                // The row id serves as the index into id, so it must equal the row's position in
                // nameList.
                int personID = id[(int) rowId];
              	Intent i = new Intent(getApplicationContext(),com.aldevio.kiritsavla.kandivalikvo.Details.class);
                i.putExtra("ID", personID);
              	startActivity(i);
          	}
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy ();
    }

    private DatabaseHandler dbHandler;
}
