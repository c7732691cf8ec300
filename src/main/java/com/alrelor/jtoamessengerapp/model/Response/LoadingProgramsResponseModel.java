/*
 * Binds one loading-program record from JSON through Gson, mapping each key, such as LPID or
 * ProgramDate, to a private field. The numeric fields are boxed Integer, so absent keys read back
 * as null. The text fields, including the date and the IsPrint flag, are kept as unparsed strings,
 * and the getters and setters do no conversion.
 */
package com.alrelor.jtoamessengerapp.model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoadingProgramsResponseModel {

    /**
     * ID and LPID are separate keys; getID and getLPID return them with no link between the two.
     */
    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("LPID")
    @Expose
    private Integer lPID;
    /**
     * The date is kept as the server's text, and no date parsing or time-zone handling happens in
     * this class.
     */
    @SerializedName("ProgramDate")
    @Expose
    private String programDate;
    @SerializedName("ProgramName")
    @Expose
    private String programName;
    @SerializedName("ProgramQuantity")
    @Expose
    private Integer programQuantity;
    /**
     * IsPrint is a string, not a boolean, so any check on it has to compare text; Gson does not
     * turn it into true or false here.
     */
    @SerializedName("IsPrint")
    @Expose
    private String isPrint;
    @SerializedName("LPName")
    @Expose
    private String lPName;
    @SerializedName("UPName")
    @Expose
    private String uPName;
    @SerializedName("LoadMaterialName")
    @Expose
    private String loadMaterialName;
    @SerializedName("TransporterName")
    @Expose
    private String transporterName;
    /**
     * The vehicle type arrives only as a numeric code, and this class does not resolve it to a
     * name.
     */
    @SerializedName("VehicleTypeCode")
    @Expose
    private Integer vehicleTypeCode;

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public Integer getLPID() {
        return lPID;
    }

    public void setLPID(Integer lPID) {
        this.lPID = lPID;
    }

    public String getProgramDate() {
        return programDate;
    }

    public void setProgramDate(String programDate) {
        this.programDate = programDate;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getLPName() {
        return lPName;
    }

    public void setLPName(String lPName) {
        this.lPName = lPName;
    }

    public String getUPName() {
        return uPName;
    }

    public void setUPName(String uPName) {
        this.uPName = uPName;
    }

    public String getLoadMaterialName() {
        return loadMaterialName;
    }

    public void setLoadMaterialName(String loadMaterialName) {
        this.loadMaterialName = loadMaterialName;
    }

    public String getTransporterName() {
        return transporterName;
    }

    public void setTransporterName(String transporterName) {
        this.transporterName = transporterName;
    }

    public Integer getVehicleTypeCode() {
        return vehicleTypeCode;
    }

    public void setVehicleTypeCode(Integer vehicleTypeCode) {
        this.vehicleTypeCode = vehicleTypeCode;
    }

    /**
     * These two accessors sit after the others but belong to fields declared earlier; declaration
     * order has no effect on how Gson binds keys.
     */
    public Integer getProgramQuantity() {
        return programQuantity;
    }

    public void setProgramQuantity(Integer programQuantity) {
        this.programQuantity = programQuantity;
    }

    public String getIsPrint() {
        return isPrint;
    }

    public void setIsPrint(String isPrint) {
        this.isPrint = isPrint;
    }
}
