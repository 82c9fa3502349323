/*
 * Lets the user filter the full name list by typing in an action-bar text field, and opens Details
 * for the tapped name. It loads every name and id once through DatabaseHandler.getAllNames. On
 * each keystroke it rebuilds the shown list and the id array from that cached list, so the id
 * array matches the rows on screen by position.
 */
package com.aldevio.kiritsavla.kandivalikvo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class Search extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        ActionBar actionBar =  getSupportActionBar();
        actionBar.setCustomView(R.layout.search_actionbar_view);

        View view = actionBar.getCustomView();
        EditText search = view.findViewById(R.id.searchfield);
        // setDisplayOptions replaces all flags with DISPLAY_SHOW_CUSTOM, which shows the search
        // field; the next calls switch the home area and the logo back on.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setLogo(R.drawable.kandivlismalllogo);
        actionBar.setDisplayUseLogoEnabled(true);

        // Focusing the field and asking for the keyboard lets typing start at once; SHOW_IMPLICIT
        // is only a request, and the system may decline it.
        search.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
        imm.showSoftInput(search, InputMethodManager.SHOW_IMPLICIT);

        listview = findViewById(R.id.searchListView);

        dbHandler = new DatabaseHandler(this);
        nameIDPair = dbHandler.getAllNames();

        id = new int[ nameIDPair.size() ];
        details = new ArrayList<PersonName> ();
        for( int i =0;i<nameIDPair.size(); i++ )
        {
            PersonName personName = new PersonName();
            personName.setIcon ( R.drawable.user);
            personName.setName( nameIDPair.get ( i ).getName() );
            details.add ( personName );
            id [i] = nameIDPair.get ( i ).getID();
        }

        details_sort = new ArrayList<PersonName> ();
        listview.setAdapter (new CustomAdapter ( details, this ));

        listview.setOnItemClickListener( new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v,int position, long rowId)
            {
                // rowId indexes whichever id array the latest filter built, so it must equal the
                // row's position in the list on screen.
                int personID = id[(int) rowId];

                Intent i = new Intent(v.getContext(),com.aldevio.kiritsavla.kandivalikvo.Details.class);

                i.putExtra("ID", personID);
                startActivityForResult(i, 0);
            }
        });

	    search.addTextChangedListener( new TextWatcher()
	    {
		    @Override
		    public void onTextChanged(CharSequence s,int start,int before,int count)
		    {
			    details_sort.clear();

                // The array is reallocated at full size each time. Only the first j slots are
                // filled, matching the j rows of details_sort, and the rest stay 0.
                id = new int[ nameIDPair.size() ];

                int j = 0;
                for( int i =0;i<nameIDPair.size(); i++ )
                {
                    // This is a case-insensitive substring test: typing AB matches any name
                    // containing ab anywhere, and an empty field matches every name.
                    if( nameIDPair.get( i ).getName ().toLowerCase().contains( s.toString().toLowerCase() ) )
                    {
                        PersonName personName_sort = new PersonName();
                        personName_sort.setIcon ( R.drawable.user);
                        personName_sort.setName( nameIDPair.get( i ).getName () );
                        details_sort.add ( personName_sort );
                        id[j] = nameIDPair.get ( i ).getID();
                        j++;
                    }
                }
			    // A new adapter on each keystroke makes the list redraw from details_sort.
			    listview.setAdapter( new CustomAdapter ( details_sort, getApplicationContext ()  ) );
		    }

		    @Override
		    public void beforeTextChanged(CharSequence s,int start,int count,int after)
		    {
		    }

		    @Override
		    public void afterTextChanged(Editable s)
		    {
		    }
	    } );

    }

    private DatabaseHandler dbHandler;
    private ListView listview;
    /**
     * details holds the unfiltered rows; details_sort is cleared and refilled on every text
     * change.
     */
    ArrayList<PersonName> details,details_sort;
    private int id[];
    private List<NameIDPair> nameIDPair;
}
