/*
 * Start menu: each of the three items gives a short vibration, then opens the location SOS, torch
 * or manual Morse screen.
 */
package com.bribenex.morse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

public class Main extends GeneralActivity implements OnClickListener {

    private TextView m1;
    private TextView m2;
    private TextView m3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        m1 = (TextView) findViewById(R.id.item_menu1);
        m2 = (TextView) findViewById(R.id.item_menu2);
        m3 = (TextView) findViewById(R.id.item_menu3);
        
        m1.setOnClickListener(this);
        m2.setOnClickListener(this);
        m3.setOnClickListener(this);


    }

	@Override
	public void onClick(View v) {
		// Runs before the id check, so every tap vibrates, including taps that match no case.
		vibrate();
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.item_menu1:
			
				intent.setClass(this, LocationSOS.class);
				startActivity(intent);
		
			break;
		case R.id.item_menu2:
			
				intent.setClass(this, Torch.class);
				startActivity(intent);
		
			break;
		case R.id.item_menu3:
			
				intent.setClass(this, Manual.class);
				startActivity(intent);
		
			break;
		// An unknown view id starts nothing.
		default:
		}
	}
    

}
