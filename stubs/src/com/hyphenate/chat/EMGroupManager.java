// Stand-in for the Hyphenate IM SDK: the groups of each user, kept in memory. The groups a user has
// joined, with their names, come from the chat server (the stand-in backend, which records the joins
// of the chat apply form); a group also becomes one of the user's groups when a message is sent to it
// or received in it.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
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

    /**
     * 从服务器获取已加入的群组: the logged-in user's groups as the chat server has them, which from
     * now on are the user's groups. Blocks on the network, so it is called off the main thread.
     */
    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        String user = mClient.getCurrentUser();
        if (user == null) {
            return new ArrayList<>();
        }
        try (InputStream in = new URL("http://chat-server.example/im/joined_groups?user=" + URLEncoder.encode(user, "UTF-8")).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                body.write(chunk, 0, n);
            }
            JSONArray joined = new JSONArray(body.toString("UTF-8"));
            Map<String, EMGroup> groups = new LinkedHashMap<>();
            for (int i = 0; i < joined.length(); i++) {
                JSONObject g = joined.getJSONObject(i);
                groups.put(g.getString("groupid"), new EMGroup(g.getString("groupid"), g.getString("title")));
            }
            synchronized (this) {
                mGroupsByUser.put(user, groups);
            }
            return new ArrayList<>(groups.values());
        } catch (IOException | JSONException e) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "joined groups: " + e);
        }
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
