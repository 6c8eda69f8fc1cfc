// Stand-in for the Hyphenate IM SDK: the groups of each user, kept in memory. There is no group
// server: a group becomes one of the user's groups when a message is sent to it or received in it.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 群组管理
 */
public class EMGroupManager {
    private final EMClient mClient;
    /**
     * user name -> (group id -> group), in the order the groups were first seen
     */
    private final Map<String, Map<String, EMGroup>> mGroupsByUser = new HashMap<>();

    EMGroupManager(EMClient client) {
        mClient = client;
    }

    /**
     * 加载本地群组. The groups are already in memory, so there is nothing to read.
     */
    public void loadAllGroups() {
    }

    /**
     * The logged-in user's groups; empty when nobody is logged in.
     */
    public synchronized List<EMGroup> getAllGroups() {
        String user = mClient.getCurrentUser();
        if (user == null || !mGroupsByUser.containsKey(user)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(mGroupsByUser.get(user).values());
    }

    /**
     * One of the logged-in user's groups, or null.
     */
    public synchronized EMGroup getGroup(String groupId) {
        String user = mClient.getCurrentUser();
        if (user == null || !mGroupsByUser.containsKey(user)) {
            return null;
        }
        return mGroupsByUser.get(user).get(groupId);
    }

    synchronized void addGroupOf(String user, String groupId) {
        Map<String, EMGroup> groups = mGroupsByUser.get(user);
        if (groups == null) {
            groups = new LinkedHashMap<>();
            mGroupsByUser.put(user, groups);
        }
        if (!groups.containsKey(groupId)) {
            groups.put(groupId, new EMGroup(groupId, groupId));
        }
    }
}
