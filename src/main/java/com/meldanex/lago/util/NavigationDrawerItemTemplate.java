/*
 * Immutable value for one drawer row of type TYPE_NOTIFICATION or TYPE_MENU. It carries an icon
 * resource id, a title, an optional date and details, and the time it was retrieved in epoch
 * milliseconds.
 */
package com.meldanex.lago.util;

/**
 * One row of the navigation drawer: a notification (with date and details) or a menu entry.
 */
public class NavigationDrawerItemTemplate {
    public static final int TYPE_NOTIFICATION = 0;
    public static final int TYPE_MENU = 1;

    private final int type;
    /**
     * A drawable resource id; menu rows are built with 0, which shows no image.
     */
    private final int icon;
    private final String title;
    private final String date;
    private final String details;
    /**
     * Lets the host judge how old a row is; the tests build a weather row three hours old to see
     * it replaced.
     */
    private final long retrievedTimeInMillis;

    public NavigationDrawerItemTemplate(int type, int icon, String title, String date, String details) {
        // Stamps the row with the current time, so a row built this way counts as just retrieved.
        this(type, icon, title, date, details, System.currentTimeMillis());
    }

    public NavigationDrawerItemTemplate(int type, int icon, String title, String date, String details,
                                        long retrievedTimeInMillis) {
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.date = date;
        this.details = details;
        this.retrievedTimeInMillis = retrievedTimeInMillis;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDetails() {
        return details;
    }

    public long getRetrievedTimeInMillis() {
        return retrievedTimeInMillis;
    }
}
