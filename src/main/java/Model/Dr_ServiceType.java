/*
 * Pairs a service type label with its ID. There are no setters, so an instance keeps the values it
 * was constructed with.
 */
package Model;

import java.io.Serializable;

public class Dr_ServiceType implements Serializable {
    private String ServiceType ;
    private String ServiceTypeID ;
    public Dr_ServiceType(String wServiceType, String wServiceTypeID){
        ServiceType = wServiceType ;
        ServiceTypeID = wServiceTypeID ;
    }
    public String getServiceType() {
        return ServiceType;
    }
    public String getServiceTypeID() {
        return ServiceTypeID;
    }
    /**
     * Gives the label, not the ID, so printing or listing the object shows readable text.
     */
    @Override
    public String toString(){
        return ServiceType ;
    }
}
