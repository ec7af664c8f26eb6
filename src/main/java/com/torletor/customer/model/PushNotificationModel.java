/*
 * Holds one push payload, parsed by Gson from the "info" string in the messaging service. Gson
 * fills fields by matching their names to JSON keys, so renaming a field silently stops it from
 * being filled. Serializable lets the model travel as an Intent extra, as the quotation and
 * no_quotation branches do. The getters and setters only read and write fields; none of them
 * validates or converts anything.
 */
package com.torletor.customer.model;

import java.io.Serializable;
import java.util.List;

public class PushNotificationModel implements Serializable {
    /**
     * Compared with "customer" and "admin", ignoring case. Any other value, or null, means no
     * counter increase and no notification.
     */
    public String role;
    private String title;
    public String message;
    /**
     * Must hold a serializable List when the model goes into an Intent. Gson fills it with an
     * ArrayList, which is serializable.
     */
    private List<String> images;
    public String date;
    public String description;
    /**
     * Chooses the target screen and whether the counter moves. Matching ignores case, and a null
     * type falls through to HomeActivity.
     */
    public String type;
    public String bidID;
    public String jobID;


    public String notificationID;
    public String bidderID;
    public String nameBidder;
    public String bidderImage;
    public String category;
    public String subCategory;
    public String jobDate;
    public String customerID;
    public String location;
    public String getBidID() {
        return bidID;
    }

    public void setBidID(String bidID) {
        this.bidID = bidID;
    }

    public String getBidderID() {
        return bidderID;
    }

    public void setBidderID(String bidderID) {
        this.bidderID = bidderID;
    }

    public String getNotificationID() {
        return notificationID;
    }

    public String getNameBidder() {
        return nameBidder;
    }

    public void setNameBidder(String nameBidder) {
        this.nameBidder = nameBidder;
    }

    public String getBidderImage() {
        return bidderImage;
    }

    public void setBidderImage(String bidderImage) {
        this.bidderImage = bidderImage;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getJobDate() {
        return jobDate;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setNotificationID(String notificationID) {
        this.notificationID = notificationID;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getJobID() {
        return jobID;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }


    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * Gson uses this no-argument constructor and then sets the matching fields. Keys with no
     * matching field are dropped, and fields with no key stay null.
     */
    public PushNotificationModel() {
        super();
    }

}
