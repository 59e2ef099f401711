/*
 * Feeds a list of Notice objects to a list view, one row per notice showing its publish date and
 * title. getView inflates the notice row layout only when no recycled view is given, caches its
 * two text views in a NoticeViewHolder tag, then fills them from getNotice. The shared DATE_FORMAT
 * turns each publish timestamp into day, month and year text.
 */
package se.solvetec.android.bob.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.models.Notice;
import se.solvetec.android.bob.util.NumberFormats;

public class NoticeAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * Two-digit day, full month name in the locale from NumberFormats.SWEDISH, four-digit year;
     * one static instance serves every adapter.
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd MMMM yyyy", NumberFormats.SWEDISH);

    private List<Notice> notices;

    public NoticeAdapter(Context c, List<Notice> notices) {
        // A null list becomes empty, so getCount returns 0 and no rows are drawn.
        if (notices == null) {
            this.notices = new ArrayList<>();
        } else {
            this.notices = notices;
        }

        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the {@link Notice} at position
     *
     * @param position
     * @return Notice
     */
    public Notice getNotice(int position) {
        return notices.get(position);
    }

    public void setNotices(List<Notice> notices) {
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return getNotice(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_row_notice, null);
            holder = new NoticeViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        Notice notice = getNotice(position);
        // Date(long) reads the publish value as milliseconds since the epoch.
        String date = DATE_FORMAT.format(new Date(notice.getPublished_at()));
        holder.date.setText(date);
        holder.title.setText(notice.getTitle());
        return convertView;
    }
}
