/*
 * Receives two daily counts from JSON, which Gson binds to the keys NoOfTodaysPrograms and
 * NoOfTodaysMessages. Both are boxed Integer, so a missing or null key makes the getter return
 * null, not 0.
 */
package com.alrelor.jtoamessengerapp.model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardResponseModel {

    @SerializedName("NoOfTodaysPrograms")
    @Expose
    private Integer noOfTodaysPrograms;
    @SerializedName("NoOfTodaysMessages")
    @Expose
    private Integer noOfTodaysMessages;

    public Integer getNoOfTodaysMessages() {
        return noOfTodaysMessages;
    }

    public void setNoOfTodaysMessages(Integer noOfTodaysMessages) {
        this.noOfTodaysMessages = noOfTodaysMessages;
    }

    public Integer getNoOfTodaysPrograms() {
        return noOfTodaysPrograms;
    }

    public void setNoOfTodaysPrograms(Integer noOfTodaysPrograms) {
        this.noOfTodaysPrograms = noOfTodaysPrograms;
    }

}
