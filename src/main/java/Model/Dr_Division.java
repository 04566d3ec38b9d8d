/*
 * Holds a division's name and ID. Both values are fixed at construction, and instances can go
 * through standard Java serialization.
 */
package Model;

import java.io.Serializable;

public class Dr_Division implements Serializable {
    private String DivisionName ;
    private String DivisionID ;
    /**
     * Arguments are stored as given, with no null, empty or duplicate check.
     */
    public Dr_Division (String wDivisionName, String wDivisionID){
        DivisionName = wDivisionName ;
        DivisionID = wDivisionID ;
    }
    public String getDivisionName() {
        return DivisionName;
    }

    public String getDivisionID() {
        return DivisionID;
    }
    @Override
    public String toString(){
        return DivisionName ;
    }
}
