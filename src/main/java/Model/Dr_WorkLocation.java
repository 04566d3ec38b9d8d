/*
 * Holds a work location's name and ID. Both are set only in the constructor, and toString yields
 * just the name.
 */
package Model;

import java.io.Serializable;

public class Dr_WorkLocation implements Serializable {
    private String WorkLocationName ;
    private String WorkLocationID ;
    /**
     * Name comes first and ID second. Both are Strings, so swapped arguments still compile and
     * silently store the wrong values.
     */
    public Dr_WorkLocation(String wWorkLocationName, String wWorkLocationID){
        WorkLocationName = wWorkLocationName ;
        WorkLocationID = wWorkLocationID ;
    }
    public String getWorkLocationName() {
        return WorkLocationName;
    }
    public String getWorkLocationID() {
        return WorkLocationID;
    }
    @Override
    public String toString(){
        return WorkLocationName ;
    }
}
