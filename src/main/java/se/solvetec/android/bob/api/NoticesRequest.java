/*
 * ApiCall that fetches the notice list; call forwards to getNotices on the given API.
 */
package se.solvetec.android.bob.api;

import java.util.List;

import se.solvetec.android.bob.models.Notice;

final class NoticesRequest implements ApiCall<List<Notice>> {

    public List<Notice> getNotices(BobApi bobApi) {
        return bobApi.getNotices();
    }

    @Override
    public List<Notice> call(BobApi bobApi) {
        return getNotices(bobApi);
    }
}
