/*
 * Declares DataBindingInfo, an empty public class with no fields or methods.
 */
package com.jaldatix.shalom;

public class DataBindingInfo {}
