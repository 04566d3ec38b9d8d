/*
 * Copies staff rows from a database cursor into a list when constructed, then binds each entry to
 * a recycled row view for a list. Each bound row shows the person's fields as colon-prefixed text.
 * It also wires three buttons: a direct phone call, a video call through one fixed app component,
 * and an email compose screen. It also starts a background download of a photo keyed by the
 * person's ID. The cursor is read once and closed in the constructor, so the adapter's data never
 * changes afterwards.
 */
package Adapter;

import Holder.staff_details_ViewHolderInsert;

import Model.staff_details_insert_data_model;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cytanix.nitolyellowpage.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ShowDataAdapter_Staff_Details extends BaseAdapter {
	Context context;
	ArrayList<staff_details_insert_data_model> list;
	private Bitmap bitmap;

	/**
	 * Reads each row's nine columns by name into a model object. A null cursor gives an empty
	 * adapter, and a cursor with no rows is still closed. Once passed in, the cursor belongs to
	 * the adapter and must not be reused by the caller.
	 */
	public ShowDataAdapter_Staff_Details(Context c, Cursor cur) {
		context = c;
		list = new ArrayList<staff_details_insert_data_model>();
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					staff_details_insert_data_model insertModelStaffDetails = new staff_details_insert_data_model();
					insertModelStaffDetails.ID = cur.getString(cur
							.getColumnIndex("ID"));
					insertModelStaffDetails.Name = cur.getString(cur
							.getColumnIndex("Name"));
					insertModelStaffDetails.Desig = cur.getString(cur
							.getColumnIndex("Desig"));
					insertModelStaffDetails.Dept = cur.getString(cur
							.getColumnIndex("Dept"));
					insertModelStaffDetails.WorkLocation = cur.getString(cur
							.getColumnIndex("WorkLocation"));
					insertModelStaffDetails.Contact = cur.getString(cur
							.getColumnIndex("Contact"));
					insertModelStaffDetails.Email = cur.getString(cur
							.getColumnIndex("Email"));
					insertModelStaffDetails.SkypeID = cur.getString(cur
							.getColumnIndex("SkypeID"));
					insertModelStaffDetails.Division = cur.getString(cur
							.getColumnIndex("Division"));
					list.add(insertModelStaffDetails);
				} while (cur.moveToNext());
			}

			cur.close();
		}
	}

	/**
	 * Fixed at construction, since the list is only filled in the constructor.
	 */
	public int getCount() {
		return list.size();
	}

	public staff_details_insert_data_model getItem(int pos) {
		return list.get(pos);
	}

	public long getItemId(int pos) {
		return 0;
	}

	/**
	 * Reuses convertView when one is passed back, keeping the holder in the row's tag so child
	 * views are looked up once per inflated row. Every call rewrites all eight text fields,
	 * replaces the three click listeners and starts a fresh photo download, so a recycled row
	 * keeps nothing from its previous position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		Log.i("tag", "Row count: " + position);

		View row = convertView;
		staff_details_ViewHolderInsert holder = null;

		if (row == null) {
			LayoutInflater inflate = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflate.inflate(R.layout.single_insert_data_for_staff_details,
					parent, false);
			holder = new staff_details_ViewHolderInsert(row);
			row.setTag(holder);
		} else {
			holder = (staff_details_ViewHolderInsert) row.getTag();
		}

		if (position % 2 == 0) {
			row.setBackgroundResource(R.drawable.limegreen);
		}

		else {
			row.setBackgroundResource(R.drawable.limegreen);
		}

		// The click handlers capture this final reference; because each bind replaces the
		// listeners, a click always uses the entry the row currently shows.
		final staff_details_insert_data_model insertModel = list.get(position);

		// For example, Name "Ann" with ID "7" shows ": Ann [7]".
		holder.VHI_txtStaffName.setText(": " + insertModel.Name + " ["
				+ insertModel.ID + "]");

		holder.VHI_txtStaffDesig.setText(": " + insertModel.Desig);
		holder.VHI_txtStaffDept.setText(": " + insertModel.Dept);
		holder.VHI_txtStaffWorkLocation.setText(": "
				+ insertModel.WorkLocation);
		holder.VHI_txtStaffContact.setText(": " + insertModel.Contact);

		holder.VHI_txtStaffEmail.setText(": " + insertModel.Email);

		holder.VHI_txtStaffSkypeID.setText(": " + insertModel.SkypeID);
		holder.VHI_txtStaffDivision.setText(": " + insertModel.Division);

		/** Staff Call Button Click Event **/

		holder.VHI_btnCallContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ACTION_CALL places the call directly rather than opening the dialer, and needs
				// the call permission at run time. NEW_TASK lets a context that may not be an
				// Activity start it. For example, Contact "12345" becomes the URI "tel:12345".
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"
						+ insertModel.Contact.toString()));
				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(callIntent);
			}
		});

		/** Staff Skype Button Click Event **/
		holder.VHI_btnCallSkype.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String contactUserName = "" + insertModel.SkypeID.toString();
				try {

					// Targets one explicit component, so when that app is absent startActivity
					// throws ActivityNotFoundException, which is logged and nothing else happens.
					// For example, ID "abc" gives "skype:abc?call&video=true".
					Intent sky = new Intent("android.intent.action.VIEW");
					sky.setData(Uri.parse("skype:" + contactUserName
							+ "?call&video=true"));
					sky.setComponent(new ComponentName("com.skype.raider",
							"com.skype.raider.Main"));
					sky.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(sky);

				} catch (ActivityNotFoundException e) {
					Log.e("SKYPE CALL", "Skype failed", e);

				}
			}
		});

		/** Staff Email Button Click Event **/
		holder.VHI_btnCallEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String WS_email = "" + insertModel.Email.toString();

				String subject = "THIS IS TEST SUBJECT";
				String body = "THIS IS TEST BODY";

				// The explicit class name sends this straight to one mail app's compose screen
				// instead of a chooser; the address goes in as a one-element array because
				// EXTRA_EMAIL takes a String array.
				final Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				emailIntent.setType("text/plain");

				emailIntent.setClassName("com.google.android.gm",
						"com.google.android.gm.ComposeActivityGmail");

				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { "" + WS_email });
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ""
						+ subject);
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, ""
						+ body);

				context.startActivity(emailIntent);
			}
		});

		/** Load Staff Image **/

		String imageURL_Staff = "http://www.staffdirectory.example/MaskImage.ashx?EmpID="
				+ insertModel.ID;

		// Stays null when the string cannot be parsed; the task then returns a null bitmap and the
		// view's image is cleared.
		URL onLineURL_StaffImage = null;
		try {
			onLineURL_StaffImage = new URL(imageURL_Staff);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		// A new download starts on every bind and writes into this holder's ImageView when it
		// finishes, unless a later bind of the recycled row has tagged its own download.
		fnStaffImageURL iDownloader_StaffImageURL = new fnStaffImageURL(
				holder.VHI_StaffImage);
		holder.VHI_StaffImage.setTag(iDownloader_StaffImageURL);
		iDownloader_StaffImageURL.execute(onLineURL_StaffImage);

		return row;
	}

	/**
	 * Downloads one bitmap off the main thread for the ImageView given at construction.
	 */
	private class fnStaffImageURL extends AsyncTask<URL, Void, Bitmap> {
		ImageView tIV;

		public fnStaffImageURL(ImageView iv) {
			tIV = iv;

		}

		/**
		 * Reads only the first URL. An IOException is printed and yields null, and decodeStream
		 * also returns null for data it cannot decode.
		 */
		protected Bitmap doInBackground(URL... urls) {
			Bitmap networkBitmap = null;
			URL networkUrl = urls[0];
			// No image when the URL could not be built
			if (networkUrl == null) {
				return null;
			}
			try {

				InputStream networkStream = networkUrl.openConnection()
						.getInputStream();
				networkBitmap = BitmapFactory.decodeStream(networkStream);
				networkStream.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
			return networkBitmap;
		}

		protected void onPostExecute(Bitmap result) {
			// Identity check against the view's tag drops results from tasks superseded by a newer
			// bind of the same view. For example, if positions 0 and 9 share one row view, only
			// the task started for 9 still matches.
			if (tIV.getTag() == this) {
				tIV.setImageBitmap(result);
			}
		}
	}

}
