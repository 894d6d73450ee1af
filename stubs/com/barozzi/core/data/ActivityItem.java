// Stands in for the com.barozzi.core framework: one entry of the home screen's list.
package com.barozzi.core.data;

/**
 * A launchable entry: title, description and icon.
 */
public class ActivityItem {

    private final String title;
    private String description;

    public ActivityItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The icon drawable id: no entry has an icon of its own. */
    public int getIconResId() {
        return 0;
    }
}
