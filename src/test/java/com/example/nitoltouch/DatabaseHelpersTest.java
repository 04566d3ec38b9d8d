/*
 * Stores rows through the two SQLite helpers, then reads them back by column and drops the table.
 * Models are filled by reflection: each public field gets its own name plus a suffix. A row with a
 * null field must not be stored. Each test counts on a new helper starting with no rows.
 */
package com.example.nitoltouch;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import DataBase.DatabaseHelper_Staff_Details;
import DataBase.DatabaseHelper_Workshop_Details;
import Model.staff_details_insert_data_model;
import Model.workshop_details_insert_data_model;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test method runs in its own Robolectric application, so a helper made here starts against a
 * new database.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelpersTest {
	/** Fills every public field of the model with its own name and the given suffix. */
	private static <T> T model(T model, String suffix) throws Exception {
		// getFields returns only public fields, inherited ones included. Each field must be a
		// String, or set throws. For example, field Email with suffix "1" becomes "Email1".
		for (Field field : model.getClass().getFields()) {
			field.set(model, field.getName() + suffix);
		}
		return model;
	}

	/** Checks that the cursor holds exactly the given models, column by column, and closes it. */
	private static void assertRows(Cursor cursor, Object... models) throws Exception {
		// Rows are compared in insertion order. With no models, only an empty cursor passes.
		assertEquals(models.length, cursor.getCount());
		for (Object model : models) {
			cursor.moveToNext();
			for (Field field : model.getClass().getFields()) {
				// Every public field must have a column of the same name; otherwise
				// getColumnIndexOrThrow fails.
				assertEquals(field.get(model), cursor.getString(cursor.getColumnIndexOrThrow(field.getName())));
			}
		}
		cursor.close();
	}

	@Test
	public void workshopRowsAreStoredReturnedAndDropped() throws Exception {
		DatabaseHelper_Workshop_Details db = new DatabaseHelper_Workshop_Details(RuntimeEnvironment.getApplication());
		workshop_details_insert_data_model first = model(new workshop_details_insert_data_model(), "1");
		workshop_details_insert_data_model second = model(new workshop_details_insert_data_model(), "2");
		db.InsertDataSqLite(first);
		db.InsertDataSqLite(second);
		assertRows(db.GetInsertDataSqLite(), first, second);

		// After the drop, reading must give an empty cursor rather than fail.
		db.fnDropTable();
		assertRows(db.GetInsertDataSqLite());
	}

	@Test
	public void staffRowsAreStoredReturnedAndDropped() throws Exception {
		DatabaseHelper_Staff_Details db = new DatabaseHelper_Staff_Details(RuntimeEnvironment.getApplication());
		staff_details_insert_data_model first = model(new staff_details_insert_data_model(), "1");
		staff_details_insert_data_model second = model(new staff_details_insert_data_model(), "2");
		db.InsertDataSqLite(first);
		db.InsertDataSqLite(second);
		assertRows(db.GetInsertDataSqLite(), first, second);

		db.fnDropTable();
		assertRows(db.GetInsertDataSqLite());
	}

	@Test
	public void aRowWithAMissingFieldIsNotStored() throws Exception {
		DatabaseHelper_Staff_Details staff = new DatabaseHelper_Staff_Details(RuntimeEnvironment.getApplication());
		// The suffix "" makes every value equal to its field name; only the field set to null
		// below differs.
		staff_details_insert_data_model person = model(new staff_details_insert_data_model(), "");
		person.Email = null;
		// The insert with a null field must leave the table empty, which the zero-row assertRows
		// checks.
		staff.InsertDataSqLite(person);
		assertRows(staff.GetInsertDataSqLite());

		DatabaseHelper_Workshop_Details workshops = new DatabaseHelper_Workshop_Details(RuntimeEnvironment.getApplication());
		workshop_details_insert_data_model centre = model(new workshop_details_insert_data_model(), "");
		centre.ZonalManagerImageURL = null;
		workshops.InsertDataSqLite(centre);
		assertRows(workshops.GetInsertDataSqLite());
	}
}
