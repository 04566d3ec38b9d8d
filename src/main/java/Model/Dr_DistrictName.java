/*
 * Pairs a district name with its ID. Both are set once in the constructor and are then exposed
 * only through getters.
 */
package Model;

import java.io.Serializable;

public class Dr_DistrictName implements Serializable {
    private String DistrictName ;
    private String DistrictID ;
    public Dr_DistrictName(String wDistrictName, String wDistrictID){
        DistrictName = wDistrictName ;
        DistrictID = wDistrictID ;
    }
    public String getDistrictName() {
        return DistrictName;
    }
    public String getDistrictID() {
        return DistrictID;
    }
    /**
     * Returns the name alone, so any text rendering of the object hides the ID. A null name makes
     * this return null.
     */
    @Override
    public String toString(){
        return DistrictName ;
    }
}
