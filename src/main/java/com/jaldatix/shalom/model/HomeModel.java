/*
 * Entry holding a title, notification text and an int image value, all fixed by the constructor
 * and read only through getters.
 */
package com.jaldatix.shalom.model;

public class HomeModel {
    private String title, notification, image;
    private int intImage;

    public HomeModel(String title, String notification, int intImage) {
        this.title = title;
        this.notification = notification;
        this.intImage = intImage;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getNotification() {
        return notification;
    }

    public int getIntImage() {
        return intImage;
    }
}
