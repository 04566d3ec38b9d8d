/*
 * Copies workshop records from a database cursor into a list when constructed, then binds each to
 * a recycled row. Each row shows the center's details and two contacts, a workshop incharge and a
 * zonal manager. Each contact gets labelled name, phone, messenger ID and email text, a photo
 * fetched from a URL stored in the record, and call, video-call and email buttons; the helpline
 * has its own call button. Two AsyncTask classes, one per photo, download in the background and
 * set their bitmap only while their ImageView's tag still points at them. The cursor is read once
 * and closed, so the data never changes after construction.
 */
package Adapter;

import Holder.workshop_details_ViewHolderInsert;

import Model.workshop_details_insert_data_model;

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

public class ShowDataAdapter_Workshop_Details extends BaseAdapter {
	Context context;
	ArrayList<workshop_details_insert_data_model> list;
	private Bitmap bitmap;

	/**
	 * Reads sixteen columns by name per row; the two image URL columns stay strings here and are
	 * parsed only in getView. A null cursor gives an empty adapter, and a cursor with no rows is
	 * still closed.
	 */
	public ShowDataAdapter_Workshop_Details(Context c, Cursor cur) {
		context = c;
		list = new ArrayList<workshop_details_insert_data_model>();
		if (cur != null) {

			if (cur.moveToFirst()) {

				do {
					workshop_details_insert_data_model insertModelWorkshopDetails = new workshop_details_insert_data_model();
					insertModelWorkshopDetails.CenterName = cur.getString(cur
							.getColumnIndex("CenterName"));
					insertModelWorkshopDetails.CenterAddress = cur
							.getString(cur
									.getColumnIndex("CenterAddress"));
					insertModelWorkshopDetails.HelpLine = cur.getString(cur
							.getColumnIndex("HelpLine"));
					insertModelWorkshopDetails.ServiceType = cur.getString(cur
							.getColumnIndex("ServiceType"));
					insertModelWorkshopDetails.District = cur.getString(cur
							.getColumnIndex("District"));
					insertModelWorkshopDetails.Zone = cur.getString(cur
							.getColumnIndex("Zone"));
					insertModelWorkshopDetails.WorkshopInchargeName = cur
							.getString(cur
									.getColumnIndex("WorkshopInchargeName"));
					insertModelWorkshopDetails.WorkshopInchargeContact = cur
							.getString(cur
									.getColumnIndex("WorkshopInchargeContact"));
					insertModelWorkshopDetails.WorkshopInchargeSkypeID = cur
							.getString(cur
									.getColumnIndex("WorkshopInchargeSkypeID"));
					insertModelWorkshopDetails.WorkshopInchargeEmail = cur
							.getString(cur
									.getColumnIndex("WorkshopInchargeEmail"));
					insertModelWorkshopDetails.ZonalManagerName = cur.getString(cur
							.getColumnIndex("ZonalManagerName"));
					insertModelWorkshopDetails.ZonalManagerContact = cur
							.getString(cur
									.getColumnIndex("ZonalManagerContact"));
					insertModelWorkshopDetails.ZonalManagerSkypeID = cur
							.getString(cur
									.getColumnIndex("ZonalManagerSkypeID"));
					insertModelWorkshopDetails.ZonalManagerEmail = cur.getString(cur
							.getColumnIndex("ZonalManagerEmail"));
					insertModelWorkshopDetails.WorkshopInchargeImageURL = cur
							.getString(cur
									.getColumnIndex("WorkshopInchargeImageURL"));
					insertModelWorkshopDetails.ZonalManagerImageURL = cur
							.getString(cur
									.getColumnIndex("ZonalManagerImageURL"));
					list.add(insertModelWorkshopDetails);
				} while (cur.moveToNext());
			}

			// Closing here makes the adapter the cursor's owner once passed in; the caller must
			// not read it afterwards.
			cur.close();
		}
	}

	/**
	 * Fixed at construction, since the list is only filled in the constructor.
	 */
	public int getCount() {
		return list.size();
	}

	public workshop_details_insert_data_model getItem(int pos) {
		return list.get(pos);
	}

	public long getItemId(int pos) {
		return 0;
	}

	/**
	 * Reuses convertView when one is passed back, with the holder cached in the row's tag. Every
	 * call rebinds all fourteen text fields, both photos and all seven click listeners, so a
	 * recycled row keeps nothing from its previous position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		Log.i("tag", "Row count: " + position);

		View row = convertView;
		final workshop_details_ViewHolderInsert holder;

		if (row == null) {
			LayoutInflater inflate = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflate.inflate(
					R.layout.single_insert_data_for_workshop_details, parent,
					false);
			holder = new workshop_details_ViewHolderInsert(row);
			row.setTag(holder);
		} else {
			holder = (workshop_details_ViewHolderInsert) row.getTag();
		}

		if (position % 2 == 0) {
			row.setBackgroundResource(R.drawable.listview_ws_details_bg);
		}

		else {
			row.setBackgroundResource(R.drawable.listview_ws_details_bg);
		}

		final workshop_details_insert_data_model insertModel = list
				.get(position);

		// The first five fields are shown bare; the remaining nine get a fixed label prefix.
		holder.VHI_txtCenterName.setText(insertModel.CenterName);
		holder.VHI_txtCenterAddress.setText(insertModel.CenterAddress);
		holder.VHI_txtHelpLine.setText(insertModel.HelpLine);
		holder.VHI_txtServiceType.setText(insertModel.ServiceType);
		holder.VHI_txtDistricte.setText(insertModel.District);
		// The prefix is a constant string written as Unicode escapes; the zone value follows it
		// after two spaces.
		holder.VHI_txtZone.setText("\u099c\u09cb\u09a8\u0983  " + insertModel.Zone);
		holder.VHI_txtWorkshopInchargeName.setText("\u09a8\u09be\u09ae\u0983 "
				+ insertModel.WorkshopInchargeName);
		holder.VHI_txtWorkshopInchargeContact.setText("\u09ae\u09cb\u09ac\u09be\u0987\u09b2\u0983  "
				+ insertModel.WorkshopInchargeContact);
		// For example, an ID of "abc" shows "Skype ID :  abc".
		holder.VHI_txtWorkshopInchargeSkypeID.setText("Skype ID :  "
				+ insertModel.WorkshopInchargeSkypeID);
		holder.VHI_txtWorkshopInchargeEmail.setText("Email :  "
				+ insertModel.WorkshopInchargeEmail);
		holder.VHI_txtZonalManagerName.setText("\u09a8\u09be\u09ae\u0983 "
				+ insertModel.ZonalManagerName);
		holder.VHI_txtZonalManagerContact.setText("\u09ae\u09cb\u09ac\u09be\u0987\u09b2\u0983  "
				+ insertModel.ZonalManagerContact);
		holder.VHI_txtZonalManagerSkypeID.setText("Skype ID :  "
				+ insertModel.ZonalManagerSkypeID);
		holder.VHI_txtZonalManagerEmail.setText("Email :  "
				+ insertModel.ZonalManagerEmail);

		/** Load Workshop Incharge Image and Zonal Image **/

		String imageURL_WorkshopIncharge = insertModel.WorkshopInchargeImageURL
				.toString();
		String imageURL_ZonalManager = insertModel.ZonalManagerImageURL
				.toString();

		// Each URL is parsed in its own try, so one malformed string does not stop the other; a
		// failed one stays null and its task returns no bitmap.
		URL onLineURL_WorkshopIncharge = null;
		URL onLineURL_ZonalManager = null;
		try {
			onLineURL_WorkshopIncharge = new URL(imageURL_WorkshopIncharge);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		try {
			onLineURL_ZonalManager = new URL(imageURL_ZonalManager);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		// Two independent tasks, one per ImageView, both started on every bind. Each ImageView is
		// tagged with its latest task, so a recycled row takes no result from an earlier bind.
		fnWorkshopInchargeImageURL iDownloader_WorkshopInchargeImageURL = new fnWorkshopInchargeImageURL(
				holder.VHI_WorkshopInchargeImage);
		holder.VHI_WorkshopInchargeImage.setTag(iDownloader_WorkshopInchargeImageURL);

		fnZonalManagerImageURL iDownloader_ZonalManagerImageURL = new fnZonalManagerImageURL(
				holder.VHI_ZonalManagerImage);
		holder.VHI_ZonalManagerImage.setTag(iDownloader_ZonalManagerImageURL);
		// Both tags are set before either task starts, so each task's identity check in
		// onPostExecute can find its own tag.
		iDownloader_WorkshopInchargeImageURL.execute(onLineURL_WorkshopIncharge);
		iDownloader_ZonalManagerImageURL.execute(onLineURL_ZonalManager);

		/** helpline Call Button Click Event **/

		holder.VHI_btnCallHP.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"
						+ insertModel.HelpLine.toString()));
				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(callIntent);

			}
		});

		/** Workshop Incharge Call Button Click Event **/

		holder.VHI_btnCallWS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same call pattern as the helpline button, using the workshop incharge's number.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"
						+ insertModel.WorkshopInchargeContact.toString()));
				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(callIntent);
			}
		});

		/** Zonal Manager Call Button Click Event **/

		holder.VHI_btnCallZM.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same call pattern, using the zonal manager's number.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"
						+ insertModel.ZonalManagerContact.toString()));
				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(callIntent);
			}
		});

		/** Workshop Incharge Skype Button Click Event **/

		holder.VHI_btnCallWSSkype.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String contactUserName = ""
						+ insertModel.WorkshopInchargeSkypeID.toString();
				try {

					// Opens the video-call URI in one fixed app component; if that app is absent
					// the ActivityNotFoundException is logged and nothing else happens. For
					// example, ID "abc" gives "skype:abc?call&video=true".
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

		/** Workshop Incharge Email Button Click Event **/

		holder.VHI_btnWIEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String WS_email = ""
						+ insertModel.WorkshopInchargeEmail.toString();

				String subject = "THIS IS TEST SUBJECT";
				String body = "THIS IS TEST BODY";

				// Sends a plain-text message with the incharge's address as the only recipient,
				// straight to one mail app's compose screen by explicit class name rather than
				// through a chooser. EXTRA_EMAIL takes a String array, hence the one-element
				// array.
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

		/** Zonal Manager Skype Button Click Event **/

		holder.VHI_btnCallZMSkype.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String contactUserName = ""
						+ insertModel.ZonalManagerSkypeID.toString();

				try {

					// Same video-call intent as the incharge button, using the zonal manager's ID.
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

		/** Zonal Manager Email Button Click Event **/

		holder.VHI_btnZMEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String ZM_email = ""
						+ insertModel.ZonalManagerEmail.toString();

				String subject = "THIS IS TEST SUBJECT";
				String body = "THIS IS TEST BODY";

				// Same compose intent as the incharge email, addressed to the zonal manager.
				final Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				emailIntent.setType("text/plain");

				emailIntent.setClassName("com.google.android.gm",
						"com.google.android.gm.ComposeActivityGmail");

				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { "" + ZM_email });
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ""
						+ subject);
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, ""
						+ body);

				context.startActivity(emailIntent);
			}
		});

		return row;
	}

	/**
	 * Downloads the incharge photo off the main thread for the single ImageView passed in.
	 */
	private class fnWorkshopInchargeImageURL extends
			AsyncTask<URL, Void, Bitmap> {
		ImageView tIV;

		public fnWorkshopInchargeImageURL(ImageView iv) {
			tIV = iv;

		}

		/**
		 * Reads only urls[0]. An IOException is printed and gives null, as does a null URL or data
		 * that decodeStream cannot decode.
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
			// Only the task currently tagged on the view may set its image, so a slow download
			// from an earlier bind of a recycled row is dropped.
			if (tIV.getTag() == this) {
				tIV.setImageBitmap(result);
			}
		}
	}

	/**
	 * Same download and tag check as the incharge task, bound to the zonal manager's ImageView.
	 */
	private class fnZonalManagerImageURL extends AsyncTask<URL, Void, Bitmap> {
		ImageView tIV;

		public fnZonalManagerImageURL(ImageView iv) {
			tIV = iv;

		}

		/**
		 * A null URL or a failed read leaves the result null.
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
			// A null result still passes this check and clears whatever image the view held.
			if (tIV.getTag() == this) {
				tIV.setImageBitmap(result);
			}
		}
	}

}
