/*
 * Runs the backup and restore screen: backup hands off to another activity, and restore first
 * needs a storage tree Uri. Below Android N it reuses a persisted read/write grant or opens the
 * tree picker; from N on it always launches the external volume's access intent. The picked Uri
 * arrives through onMessageReceive, which persists the grant and calls restore. restore confirms
 * with a dialog, then a pooled worker thread checks the folders, sizes the tree and copies it,
 * sending what-codes to mHandler, which updates the shared CopyProgressDialog on the main thread.
 * The receiver is registered in onCreateFragmentView and unregistered in onDestroyView, and the
 * event listener is removed in onDestroy.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageVolume;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.BackupFolderActivity;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.common.CopyProgressInterface;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.CopyProgressDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.util.List;

import message.tools.MessageThreadPoolManager;

/**
 * Backup opens BackupFolderActivity. Restore copies EvtaVo/PACKAGE_PATH from a user-granted
 * storage tree into sdRootPath, showing progress in a dialog.
 */
public class BackupRestoreFragment extends BaseFragment implements View.OnClickListener ,PropertyListener{
	/**
	 * What-codes for mHandler, sent mostly from the worker thread and handled on the thread that
	 * built the handler.
	 */
	private final static int REFRESH_PROGRESS = 2;
	private final static int PROGRESS_START = 3;
	private final static int PROGRESS= 4;
	private final static int PROGRESS_FINISH= 5;
	private final static int CALCULATING_START = 6;
	private final static int COPY_CANCEL = 8;
	public final static int SHOW_TOAST = 7;
	/**
	 * Passed to the activity's startActivityForResult, so the result goes to the activity rather
	 * than to this fragment.
	 */
	public static final int ACTION_OPEN_DOCUMENT_TREE = 10001;
	private Button backup, restore;
	private String sdRootPath;
	private CopyProgressDialog copyProgressDialog;
	/**
	 * Set by the dialog's cancel listener and cleared by COPY_CANCEL; the worker uses its own
	 * local of the same name.
	 */
	private boolean isCancel;
	private Handler mHandler;
	private String sdUpanPath;
	/**
	 * Last percentage reported through copyProgressInterface, written on the worker thread and
	 * read after the copy to choose between the finished and discontinued states.
	 */
	int progress_value;
	StorageVolume volume;
	/**
	 * Stores the StorageVolume extra from each ACTION_MEDIA_MOUNTED broadcast.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
				volume = intent.getParcelableExtra(StorageVolume.EXTRA_STORAGE_VOLUME);
			}
		}
	};

	public BackupRestoreFragment() {

	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view;
		// Both layouts must contain backup_btn and restore_btn for the lookups below.
		if (GDApplication.isThrottle()){
			view = inflater.inflate(R.layout.fragment_backup_restore_new,container,
					false);
		}else{
			view = inflater.inflate(R.layout.fragment_backup_restore,container,
					false);
		}

		// 2452: result of the document tree picker, carrying the chosen tree Uri
		Singlton.getInstance(MessageEventCodeManager.class).addListener(this, new int[]{2452});
		backup = (Button) view.findViewById(R.id.backup_btn);
		backup.setOnClickListener(this);
		backup.setBackgroundResource(Tools.getThemeRes(getActivity(),R.attr.commonButtonBackground));
		restore = (Button) view.findViewById(R.id.restore_btn);
		restore.setOnClickListener(this);
		restore.setBackgroundResource(Tools.getThemeRes(getActivity(),R.attr.commonButtonBackground));
		// Restore destination on device storage; source folders are matched by the same
		// EvtaVo/PACKAGE_PATH names.
		sdRootPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/EvtaVo/"+PathUtils.PACKAGE_PATH;
		// The no-arg Handler binds to this thread's looper, so worker messages run on the UI
		// thread. REFRESH_PROGRESS, PROGRESS, PROGRESS_FINISH and COPY_CANCEL use
		// copyProgressDialog without a null check, so they rely on restore's confirm handler
		// having created it.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case REFRESH_PROGRESS:
						copyProgressDialog.getCopy_progress_name().setText(String.valueOf(msg.obj));
						// For example, arg1 3 and arg2 10 show "3/10".
						copyProgressDialog.getCopy_progress_count().setText(msg.arg1 + "/" + msg.arg2);
						break;
					case PROGRESS_START:
						if (copyProgressDialog != null) {
							copyProgressDialog.getCopy_progress_title().setText(R.string.copying_file);
						}
						break;
					case PROGRESS:
						copyProgressDialog.getProgress_bar().setProgress(msg.arg1);
						copyProgressDialog.getTv_download_progress().setText(msg.arg1 + "%");
						break;
					case PROGRESS_FINISH:
						copyProgressDialog.getCopy_progress_close().setVisibility(View.VISIBLE);
						copyProgressDialog.getCopy_progress_title().setText(R.string.copy_file_end);
						break;
					// The dialog is shown only if it is not already up, and its close button is
					// hidden while a run is in progress.
					case CALCULATING_START:
						if (copyProgressDialog != null) {
							if (!copyProgressDialog.isShowing()) {
								copyProgressDialog.show();
								copyProgressDialog.getCopy_progress_title().setText(R.string.calculating_file_size);
								copyProgressDialog.getCopy_progress_close().setVisibility(View.GONE);
								}
							}
						break;
					case SHOW_TOAST:
						Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
						break;
					case COPY_CANCEL:
						copyProgressDialog.getCopy_progress_close().setVisibility(View.VISIBLE);
						copyProgressDialog.getCopy_progress_title().setText(R.string.copy_discontinue);
						// Resets the shared cancel flag so the next restore does not start out
						// cancelled.
						MatcoUtils.setIsCancelCopy(false);
						isCancel = false;
						break;
					default:
						break;
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		getActivity().registerReceiver(mReceiver, filter);
		return view;
	}

	MessageDialog messageDialog;
	/**
	 * Warns that no external storage is available, using the warning style when throttled.
	 */
	private void showNoAvailableExternalDeviceDiagLog() {
		messageDialog = new MessageDialog(mContext, R.string.no_upan, false, false);
		if (GDApplication.isThrottle()){
			messageDialog.showDialog_warnning();
		}
		messageDialog.setAlphaOnClickListener(R.string.okay, true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				messageDialog.dismiss();
			}
		});
		messageDialog.show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.backup_btn) {
			Tools.destroyAndShowActivity(getActivity(), BackupFolderActivity.class,
				new Intent(getActivity(), BackupFolderActivity.class));
		} else if (id == R.id.restore_btn) {
			Uri treeUri = null;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				// An empty storage path means no external storage is present.
				if ("".equals(MatcoUtils.getStoragePath(mContext, true))) {//no external storage
					showNoAvailableExternalDeviceDiagLog();
					return;
				}

				boolean hasPermission = false;
				boolean dirExsit = false;
				List<UriPermission> list = getActivity().getContentResolver().getPersistedUriPermissions();
				// The last persisted grant with both read and write whose tree still exists as a
				// directory wins. Both flags are always set together, so the test below means that
				// no usable grant was found.
				for (UriPermission permission : list) {
					if (permission.isReadPermission() && permission.isWritePermission()) {
						DocumentFile documentFile = DocumentFile.fromTreeUri(getActivity(), permission.getUri());

						if (documentFile.exists() && documentFile.isDirectory()) {
							treeUri = permission.getUri();
							hasPermission = true;
							dirExsit = true;
						}
					}
				}
				if (!hasPermission && !dirExsit) {
					Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
					getActivity().startActivityForResult(intent, ACTION_OPEN_DOCUMENT_TREE);
				} else {
					restore(treeUri);
				}
			} else {
				// From N on, createAccessIntent(null) asks for the whole volume, and the picker
				// path is taken even if a grant already exists.
				StorageVolume volume = MatcoUtils.getExtStorageManager(mContext);
				if (null != volume) {
					Intent intent = volume.createAccessIntent(null);
					getActivity().startActivityForResult(intent, ACTION_OPEN_DOCUMENT_TREE);
				} else {
					showNoAvailableExternalDeviceDiagLog();
				}
			}
		}
	}

	/**
	 * Callbacks from MatcoUtils.restoreFolder on the worker thread; finish always posts
	 * COPY_CANCEL and is also used when sizing returns -1.
	 */
	private CopyProgressInterface copyProgressInterface = new CopyProgressInterface() {
		@Override
		public void start() {
		}

		@Override
		public void progress(int progress) {
			progress_value = progress;
			mHandler.obtainMessage(PROGRESS, progress, 0).sendToTarget();
		}

		@Override
		public void finish() {
			mHandler.sendEmptyMessage(COPY_CANCEL);
		}
	};

	/**
	 * Asks for confirmation, then on a worker thread checks the tree for EvtaVo/PACKAGE_PATH,
	 * sums its size and copies it into sdRootPath.
	 */
	private void restore(final Uri treeUri) {
		// The tree must still exist as a directory before confirming; otherwise the no-storage
		// dialog is shown.
		DocumentFile documentFile = DocumentFile.fromTreeUri(getActivity(), treeUri);

		if (documentFile.exists() && documentFile.isDirectory()) {
			messageDialog = new MessageDialog(getActivity(), R.string.restore_file_warnning, false, false);
			if (GDApplication.isThrottle()){
				messageDialog.showDialog_warnning();
			}
			messageDialog.setAlphaOnClickListener(R.string.okay, true, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Resets MatcoUtils's byte counter before a new run.
					MatcoUtils.setBytesum(0);
					// The dialog is built once and reused across restores, so the cancel listener
					// is attached only once.
					if (copyProgressDialog == null) {
						copyProgressDialog = new CopyProgressDialog(mContext);
						copyProgressDialog.setOnCancelListener(onCancelListener);
					}
					MessageThreadPoolManager.getInstance(BackupRestoreFragment.class.getName()).startTaskThread(
						new Runnable() {
							@Override
							public void run() {
								DocumentFile documentFile;
								boolean isRecordExist;
								// Re-resolves the tree on the worker thread rather than reusing
								// the outer DocumentFile.
								documentFile = DocumentFile.fromTreeUri(getActivity(), treeUri);

								try {
									// findFile returns null for a missing child, so the catch also
									// turns a missing "EvtaVo" folder into "no backup record".
									isRecordExist = documentFile.findFile("EvtaVo").exists();
								} catch (Exception e) {
									isRecordExist = false;
									e.printStackTrace();
								}
								if (!isRecordExist) {
									mHandler.obtainMessage(SHOW_TOAST, 0, 0, getString(R.string.no_backup_record)).sendToTarget();
									return;
								}

								// Looked up again after the existence check succeeded above.
								DocumentFile evtaVoDocumentFile = documentFile.findFile("EvtaVo");
								DocumentFile packagecarDocumentFile;
								boolean packIsExist;
								try {
									packIsExist = evtaVoDocumentFile.findFile(PathUtils.PACKAGE_PATH).exists();
									} catch (Exception e) {
										packIsExist = false;
									e.printStackTrace();
								}
								if (!packIsExist) {
									mHandler.obtainMessage(SHOW_TOAST, 0, 0, getString(R.string.no_backup_record)).sendToTarget();
									return;
								}
								packagecarDocumentFile = evtaVoDocumentFile.findFile(PathUtils.PACKAGE_PATH);
								// Shows the dialog in the calculating state and resets the bar to
								// 0 before the size walk.
								mHandler.sendEmptyMessage(CALCULATING_START);
								progress_value = 0;
								mHandler.obtainMessage(PROGRESS, 0, 0).sendToTarget();
								long totalnum = MatcoUtils.getDocumentFileSizes(packagecarDocumentFile);
								// A size of -1 is reported as a discontinued copy; 0 means nothing
								// to restore, so a toast is shown and the dialog is closed on the
								// main thread.
								if (totalnum == -1) {
									copyProgressInterface.finish();
									return;
								}
								if (totalnum == 0) {
									mHandler.obtainMessage(SHOW_TOAST, 0, 0, getString(R.string.no_backup_record)).sendToTarget();
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											if (copyProgressDialog != null && copyProgressDialog.isShowing()) {
												copyProgressDialog.dismiss();
											}
										}
									});
									return;
								}
								mHandler.sendEmptyMessage(PROGRESS_START);
								// True means the copy was cancelled; this local shadows the field
								// of the same name.
								boolean isCancel = MatcoUtils.restoreFolder(getActivity(), packagecarDocumentFile, sdRootPath, totalnum, copyProgressInterface);
								if (isCancel) {
									copyProgressInterface.finish();
									return;
								} else {
									// Uncancelled but short of 100 percent counts as discontinued:
									// a last progress of 97 sends COPY_CANCEL, while 100 sends
									// PROGRESS_FINISH.
									if (progress_value < 100) {
										mHandler.sendEmptyMessage(COPY_CANCEL);
									} else {
										mHandler.sendEmptyMessage(PROGRESS_FINISH);
									}
								}
							}
						});
					}
				});
			messageDialog.setBetaOnClickListener(R.string.cancel, true, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					messageDialog.dismiss();
				}
			});
			messageDialog.show();
		} else {
			showNoAvailableExternalDeviceDiagLog();
		}
	}

	private DialogInterface.OnCancelListener onCancelListener=new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
			// Cancelling before the bar reaches 100 sets both cancel flags; at 100, backing out
			// only closes the dialog.
			if (copyProgressDialog.getProgress_bar().getProgress() != 100) {
				MatcoUtils.setIsCancelCopy(true);
				isCancel=true;
			}
		}
	};


	@Override
	public void onResume() {
		super.onResume();
        // Selects item 32 in MutiItemController each time the screen resumes.
        MutiItemController.getInstance().selectItem(32);
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(mReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Singlton.getInstance(MessageEventCodeManager.class).removeListener(this);
	}

	@Override
	public void onMessageReceive(Object sender, int eventID, Object... args) {
		switch (eventID){
			case 2452:
				// An event without arguments is ignored.
				if (args != null && args.length > 0) {
					Uri treeUri = (Uri) args[0];
					ContentResolver contentResolver = getActivity().getContentResolver();
					// Persisting read and write lets the next restore below N find this tree in
					// getPersistedUriPermissions and skip the picker.
					contentResolver.takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
							| Intent.FLAG_GRANT_READ_URI_PERMISSION);
					restore(treeUri);
				}
				break;
			default:
				break;
		}
	}
}
