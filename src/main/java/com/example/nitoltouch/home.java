/*
 * Start screen of the app. Its two buttons each open another activity with a plain intent, and the
 * options menu's settings item shows an about dialog.
 */
package com.example.nitoltouch;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.cytanix.nitolyellowpage.R;

public class home extends ActionBarActivity {

	 Button btnWorkshopDetails,btnStaffDetails;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		
        btnWorkshopDetails = (Button) findViewById(R.id.btnWorkshopDetails);
        btnStaffDetails = (Button) findViewById(R.id.btnStaffDetails);

        btnWorkshopDetails.setOnClickListener(new View.OnClickListener() 
        {		
            @Override
            public void onClick(View v )
            {
                // The intent has no flags, so this screen stays on the back stack beneath the new
                // one and Back returns here.
                Intent inWorkshopDetails = new Intent(home.this, WorkshopDetails.class);
                startActivity(inWorkshopDetails);
            }

        });

        btnStaffDetails.setOnClickListener(new View.OnClickListener() 
        {		
            @Override
            public void onClick(View v )
            {
                // Opens StaffDetails the same way.
                Intent inStaffDetails = new Intent(home.this, StaffDetails.class);
                startActivity(inStaffDetails);
            }

        });
        
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{	
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int id = item.getItemId();

		// Only the settings item is handled here; every other id is passed to the base class.
		if (id == R.id.action_settings) 
		{
			// The dialog's single OK button has no listener and simply closes it, and
			// setCancelable(true) also lets Back close it.
			AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
			dlgAlert.setMessage("Example Motors Ltd.(Service & SPD)\nDeveloped By: IT-Team\n1.Developer One\n2.Developer Two");
			dlgAlert.setTitle("Example Group");
			dlgAlert.setPositiveButton("OK", null);
			dlgAlert.setCancelable(true);
			dlgAlert.create().show();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
