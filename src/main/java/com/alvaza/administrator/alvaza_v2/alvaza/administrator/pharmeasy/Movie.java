/*
 * Plain holder for one order row. Setters store the given string as is, null included, and getters
 * return it with no checks or conversion. Every field starts null.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

/**
 * One order row of the order lists: order id (title), prescription image (thumbnail url), e-mail
 * (rating), mobile (year), and the order's status, name, address, city, pincode and date.
 */
public class Movie {
    /**
     * All ten fields are strings, the date and the pincode included, so any formatting is left to
     * the code that fills and shows them.
     */
    private String title, thumbnailUrl, rating, year, order_status, full_name, address, city, pincode, date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getorder_status() {
        return order_status;
    }

    public void setorder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getfull_name() {
        return full_name;
    }

    public void setfull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getaddress() {
        return address;
    }

    public void setaddress(String address) {
        this.address = address;
    }

    public String getcity() {
        return city;
    }

    public void setcity(String city) {
        this.city = city;
    }

    public String getpincode() {
        return pincode;
    }

    public void setpincode(String pincode) {
        this.pincode = pincode;
    }

    /**
     * The date is kept as given; nothing here parses or checks it.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
