/*
 * Holds every key the backend may send, in one flat class plus nested beans. Gson matches each
 * JSON key to a field of the same name, except where @SerializedName gives the key. Any response
 * fills only the fields it contains. Keys that are absent leave String and List fields null and
 * primitive fields at 0 or false, so callers check for null before use. The getters just return
 * the parsed values. A few beans carry setters so screens can mark rows selected or set durations
 * after parsing.
 */
package com.torletor.customer.webservices;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The backend's answer to every call but customerProfile; Gson fills it, field name = JSON key.
 */
public class ApiResponse {
    /**
     * The code and message arrive as strings, so callers compare them as text rather than numbers.
     */
    private String responseCode;
    private String responseMessage;
    private String userID;
    private String userName;
    private String userImage;
    private String userRole;
    /**
     * Snake_case names such as session_id must stay as spelled, because the field name is the JSON
     * key.
     */
    private String session_id;
    private String is_new_user;
    private String is_new;
    /**
     * Null when the response has no categoryList key, not an empty list.
     */
    private List<CategoryListBean> categoryList;
    private List<CustomerJobListBean> customerJobList;
    /**
     * The fields from here to title describe a single job and its bidder. Each stays null unless
     * that call's response sends it.
     */
    private String jobStatus;
    private List<String> images;
    private String image;
    private String description;
    private String dateToBeDone;
    private String date;
    private String location;
    private String time;
    private String nameBidder;
    private String phoneBidder;
    private String paid;
    private String customerID;
    private String bidderID;
    private String bidID;
    private String receiptPath;
    private String category;
    private String title;
    /**
     * Null when the response carries no pagination object.
     */
    private PaginationBean pagination;
    /**
     * Each entry is one quotation. See JobQuotationBean.
     */
    private List<JobQuotationBean> jobQuotation;
    private String service;
    private String sub_category;
    private String jobID;
    private String bidderName;
    private String descriptionJob;
    private String price;
    private String bidderImage;
    /**
     * A separate key from images, so the two lists are filled independently.
     */
    private List<String> imagesJob;
    private String discount;
    private String totalAmount;
    /**
     * Each entry holds notification, bid and amount data. See JobTitleBean.
     */
    private List<JobTitleBean> jobTitle;
    private List<FaqBean> faq;
    private String contentDetails;
    /**
     * The element types are lowercase nested classes. Gson only needs the field types, so the odd
     * casing does not affect parsing.
     */
    private List<countryDetailsBean> countryDetails;
    private List<ratingDetailsBean> ratingDetails;

    /**
     * Returns the raw string, or null if the key was missing.
     */
    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getIs_new_user() {
        return is_new_user;
    }

    public String getIs_new() {
        return is_new;
    }

    /**
     * Callers iterate this, so they must handle the null case when a response omits the list.
     */
    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public List<CustomerJobListBean> getCustomerJobList() {
        return customerJobList;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public List<String> getImages() {
        return images;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getDateToBeDone() {
        return dateToBeDone;
    }

    public String getDate() {
        return date;
    }

    public String getLocation() {
        return location;
    }

    public String getTime() {
        return time;
    }

    public String getNameBidder() {
        return nameBidder;
    }

    public String getPhoneBidder() {
        return phoneBidder;
    }

    public String getPaid() {
        return paid;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getBidderID() {
        return bidderID;
    }

    public String getBidID() {
        return bidID;
    }

    public String getReceiptPath() {
        return receiptPath;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Read getMaxPageNo through this only after checking it is non-null.
     */
    public PaginationBean getPagination() {
        return pagination;
    }

    public List<JobQuotationBean> getJobQuotation() {
        return jobQuotation;
    }

    public String getService() {
        return service;
    }

    public String getSub_category() {
        return sub_category;
    }

    public String getJobID() {
        return jobID;
    }

    public String getBidderName() {
        return bidderName;
    }

    public String getDescriptionJob() {
        return descriptionJob;
    }

    public String getPrice() {
        return price;
    }

    public String getBidderImage() {
        return bidderImage;
    }

    public List<String> getImagesJob() {
        return imagesJob;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public List<JobTitleBean> getJobTitle() {
        return jobTitle;
    }

    public List<FaqBean> getFaq() {
        return faq;
    }

    public String getContentDetails() {
        return contentDetails;
    }

    public List<countryDetailsBean> getCountryDetails() {
        return countryDetails;
    }

    public List<ratingDetailsBean> getRatingDetails() {
        return ratingDetails;
    }

    /**
     * Pairs one category with its list of subcategories, as one element of categoryList.
     */
    public static class CategoryListBean {
        private CategoryBean category;
        private List<SubcategoryBean> subcategory;

        public CategoryBean getCategory() {
            return category;
        }

        public List<SubcategoryBean> getSubcategory() {
            return subcategory;
        }

    }

    public static class CategoryBean {
        private String id;
        /**
         * The JSON key "name" fills nameX. Renaming the field is harmless, but changing the
         * annotation stops the value from being read.
         */
        @SerializedName("name")
        private String nameX;
        private String categoryImage;

        public String getId() {
            return id;
        }

        public String getNameX() {
            return nameX;
        }

        public String getCategoryImage() {
            return categoryImage;
        }

    }

    /**
     * Element type of CategoryListBean's subcategory list.
     */
    public static class SubcategoryBean {
        private String id;
        /**
         * Same mapping as CategoryBean: key "name" into nameX.
         */
        @SerializedName("name")
        private String nameX;
        private String description;

        public String getId() {
            return id;
        }

        public String getNameX() {
            return nameX;
        }

        public String getDescription() {
            return description;
        }

    }

    public static class PaginationBean {
        /**
         * An int, so a missing key reads as 0 pages rather than null.
         */
        private int maxPageNo;

        public int getMaxPageNo() {
            return maxPageNo;
        }

    }

    /**
     * One bid on a job: bidder name, price, text, rating and the bid and bidder ids.
     */
    public static class JobQuotationBean {
        /**
         * Key "name" is read into nameX.
         */
        @SerializedName("name")
        private String nameX;
        private String price;
        private String description;
        /**
         * A float, so an absent rating reads as 0.0.
         */
        private float rating;
        private String bidID;
        private String bidderID;

        public String getNameX() {
            return nameX;
        }

        public String getPrice() {
            return price;
        }

        public String getDescription() {
            return description;
        }

        public float getRating() {
            return rating;
        }

        public String getBidID() {
            return bidID;
        }

        public String getBidderID() {
            return bidderID;
        }

    }

    /**
     * One question and answer pair of the faq list.
     */
    public static class FaqBean {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

    }

    /**
     * Fields keep the backend's snake_case keys, for example country_code.
     */
    public static class countryDetailsBean {
        private String country_name;
        private String country_code;
        private String country_flag;

        public String getCountry_name() {
            return country_name;
        }

        public String getCountry_code() {
            return country_code;
        }

        public String getCountry_flag() {
            return country_flag;
        }

    }

    public static class ratingDetailsBean {
        private String name;
        private String review;
        private String profile_pic;
        /**
         * Kept as a String here, unlike the float rating in JobQuotationBean, so callers parse it
         * themselves.
         */
        private String rating;

        public String getName() {
            return name;
        }

        public String getReview() {
            return review;
        }

        public String getProfile_pic() {
            return profile_pic;
        }

        public String getRating() {
            return rating;
        }

    }

    /**
     * One row of customerJobList. The server fields come first, followed by state that screens can
     * change through setters.
     */
    public static class CustomerJobListBean {
        private String jobID;
        private String jobStatus;
        private String dateToBeDone;
        /**
         * Key "location" is read into locationX.
         */
        @SerializedName("location")
        private String locationX;
        private String subcategory;
        private String imageUrl;
        private String category;
        /**
         * An int defaulting to 0 when the key is absent.
         */
        private int timeLeft;
        /**
         * Unlike the other fields, selected, duration and timer have setters, so callers can
         * change them after parsing. Gson also fills them if the response has keys with these
         * names.
         */
        private boolean selected;
        private long duration;

        public String getJobID() {
            return jobID;
        }

        public String getJobStatus() {
            return jobStatus;
        }

        public String getDateToBeDone() {
            return dateToBeDone;
        }

        public String getLocationX() {
            return locationX;
        }

        public String getSubcategory() {
            return subcategory;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getCategory() {
            return category;
        }

        public int getTimeLeft() {
            return timeLeft;
        }

        public boolean getSelected() {
            return selected;
        }

        public long getDuration() {
            return duration;
        }

        /**
         * Written by setTimer. Gson can also fill it, since it is a non-transient field.
         */
        private boolean timer;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Takes an int that is widened into the long field. For example, setDuration(90) stores
         * 90L, and values beyond the int range cannot be passed here.
         */
        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setTimer(boolean timer) {
            this.timer = timer;
        }
    }

    /**
     * One entry of jobTitle, with notification ids, date and time, read flag, arrival and rating
     * state, bid data and amounts. All of them arrive as strings.
     */
    public static class JobTitleBean {
        private String notificationID;
        private String status;
        private String jobID;
        private String notification_date;
        private String notification_time;
        /**
         * A string, so a read check compares text, not a boolean.
         */
        private String is_read;
        private String arrivalStatus;
        private String isBidderRated;
        private String bidderID;
        private String bidID;
        private String bidderName;
        private String changedAmount;
        /**
         * The field name is the JSON key as spelled, so it must match the server's key letter for
         * letter.
         */
        private String reson;
        private String amount;
        private String category;
        private String sub_category;
        private String totalTime;
        /**
         * Defaults to false after parsing unless the JSON has a "selected" key. setSelected
         * changes it later.
         */
        private boolean selected;

        public String getNotificationID() {
            return notificationID;
        }

        public String getStatus() {
            return status;
        }

        public String getJobID() {
            return jobID;
        }

        public String getNotification_date() {
            return notification_date;
        }

        public String getNotification_time() {
            return notification_time;
        }

        public String getIs_read() {
            return is_read;
        }

        public String getArrivalStatus() {
            return arrivalStatus;
        }

        public String getIsBidderRated() {
            return isBidderRated;
        }

        public String getBidderID() {
            return bidderID;
        }

        public String getBidID() {
            return bidID;
        }

        public String getBidderName() {
            return bidderName;
        }

        public String getChangedAmount() {
            return changedAmount;
        }

        public String getReson() {
            return reson;
        }

        public String getAmount() {
            return amount;
        }

        public String getCategory() {
            return category;
        }

        public String getSub_category() {
            return sub_category;
        }

        public String getTotalTime() {
            return totalTime;
        }

        public boolean getSelected() {
            return selected;
        }

        /**
         * Lets a list mark this entry selected after parsing, for example to highlight the tapped
         * row.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
