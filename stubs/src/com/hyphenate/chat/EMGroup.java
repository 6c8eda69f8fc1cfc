// Stand-in for the Hyphenate IM SDK: a group the user takes part in, named as the chat server names
// it (a group known only from a message is named by its id).
package com.hyphenate.chat;

/**
 * 群组
 */
public class EMGroup {
    private final String groupId;
    private final String groupName;

    EMGroup(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * The name, so that ArrayAdapter's filter matches groups by name.
     */
    @Override
    public String toString() {
        return groupName;
    }
}
