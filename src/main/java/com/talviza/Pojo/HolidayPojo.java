package com.talviza.Pojo;

/**
 * One entry of the holiday_days array: its "dd/MM/yyyy" date and the holiday's name.
 */
public class HolidayPojo {
    private String holiday_date;
    private String holiday;

    /**
     * Both values are stored as given; the date is not parsed or checked.
     */
    public HolidayPojo(String holiday_date, String holiday) {
        this.holiday_date = holiday_date;
        this.holiday = holiday;
    }

    public String getHoliday_date() {
        return holiday_date;
    }

    public String getHoliday() {
        return holiday;
    }
}
