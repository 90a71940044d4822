/*
 * Lets the user type a message and play it as Morse by vibration, screen flashes and a running
 * display of the current character. The button reads the text, shows its full Morse encoding and
 * calls ProcessCode, which schedules all three outputs from the same timing. Pressing Enter only
 * stores the text and hides the keyboard. onStart acquires the wake lock and sets the Morse speed
 * from preferences, and onStop releases the lock.
 */
package com.bribenex.morse;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.bribenex.morse.tools.MorseCodeConverter;
import com.bribenex.morse.tools.MorseTranslator;

public class Manual extends GeneralActivity {

    private EditText edittext;
    private TextView txt_morse;
	private TextView txt_morse_current;
    private Button button;
    String texto;
    private int wpm;
    /**
     * Static so that onDestroy can cancel a vibration started by ProcessCode.
     */
    protected static Vibrator vibrator;
    protected static Handler myHandler;
    private static WakeLock wl;
    private static PowerManager pm;
    private FrameLayout surface;
    
	GoogleAnalyticsTracker tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manual);
        
        //Google Analytics section
        if (google_analytics_on)
        	tracker = GoogleAnalyticsTracker.getInstance();
        
        //set up a wake lock to keep the screen on
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        
        edittext = (EditText) findViewById(R.id.edittext);
        button = (Button) findViewById(R.id.button);
        txt_morse = (TextView) findViewById(R.id.txt_morse);
    	txt_morse_current = (TextView) findViewById(R.id.txt_morse_current);
        surface = (FrameLayout) findViewById(R.id.torch);
               
        
        edittext.setOnKeyListener(new OnKeyListener(){
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Reacts only to key-down, so one press is handled once. Returning true
                    // consumes Enter, so no newline reaches the field.
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                         (keyCode == KeyEvent.KEYCODE_ENTER)) {
                       InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                       imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

                       Toast.makeText(Manual.this, edittext.getText()
                      , Toast.LENGTH_SHORT).show();

                       texto = edittext.getText().toString();
                       return true;
                    }
                    return false;
        }
        });
    
 
  

        button.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {

            	  // Reads the field again, so edits made after Enter are used.
            	  texto = edittext.getText().toString();
            	  txt_morse.setText(MorseTranslator.Encode(texto));
            	  ProcessCode();
            }
        });

    }
    
	@Override
	protected void onStart() {
		super.onStart();
		wl.acquire();
		getPrefs();
		
		//Google analytics section
        if (google_analytics_on)
        	if (CheckboxGooglePreference){
		        tracker.start(google_analytics_account, this);
		        tracker.trackPageView("/MorseSOS/Manual");
		        tracker.dispatch();
        	}
		// Throws NumberFormatException if the stored speed is not numeric.
		wpm = Integer.parseInt(ListSpeedPreference);
		MorseCodeConverter.SetUp(wpm);
		
	}
    
    public void ProcessCode() {
    	
		
		String currentMorseTxt;
		String currentTxt;
		// Null or empty text plays nothing.
		if (texto != null) {
			if (texto.length() > 0){
				final long[] pattern = MorseCodeConverter.pattern(texto);
				// Vibrate iPhone style
				if (CheckboxVibratorPreference){
					vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(pattern, -1);
				}
				//Animation of the screen with the morse code
				Handler myHandler =new Handler();
				// Cumulative delays as in LocationSOS: even indexes turn the screen white and odd
				// indexes turn it black, with no multiplier.
				long totalpattern =0;
				int i;
				
				for(i=0;i<pattern.length;i++){
				  totalpattern =totalpattern+pattern[i];
				  if(i%2==0){
				            myHandler.postDelayed(new ColorSwitch(Color.WHITE), totalpattern);
				  }
				  else{
				    	 myHandler.postDelayed(new ColorSwitch(Color.BLACK), totalpattern);
				  }
				}
				myHandler.postDelayed(new ColorSwitch(Color.BLACK), totalpattern);
				
				//Morse Code Screen animation
				Handler myHandler1 =new Handler();
				// A second timeline, one step per character. Each character's display is posted at
				// its start time, which then advances by the sum of that character's own pattern.
				long totalpattern2 =0;
				//copy the string
				String t = texto;
				int txtlength = t.length();
				for (int k =0 ; k < txtlength; k++){
					final long[] pattern2 = MorseCodeConverter.pattern(String.valueOf(t.charAt(k)));
					currentMorseTxt = MorseTranslator.Encode(String.valueOf(t.charAt(k)));
					currentTxt = String.valueOf(t.charAt(k));				
					// Shown in upper case with the character's own Morse code.
					myHandler1.postDelayed(new CurrentMorseText(currentTxt.toUpperCase(), currentMorseTxt),totalpattern2);
					int j;
					for(j=0;j<pattern2.length;j++){
						totalpattern2 =totalpattern2+pattern2[j];					  
					}
					// A gap is added only after a non-space character that is not the last one:
					// LETTER_GAP if the next character is not a space, WORD_GAP if it is. For "AB
					// C": LETTER_GAP after A, WORD_GAP after B, and nothing after the space or
					// after C.
					if (!" ".equalsIgnoreCase(String.valueOf(t.charAt(k))) && k < txtlength -1 )
						if (!" ".equalsIgnoreCase(String.valueOf(t.charAt(k+1))))
							totalpattern2 = totalpattern2 + MorseCodeConverter.LETTER_GAP;
						else if (" ".equalsIgnoreCase(String.valueOf(t.charAt(k+1))))
							totalpattern2 = totalpattern2 + MorseCodeConverter.WORD_GAP;
				}
					
				// Clears the current-character line once the last character has finished.
				myHandler1.postDelayed(new CurrentMorseText("", ""), totalpattern2);
			}			
		}
	}
    
	/**
	 * Sets the flash surface colour when its Handler runs it.
	 */
	class ColorSwitch implements Runnable{
		int color;
		
		ColorSwitch(int color){
			this.color=color;
		}
		
		public void run(){
			surface.setBackgroundColor(color);
		}
	}

	/**
	 * Shows one character next to its Morse code in txt_morse_current.
	 */
	class CurrentMorseText implements Runnable {
		String currentTxt;
		String currentMorseTxt;
		
		CurrentMorseText(String currentTxt, String currentMorseTxt){
			this.currentTxt = currentTxt;
			this.currentMorseTxt = currentMorseTxt;
		}
		
		public void run(){
			txt_morse_current.setText(currentTxt + " " + currentMorseTxt);
		}
	}	
    
    @Override
    protected void onStop() {
    	super.onStop();
        //to return the locker to the phone while the screen is not shown
        if (wl!=null)
        	wl.release();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
        if (vibrator != null){
        	vibrator.cancel();
        }
        
        if (google_analytics_on)
        	if (tracker != null)
        		tracker.stop();
        
        Toast.makeText(this, getString(R.string.exit_manual), Toast.LENGTH_SHORT).show();
    }
    

}
