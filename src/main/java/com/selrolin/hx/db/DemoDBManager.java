package com.selrolin.hx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrolin.easeui.domain.EaseUser;
import com.selrolin.hx.DemoHelper;

/**
 * 聊天数据库: one SQLite file per chat user ("<user>_chat.db") holding the nicknames and avatars
 * of the users shown in the chat screens. It is opened for DemoHelper's current user on first use;
 * closeDB closes it so that the next login opens the new user's file.
 */
public class DemoDBManager {
    private static final DemoDBManager sInstance = new DemoDBManager();

    private static final String TABLE_USER = "users";
    private static final String COLUMN_USERNAME = "username";
    private static final String COLUMN_NICK = "nick";
    private static final String COLUMN_AVATAR = "avatar";

    private DbOpenHelper mHelper;

    private DemoDBManager() {
    }

    public static DemoDBManager getInstance() {
        return sInstance;
    }

    /**
     * 关闭数据库
     */
    public synchronized void closeDB() {
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
    }

    /**
     * Stores or replaces one user's nickname and avatar. Does nothing without a current user.
     */
    public synchronized void saveContact(EaseUser user) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_USERNAME, user.getUsername());
        values.put(COLUMN_NICK, user.getNickname());
        values.put(COLUMN_AVATAR, user.getAvatar());
        db.replace(TABLE_USER, null, values);
    }

    /**
     * The stored user, or null when unknown or without a current user.
     */
    public synchronized EaseUser getContact(String username) {
        SQLiteDatabase db = getDatabase();
        if (db == null || username == null) {
            return null;
        }
        Cursor cursor = db.query(TABLE_USER, new String[]{COLUMN_NICK, COLUMN_AVATAR},
                COLUMN_USERNAME + " = ?", new String[]{username}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            EaseUser user = new EaseUser(username);
            user.setNickname(cursor.getString(0));
            user.setAvatar(cursor.getString(1));
            return user;
        } finally {
            cursor.close();
        }
    }

    private SQLiteDatabase getDatabase() {
        if (mHelper == null) {
            DemoHelper helper = DemoHelper.getInstance();
            String user = helper.getCurrentUserName();
            if (helper.getContext() == null || user == null || user.isEmpty()) {
                return null;
            }
            mHelper = new DbOpenHelper(helper.getContext(), user + "_chat.db");
        }
        return mHelper.getWritableDatabase();
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;

        DbOpenHelper(Context context, String name) {
            super(context, name, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_USER + " ("
                    + COLUMN_USERNAME + " TEXT PRIMARY KEY, "
                    + COLUMN_NICK + " TEXT, "
                    + COLUMN_AVATAR + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
