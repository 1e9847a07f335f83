package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one requested book (book_request_list, the "list" array).
 */
public class BooksModel {

    /**
     * Book title and author as sent. Each is null when its key is missing.
     */
    @SerializedName("book")
    @Expose
    private String book;
    @SerializedName("author")
    @Expose
    private String author;

    public String getBook() {
        return book;
    }

    public String getAuthor() {
        return author;
    }
}
