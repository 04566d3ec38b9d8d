/*
 * Keeps a local SQLite copy of staff records in one table of nine required text columns.
 * InsertDataSqLite writes one staff_details_insert_data_model as a new row. GetInsertDataSqLite
 * returns a Cursor over every row. fnDropTable recreates the table empty. The two writers open the
 * database and close it again on each call, while the reader leaves it open for its cursor.
 */
package DataBase;

import Model.staff_details_insert_data_model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper_Staff_Details extends SQLiteOpenHelper
{
	static final String dbName="StaffDetails.db";

	public static final String table_tblStaffDetails = "tblStaffDetails";

	public static final String Field_ID ="ID";
	public static final String Field_Name ="Name";
	public static final String Field_Desig ="Desig";
	public static final String Field_Dept ="Dept";
	public static final String Field_WorkLocation ="WorkLocation";
	public static final String Field_Contact ="Contact";
	public static final String Field_Email ="Email";
	public static final String Field_SkypeID ="SkypeID";
	public static final String Field_Division ="Division";

	/**
	 * Stored with the database file; a file made under a lower version is passed to onUpgrade
	 * instead of onCreate.
	 */
	public static final int DbVersion = 2;

	public DatabaseHelper_Staff_Details(Context context)
	{
		super(context, dbName, null,DbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// This column order, not the put order in InsertDataSqLite, fixes the indexes a SELECT *
		// cursor returns: SkypeID is index 6 and Email is 7. No column is a key, so rows with the
		// same ID are all kept.
		String createTableStaffDetails ="CREATE TABLE IF NOT EXISTS " + table_tblStaffDetails +
				" (" + Field_ID + " nvarchar(500) not null, " + Field_Name + " nvarchar(500) not null," +
				" " + Field_Desig + " nvarchar(500) not null," + Field_Dept + " nvarchar(500) not null," +
				" " + Field_WorkLocation + " nvarchar(500) not null," + Field_Contact + " nvarchar(500) not null," +
				" " + Field_SkypeID + " nvarchar(500) not null," + Field_Email + " nvarchar(500) not null," +
				" " + Field_Division + " nvarchar(500) not null)";
		db.execSQL(createTableStaffDetails);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	public void InsertDataSqLite(staff_details_insert_data_model ccObj)
	{
		try
		{
			SQLiteDatabase db=this.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put(Field_ID, ccObj.ID);
			values.put(Field_Name, ccObj.Name);
			values.put(Field_Desig, ccObj.Desig);
			values.put(Field_Dept, ccObj.Dept);
			values.put(Field_WorkLocation, ccObj.WorkLocation);
			values.put(Field_Contact, ccObj.Contact);
			values.put(Field_Email, ccObj.Email);
			values.put(Field_SkypeID, ccObj.SkypeID);
			values.put(Field_Division, ccObj.Division);

			// A null model field breaks a not-null constraint, and insert reports that by
			// returning -1 rather than throwing, so the row is dropped without the caller being
			// told.
			db.insert(table_tblStaffDetails, null, values);

			db.close();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public Cursor GetInsertDataSqLite()
	{
		try
		{
			SQLiteDatabase db=this.getReadableDatabase();

			String query="SELECT * FROM "+ table_tblStaffDetails;
			// The database stays open for the returned cursor, so closing the cursor is left to
			// the caller.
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
			db.execSQL("DROP TABLE IF EXISTS "+ table_tblStaffDetails + ";");
			// The helper runs onCreate by itself only when the database file is first created, so
			// it is called here by hand to leave an empty table behind.
			onCreate(db);
			db.close();
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

}
