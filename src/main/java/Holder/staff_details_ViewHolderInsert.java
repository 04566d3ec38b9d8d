/*
 * Looks up the nine text views, three buttons and one image view of a staff row layout once. It
 * keeps them in public fields so binding code can fill a row without searching the view tree
 * again.
 */
package Holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.nitolyellowpage.R;

// View Holder For Staff Details
public class staff_details_ViewHolderInsert
{
	/**
	 * The text views pair one to one with the nine columns of the staff table.
	 */
	public TextView VHI_txtStaffID, VHI_txtStaffName, VHI_txtStaffDesig, VHI_txtStaffDept, VHI_txtStaffWorkLocation, VHI_txtStaffContact, VHI_txtStaffEmail, VHI_txtStaffSkypeID, VHI_txtStaffDivision;

	public Button VHI_btnCallContact, VHI_btnCallSkype, VHI_btnCallEmail;

	public ImageView VHI_StaffImage;

	public staff_details_ViewHolderInsert(View vv)
	{
		// findViewById returns null for an id that the given view does not contain, so vv must
		// come from the layout that declares all thirteen ids.
		VHI_txtStaffID = (TextView) vv.findViewById(R.id.txtStaffID);
		VHI_txtStaffName = (TextView) vv.findViewById(R.id.txtStaffName);
		VHI_txtStaffDesig = (TextView) vv.findViewById(R.id.txtStaffDesig);
		VHI_txtStaffDept = (TextView) vv.findViewById(R.id.txtStaffDept);
		VHI_txtStaffWorkLocation = (TextView) vv.findViewById(R.id.txtStaffWorkLocation);
		VHI_txtStaffContact = (TextView) vv.findViewById(R.id.txtStaffContact);
		VHI_txtStaffEmail = (TextView) vv.findViewById(R.id.txtStaffEmail);
		VHI_txtStaffSkypeID = (TextView) vv.findViewById(R.id.txtStaffSkypeID);
		VHI_txtStaffDivision = (TextView) vv.findViewById(R.id.txtStaffDivision);
		
		VHI_btnCallContact = (Button) vv.findViewById(R.id.btnCallStaff);
		VHI_btnCallSkype = (Button) vv.findViewById(R.id.btnCallStaffSkype);
		VHI_btnCallEmail = (Button) vv.findViewById(R.id.btnStaffEmail);
		
		VHI_StaffImage = (ImageView) vv.findViewById(R.id.imgStaffImage);
		
	}
}
