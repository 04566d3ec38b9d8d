/*
 * Lets the user narrow a staff listing through three linked spinners whose choices come from SOAP
 * calls. It then fetches the matching staff rows, stores them in a local SQLite table and shows
 * them from there in a ListView. WS_Division starts in onCreate. Picking a division stores
 * strDivision and starts WS_Dept, picking a department stores strDept and starts WS_WorkLocation,
 * and picking a location stores strWorkLocation. The Load button clears the table and runs
 * WS_StaffDetails, which sends all three selections. The selection fields are written on the UI
 * thread by spinner listeners and read by background tasks, so each request uses whatever was
 * picked last.
 */
package com.example.nitoltouch;

import Adapter.ShowDataAdapter_Staff_Details;

import DataBase.DatabaseHelper_Staff_Details;

import Model.Dr_Dept;
import Model.Dr_Division;
import Model.Dr_WorkLocation;
import Model.staff_details_insert_data_model;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.cytanix.nitolyellowpage.R;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
@SuppressLint({ "InflateParams", "NewApi" })
public class StaffDetails extends ActionBarActivity {
	
	// The three spinners are filled in order: division, department, work location. Each fill
	// replaces the listener set in onCreate with one that records the chosen ID.
	Spinner spnDept,spnDivision,spnWorkLocation;
	Button btnLoad;
	ListView ListViewStaffDetail;
	
	// One endpoint serves all four operations; only the SOAP action and the operation name change
	// between calls, and each action is NAMESPACE followed by the operation name.
	private static final String SOAP_ADDRESS="http://203.0.113.54/nmlwebservice/WS_NitolStaffDetail.asmx";
	private static final  String NAMESPACE= "http://tempuri.org/";
	
	private static final String  SOAP_ACTION_spnDept = "http://tempuri.org/NMLTouchStaffDeptDrpDown";
	private static final String OPERATION_NAME_spnDept = "NMLTouchStaffDeptDrpDown";
	
	private static final String SOAP_ACTION_spnDivision = "http://tempuri.org/NMLTouchStaffDivisionDrpDown";
	private static final String OPERATION_NAME_spnDivision = "NMLTouchStaffDivisionDrpDown";
	
	private static final String  SOAP_ACTION_STAFF_DETAILS = "http://tempuri.org/NMLTouchStaffDetails";
	private static final String OPERATION_NAME_STAFF_DETAILS = "NMLTouchStaffDetails";
	
	// Work-location operation; its only request parameter is strDept.
	private static final String  SOAP_ACTION_spnWorkLocation = "http://tempuri.org/NMLTouchStaffWorkLocationDrpDownTest";
	private static final String OPERATION_NAME_spnWorkLocation = "NMLTouchStaffWorkLocationDrpDownTest";

	
	EditText txtFindBy ;
    Button btnFindByWorkLocation ;
    // strDept, strDivision and strWorkLocation hold IDs taken from the selected spinner items.
    // Each stays null until its spinner's loaded listener reports a selection, and the background
    // tasks read them when building requests.
    String strDept;
	String strDivision;
	String strFindBy;
	String strWorkLocation;
	// Cursor over the local table, replaced after each completed Load and handed to the list
	// adapter.
	Cursor cursor;
	
	// Backing lists for the spinner adapters. WS_Dept and WS_WorkLocation assign a new list before
	// filling, so each fetch shows only its own rows, while WS_Division appends to this one.
	ArrayList<Dr_Division> drpdwnDivision = new ArrayList<Dr_Division>();
	ArrayList<Dr_Dept> drpdwnDept = new ArrayList<Dr_Dept>();
	ArrayList<Dr_WorkLocation> drpdwnWorkLocation = new ArrayList<Dr_WorkLocation>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff_details);
		
		//Start Network Check
		ConnectivityManager cn=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);        
        // This check only warns: onCreate still starts the division request, which then fails
        // inside its task and ends with the error message in the log.
        NetworkInfo nf=cn.getActiveNetworkInfo();     
        if(nf == null || !nf.isConnected())        
        {      
            Toast.makeText(this, "Network UnAvailable", Toast.LENGTH_LONG).show();        
        }      
		//End Network Check

		

		spnDivision = (Spinner)findViewById(R.id.spnDivision);
		spnDept = (Spinner)findViewById(R.id.spnDept);
		spnWorkLocation = (Spinner)findViewById(R.id.spnWorkLocation);
		btnLoad = (Button)findViewById(R.id.btnLoad);
		ListViewStaffDetail = (ListView)findViewById(R.id.ListViewStaffDetail);
		
		try
	    {
			// execute runs onPreExecute on this thread before returning, so this catch sees
			// failures in creating the task and showing its dialog; a failed SOAP call is handled
			// inside doInBackground instead.
			WS_Division DrpDwnDivision = new WS_Division();
		  	DrpDwnDivision.execute();
	    }
		catch(Exception ex)
		{
			Toast.makeText(getApplicationContext(),""+ ex,Toast.LENGTH_LONG).show();
			ex.printStackTrace();
		}

		// Placeholder listener. Once WS_Division sets the adapter it installs its own listener,
		// which also records strDivision; until then a selection starts WS_Dept without updating
		// the field.
		spnDivision.setOnItemSelectedListener(new OnItemSelectedListener()
			{
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id)
				{
					String item = parent.getItemAtPosition(position).toString();                 
					Toast.makeText(parent.getContext(), item, Toast.LENGTH_LONG).show();
					try
			    	{
						WS_Dept DrpDwnDept = new WS_Dept();
						DrpDwnDept.execute();
			    	}
					catch(Exception ex)
					{
						Toast.makeText(getApplicationContext(),""+ ex,Toast.LENGTH_LONG).show();
						ex.printStackTrace();
					}
				}
				public void onNothingSelected(AdapterView<?> parent) 
				{  
				}
			});

		// Replaced when WS_Dept posts its adapter; this version refetches work locations without
		// storing strDept.
		spnDept.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id)
			{
				String item = parent.getItemAtPosition(position).toString();                 
				Toast.makeText(parent.getContext(), item, Toast.LENGTH_LONG).show();
				try
		    	{
					WS_WorkLocation drpDwnWorkLocation = new WS_WorkLocation();
		    		drpDwnWorkLocation.execute();
		    	}
				catch(Exception ex)
				{
					Toast.makeText(getApplicationContext(),""+ ex,Toast.LENGTH_LONG).show();
					ex.printStackTrace();
				}
			}
			public void onNothingSelected(AdapterView<?> parent) 
			{  
			}
		});
		
		// Until WS_WorkLocation installs its own listener, choosing a location reloads the
		// location list itself rather than recording strWorkLocation.
		spnWorkLocation.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id)
			{
				String item = parent.getItemAtPosition(position).toString();                 
				Toast.makeText(parent.getContext(), item, Toast.LENGTH_LONG).show();
				try
		    	{
					WS_WorkLocation DrpDwnWorkLocation = new WS_WorkLocation();
		    		DrpDwnWorkLocation.execute();
		    	}
				catch(Exception ex)
				{
					Toast.makeText(getApplicationContext(),""+ ex,Toast.LENGTH_LONG).show();
					ex.printStackTrace();
				}
			}
			public void onNothingSelected(AdapterView<?> parent) 
			{  
			}
		});
		
		btnLoad.setOnClickListener(new OnClickListener() 
		{
			
			public void onClick(View view) 
			{
				try
				{
					ConnectivityManager cn=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);        
			        NetworkInfo nf=cn.getActiveNetworkInfo();     
			        // Unlike the start-up check, this one blocks the request: without a connected
			        // network nothing is cleared and no task starts.
			        if(nf != null && nf.isConnected()==true )        
			        {      
					  	// The table is cleared here on the UI thread before the task starts, so
					  	// this finishes before any insert from this load.
					  	dropTable();
					  	WS_StaffDetails StaffDetails = new WS_StaffDetails();
			    		StaffDetails.execute();
			        }        
			        else        
			        {      
			            Toast.makeText(getApplicationContext(), "Network UnAvailable", Toast.LENGTH_LONG).show();        
			        }
			    	
			    	
				}
				catch(Exception ex)
				{
					Toast.makeText(getApplicationContext(),""+ ex,Toast.LENGTH_LONG).show();
					ex.printStackTrace();
				}
			}
		});
	}

	// Fetches departments for strDivision, refills spnDept and attaches the listener that records
	// strDept and chains to WS_WorkLocation.
	private class WS_Dept extends AsyncTask<Void, Void, String>
    {
		private ProgressDialog Dialog;
        private String sReturn;
        
        @Override
        protected void onPreExecute()
        {
        	// The dialog is created and shown on the UI thread and dismissed in onPostExecute.
        	// Because it is not cancelable, it covers the screen for the whole call, up to the
        	// transport timeout.
        	Dialog = new ProgressDialog(StaffDetails.this);
	    	Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Dialog.setMessage("Loading...");
			Dialog.setCancelable(false);
			Dialog.show();
        }

        protected String doInBackground(Void... x)
        {
        	SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_spnDept);
        	// Uses the division picked last, sent under the parameter name strDivision.
        	request.addPropertyIfValue("strDivision",strDivision.toString());
        	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope (SoapEnvelope.VER11);
			// Registers base64 marshalling for byte arrays; the dotNet flag makes ksoap2 encode
			// the request in the form ASP.NET services expect.
			new MarshalBase64().register(envelope);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			// The timeout is in milliseconds, so a call may wait up to 100 seconds before failing
			// into the catch below.
			HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS,100000);
			
			try 
			{
				se.call(SOAP_ACTION_spnDept, envelope);
				// The reply is a serialized DataSet. The first body property holds a diffgram,
				// whose DocumentElement has one child per table row, each with named columns. If
				// any level is missing, an exception is thrown and handled by the catch.
				SoapObject documentElement = (SoapObject) ((SoapObject)((SoapObject)((SoapObject) envelope.bodyIn).getProperty(0)).getProperty("diffgram")).getProperty("DocumentElement");
				int nrows = documentElement.getPropertyCount();
				// A fresh list for each fetch, so changing the division replaces the departments
				// rather than adding to them; the same Dept value fills both constructor
				// arguments.
				drpdwnDept = new ArrayList<Dr_Dept>();
				for (int i = 0; i < nrows; i++) 
				{
					SoapObject Table = (SoapObject) documentElement.getProperty(i);
					String Dept=Table.getProperty("Dept").toString();
					
					drpdwnDept.add(new Dr_Dept(Dept,Dept));
					Log.i("tag", "Attendance Data>>"+Table);
					
					// One post per row, each building an adapter over the drpdwnDept field as it
					// is when the post runs. With 3 rows the spinner is reset 3 times and ends
					// showing all 3. With 0 rows nothing is posted, and spnDept keeps its previous
					// items and listener.
					runOnUiThread(new Runnable() 
					{
	                    public void run() 
	                    {
	                    	ArrayAdapter<Dr_Dept> myAdapter = new ArrayAdapter<Dr_Dept>(StaffDetails.this, android.R.layout.simple_spinner_dropdown_item, drpdwnDept); 
	            			spnDept.setAdapter(myAdapter);
	            			// Replaces the onCreate listener. It stores strDept before starting
	            			// WS_WorkLocation, which reads that field, so the order of those two
	            			// steps matters.
	            			spnDept.setOnItemSelectedListener(new OnItemSelectedListener()
	            			{
	            	            public void onItemSelected(AdapterView<?> parent, View  view,int position,long id)
	            	            {
	            	            	Dr_Dept iDr_Dept = (Dr_Dept)spnDept.getSelectedItem();

	            	            	strDept= iDr_Dept.getDeptID() ;

	            	            	Toast.makeText(getApplicationContext(), "" + strDept, Toast.LENGTH_SHORT).show();
	            	            	
	            	            	//Work Location
	            	            	try
	            			    	{
	            			    			WS_WorkLocation drpDwnWorkLocation = new WS_WorkLocation();
                            			    drpDwnWorkLocation.execute();
	            			    	}
	            					catch(Exception ex)
	            					{
	            						Toast.makeText(getApplicationContext(),""+ ex,Toast.LENGTH_LONG).show();
	            						ex.printStackTrace();
	            					}
	            	            }
	            	            public void onNothingSelected(AdapterView<?> parent) 
	            	            {    
	            	            }
	            	    	});
	                    }
	                });
				}
				
				// Built from the row count, so 4 rows give "4 Data(s) added successfully"; on
				// failure the exception message replaces it. Either way it only reaches the log.
				sReturn = String.valueOf(nrows)+" Data(s) added successfully";
				// toasts must be shown from the UI thread
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						Toast.makeText(getApplicationContext(), "Sucess", Toast.LENGTH_SHORT).show();
					}
				});
			}
			catch (Exception e) 
			{
				sReturn = e.getMessage();
			} 		
			Log.i("tag", "sReturn: "+sReturn);
			return sReturn;
    	}
        protected void onPostExecute(String result)
        {
        	// Runs on the UI thread after doInBackground, whether the call succeeded or failed.
        	Dialog.dismiss();
        	Dialog=null;
        }
    }
	
// Loads the division list with no request parameters. It is the first task started and the root of
// the spinner chain.
private class WS_Division extends AsyncTask<Void, Void, String>
	    {
	        
	        private ProgressDialog Dialog;
	        private String sReturn;
	        
	        @Override
	        protected void onPreExecute()
	        {
	        	Dialog = new ProgressDialog(StaffDetails.this);
		    	Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				Dialog.setMessage("Loading...");
				Dialog.setCancelable(false);
				Dialog.show();
	        }

	        protected String doInBackground(Void... x)
	        {
	        	SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_spnDivision);
            	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope (SoapEnvelope.VER11);
				new MarshalBase64().register(envelope);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				
				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS,100000);
				
				try 
				{
					se.call(SOAP_ACTION_spnDivision, envelope);
					SoapObject documentElement = (SoapObject) ((SoapObject)((SoapObject)((SoapObject) envelope.bodyIn).getProperty(0)).getProperty("diffgram")).getProperty("DocumentElement");
					int nrows = documentElement.getPropertyCount();
					for (int i = 0; i < nrows; i++)
					{
						SoapObject Table = (SoapObject) documentElement.getProperty(i);
						String Division=Table.getProperty("Division").toString();
						// Appended to the list field, which this task never reassigns; since the
						// task runs only from onCreate, the list starts empty for each instance of
						// the activity.
						drpdwnDivision.add(new Dr_Division(Division,Division));
						Log.i("tag", "Attendance Data>>"+Table);
						
						runOnUiThread(new Runnable() 
						{
		                    public void run() 
		                    {
		                    	ArrayAdapter<Dr_Division> myAdapter = new ArrayAdapter<Dr_Division>(StaffDetails.this, android.R.layout.simple_spinner_dropdown_item, drpdwnDivision); 
		            			spnDivision.setAdapter(myAdapter);
		            			// Replaces the onCreate listener: it records strDivision first,
		            			// then starts WS_Dept, which reads that field in its request.
		            			spnDivision.setOnItemSelectedListener(new OnItemSelectedListener()
		            			{
		            	            public void onItemSelected(AdapterView<?> parent, View  view,int position,long id)
		            	            {
		            	            	Dr_Division iDr_Division = (Dr_Division)spnDivision.getSelectedItem();

		            	            	strDivision= iDr_Division.getDivisionID() ;

		            	            	Toast.makeText(getApplicationContext(), "" + strDivision, Toast.LENGTH_SHORT).show();
		            	            	
		            	            	//Dept
		            	            	try
		            			    	{
		            			    			WS_Dept DrpDwnDept = new WS_Dept();
		            			    			DrpDwnDept.execute();
		            			    	}
		            					catch(Exception ex)
		            					{
		            						Toast.makeText(getApplicationContext(),""+ ex,Toast.LENGTH_LONG).show();
		            						ex.printStackTrace();
		            					}
		            	            	
		            	            	
		            	            }
		            	            public void onNothingSelected(AdapterView<?> parent)
		            	            {    
		            	            }
		            	    	});
		                    }
		                });
					}
					sReturn = String.valueOf(nrows)+" Data(s) added successfully";
					// toasts must be shown from the UI thread
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							Toast.makeText(getApplicationContext(), "Sucess", Toast.LENGTH_SHORT).show();
						}
					});
				}
				catch (Exception e) 
				{
					sReturn = e.getMessage();
				} 		
				Log.i("tag", "sReturn: "+sReturn);
				return sReturn;
	    	}
	        protected void onPostExecute(String result)
	        {
	        	Dialog.dismiss();
	        	Dialog=null;
	        }
	    }
	    

		// Sends all three selections, stores each returned row through fnAddInsert, then lists the
		// stored rows.
		private class WS_StaffDetails extends AsyncTask<Void, Void, String>
	    {
	        
	        private ProgressDialog Dialog;
	        private String sReturn;
	        
	        @Override
	        protected void onPreExecute()
	        {
	        	Dialog = new ProgressDialog(StaffDetails.this);
		    	Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				Dialog.setMessage("Loading...");
				Dialog.setCancelable(false);
				Dialog.show();
	        }

	        protected String doInBackground(Void... x)
	        {
	        	SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_STAFF_DETAILS);
	        	
	            ListViewStaffDetail.clearTextFilter();
	        	
	        	// read inside the try, so a Load before the spinners set them fails like a failed call
	        	try
	        	{
            	request.addPropertyIfValue("strDivision",strDivision.toString());
            	request.addPropertyIfValue("strDept",strDept.toString());
            	// strFindBy goes out as a fixed empty value, not taken from the strFindBy field.
            	request.addPropertyIfValue("strFindBy","");
            	request.addPropertyIfValue("srtWorkLocation",strWorkLocation.toString()); 
            	
            	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope (SoapEnvelope.VER11);
				new MarshalBase64().register(envelope);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				
				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS,100000);
				
					se.call(SOAP_ACTION_STAFF_DETAILS, envelope);
					SoapObject documentElement = (SoapObject) ((SoapObject)((SoapObject)((SoapObject) envelope.bodyIn).getProperty(0)).getProperty("diffgram")).getProperty("DocumentElement");
					int nrows = documentElement.getPropertyCount();
					
					// Each row is inserted as it is read. A row that fails in fnAddInsert is
					// skipped there and the loop goes on, so nrows counts the rows received, not
					// the rows stored.
					for (int i = 0; i < nrows; i++) 
					{
						SoapObject Table = (SoapObject) documentElement.getProperty(i);
						Log.i("tag", "Attendance Data>>"+Table);
						fnAddInsert(Table);
					}
					
					sReturn = String.valueOf(nrows)+" Data(s) added successfully";
					// toasts must be shown from the UI thread
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							Toast.makeText(getApplicationContext(), "Sucess", Toast.LENGTH_SHORT).show();
						}
					});
				}
				catch (Exception e) 
				{
					sReturn = e.getMessage();
				} 		
				Log.i("tag", "sReturn: "+sReturn);
				return sReturn;
	    	}
	        protected void onPostExecute(String result)
	        {
	        	Dialog.dismiss();
	        	Dialog=null;
	        	
	        	// The list is filled from the local table, not from the SOAP response, so it shows
	        	// what fnAddInsert stored. This also runs after a failed call, showing whatever
	        	// the table holds at that point.
	        	DatabaseHelper_Staff_Details dbh =new DatabaseHelper_Staff_Details(getApplicationContext());
				cursor=dbh.GetInsertDataSqLite();
				ListViewStaffDetail.setAdapter(new ShowDataAdapter_Staff_Details(StaffDetails.this.getApplicationContext(), cursor));
				dbh.close();
	        }
	    }

		// Fetches work locations for strDept and installs the listener that records
		// strWorkLocation. It ends the chain and starts no further task.
		private class WS_WorkLocation extends AsyncTask<Void, Void, String>
	    {
	        
	        private ProgressDialog Dialog;
	        private String sReturn;
	        
	        @Override
	        protected void onPreExecute()
	        {
	        	Dialog = new ProgressDialog(StaffDetails.this);
		    	Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				Dialog.setMessage("Loading...");
				Dialog.setCancelable(false);
				Dialog.show();
	        }

	        protected String doInBackground(Void... x)
	        {
	        	SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_spnWorkLocation);
	        	
            	// Read outside the try, so strDept must already be set; the loaded department
            	// listener sets it before starting this task.
            	request.addPropertyIfValue("strDept",strDept.toString()); 
            	
            	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope (SoapEnvelope.VER11);
				new MarshalBase64().register(envelope);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				
				HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS,100000);
				
				try 
				{
					se.call(SOAP_ACTION_spnWorkLocation, envelope);
					SoapObject documentElement = (SoapObject) ((SoapObject)((SoapObject)((SoapObject) envelope.bodyIn).getProperty(0)).getProperty("diffgram")).getProperty("DocumentElement");
					int nrows = documentElement.getPropertyCount();
					
					// A new list for each fetch, so locations from a previous department do not
					// remain.
					drpdwnWorkLocation = new ArrayList<Dr_WorkLocation>();
					
					for (int i = 0; i < nrows; i++)
					{
						SoapObject Table = (SoapObject) documentElement.getProperty(i);
						String WorkLocation=Table.getProperty("WorkLocation").toString();
						drpdwnWorkLocation.add(new Dr_WorkLocation(WorkLocation,WorkLocation));
						Log.i("tag", "Attendance Data>>"+Table);
												
						// As in the other spinner tasks, one post per row, each rebuilding the
						// adapter over the current list; with no rows the spinner keeps its old
						// items.
						runOnUiThread(new Runnable()
						{
		                    public void run()
		                    {
		                    	ArrayAdapter<Dr_WorkLocation> myAdapter = new ArrayAdapter<Dr_WorkLocation>(StaffDetails.this, android.R.layout.simple_spinner_dropdown_item, drpdwnWorkLocation); 
		            			spnWorkLocation.setAdapter(myAdapter);
		            			
		            			// This listener only stores the ID; the staff request waits for
		            			// the Load button.
		            			spnWorkLocation.setOnItemSelectedListener(new OnItemSelectedListener()
		            			{
		            	            public void onItemSelected(AdapterView<?> parent, View  view,int position,long id)
		            	            {
		            	            	Dr_WorkLocation iDr_WorkLocation = (Dr_WorkLocation)spnWorkLocation.getSelectedItem();

		            	            	strWorkLocation= iDr_WorkLocation.getWorkLocationID() ;

		            	            	Toast.makeText(getApplicationContext(), "" + strWorkLocation, Toast.LENGTH_SHORT).show();
		            	            	
		            	            }
		            	            public void onNothingSelected(AdapterView<?> parent) 
		            	            {    
		            	            }
		            	    	});
		                    }
		                });
					}
					
					sReturn = String.valueOf(nrows)+" Data(s) added successfully";
					// toasts must be shown from the UI thread
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							Toast.makeText(getApplicationContext(), "Sucess", Toast.LENGTH_SHORT).show();
						}
					});
				}
				catch (Exception e) 
				{
					sReturn = e.getMessage();
				} 		
				Log.i("tag", "sReturn: "+sReturn);
				return sReturn;
	    	}
	        protected void onPostExecute(String result)
	        {
	        	Dialog.dismiss();
	        	Dialog=null;
	        }
	    }
	  
	  // Copies nine named columns of one row into a model and inserts it using a new helper. Any
	  // exception, from a missing column or from the insert, is printed and the row is dropped,
	  // without stopping the caller's loop.
	  private void fnAddInsert(SoapObject Table)
	    {
	    	try
	    	{
				staff_details_insert_data_model model_for_staff_details = new staff_details_insert_data_model();
				model_for_staff_details.ID = Table.getProperty("ID").toString();
				model_for_staff_details.Name = Table.getProperty("Name").toString();
				model_for_staff_details.Desig = Table.getProperty("Desig").toString();
				model_for_staff_details.Dept = Table.getProperty("Dept").toString();
				model_for_staff_details.WorkLocation = Table.getProperty("WorkLocation").toString();
				model_for_staff_details.Contact = Table.getProperty("Contact").toString();
				model_for_staff_details.Email = Table.getProperty("Email").toString();
				model_for_staff_details.SkypeID = Table.getProperty("SkypeID").toString();
				model_for_staff_details.Division = Table.getProperty("Division").toString();

				DatabaseHelper_Staff_Details dbHelper = new DatabaseHelper_Staff_Details(this);
				dbHelper.InsertDataSqLite(model_for_staff_details);
			   
			} catch (Exception e)
		    {
				e.printStackTrace();
			}
	    }
	  
	  // Called only from the Load click, on the UI thread, before WS_StaffDetails starts.
	  private void dropTable() 
		  {
			    DatabaseHelper_Staff_Details dph = new DatabaseHelper_Staff_Details(this);
			    dph.fnDropTable();
		  }
	

		@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.staff_details, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{        
	    // Any menu item returns to the home screen
	    	Intent HomeIntent = new Intent(getApplicationContext(), home.class);
			// finish comes before the home screen starts, so this activity is removed and Back
			// from home does not return to it.
			finish();
			startActivityForResult(HomeIntent, 0);
	    return true;
	}

}
