package se.solvetec.android.bob.api;

import java.util.List;

import se.solvetec.android.bob.models.Device;
import se.solvetec.android.bob.models.Notice;

/**
 * Remote calls that are run through the adapter built in BobApiClient.
 */
interface BobApi {
    Device registerDevice(@a.d.a_2 Device device);

    List<Notice> getNotices();
}
