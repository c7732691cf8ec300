/*
 * Gson target for the profile that ProfileActivity shows. Each getter returns the raw field, so a
 * null first or last name reaches setText unchanged. The JSON key EMail maps to eMail and is read
 * through getEMail.
 */
package com.alrelor.jtoamessengerapp.model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's profile. The names stay null until the user saves them.
 */
public class UserProfileResponseModel {

    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("EMail")
    @Expose
    private String eMail;
    @SerializedName("Mobile")
    @Expose
    private String mobile;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEMail() {
        return eMail;
    }

    public String getMobile() {
        return mobile;
    }
}
