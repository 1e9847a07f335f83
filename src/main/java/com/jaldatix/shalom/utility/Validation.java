package com.jaldatix.shalom.utility;

/**
 * Input checks for the forms and the stored answers.
 */
public class Validation {

    /**
     * True for a non-null, non-empty string.
     */
    public static boolean isValidString(String value) {
        // Whitespace alone counts as valid, since only emptiness is checked.
        return value != null && !value.isEmpty();
    }

    /**
     * A password only has to be entered; the server decides whether it is right.
     */
    public static boolean isValidPassword(String password) {
        return isValidString(password);
    }
}
