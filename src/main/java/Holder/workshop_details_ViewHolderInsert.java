/*
 * Looks up the views of a workshop row layout once: fourteen text views for the center, incharge
 * and zonal manager fields, seven buttons and two image views. It keeps them in public fields so
 * binding code can reuse them without searching the view tree again.
 */
package Holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.nitolyellowpage.R;

// View Holder For Workshop Details
public class workshop_details_ViewHolderInsert
{
	/**
	 * These text views cover fourteen of the sixteen workshop table columns; the two image URL
	 * columns have no text view.
	 */
	public TextView VHI_txtCenterName, VHI_txtCenterAddress, VHI_txtHelpLine, VHI_txtServiceType, VHI_txtDistricte, VHI_txtZone;

	public TextView VHI_txtWorkshopInchargeName, VHI_txtWorkshopInchargeContact, VHI_txtWorkshopInchargeSkypeID, VHI_txtWorkshopInchargeEmail;

	public TextView VHI_txtZonalManagerName, VHI_txtZonalManagerContact, VHI_txtZonalManagerSkypeID, VHI_txtZonalManagerEmail;

	public Button VHI_btnCallHP, VHI_btnCallWS, VHI_btnCallZM, VHI_btnCallWSSkype, VHI_btnCallZMSkype;

	/**
	 * The two image views match the two image URL columns of the workshop table by name.
	 */
	public ImageView VHI_WorkshopInchargeImage, VHI_ZonalManagerImage;
	
	public Button VHI_btnWIEmail, VHI_btnZMEmail;

	public workshop_details_ViewHolderInsert(View vv)
	{
		// findViewById returns null for any id that vv does not contain, so vv must be inflated
		// from the layout that declares all twenty-three ids.
		VHI_txtCenterName = (TextView) vv.findViewById(R.id.txtCenterName);
		VHI_txtCenterAddress = (TextView) vv.findViewById(R.id.txtCenterAddress);
		VHI_txtHelpLine = (TextView) vv.findViewById(R.id.txtHelpLine);
		VHI_txtServiceType = (TextView) vv.findViewById(R.id.txtServiceType);
		VHI_txtDistricte = (TextView) vv.findViewById(R.id.txtDistricte);
		VHI_txtZone = (TextView) vv.findViewById(R.id.txtZone);

		VHI_txtWorkshopInchargeName = (TextView) vv.findViewById(R.id.txtWorkshopInchargeName);
		VHI_txtWorkshopInchargeContact = (TextView) vv.findViewById(R.id.txtWorkshopInchargeContact);
		VHI_txtWorkshopInchargeSkypeID = (TextView) vv.findViewById(R.id.txtWorkshopInchargeSkypeID);
		VHI_txtWorkshopInchargeEmail = (TextView) vv.findViewById(R.id.txtWorkshopInchargeEmail);

		VHI_txtZonalManagerName = (TextView) vv.findViewById(R.id.txtZonalManagerName);
		VHI_txtZonalManagerContact = (TextView) vv.findViewById(R.id.txtZonalManagerContact);
		VHI_txtZonalManagerSkypeID = (TextView) vv.findViewById(R.id.txtZonalManagerSkypeID);
		VHI_txtZonalManagerEmail = (TextView) vv.findViewById(R.id.txtZonalManagerEmail);
		
		// The buttons are only looked up here; this class attaches no listeners.
		VHI_btnCallHP = (Button) vv.findViewById(R.id.btnCallHP);
		VHI_btnCallWS = (Button) vv.findViewById(R.id.btnCallWS);
		VHI_btnCallZM = (Button) vv.findViewById(R.id.btnCallZM);
		
		VHI_btnCallWSSkype = (Button) vv.findViewById(R.id.btnCallWSSkype);
		VHI_btnCallZMSkype = (Button) vv.findViewById(R.id.btnCallZMSkype);
		
		VHI_WorkshopInchargeImage = (ImageView) vv.findViewById(R.id.imgWorkshopInchargeImage);
		VHI_ZonalManagerImage = (ImageView) vv.findViewById(R.id.imgZonalManagerImage);
		
		VHI_btnWIEmail = (Button) vv.findViewById(R.id.btnWIEmail);
		VHI_btnZMEmail = (Button) vv.findViewById(R.id.btnZMEmail);
	}
}
