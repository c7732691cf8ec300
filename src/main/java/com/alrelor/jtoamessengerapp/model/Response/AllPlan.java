/*
 * Maps one plan record from JSON with Gson. Each private field is bound to a JSON key through
 * @SerializedName, and @Expose marks it for inclusion when Gson is built to honour that
 * annotation. The getters and setters only copy values in and out.
 */
package com.alrelor.jtoamessengerapp.model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllPlan {
    /**
     * planID, treeLeafNos and adminUserID are primitive int, so a key missing from the JSON leaves
     * them at 0 rather than null.
     */
    @SerializedName("PlanID")
    @Expose
    private int planID;
    @SerializedName("PlanName")
    @Expose
    private String planName;
    /**
     * The fee is a float, so a value such as 99.5 is held exactly, but a value such as 0.1 is held
     * only approximately.
     */
    @SerializedName("RegFee")
    @Expose
    private float regFee;
    @SerializedName("TreeLeafNos")
    @Expose
    private int treeLeafNos;
    /**
     * Both timestamps arrive as raw strings and are not parsed here.
     */
    @SerializedName("CreateDateTime")
    @Expose
    private String createDateTime;
    @SerializedName("UpdateDateTime")
    @Expose
    private String updateDateTime;
    @SerializedName("AdminUserID")
    @Expose
    private int adminUserID;
    @SerializedName("Status")
    @Expose
    private String status;

    public int getPlanID() {
        return planID;
    }

    public void setPlanID(int planID) {
        this.planID = planID;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public float getRegFee() {
        return regFee;
    }

    public void setRegFee(float regFee) {
        this.regFee = regFee;
    }

    public int getTreeLeafNos() {
        return treeLeafNos;
    }

    public void setTreeLeafNos(int treeLeafNos) {
        this.treeLeafNos = treeLeafNos;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public int getAdminUserID() {
        return adminUserID;
    }

    public void setAdminUserID(int adminUserID) {
        this.adminUserID = adminUserID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
