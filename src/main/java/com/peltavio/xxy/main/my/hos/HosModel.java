/*
 * Holds the hospital ID and name read from the hospital lookup; Gson matches these capitalised
 * field names against the JSON keys.
 */
package com.peltavio.xxy.main.my.hos;

public class HosModel {
    private String HospitalID;
    private String HospitalName;

    public String getHospitalID() {
        return HospitalID;
    }

    public void setHospitalID(String hospitalID) {
        HospitalID = hospitalID;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }
}
