/*
 * Callback contract that passes a single file name string to its implementer.
 */
package com.jaldatix.shalom.interfaces;

public interface OnFileUpload {
    void onFileUpload(String fileName);
}
