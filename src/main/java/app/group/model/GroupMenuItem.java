/*
 * Keys for group menu rows. Each constant's label string is returned by getCode as its CodeKeyed
 * code.
 */
package app.group.model;

import app.settings.table.CodeKeyed;

public enum GroupMenuItem implements CodeKeyed {
    GROUP_IMAGE("groupImage"),
    GROUP_NAME("groupName"),
    MEMBERS("groupMemebers"),
    LEAVE_GROUP("leaveGroup");
    
    public final String label;

    private GroupMenuItem(String str) {
        this.label = str;
    }

    @Override
    public String getCode() {
        return this.label;
    }
}
