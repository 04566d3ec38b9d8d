/*
 * Lets the user pick a service type and a district from lists fetched over SOAP, then downloads
 * the matching workshop records into SQLite and lists them. onCreate starts WS_ServiceType, whose
 * rows fill spnServiceType. A selection there stores strServiceType and starts WS_DistrictName,
 * which refills spnDistrict, and a selection there stores strDistrictName. The load button then
 * runs dropTable, and WS_WorkshopDetails sends both strings, inserts each returned row through
 * fnAddInsert and, back on the UI thread, shows what the table then holds. All three tasks share
 * one endpoint, the same envelope setup and the same reply-walking path, and they pass data to the
 * activity only through its fields.
 */
package com.example.nitoltouch;

import Adapter.ShowDataAdapter_Workshop_Details;

import DataBase.DatabaseHelper_Workshop_Details;

import Model.Dr_DistrictName;
import Model.Dr_ServiceType;
import Model.workshop_details_insert_data_model;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

public class WorkshopDetails extends ActionBarActivity {
	
	/**
	 * The two selection strings are written by spinner listeners on the UI thread and read by
	 * WS_DistrictName and WS_WorkshopDetails on background threads. Both stay null until the first
	 * selection.
	 */
	String strServiceType,strDistrictName,strZonManMobile,strWSManMobile;
	ListView ListViewWorkShopDetails;
	/**
	 * The last cursor read for the list; the adapter copies its rows and closes it.
	 */
	Cursor cursor;
	Spinner spnServiceType,spnDistrict;
	
	/**
	 * Backing list for spnServiceType: the background task appends to it, and the UI runnables
	 * wrap this same list in their adapters.
	 */
	ArrayList<Dr_ServiceType> drpdwnServiceType = new ArrayList<Dr_ServiceType>();
    /**
     * The UI runnables read this field when they run, so each one binds to whichever list the
     * field holds at that moment.
     */
    ArrayList<Dr_DistrictName> drpdwnDistrictName = new ArrayList<Dr_DistrictName>();
    
    Button btnLoadDistrict;
	
    private static final String NAMESPACE = "http://tempuri.org/";

	private static final String OPERATION_NAME_spnServiceType = "NMLTouchServiceTypeDrpDown";
	/**
	 * Each SOAP action is the namespace followed by the operation name, and it is passed as the
	 * action on the matching call below.
	 */
	private static final String SOAP_ACTION_spnServiceType = NAMESPACE + OPERATION_NAME_spnServiceType;

	private static final String OPERATION_NAME_spnDistrictName = "NMLTouchDistrictDrpDown";
	private static final String SOAP_ACTION_spnDistrictName = NAMESPACE + OPERATION_NAME_spnDistrictName;
	
	private static final String OPERATION_NAME_SERVICE_DETAILS = "NMLTouchServiceDetails";
    private static final String SOAP_ACTION_SERVICE_DETAILS = NAMESPACE + OPERATION_NAME_SERVICE_DETAILS;
    
	/**
	 * One endpoint shared by all three operations.
	 */
	private static final String SOAP_ADDRESS = "http://203.0.113.54/webservice/WS_WorkshopLocation.asmx";    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workshop_details);

		// check network connection
        ConnectivityManager cn=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);        
        // getActiveNetworkInfo returns null when no network is active, hence the null test before
        // isConnected.
        NetworkInfo nf=cn.getActiveNetworkInfo();
        if(nf == null || !nf.isConnected())
        {
                // This is only a warning: setup and the service-type request still go ahead, and a
                // failed call is caught inside the task.
                Toast.makeText(this, "Network UnAvailable", Toast.LENGTH_LONG).show();
        }	
		spnServiceType = (Spinner) findViewById(R.id.spnServiceType);
		spnDistrict = (Spinner) findViewById(R.id.spnDistrict);
		btnLoadDistrict = (Button) findViewById(R.id.btnLoadDistrict);
		ListViewWorkShopDetails = (ListView) findViewById(R.id.listview_WorkShopDetails);		
		try 
        {
				// Nothing here waits for the task, so the rest of onCreate runs while the request
				// is in flight.
				WS_ServiceType DrpDwnServiceType = new WS_ServiceType(); 
				DrpDwnServiceType.execute();
        } 
        catch(Exception ex)
        {
             Toast.makeText(getApplicationContext(),""+ex, Toast.LENGTH_LONG).show();
             ex.printStackTrace();
        }				
					
	// WS_ServiceType registers its own listener on this spinner right after it sets the adapter,
	// replacing this one. Selections among the loaded items therefore go through that listener,
	// which also sets strServiceType.
	spnServiceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
		{		
			String item=parent.getItemAtPosition(position).toString();
			 Toast.makeText(parent.getContext(),item, Toast.LENGTH_LONG).show();
			 try 
			 {
				 // A fresh task object is made each time, since an AsyncTask instance can only be
				 // executed once.
				 WS_DistrictName DistrictName = new WS_DistrictName(); 
				 DistrictName.execute();
			} 
			catch (Exception ex)
			{
			    Toast.makeText(getApplicationContext(),""+ex, Toast.LENGTH_LONG).show();
				ex.printStackTrace();
			}
		}
		public void onNothingSelected(AdapterView<?> parent)
		{
		}
    });
		
		btnLoadDistrict.setOnClickListener(new View.OnClickListener() 
        {
              @Override
              public void onClick(View v) 
              {
            	          try 
                          {                  
                			// check network connection
                               ConnectivityManager cn=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);        
                               NetworkInfo nf=cn.getActiveNetworkInfo();
                               // Unlike onCreate, a missing network here stops the load instead of
                               // only warning.
                               if(nf != null && nf.isConnected()==true )
                               {            
                                     WS_WorkshopDetails WorkshopDetails = new WS_WorkshopDetails();                			  
                                     // dropTable runs synchronously on the UI thread before
                                     // execute, so it has finished before doInBackground inserts
                                     // any row.
                                     dropTable();
                                     WorkshopDetails.execute();
                             	}
                                else
                                {
                                   Toast.makeText(getApplicationContext(), "Network UnAvailable" , Toast.LENGTH_LONG).show();
                                }  

                          }
                          catch (Exception ex)
                          {
                              Toast.makeText(getApplicationContext(),""+ex, Toast.LENGTH_LONG).show();
                               ex.printStackTrace();
                          }   
              }
        });
	}
	
	
		 /**
		  * Copies the sixteen named string properties of one returned row into a model and stores
		  * it through the helper. It runs on the background thread, once per row. If a property is
		  * absent or null, the read throws, the catch only logs it, and just that row is skipped
		  * while the caller's loop goes on.
		  */
		 private void fnAddInsert(SoapObject Table)
		 {
				try
		        {
		        		workshop_details_insert_data_model model_for_ws_details = new workshop_details_insert_data_model();
		                model_for_ws_details.CenterName = Table.getProperty("CenterName").toString();
		                model_for_ws_details.CenterAddress = Table.getProperty("CenterAddress").toString();
		                model_for_ws_details.HelpLine = Table.getProperty("HelpLine").toString();
		                model_for_ws_details.ServiceType = Table.getProperty("ServiceType").toString();
		                model_for_ws_details.District = Table.getProperty("District").toString();
		                model_for_ws_details.Zone = Table.getProperty("Zone").toString();
		                model_for_ws_details.WorkshopInchargeName = Table.getProperty("WorkshopInchargeName").toString();
		                model_for_ws_details.WorkshopInchargeContact = Table.getProperty("WorkshopInchargeContact").toString();
		                model_for_ws_details.WorkshopInchargeSkypeID = Table.getProperty("WorkshopInchargeSkypeID").toString();
		                model_for_ws_details.WorkshopInchargeEmail = Table.getProperty("WorkshopInchargeEmail").toString();
		                model_for_ws_details.ZonalManagerName = Table.getProperty("ZonalManagerName").toString();
		                model_for_ws_details.ZonalManagerContact = Table.getProperty("ZonalManagerContact").toString();
		                model_for_ws_details.ZonalManagerSkypeID = Table.getProperty("ZonalManagerSkypeID").toString();
		                model_for_ws_details.ZonalManagerEmail = Table.getProperty("ZonalManagerEmail").toString();
		                model_for_ws_details.WorkshopInchargeImageURL = Table.getProperty("WorkshopInchargeImageURL").toString();
		                model_for_ws_details.ZonalManagerImageURL = Table.getProperty("ZonalManagerImageURL").toString();
		                // A new helper is created for every row, so a 20-row load creates 20
		                // helper instances.
		                DatabaseHelper_Workshop_Details dbHelper = new DatabaseHelper_Workshop_Details(this);
		                dbHelper.InsertDataSqLite(model_for_ws_details);
		        }
		        catch(Exception e)
		        {
		               e.printStackTrace();
		        }
		 }
		 
		private void dropTable()  
		{
			DatabaseHelper_Workshop_Details dph = new DatabaseHelper_Workshop_Details(this);
			dph.fnDropTable();		
		}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{	
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * There is no id check: every menu item finishes this screen and starts home.
	 */
	public boolean onOptionsItemSelected(MenuItem item) 
	{
        // The intent has no flags, so the home screen that opened this one stays on the stack and
        // a second home is started above it.
        Intent HomeIntent = new Intent(this.getApplicationContext(),
                        home.class);
                // finish() only marks the activity to close after this method returns, so the
                // start request below is still made.
                finish();
                startActivityForResult(HomeIntent,
                                0);
        return true;

	}
	
	/**
	 * Downloads the workshop rows for the chosen service type and district and stores them in
	 * SQLite off the UI thread. It then lists the stored rows on the UI thread.
	 */
	private class WS_WorkshopDetails extends AsyncTask<Void, Void, String>
    {
        private String sReturn;
        private ProgressDialog Dialog;
        /**
         * The dialog is modal and not cancelable, so it blocks the screen until onPostExecute
         * dismisses it. onPostExecute runs both after success and after a caught exception.
         */
        protected void onPreExecute() 
        {
            Dialog = new ProgressDialog(WorkshopDetails.this);
            Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Dialog.setMessage("Loading...");
            Dialog.setCancelable(false);        
            Dialog.show();
        }
        protected String doInBackground(Void... params) 
        {
                SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_SERVICE_DETAILS);
        		// Both strings are read inside the try, so a click before the spinner listeners set
        		// them fails like a failed call and leaves the list empty.
                try
                {
        		request.addPropertyIfValue("strServiceType", strServiceType.toString());
                request.addPropertyIfValue("strDistrictName", strDistrictName.toString());
                
            	// Builds a SOAP 1.1 envelope. MarshalBase64 handles byte arrays as base64, and
            	// dotNet makes ksoap2 format the request the way ASP.NET web services expect.
            	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                new MarshalBase64().register(envelope);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // The transport timeout is in milliseconds, so 100000 is 100 seconds.
                HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS, 100000);              
                		se.call(SOAP_ACTION_SERVICE_DETAILS, envelope);    
                		
                        // The reply is walked from the body to its first property, then to
                        // "diffgram", then to "DocumentElement", the layout of a serialised .NET
                        // DataSet. Each child of DocumentElement is one table row. A missing level
                        // throws, skips the loop and lands in the catch.
                        SoapObject response = (SoapObject)envelope.bodyIn;
                        SoapObject result = (SoapObject)response.getProperty(0);
                        SoapObject diffgram = (SoapObject)result.getProperty("diffgram");
                        SoapObject documentElement = (SoapObject)diffgram.getProperty("DocumentElement");
                		int nrows = documentElement.getPropertyCount();
                        for (int i = 0; i < nrows; i++)
                        {                       	                                
	                       	SoapObject Table = (SoapObject) documentElement.getProperty(i);
	                       	Log.i("tag","Attendance Data>>"+Table);
                       		fnAddInsert(Table);
                        } 
                        // With 3 rows received, three inserts are attempted and the result is "3
                        // Data(s) added successfully". The count is of rows received, not rows
                        // stored, since fnAddInsert swallows its own failures.
                        sReturn = nrows + " Data(s) added successfully";
                        // toasts must be shown from the UI thread
                        runOnUiThread(new Runnable()
                        {
                            public void run()
                            {
                                Toast.makeText(getApplicationContext(), "Sucess" , Toast.LENGTH_SHORT).show();
                            }
                        });
                } 
                catch (Exception e)
                {                	                       
                        // On any failure the result is the exception text and no success toast
                        // shows. Rows inserted before the failure stay stored, and onPostExecute
                        // still runs.
                        sReturn = e.getMessage();
                }
                Log.i("tag","sReturn: "+sReturn);               
                return sReturn;
        }
        protected void onPostExecute(String result)
        {
            Dialog.dismiss();
            Dialog = null;
            DatabaseHelper_Workshop_Details dbh = new DatabaseHelper_Workshop_Details(getApplicationContext());
		    // The list is built by reading the table back, not from the parsed rows, and the
		    // string result is not used.
		    cursor = dbh.GetInsertDataSqLite(); 
            ListViewWorkShopDetails.setAdapter(new ShowDataAdapter_Workshop_Details(getApplicationContext(),cursor));
            // The helper is closed only after the adapter has been given the cursor.
            dbh.close();
        }
    }   
		 
	 /**
	  * Fetches the service-type names and turns them into spnServiceType's items and its selection
	  * listener.
	  */
	 private class WS_ServiceType extends AsyncTask<Void, Void, String>
     {
         private String sReturn;
         private ProgressDialog Dialog;
         protected void onPreExecute() 
         {
             Dialog = new ProgressDialog(WorkshopDetails.this);
             Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
             Dialog.setMessage("Loading...");
             Dialog.setCancelable(false);        
             Dialog.show();
         }
         protected String doInBackground(Void... params) 
         {
             // No parameters are added, so the operation is called with an empty request.
             SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_spnServiceType);
           	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            new MarshalBase64().register(envelope);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS, 100000);              
             try
             {   
            		 se.call(SOAP_ACTION_spnServiceType, envelope);    
            		SoapObject response = (SoapObject)envelope.bodyIn;
            		SoapObject result = (SoapObject)response.getProperty(0);
	                SoapObject diffgram = (SoapObject)result.getProperty("diffgram");
	                SoapObject documentElement = (SoapObject)diffgram.getProperty("DocumentElement");
           		
           			int nrows = documentElement.getPropertyCount();
	                 for (int i = 0; i < nrows; i++)
	                 {                       	                                
		                       	SoapObject Table = (SoapObject) documentElement.getProperty(i);
		                       	// The same name is passed as both constructor arguments, and the
		                       	// listener below reads it back through getServiceTypeID.
		                       	String ServiceType= Table.getProperty("ServiceType").toString();
		                       	// Unlike the district list, this list is never renewed. It only
		                       	// grows when this task runs, which is once per onCreate.
		                       	drpdwnServiceType.add(new Dr_ServiceType(ServiceType,ServiceType));
		                       	Log.i("tag","Attendance Data>>"+Table);
		                       	// One runnable is posted per row. With 4 rows, the UI thread
		                       	// rebuilds the adapter and listener four times over the same
		                       	// shared list, and whichever runs last shows every row appended by
		                       	// then.
		                       	runOnUiThread(new Runnable() 
			                    {
			                        public void run()
			                        {
			                        	ArrayAdapter<Dr_ServiceType> myAdapter = new ArrayAdapter<Dr_ServiceType>(WorkshopDetails.this,android.R.layout.simple_spinner_dropdown_item,drpdwnServiceType);
			                            spnServiceType.setAdapter(myAdapter);
			                            
			                            spnServiceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			                            {
			                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)              
			                            {                                                   
			                            	// The selected item is read from the spinner and cast,
			                            	// so the stored value comes from the Dr_ServiceType
			                            	// the adapter shows.
			                            	Dr_ServiceType iDr_ServiceType= (Dr_ServiceType)spnServiceType.getSelectedItem();
			                            	strServiceType= iDr_ServiceType.getServiceTypeID();   
			                            	// Clears the workshop list so rows loaded for the
			                            	// previous service type are not shown under the new
			                            	// selection.
			                            	ListViewWorkShopDetails.setAdapter(null);	                                      																					                                     
			                                Toast.makeText(getApplicationContext(),""+strServiceType, Toast.LENGTH_SHORT).show();			                                
			                                	 try 
										         {
										        	 // WS_DistrictName reads strServiceType, so it is
										        	 // started only after the line above has set it.
										        	 WS_DistrictName DistrictName = new WS_DistrictName(); 
										        	 DistrictName.execute();
										         } 
										         catch (Exception ex)
										         {
										         	 Toast.makeText(getApplicationContext(),""+ex, Toast.LENGTH_LONG).show();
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
	                   // As in the workshop task, the count is of rows received, and the success
	                   // toast also shows when there are zero rows.
	                   sReturn = nrows + " Data(s) added successfully";
	                   // toasts must be shown from the UI thread
	                   runOnUiThread(new Runnable()
	                   {
	                       public void run()
	                       {
	                           Toast.makeText(getApplicationContext(), "Sucess" , Toast.LENGTH_SHORT).show();
	                       }
	                   });
             } 
             catch (Exception e)
             {                                		
                     sReturn = e.getMessage();
             }    
             Log.i("tag","sReturn: "+sReturn);               
             return sReturn;
         }
         /**
          * Only dismisses the dialog, because the runnables have already pushed the items to the
          * spinner.
          */
         protected void onPostExecute(String result)
         {
             Dialog.dismiss();
             Dialog = null;              
         }
     } 
	 
	 /**
	  * Fetches the districts for the current strServiceType and refills spnDistrict. It runs again
	  * on each service-type selection.
	  */
	 private class WS_DistrictName extends AsyncTask<Void, Void, String>
     {
         private String sReturn;
         private ProgressDialog Dialog;
         protected void onPreExecute() 
         {
             Dialog = new ProgressDialog(WorkshopDetails.this);
             Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
             Dialog.setMessage("Loading...");
             Dialog.setCancelable(false);        
             Dialog.show();
         }
         protected String doInBackground(Void... params) 
         {
             SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME_spnDistrictName);
	         // strServiceType is read before the try, so this task must start only after a
	         // service-type selection has set it.
	         request.addPropertyIfValue("strServiceType", strServiceType.toString());           
             
           	 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
             new MarshalBase64().register(envelope);
             envelope.dotNet = true;
             envelope.setOutputSoapObject(request);
             HttpTransportSE se = new HttpTransportSE(SOAP_ADDRESS, 100000);              
             try
             {   
            		se.call(SOAP_ACTION_spnDistrictName, envelope);    
            		SoapObject response = (SoapObject)envelope.bodyIn;
            		SoapObject result = (SoapObject)response.getProperty(0);
	                SoapObject diffgram = (SoapObject)result.getProperty("diffgram");
	                SoapObject documentElement = (SoapObject)diffgram.getProperty("DocumentElement");
	           		
	           		int nrows = documentElement.getPropertyCount();
	           		// A new list is started because this task runs again on each service-type
	           		// selection. Without this, districts would pile up across selections, and the
	           		// shown adapter keeps its own list while this one fills.
	           		drpdwnDistrictName = new ArrayList<Dr_DistrictName>();
	           	
	                for (int i = 0; i < nrows; i++)
	                 {                       	                                
		                       	SoapObject Table = (SoapObject) documentElement.getProperty(i);
		                       	// As with service types, the district name serves as both id and
		                       	// label.
		                       	String DistrictName= Table.getProperty("DistrictName").toString();
		                       	drpdwnDistrictName.add(new Dr_DistrictName(DistrictName,DistrictName));
		                       	Log.i("tag","Attendance Data>>"+Table);
		                       	// Posted once per row, like the service-type runnables. Each one
		                       	// builds a new adapter over drpdwnDistrictName as it stands when
		                       	// it runs.
		                       	runOnUiThread(new Runnable()
		                       	{
			                        public void run()
			                        {
			                        	ArrayAdapter<Dr_DistrictName> myAdapter = new ArrayAdapter<Dr_DistrictName>(WorkshopDetails.this,android.R.layout.simple_spinner_dropdown_item,drpdwnDistrictName);
			                            spnDistrict.setAdapter(myAdapter);			                            
	                                    //set the onItemSelectedListener
			                            spnDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			                            {
			                                 public void onItemSelected(AdapterView<?> parent, View view, int position, long id)              
			                                {                                                   
			                                       //remember the selected district
			                                	Dr_DistrictName iDr_DistrictName= (Dr_DistrictName)spnDistrict.getSelectedItem();
			                                	// strDistrictName is set only here. After the
			                                	// service type changes, it keeps the earlier value
			                                	// until a district is selected again.
			                                	strDistrictName= iDr_DistrictName.getDistrictID();    
			                                    Toast.makeText(getApplicationContext(),""+strDistrictName, Toast.LENGTH_SHORT).show();			                                    				                                   
			                                }
			                                                                    
			                                   public void onNothingSelected(AdapterView<?> parent)              
			                                    {   	                                    
			                                        
			                                    }
			                                });
		                            
			                        }});		                            	                       	
	                 } 
	                   sReturn = nrows + " Data(s) added successfully";
	                   // toasts must be shown from the UI thread
	                   runOnUiThread(new Runnable()
	                   {
	                       public void run()
	                       {
	                           Toast.makeText(getApplicationContext(), "Sucess" , Toast.LENGTH_SHORT).show();
	                       }
	                   });
             } 
             catch (Exception e)
             {                                     
                     sReturn = e.getMessage();
             } 
             Log.i("tag","sReturn: "+sReturn);               
             return sReturn;
         }
         /**
          * Only dismisses the dialog; sReturn is used just in the log line above.
          */
         protected void onPostExecute(String result)
         {
             Dialog.dismiss();
             Dialog = null;              
         }
     }
}
