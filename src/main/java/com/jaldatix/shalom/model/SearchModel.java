/*
 * Gson fills the four fields straight from the search response keys. There are only getters, so
 * each result stays exactly as parsed.
 */
package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one book found by search_books (the "list" array).
 */
public class SearchModel {

    @SerializedName("bookID")
    @Expose
    private String bookID;
    @SerializedName("book")
    @Expose
    private String book;
    @SerializedName("author")
    @Expose
    private String author;
    /**
     * The price is plain text as sent, with no currency or number formatting applied here.
     */
    @SerializedName("price")
    @Expose
    private String price;

    public String getBookID() {
        return bookID;
    }

    public String getBook() {
        return book;
    }

    public String getAuthor() {
        return author;
    }

    public String getPrice() {
        return price;
    }
}
