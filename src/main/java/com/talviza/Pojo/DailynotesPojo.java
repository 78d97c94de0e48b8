/*
 * Read-only holder for one stored note, pairing its row id with the title, description, date and
 * time strings. The values are set once in the constructor and read only through getters.
 */
package com.talviza.Pojo;

/**
 * One row of the notes table.
 */
public class DailynotesPojo {
    private long id;
    private String title;
    private String description;
    private String date;
    private String time;

    public DailynotesPojo(long id, String title, String description, String date, String time) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.date = date;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
