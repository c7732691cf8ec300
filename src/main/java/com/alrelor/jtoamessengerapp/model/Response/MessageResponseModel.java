/*
 * Gson target for one message: each field is filled from the JSON key named in its SerializedName,
 * and values are set by Gson reflection since there are only getters. messageID is a boxed
 * Integer, so it is null when the key is absent.
 */
package com.alrelor.jtoamessengerapp.model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message of the association. MessageDateTime stays raw text, as in the other models.
 */
public class MessageResponseModel {

    @SerializedName("MessageID")
    @Expose
    private Integer messageID;
    @SerializedName("SubjectText")
    @Expose
    private String subjectText;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("MessageDateTime")
    @Expose
    private String messageDateTime;

    public Integer getMessageID() {
        return messageID;
    }

    public String getSubjectText() {
        return subjectText;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getMessageDateTime() {
        return messageDateTime;
    }
}
