/*
 * Syncs the local phone book database with the server as a background IntentService that handles
 * one intent at a time on its worker thread. It sends the highest local id, adds each record the
 * server returns, then deletes each id the server lists for removal. When the network is
 * available, the outcome goes out as a broadcast with a "status" extra that SelectOption listens
 * for. When no network is reported, it returns without broadcasting.
 */
package com.aldevio.kiritsavla.kandivalikvo;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDatabase extends IntentService { 
	/**
	 * Built when the service object is constructed, with the service itself as the context.
	 */
	DatabaseHandler db = new DatabaseHandler(this);
	// The server's address; the system property "kandivalikvo.server" points it elsewhere.
	private static final String SERVER = System.getProperty("kandivalikvo.server", "http://203.0.113.10/kandivalikvo");
	private static final String url_getLatestRecords = SERVER + "/get_updated_records.php";
	/**
	 * Highest id now in the local database, as text, sent to the server as the lastRecordID
	 * parameter.
	 */
	private String lastRecordID;
	private static final String url_getOldIDForDelete = SERVER + "/get_old_id_for_delete.php";
	
	/**
	 * Static, holding the latest outcome, "Success" or "Error", which is copied into the
	 * broadcast's "status" extra.
	 */
	public static String SERVICE_STATUS;
	
	/**
	 * Must equal the action in the filter that SelectOption registers.
	 */
	public static final String ACTION_UpdateDatabaseIntentService = 
			"com.example.kandivlikvophonebook.RESPONSE";
	
	private static final String TAG = "Update Database";
	
	/**
	 * IntentService needs a name for its worker thread, and the class name is used.
	 */
	public UpdateDatabase() {
		super(UpdateDatabase.class.getName());	
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		
        String jsonRecObj = "";
        String jsonOldIDObj = "";
        
        String encodedStringForRecords = "";
        String encodedStringForOldID = "";
               
        if( TextUtils.isEmpty( url_getLatestRecords ) ) {  
           return;
        }
        
        if( new MyNetwork(getApplicationContext()).isNetworkAvailable() ) {
        	try {
        		// For example, if the largest stored id is 250, the request body becomes
        		// lastRecordID=250, with each part URL-encoded.
        		lastRecordID = Integer.toString(db.getLastID());
        		encodedStringForRecords = URLEncoder.encode( "lastRecordID","UTF-8")+ "=" +
        				URLEncoder.encode( lastRecordID, "UTF-8");
        		
        		MyNetwork connectionUtils = new MyNetwork(this);
                jsonRecObj = connectionUtils.serverRequest(url_getLatestRecords, encodedStringForRecords);
                // Both requests go through the same MyNetwork instance, and the records request
                // runs first.
                jsonOldIDObj = connectionUtils.serverRequest(url_getOldIDForDelete, encodedStringForOldID);
        		
        	} catch (Exception e) {
        		// A network failure is only logged, and parsing below still runs on whatever text
        		// was received.
        		Log.d("Exception getMessage", String.valueOf(e.getMessage()));
        	}
        	
        	try {
        		// Both arrays are parsed before any database change, so malformed text in either
        		// one ends the sync with nothing added or deleted.
        		JSONArray records = new JSONArray(jsonRecObj);  
        		
        		JSONArray oldIDs = new JSONArray(jsonOldIDObj);
        		// Store each new or changed record fetched from the server
                for (int i = 0; i < records.length(); i++) {  
        			// Every key read below must be present; a missing one throws JSONException and
        			// stops the loop, leaving the records before it already stored.
        			JSONObject eRecd = records.getJSONObject(i);
        			PhoneBookRecord mPhoneBookRecord = new PhoneBookRecord();
        			mPhoneBookRecord.setID(eRecd.getInt("id"));
        			mPhoneBookRecord.setFamilyNo(eRecd.getInt("familyno"));
        			mPhoneBookRecord.setName(eRecd.getString("name"));
        			mPhoneBookRecord.setAddress(eRecd.getString("address"));
        			mPhoneBookRecord.setVillage(eRecd.getString("village"));
        			mPhoneBookRecord.setPhone(eRecd.getString("phone"));
        			mPhoneBookRecord.setMobile(eRecd.getString("mobile"));
        			mPhoneBookRecord.setEmail(eRecd.getString("email"));
        			mPhoneBookRecord.setDob(eRecd.getString("dob"));
        			mPhoneBookRecord.setFamilyName(eRecd.getString("familyName"));
        			mPhoneBookRecord.setUserID(eRecd.getString("userID"));
        			db.addRecord(mPhoneBookRecord);
        		}
        		
        		// Remove records the server reports as deleted
        		for (int i = 0; i < oldIDs.length(); i++) {
        			JSONObject jsonObject = oldIDs.getJSONObject(i);
        			// Deletions run after additions, so an id in both lists ends up removed.
        			db.deleteByID(jsonObject.getInt("oldID"));
        		}
        		
        		// Reached only when both arrays parsed and every record was read without a
        		// JSONException.
        		SERVICE_STATUS = "Success";
        		
        	} catch (JSONException e) {
        		Log.e("log_tag", "Error parsing data "+e.toString());
        		SERVICE_STATUS = "Error";
        	} finally { 
        		//Tell any listening activity that the service has finished.
        		Intent broadcastIntent = new Intent();
        		// The finally block broadcasts after a parse error too, so once the network check
        		// passes the listening screen always gets a status.
        		broadcastIntent.setAction(
        				ACTION_UpdateDatabaseIntentService);
        		broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
        		broadcastIntent.putExtra("status", SERVICE_STATUS);
        		sendBroadcast(broadcastIntent);
        	}			
        }
	}
}
