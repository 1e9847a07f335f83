package com.jaldatix.shalom.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a gallery folder (gallery) and for an image of a folder (get_folder_image).
 */
public class GalleryFolderModel {

    /**
     * One class serves both responses, so a key absent from one of them leaves its field null.
     */
    @SerializedName("folder_name")
    @Expose
    private String folderName;
    /**
     * Full URL of the image (a folder's cover image in the folder list).
     */
    @SerializedName("file_name")
    @Expose
    private String fileName;

    public String getFolderName() {
        return folderName;
    }

    public String getFileName() {
        return fileName;
    }
}
