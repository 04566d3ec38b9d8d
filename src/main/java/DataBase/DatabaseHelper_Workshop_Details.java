/*
 * Keeps a local SQLite copy of workshop records in one table of sixteen required text columns.
 * Each row holds a center's details plus a name, contact, SkypeID, email and image URL for both
 * the workshop incharge and the zonal manager. InsertDataSqLite copies one
 * workshop_details_insert_data_model into a new row, GetInsertDataSqLite returns a Cursor over all
 * rows, and fnDropTable recreates the table empty. The writers open and close the database on each
 * call, while the reader leaves it open for its cursor.
 */
package DataBase;

import Model.workshop_details_insert_data_model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper_Workshop_Details extends SQLiteOpenHelper
{
	/**
	 * This file is separate from the staff database, so each helper keeps its own version and its
	 * own table.
	 */
	static final String dbName="WorkshoDetails.db";

	public static final String table_tblWorkshoDetails = "tblWorkshoDetails";

	public static final String Field_CenterName ="CenterName";
	public static final String Field_CenterAddress ="CenterAddress";
	public static final String Field_HelpLine ="HelpLine";
	public static final String Field_ServiceType ="ServiceType";
	public static final String Field_District ="District";
	public static final String Field_Zone ="Zone";
	public static final String Field_WorkshopInchargeName ="WorkshopInchargeName";
	public static final String Field_WorkshopInchargeContact ="WorkshopInchargeContact";
	public static final String Field_ZonalManagerName ="ZonalManagerName";
	public static final String Field_ZonalManagerContact ="ZonalManagerContact";
	public static final String Field_WorkshopInchargeImageURL ="WorkshopInchargeImageURL";
	public static final String Field_WorkshopInchargeSkypeID ="WorkshopInchargeSkypeID";
	public static final String Field_ZonalManagerSkypeID ="ZonalManagerSkypeID";
	public static final String Field_ZonalManagerImageURL ="ZonalManagerImageURL";
	public static final String Field_WorkshopInchargeEmail ="WorkshopInchargeEmail";
	public static final String Field_ZonalManagerEmail ="ZonalManagerEmail";

	/**
	 * Stored with the database file; a file made under a lower version goes to onUpgrade instead
	 * of onCreate.
	 */
	public static final int DbVersion = 2;

	public DatabaseHelper_Workshop_Details(Context context)
	{
		super(context, dbName, null,DbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// This order fixes SELECT * cursor indexes. Indexes 0–5 hold the center fields, then
		// incharge name and contact (6, 7), zonal manager name and contact (8, 9), incharge image
		// URL and SkypeID (10, 11), zonal manager SkypeID and image URL (12, 13), and the two
		// emails (14, 15). The emails are declared varchar and the rest nvarchar, which SQLite
		// treats alike as text. No column is a key, so repeated inserts of one workshop are stored
		// twice.
		String createTableWorkshopDetails ="CREATE TABLE IF NOT EXISTS " + table_tblWorkshoDetails +
				" (" + Field_CenterName + " nvarchar(500) not null, " + Field_CenterAddress + " nvarchar(500) not null," +
				" " + Field_HelpLine + " nvarchar(500) not null," + Field_ServiceType + " nvarchar(500) not null," +
				" " + Field_District + " nvarchar(500) not null," + Field_Zone + " nvarchar(500) not null," +

				" " + Field_WorkshopInchargeName + " nvarchar(500) not null," + Field_WorkshopInchargeContact + " nvarchar(500) not null," +
				" " + Field_ZonalManagerName + " nvarchar(500) not null," + Field_ZonalManagerContact + " nvarchar(500) not null," +

				" " + Field_WorkshopInchargeImageURL + " nvarchar(500) not null," + Field_WorkshopInchargeSkypeID + " nvarchar(500) not null," +
				" " + Field_ZonalManagerSkypeID + " nvarchar(500) not null," + Field_ZonalManagerImageURL + " nvarchar(500) not null," +
				
				" " + Field_WorkshopInchargeEmail + " varchar(500) not null," + Field_ZonalManagerEmail + " varchar(500) not null)";
		db.execSQL(createTableWorkshopDetails);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	public void InsertDataSqLite(workshop_details_insert_data_model ccObj)
	{
		try
		{
			SQLiteDatabase db=this.getWritableDatabase();
			ContentValues values = new ContentValues();

			// Each value lands in the column its key names, so this grouping by person does not
			// have to follow the table order.
			values.put(Field_CenterName, ccObj.CenterName);
			values.put(Field_CenterAddress, ccObj.CenterAddress);
			values.put(Field_HelpLine, ccObj.HelpLine);
			values.put(Field_ServiceType, ccObj.ServiceType);
			values.put(Field_District, ccObj.District);
			values.put(Field_Zone, ccObj.Zone);

			values.put(Field_WorkshopInchargeName, ccObj.WorkshopInchargeName);
			values.put(Field_WorkshopInchargeContact, ccObj.WorkshopInchargeContact);
			values.put(Field_WorkshopInchargeSkypeID, ccObj.WorkshopInchargeSkypeID);
			values.put(Field_WorkshopInchargeEmail, ccObj.WorkshopInchargeEmail);

			values.put(Field_ZonalManagerName, ccObj.ZonalManagerName);
			values.put(Field_ZonalManagerContact, ccObj.ZonalManagerContact);
			values.put(Field_ZonalManagerSkypeID, ccObj.ZonalManagerSkypeID);
			values.put(Field_ZonalManagerEmail, ccObj.ZonalManagerEmail);

			values.put(Field_WorkshopInchargeImageURL, ccObj.WorkshopInchargeImageURL);
			values.put(Field_ZonalManagerImageURL, ccObj.ZonalManagerImageURL);

			// A null model field breaks a not-null constraint, and insert then returns -1 instead
			// of throwing, so the row is skipped silently.
			db.insert(table_tblWorkshoDetails, null, values);

			db.close();
		}
		catch (Exception ex)
		{
			// Any other failure is only printed, so a caller cannot tell whether the row was
			// written.
			ex.printStackTrace();
		}
	}

	public Cursor GetInsertDataSqLite()
	{
		try
		{
			SQLiteDatabase db=this.getReadableDatabase();

			String query="SELECT * FROM "+ table_tblWorkshoDetails;
			return db.rawQuery(query, null);
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

	public void fnDropTable()
	{
		try
		{
			SQLiteDatabase db=this.getWritableDatabase();
			db.execSQL("DROP TABLE IF EXISTS "+ table_tblWorkshoDetails + ";");
			// The helper runs onCreate by itself only for a new database file, so it is called
			// here by hand to leave the table empty.
			onCreate(db);
			db.close();
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

}
