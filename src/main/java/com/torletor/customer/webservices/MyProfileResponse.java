/*
 * Read-only holder for the profile answer: a response code and message plus the customer's name,
 * mail, phone, location and image, exposed only through getters.
 */
package com.torletor.customer.webservices;

/**
 * The backend's answer to customerProfile (view and edit).
 */
public class MyProfileResponse {
    /**
     * Nothing in this class assigns these fields, so each stays null unless it is set from outside
     * the class.
     */
    private String responseCode;
    private String responseMessage;
    private String name;
    private String mailId;
    private String phone;
    private String location;
    private String image;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getName() {
        return name;
    }

    public String getMailId() {
        return mailId;
    }

    public String getPhone() {
        return phone;
    }

    public String getLocation() {
        return location;
    }

    public String getImage() {
        return image;
    }

}
