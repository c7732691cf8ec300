/*
 * Gson target for one plan. All three numbers are boxed Integers, so a missing key yields null,
 * and unboxing that null into an int would throw a NullPointerException.
 */
package com.alrelor.jtoamessengerapp.model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A monthly plan. Price is in whole rupees.
 */
public class PlanResponseModel {

    @SerializedName("PlanID")
    @Expose
    private Integer planID;
    @SerializedName("PlanName")
    @Expose
    private String planName;
    @SerializedName("Price")
    @Expose
    private Integer price;
    @SerializedName("ValidityInMonths")
    @Expose
    private Integer validityInMonths;

    public Integer getPlanID() {
        return planID;
    }

    public String getPlanName() {
        return planName;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getValidityInMonths() {
        return validityInMonths;
    }
}
