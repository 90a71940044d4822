/*
 * Base activity for the app's screens. It supplies the options menu that opens the preference and
 * information screens, copies user preferences into fields, gives a short tap vibration, and
 * downloads bitmaps over HTTP into a static cache. Subclasses must call getPrefs (they do so in
 * onStart) before reading the preference fields, which are null until then. The static fields are
 * shared by every screen that extends this class.
 */
package com.bribenex.morse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.bribenex.morse.tools.ImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class GeneralActivity extends Activity {

	public static ImageDownloader imageDownloader = new ImageDownloader();	
	/**
	 * Cache keyed by URL. Soft references let the VM reclaim bitmaps under memory pressure, so a
	 * key can still be present while its bitmap is gone.
	 */
	public static HashMap<String, SoftReference<Bitmap>> imagesMap = new HashMap<String, SoftReference<Bitmap>>(); 
	/**
	 * Null until getPrefs runs. Subclasses unbox these in if conditions, so reading one earlier
	 * throws NullPointerException.
	 */
	Boolean CheckboxVibratorPreference;
	Boolean CheckboxGooglePreference;
	Boolean CheckboxScreenOnPreference;
	String ListSpeedPreference;
	public static Bundle extras;
	
	//global values for Google Analytics
	public static Boolean google_analytics_on = true;
	public static String google_analytics_account = "UA-XXXXXXXX-X";

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu, menu);
		return true;
	}
	
	//Processing the Options Menu (Preference and Information of the Application)
	@Override 
	public boolean onMenuItemSelected(int featureId, MenuItem item) { 
	      boolean rbool; 
	      // Handled items return true. Any other item goes to the superclass.
	      switch (item.getItemId()) { 
	      case R.id.menu_preference: 
	      { 
	   	   Intent i_preference = new Intent(GeneralActivity.this, Preference.class); 
	   	   startActivity(i_preference);   
	   	   rbool = true; 
	          break;
	      }
	      case R.id.menu_information:
	      {
	    	  Intent i_information = new Intent(GeneralActivity.this, Information.class); 
	    	   startActivity(i_information);   
	    	   rbool = true; 
	          break;
	      }
	      
	      default: 
	    	  rbool = super.onMenuItemSelected(featureId, item);
	      } 
	      return rbool; 
	   }
	
	//Obtaining the Preference values 
	public void getPrefs() {
        // Defaults apply when a key is absent: true for each checkbox and "8" for the speed. The
        // speed is stored as a string, and callers convert it with Integer.parseInt.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        CheckboxVibratorPreference = prefs.getBoolean("checkboxVibratorPref", true);
        CheckboxGooglePreference = prefs.getBoolean("checkboxGooglePref", true);
        CheckboxScreenOnPreference = prefs.getBoolean("checkboxScreenOnPref", true);
        ListSpeedPreference = prefs.getString("ListSpeedPref", "8");
        
    }
	
	public static Bitmap getImageBitmap(String url) {
        Bitmap bm = null;
        // A cached key can yield null once its bitmap is reclaimed. The code then falls through
        // and downloads the image again.
        if (imagesMap.containsKey(url))
        	bm= imagesMap.get(url).get();
       
        if (bm == null){
	        try {
	            HttpGet httpRequest = null;
	 
	            httpRequest = new HttpGet(url);
	            HttpClient httpclient = new DefaultHttpClient();
	            HttpResponse response = httpclient
	                    .execute(httpRequest);
	 
	            HttpEntity entity = response.getEntity();
	            // The buffered entity reads the whole response body into memory before it is
	            // decoded.
	            BufferedHttpEntity b_entity = new BufferedHttpEntity(entity);
	            InputStream input = b_entity.getContent();
	 
	            bm = BitmapFactory.decodeStream(input);
		    // If decodeStream returns null, a reference to null is cached, and the next call
		    // downloads the image again.
		    imagesMap.put(url, new SoftReference<Bitmap>(bm));
		    input.close();
	 
	        } catch (IOException e) {
	            // The exception is only logged, so the method returns null and nothing is cached.
	            Log.e("diario", "Error getting bitmap", e);
	        }
        }
        return bm;
    }
	
    public void vibrate() {

        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // A short 50 ms pulse, used as tap feedback.
        long milliseconds = 50;
        v.vibrate(milliseconds);

    }

}
