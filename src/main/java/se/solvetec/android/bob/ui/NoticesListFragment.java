package se.solvetec.android.bob.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

import se.solvetec.android.bob.R;
import se.solvetec.android.bob.adapters.NoticeAdapter;
import se.solvetec.android.bob.loaders.LoadCallback;
import se.solvetec.android.bob.loaders.NoticeLoader;
import se.solvetec.android.bob.models.Notice;
import se.solvetec.android.bob.sync.SyncListener;
import se.solvetec.android.bob.sync.SyncManager;
import se.solvetec.android.bob.widget.InfoDialogData;
import se.solvetec.android.bob.widget.InfoDialogFragment;

/**
 * Lists the stored notices, newest first, syncs them from the server while showing and opens one
 * in a dialog, also the one a push named.
 */
public class NoticesListFragment extends Fragment implements LoadCallback<Notice>,
		SyncListener, AdapterView.OnItemClickListener {

	private static final String BUNDLE_KEY_NOTICE = "bundle_key_notice";

	private NoticeAdapter adapter;
	private ListView listView;
	private View progressView;

	/**
	 * The notice a push named; it carries only uuid and title, so the full row is loaded by uuid.
	 */
	private Notice noticeToOpen;

	public static Fragment newInstance() {
		return new NoticesListFragment();
	}

	/**
	 * The notice is kept in the arguments, which survive a recreation. onCreate reads it only on
	 * the first creation.
	 */
	public static Fragment newInstanceForNotice(Notice notice) {
		NoticesListFragment fragment = new NoticesListFragment();
		Bundle args = new Bundle();
		args.putParcelable(BUNDLE_KEY_NOTICE, notice);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a recreation the dialog is restored by itself, so the notice is opened only once.
		if (savedInstanceState == null && getArguments() != null) {
			noticeToOpen = getArguments().getParcelable(BUNDLE_KEY_NOTICE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View result = inflater.inflate(R.layout.fragment_notices, container, false);

		progressView = result.findViewById(R.id.notice_progress);
		listView = (ListView) result.findViewById(R.id.notice_list);
		listView.setEmptyView(result.findViewById(R.id.notice_empty));
		// Starts without notices; onResult fills it once the loader delivers.
		adapter = new NoticeAdapter(getActivity(), null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		return result;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		NoticeLoader noticeLoader = new NoticeLoader(getLoaderManager(), getActivity());
		// This fragment stays the callback, since its onResult returns true, so the list follows
		// every later change to the stored notices.
		noticeLoader.loadAll(this);
		if (noticeToOpen != null) {
			// Runs alongside loadAll with its own callback, which opens the dialog and then stops.
			noticeLoader.loadByUuid(new NoticeOpener(), noticeToOpen.getUuid());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		SyncManager syncManager = SyncManager.getInstance(getActivity());
		// Added before startSync so that the progress of this sync reaches the fragment.
		syncManager.addListener(this);
		syncManager.startSync();
		// A sync started elsewhere, by a push for instance, is still running.
		progressView.setVisibility(syncManager.isSyncing() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removed on pause so no sync callback touches the views while the fragment is not shown.
		// onResume adds it back.
		SyncManager.getInstance(getActivity()).removeListener(this);
	}

	private void showNotice(Notice notice) {
		InfoDialogData info = new InfoDialogData(notice.getTitle(), notice.getMessage(),
				notice.getUrl(), getString(R.string.notice_read_more), -1);
		InfoDialogFragment.newInstance(getActivity(), info).show(getFragmentManager(), "NOTICE_DIALOG");
	}

	@Override
	public boolean onResult(List<Notice> models, boolean isReset) {
		// Each result replaces the whole shown list.
		adapter.setNotices(models);
		adapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		showNotice(adapter.getNotice(position));
	}

	@Override
	public void onSyncStarted() {
		progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onError(String error) {
		// Hidden on failure as on success, so the indicator stops whichever way the sync ends.
		progressView.setVisibility(View.GONE);
		Toast.makeText(getActivity(), getString(R.string.notices_sync_error), Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onSuccess(int updates) {
		progressView.setVisibility(View.GONE);
	}

	/**
	 * Opens the pushed notice once its row is stored, which may be only after the sync the push
	 * started; then stops loading.
	 */
	private class NoticeOpener implements LoadCallback<Notice>, Runnable {
		private Notice notice;

		@Override
		public boolean onResult(List<Notice> models, boolean isReset) {
			// Opened already: a restarted loader delivers its row again.
			if (noticeToOpen == null) {
				// false stops the load.
				return false;
			}
			if (models.isEmpty()) {
				// No row yet: keep loading, since the sync the push started may still store it.
				return true;
			}
			notice = models.get(0);
			// Cleared before the post, so a redelivered row hits the check above.
			noticeToOpen = null;
			// No fragment transaction may run inside a load callback, so the dialog is shown after it.
			listView.post(this);
			// The notice is found, so this load ends.
			return false;
		}

		@Override
		public void run() {
			showNotice(notice);
		}
	}
}
