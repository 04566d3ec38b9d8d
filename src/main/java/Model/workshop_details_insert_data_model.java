/*
 * Carries one workshop record as public string fields: the center, its zonal manager and its
 * workshop incharge. Any field can be set directly, and nothing checks or fills it.
 */
package Model;

import java.io.Serializable;

public class workshop_details_insert_data_model implements Serializable {

    // cec details
    public String CenterName;
    public String CenterAddress;
    /**
     * Kept as plain text rather than a Dr_DistrictName, so only the string the caller sets is
     * stored.
     */
    public String District;
    public String ServiceType;
    public String HelpLine;
    public String Zone;


    // zonal Manager details
    public String ZonalManagerName;
    public String ZonalManagerContact;
    public String ZonalManagerSkypeID;
    public String ZonalManagerEmail;
    /**
     * The image location is held as text, and nothing here checks its form.
     */
    public String ZonalManagerImageURL;

    // workshop incharge details
    public String WorkshopInchargeName;
    public String WorkshopInchargeContact;
    public String WorkshopInchargeSkypeID;
    public String WorkshopInchargeEmail;
    public String WorkshopInchargeImageURL;

}
