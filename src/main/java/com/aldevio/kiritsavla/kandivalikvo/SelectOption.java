/*
 * Presents a home menu of image buttons that all share one onClick handler, which opens another
 * screen, opens a web page or starts the UpdateDatabase service. onCreate registers a receiver for
 * the service's finished broadcast and onDestroy unregisters it, so the result toast appears only
 * while this screen exists. When the activity is finishing, onDestroy also opens LastPageAd.
 */
package com.aldevio.kiritsavla.kandivalikvo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class SelectOption extends AppCompatActivity implements View.OnClickListener {
	
	/**
	 * Created and registered in onCreate and unregistered in onDestroy; both calls must use this
	 * same instance.
	 */
	private MyBroadcastReceiver myBroadcastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_option);
		ImageView about_us = findViewById(R.id.about_us);
		ImageView phonebook = findViewById(R.id.phonebook);
		ImageView events = findViewById(R.id.events);
		ImageView news = findViewById(R.id.news);
		ImageView committee = findViewById(R.id.committee);
		ImageView update = findViewById(R.id.update);
		ImageView contactUs = findViewById(R.id.contact_us);
		about_us.setOnClickListener(this);
		phonebook.setOnClickListener(this);
		events.setOnClickListener(this);
		news.setOnClickListener(this);
		committee.setOnClickListener(this);
		update.setOnClickListener(this);
		contactUs.setOnClickListener(this);
		myBroadcastReceiver = new MyBroadcastReceiver();
		// Matches the action and default category that UpdateDatabase puts on its finished
		// broadcast; a broadcast category missing from the filter would stop it matching.
		IntentFilter intentFilter = new IntentFilter(UpdateDatabase.ACTION_UpdateDatabaseIntentService);
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(myBroadcastReceiver, intentFilter);
	}
	
	/**
	 * Each branch compares the clicked view's id with one button, so at most one branch runs per
	 * click. Events and news both open WebviewActivity and differ only in the "URL" extra.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.about_us) {
			Intent i = new Intent(SelectOption.this, AboutUs.class);
			startActivity(i);
		}
		if (view.getId() == R.id.committee) {
			Intent i = new Intent(SelectOption.this, Committee.class);
			startActivity(i);
		}
		if (view.getId() == R.id.events) {
			Intent i = new Intent(SelectOption.this, WebviewActivity.class);
			i.putExtra ("URL", "http://www.portal.example/kandivali/events.html");
			startActivity(i);
		}
		if (view.getId() == R.id.phonebook) {
			Intent i = new Intent(SelectOption.this, MainActivity.class);
			startActivity(i);
		}
		if (view.getId() == R.id.news) {
			Intent i = new Intent(SelectOption.this, WebviewActivity.class);
			i.putExtra ("URL", "http://www.portal.example/kandivali/news.html");
			startActivity(i);
		}
		if (view.getId() == R.id.contact_us) {
			Intent i = new Intent(SelectOption.this, Contact_Us.class);
			startActivity(i);
		}
		// The service runs in the background, and its outcome comes back later through
		// MyBroadcastReceiver rather than here.
		if (view.getId() == R.id.update) {
			Intent i = new Intent(this, UpdateDatabase.class);
			startService(i);
		}
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadcastReceiver);
        // isFinishing is true only when the activity is closing for good, not when it is
        // recreated, so the ad page opens once on exit. It is started from the application
        // context, which needs FLAG_ACTIVITY_NEW_TASK.
        if (isFinishing()) {
            Intent i = new Intent(getApplicationContext(), LastPageAd.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }
	
	private class MyBroadcastReceiver extends BroadcastReceiver {   
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the "status" extra set by UpdateDatabase; any value other than "Success" shows
			// the error toast.
			String status = intent.getStringExtra("status");
			if (status.equals("Success")) {
				Toast.makeText(getApplicationContext(), "Database Updated", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getApplicationContext(), "Error!", Toast.LENGTH_LONG).show();
			}
		}
    }
}
