/*
 * Serializable value that holds one calendar date, flags for holiday and event, and optional event
 * and holiday details. Only the five-argument constructor or the setters fill those details.
 */
package com.jaldatix.shalom.model;

import java.io.Serializable;
import java.util.Date;

public class CalendarModel implements Serializable {
    Date date;
    /**
     * The flags are stored apart from the detail objects, so a true flag can sit beside a null
     * model; callers should null-check getEventModel and getHolidayModel before use.
     */
    boolean isHoliday, isEvent;
    private EventModel eventModel;
    private HolidayModel holidayModel;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isEvent() {
        return isEvent;
    }

    public void setEvent(boolean event) {
        isEvent = event;
    }

    public boolean isHoliday() {
        return isHoliday;
    }

    public void setHoliday(boolean holiday) {
        isHoliday = holiday;
    }

    public CalendarModel(Date date, boolean isHoliday, boolean isEvent) {
        this.date = date;
        this.isHoliday = isHoliday;
        this.isEvent = isEvent;
    }

    public CalendarModel(Date date, boolean isHoliday, boolean isEvent, EventModel eventModel, HolidayModel holidayModel) {
        this.date = date;
        this.isHoliday = isHoliday;
        this.isEvent = isEvent;
        this.eventModel = eventModel;
        this.holidayModel = holidayModel;
    }

    public EventModel getEventModel() {
        return eventModel;
    }

    public void setEventModel(EventModel eventModel) {
        this.eventModel = eventModel;
    }

    public HolidayModel getHolidayModel() {
        return holidayModel;
    }

    public void setHolidayModel(HolidayModel holidayModel) {
        this.holidayModel = holidayModel;
    }

    /**
     * Prints the date and both flags but leaves out the event and holiday models.
     */
    @Override
    public String toString() {
        return "CalendarModel{" +
                "date=" + date +
                ", isHoliday=" + isHoliday +
                ", isEvent=" + isEvent +
                '}';
    }
}
