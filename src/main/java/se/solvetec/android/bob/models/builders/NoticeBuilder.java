/*
 * Maps the current cursor row to a Notice, which requires a non-empty uuid; otherwise it returns
 * null and reads no other column. The cursor is only read and never advanced, so the caller
 * handles iteration and closing.
 */
package se.solvetec.android.bob.models.builders;

import android.content.Context;
import android.database.Cursor;

import se.solvetec.android.bob.models.Notice;

public class NoticeBuilder {

    public static class Builder extends ModelBuilder.Builder<Notice> {

        public Builder() {
            super();
        }

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, boolean loadRelationships) {
            super(context, loadRelationships);
        }

        @Override
        public Notice fromCursor(Cursor cursor) {
            Notice ret = null;

            String uuid = cursor.getString(cursor.getColumnIndex("uuid"));

            if(uuid != null && uuid.length() > 0) {
                ret = new Notice(uuid);

                ret.setId(cursor.getInt(cursor.getColumnIndex("id")));
                ret.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                ret.setMessage(cursor.getString(cursor.getColumnIndex("message")));
                ret.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                // The student column is an integer flag, and only the value 1 counts as true, so
                // 0, 2 or any other value gives false.
                ret.setStudent(cursor.getInt(cursor.getColumnIndex("student")) == 1);
                // Timestamps are read as longs from the camel-case columns createdAt, publishedAt
                // and updatedAt.
                ret.setCreated_at(cursor.getLong(cursor.getColumnIndex("createdAt")));
                ret.setPublished_at(cursor.getLong(cursor.getColumnIndex("publishedAt")));
                ret.setUpdated_at(cursor.getLong(cursor.getColumnIndex("updatedAt")));
            }

            return ret;
        }
    }
}
