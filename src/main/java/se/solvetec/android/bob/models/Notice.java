/*
 * Record of a notice with id, uuid, title, message, url, student flag and three timestamps. It is
 * stored through ContentValues and passed between components as a Parcel; writeToParcel and the
 * private Parcel constructor handle the same fields in the same order. The timestamps are kept as
 * set and written unscaled, while their getters multiply them by 1000.
 */
package se.solvetec.android.bob.models;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

public class Notice extends DataBaseModel implements Parcelable {

    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel in) {
            return new Notice(in);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };
    private int id;
    private String uuid;
    private String title;
    private String message;
    private String url;
    private boolean student;
    private long created_at;
    private long published_at;
    private long updated_at;

    /**
     * Only the uuid is set; id and timestamps start at 0, the text fields at null and student at
     * false.
     */
    public Notice(final String uuid) {
        this.uuid = uuid;
    }

    /**
     * Read order must mirror writeToParcel exactly; a mismatch would shift every later field.
     */
    private Notice(Parcel in) {
        id = in.readInt();
        uuid = in.readString();
        title = in.readString();
        message = in.readString();
        url = in.readString();
        // Student is written as 1 or 0, and any other value reads back as false.
        student = in.readInt() == 1;
        created_at = in.readLong();
        published_at = in.readLong();
        updated_at = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ContentValues getContentValues() {

        ContentValues cv = new ContentValues();
        // Keys use camelCase names such as createdAt rather than the field names, and id is always
        // included, even when it is still 0.
        cv.put("id", id);
        cv.put("uuid", uuid);
        cv.put("title", title);
        cv.put("message", message);
        cv.put("url", url);
        cv.put("student", student ? 1 : 0);
        cv.put("createdAt", created_at);
        cv.put("publishedAt", published_at);
        cv.put("updatedAt", updated_at);
        return cv;
    }

    public long getCreated_at() {
        // Scales the stored value by 1000, so 1500 comes back as 1500000; the same holds for the
        // published and updated getters.
        return created_at * 1000L;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public long getPublished_at() {
        return published_at * 1000L;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdated_at() {
        return updated_at * 1000L;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isStudent() {
        return student;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPublished_at(long published_at) {
        this.published_at = published_at;
    }

    public void setStudent(boolean student) {
        this.student = student;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(uuid);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(url);
        dest.writeInt(student ? 1 : 0);
        dest.writeLong(created_at);
        dest.writeLong(published_at);
        dest.writeLong(updated_at);
    }
}
