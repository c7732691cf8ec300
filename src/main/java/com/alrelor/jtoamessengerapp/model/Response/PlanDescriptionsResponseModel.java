/*
 * Gson target with one field read from the Description key; a missing key leaves it null.
 */
package com.alrelor.jtoamessengerapp.model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One description line of a plan.
 */
public class PlanDescriptionsResponseModel {

    @SerializedName("Description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }
}
