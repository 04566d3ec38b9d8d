/*
 * Holds one department as a name and ID pair, both set in the constructor and never changed. The
 * name is what toString returns.
 */
package Model;

import java.io.Serializable;

public class Dr_Dept implements Serializable {
    private String DeptName ;
    private String DeptID ;
    public Dr_Dept (String wDeptName, String wDeptID){
        DeptName = wDeptName ;
        DeptID = wDeptID ;
    }
    public String getDeptName() {
        return DeptName;
    }

    public String getDeptID() {
        return DeptID;
    }
    @Override
    public String toString(){
        return DeptName ;
    }
}
