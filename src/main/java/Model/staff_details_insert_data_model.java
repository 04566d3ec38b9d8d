/*
 * Carries one staff record as public, mutable string fields with no validation. It is
 * serializable, so the whole record can travel as one object.
 */
package Model;

import java.io.Serializable;

public class staff_details_insert_data_model implements Serializable {

    // Staff personal details
    public String Name;
    public String Desig;
    public String ID;
    public String Email;
    public String Contact;
    public String SkypeID;

    // Staff employment details
    public String WorkLocation;
    public String Division;
    public String Dept;
}
