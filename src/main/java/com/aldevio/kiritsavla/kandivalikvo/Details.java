/*
 * Shows one person's full record. It reads the ID extra from the launching intent, loads that row
 * through DatabaseHandler.getPersonDetail, fills the text fields, and hides the phone, mobile and
 * birth-date rows that have no value. Tapping the phone or mobile icon opens the dialer with that
 * number filled in. The family button opens Family with the person's family number, so each screen
 * launched from here depends on the record loaded in onCreate.
 */
package com.aldevio.kiritsavla.kandivalikvo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Details extends AppCompatActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details);


        // getInt returns 0 when the ID key is absent, and the lookup then finds only a row whose
        // id is 0, if there is one.
        Bundle bundle = getIntent().getExtras();
        final int id = bundle.getInt("ID");

        TextView name = findViewById(R.id.name);
        TextView familyName = findViewById(R.id.familyName);
        TextView address = findViewById(R.id.address);
        TextView village = findViewById(R.id.village);
        TextView phone = findViewById(R.id.phone);
        TextView mobile = findViewById(R.id.mobile);
        TextView email = findViewById(R.id.email);
        TextView dob = findViewById(R.id.dob);

        TextView phoneText = findViewById(R.id.phoneText);
        TextView mobileText = findViewById(R.id.mobileText);
        TextView dobText = findViewById(R.id.dobText);
        ImageView imgResPhone = findViewById(R.id.imgResPhone);
        ImageView imgMobilePhone = findViewById(R.id.imgMobilePhone);

        Button familyDetail = findViewById(R.id.familyDetail);

        // getPersonDetail opens and closes the database itself, so nothing is left open when this
        // screen closes.
        dbHandler = new DatabaseHandler(this);
        // An unknown id returns an empty PersonDetail, whose null fields are hidden below like blank
        // ones.
        personDetail = dbHandler.getPersonDetail(id);

        name.setText(personDetail.getName());
        familyName.setText(personDetail.getFamilyName());
        address.setText(personDetail.getAddress());
        village.setText(personDetail.getVillage());
        phone.setText(personDetail.getPhone());
        mobile.setText(personDetail.getMobile());
        email.setText(personDetail.getEmail());
        dob.setText(personDetail.getDob());
        // familyNo is kept in a field so the family button's listener, which runs later, can read
        // it.
        familyNo = personDetail.getFamilyNo();
        userID = personDetail.getUserID();

        // A blank or null phone, mobile or dob hides the value and its label so no empty rows show.
        if(TextUtils.isEmpty(personDetail.getPhone()))
        {
            imgResPhone.setVisibility(View.GONE);
            phoneText.setVisibility(View.GONE);
            phone.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(personDetail.getMobile()))
        {
            imgMobilePhone.setVisibility(View.GONE);
            mobileText.setVisibility(View.GONE);
            mobile.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(personDetail.getDob()))
        {
            dobText.setVisibility(View.GONE);
            dob.setVisibility(View.GONE);
        }

        imgResPhone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The icon is GONE when the phone is blank, so a tap only comes with a
                    // non-empty number. ACTION_DIAL just opens the dialer with the number filled
                    // in and places no call.
                    String uri = "tel:" + personDetail.getPhone().toString();
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    startActivity (dialIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Log.e ( "helloandroid dialing ", "Call failed");
                }
            }
        });

        imgMobilePhone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    String uri = "tel:" + personDetail.getMobile().toString();
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    startActivity (dialIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Log.e ( "helloandroid dialing ", "Call failed");
                }
            }
        });

        familyDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(getApplicationContext(),com.aldevio.kiritsavla.kandivalikvo.Family.class);
                // Family reads this number back under the same FamilyNo key.
                i.putExtra("FamilyNo", familyNo);
                startActivity(i);
            }
        });
    }

    /**
     * Starts as an empty record so the field is non-null before onCreate replaces it.
     */
    private PersonDetail personDetail = new PersonDetail();
    private DatabaseHandler dbHandler;
    private int familyNo;
    private String userID;
}
