/*
 * Lists a fixed set of folders under the app's directory on external storage in a grid, lets the
 * user tick entries, and copies the ticked ones to a storage tree chosen through the Storage
 * Access Framework. A pool task fills mList and posts GET_FILE_END, and every worker thread
 * reports back to the UI only through mHandler messages. choiceMap, which maps file name to
 * absolute path, is the selection shared by the item click listener, the select-all button and the
 * copy thread. Backup first needs a tree Uri: from a volume access request, a persisted read/write
 * grant, or the tree picker followed by onActivityResult. The copy thread sums sizes, copies each
 * entry, reports through copyProgressInterface and stops when isCancel is set.
 */
package com.renvenix.x431pro.activity.data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageVolume;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.im.task.WorkTask;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.data.model.FileEntity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.common.CopyProgressInterface;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.CopyProgressDialog;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import message.tools.MessageThreadPoolManager;

public class BackupFolderActivity extends BaseActivity {

	/**
	 * Message codes handled by mHandler; each must be distinct because the switch dispatches on
	 * msg.what alone.
	 */
	private static final int GET_FILE_END = 1;
	private static final int REFRESH_PROGRESS = 2;
	private static final int PROGRESS_START = 3;
	private static final int PROGRESS = 4;
	private static final int PROGRESS_FINISH = 5;
	private static final int CALCULATING_START = 6;
	private static final int COPY_CANCEL = 7;
	private static final int REFRESH = 8;
	private static final int FILE_SIZE_END = 9;
	private static final int FILE_NO_SELECTED = 16;
	/**
	 * The adapter is built on this same list instance, so clearing and refilling it in
	 * findAllFiles shows up after notifyDataSetChanged without a new adapter.
	 */
	private ArrayList<FileEntity> mList;
	private GridView gridView;
	private MyFileAdapter myFileAdapter;
	private Handler mHandler;
	private String sdRootPath;
	private String sdUpanPath;
	/**
	 * Keyed by file name, so two entries with the same name would share one slot and the later put
	 * overwrites the path.
	 */
	private Map<String, String> choiceMap = new HashMap<String, String>();
	private CopyProgressDialog copyProgressDialog;
	/**
	 * Only a cancel before the bar reaches 100 raises the flags; the copy thread checks isCancel
	 * between entries, and the COPY_CANCEL handler clears both flags again.
	 */
	private DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			if (copyProgressDialog.getProgress_bar().getProgress() != 100) {
				MatcoUtils.setIsCancelCopy(true);
				isCancel = true;
			}
		};
	};
	/**
	 * Volatile because the main thread writes it (cancel listener, COPY_CANCEL) while the copy
	 * thread reads it.
	 */
	private volatile boolean isCancel;
	/**
	 * Set by the size thread when at least one ticked entry is found; reset before each size run.
	 */
	private boolean isCheck=false;
	
	private String carSerialNo;
	private String hdSerialNo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mList = new ArrayList<FileEntity>();
		// If a serial is absent the field stays whatever the preferences return, and a folder name
		// then matches only if equal to that value.
		carSerialNo = PreferencesManager.getInstance(mContext).get("carSerialNo");
		hdSerialNo = PreferencesManager.getInstance(mContext).get("heavydutySerialNo");
		sdRootPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/EvtaVo/"
				+ PathUtils.PACKAGE_PATH;
		setContentView(R.layout.backup_folder);

		resetTitleLeftMenu(R.string.backup_restore);
		// Button indexes 0, 1 and 2 here are the clickIndex values handled in rightBottomClick.
		resetBottomRightMenu(new int[]{R.string.file_size, R.string.common_select,
				R.string.backup});
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				FileEntity fileEntity = (FileEntity) parent
						.getItemAtPosition(position);
				// Toggling keeps choiceMap and the entity's check flag in step, which the copy
				// thread and the size thread each rely on.
				if (fileEntity.isCheck()) {
					choiceMap.remove(fileEntity.getFileName());
					fileEntity.setCheck(false);
				} else {
					choiceMap.put(fileEntity.getFileName(),
							fileEntity.getFilePath());
					fileEntity.setCheck(true);
				}
				myFileAdapter.notifyDataSetChanged();
			}
		});

		// Built on the main thread in onCreate, so it runs on the main looper and is where worker
		// threads hand UI work.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// The first listing creates the adapter; later listings only refresh it, since it
				// wraps mList.
				case GET_FILE_END:
					if (myFileAdapter == null) {
						myFileAdapter = new MyFileAdapter(mContext, mList);
						gridView.setAdapter(myFileAdapter);
					} else {
						myFileAdapter.notifyDataSetChanged();
					}
					break;
				case REFRESH_PROGRESS:
					copyProgressDialog.getCopy_progress_name().setText(
							String.valueOf(msg.obj));
					// Shows the running index over the total, e.g. "2/3" while the second of three
					// entries is copied.
					copyProgressDialog.getCopy_progress_count().setText(
							msg.arg1 + "/" + msg.arg2);
					break;
				case PROGRESS_START:
					if (copyProgressDialog != null)
						copyProgressDialog.getCopy_progress_title().setText(
								R.string.copying_file);
					break;
				case PROGRESS:
					copyProgressDialog.getProgress_bar().setProgress(msg.arg1);
					copyProgressDialog.getTv_download_progress().setText(
							msg.arg1 + "%");
					break;
				case PROGRESS_FINISH:
					copyProgressDialog.getCopy_progress_close().setVisibility(
							View.VISIBLE);
					copyProgressDialog.getCopy_progress_title().setText(
							R.string.copy_file_end);
					break;
				// The progress dialog is shown only here, so it is the first message the copy
				// thread must send.
				case CALCULATING_START:
					if (copyProgressDialog != null
							&& !copyProgressDialog.isShowing()) {
						copyProgressDialog.show();
						copyProgressDialog.getCopy_progress_title().setText(
								R.string.calculating_file_size);
						copyProgressDialog.getCopy_progress_close()
								.setVisibility(View.GONE);
					}
					break;
				// Clearing both flags lets the next backup start uncancelled.
				case COPY_CANCEL:
					copyProgressDialog.getCopy_progress_close().setVisibility(
							View.VISIBLE);
					copyProgressDialog.getCopy_progress_title().setText(
							R.string.copy_discontinue);
					MatcoUtils.setIsCancelCopy(false);
					isCancel = false;
					break;
				case REFRESH:
					myFileAdapter.notifyDataSetChanged();
					break;
				case FILE_SIZE_END:
					LoadDialog.dismiss(mContext);
					break;
				case FILE_NO_SELECTED:
					Toast.makeText(mContext, R.string.common_unselect_any,
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};

		// Must run after mHandler exists, because findAllFiles posts GET_FILE_END to it.
		getData(sdRootPath);
	}

	private void getData(final String path) {
		// The listing runs on a pool thread keyed by this class name, keeping file I/O off the
		// main thread.
		MessageThreadPoolManager.getInstance(
				BackupFolderActivity.class.getName()).startTaskThread(
				new Runnable() {

					@Override
					public void run() {
						findAllFiles(path);
					}
				});
	}

	/**
	 * Keeps only the serial-named folders and a few fixed names; "DIAGNOSTIC" is inserted at the
	 * front, though the later sort decides the final order. On a null or empty path the list is
	 * left empty and no message is posted.
	 */
	public void findAllFiles(String path) {
		mList.clear();
		if (path == null || path.equals("")) {
			return;
		}
		// listFiles returns null when the path is not a readable directory, which leaves the list
		// empty.
		File[] array = new File(path).listFiles();
		if (array != null && array.length > 0) {
			for (int i = 0; i < array.length; i++) {
				FileEntity fileEntity = new FileEntity();
				if (array[i].isDirectory()) {
					fileEntity.setFileType(FileEntity.Type.FLODER);
				} else {
					fileEntity.setFileType(FileEntity.Type.FILE);
				}
				fileEntity.setFileName(array[i].getName());
				fileEntity.setFilePath(array[i].getAbsolutePath());
				if (array[i].getName().equals(carSerialNo)) {
					mList.add(fileEntity);
				} else if (array[i].getName().equals("DIAGNOSTIC")) {
					mList.add(0, fileEntity);
				} else if (array[i].getName().equals("images")) {
					mList.add(fileEntity);
				} else if (array[i].getName().equals("Log")) {
					mList.add(fileEntity);
				} else if (array[i].getName().equals("MaxdriveData")) {
					mList.add(fileEntity);
				} else if (array[i].getName().equals(hdSerialNo)) {
					mList.add(fileEntity);
				}
			}
		}
		MatcoUtils.sortFileAndFolder(mList);
		mHandler.sendEmptyMessage(GET_FILE_END);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri treeUri = null;
		// Taking a persistable grant lets the branch for pre-API-24 devices find this tree later
		// in getPersistedUriPermissions.
		if (resultCode == Activity.RESULT_OK) {
			// Get Uri from Storage Access Framework.
			treeUri = data.getData();
			// Persist access permissions.
			final int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
			getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
			backup(treeUri);
		}
	}

	MessageDialog messageDialog;

	/**
	 * Rejects a tree that is gone or not a directory, then asks for confirmation; only the OK
	 * button starts the copy thread.
	 */
	private void backup(final Uri uri) {
		DocumentFile documentFile = DocumentFile.fromTreeUri(this, uri);
		if (!documentFile.exists() || !documentFile.isDirectory()) {
			showNoAvailableExternalDeviceDiagLog();
			return ;
		}

		messageDialog = new MessageDialog(mContext, R.string.backup_file_warnning, false, false);
		if (GDApplication.isThrottle()) {
			messageDialog.showDialog_warnning();
		}
		messageDialog.setAlphaOnClickListener(R.string.okay, true,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Resets the shared byte counter so progress for this run starts from
						// zero.
						MatcoUtils.setBytesum(0L);
						// The dialog is created once and reused across runs, with the cancel
						// listener attached only at creation.
						if (copyProgressDialog == null) {
							copyProgressDialog = new CopyProgressDialog( mContext );
							copyProgressDialog.setOnCancelListener(onCancelListener);
						}
						
						new Thread( new Runnable() {

							@Override
							public void run() {
								Iterator<String> iterator = choiceMap.keySet().iterator();
								long sum = 0;
								// The loop's init step resets the bar and posts CALCULATING_START
								// before any size is measured.
								for( copyProgressDialog.getProgress_bar().setProgress(0), copyProgressDialog.getTv_download_progress().setText("0%"), mHandler.sendEmptyMessage(CALCULATING_START);
										iterator.hasNext(); ) {
									
									if( isCancel ) {
										copyProgressInterface.finish();
										return;
									}
									String name = iterator.next();
									
									long size = 0;
									File file = new File( choiceMap.get( name ) );
									if( file.isDirectory() ) {
										// A size of -1 ends the run through finish, which posts
										// COPY_CANCEL.
										if( -1 == ( size = MatcoUtils.getFileSizes(file) ) ) {
											copyProgressInterface.finish();
											return;
										}
									} else {
										if( -1 == ( size = MatcoUtils.getFileSize( file ) ) ) {
											copyProgressInterface.finish();
											return;
										}
									}
									// sum is the total bytes of all entries, e.g. 300 + 700 =
									// 1000, and is handed to each copy call so percent can be
									// measured against the whole job.
									sum += size;
								}
								
								// Catches a cancel that arrived while the last size was being
								// measured.
								if( isCancel ) {
									copyProgressInterface.finish();
									return;
								}
								int progress = 0;
								mHandler.sendEmptyMessage(PROGRESS_START);
								mHandler.obtainMessage(PROGRESS, 0, 0).sendToTarget();
								iterator = choiceMap.keySet().iterator();
								while( iterator.hasNext() ) {
									if( isCancel ) {
										copyProgressInterface.finish();
										return;
									}
									String name = iterator.next();
									progress++;
									boolean isDir = new File( choiceMap.get( name ) ).isDirectory();
									// arg1 is the running index and arg2 the entry count; obj is
									// the path shown as the current name.
									mHandler.obtainMessage( REFRESH_PROGRESS, progress, choiceMap.size(), choiceMap.get( name ) ).sendToTarget();
									// Files and folders use different helpers; the folder helper
									// also gets the tree as a DocumentFile and the entry name.
									boolean result = !isDir ? MatcoUtils.backupFileDocumentFile(BackupFolderActivity.this, uri, choiceMap.get(name), sdUpanPath, sum, copyProgressInterface) : MatcoUtils.backupFolderDocumentFile(DocumentFile.fromTreeUri(BackupFolderActivity.this, uri), choiceMap.get(name), sdUpanPath, sum, copyProgressInterface, BackupFolderActivity.this ,name);
									// A true result from either helper ends the run through
									// finish, the same path as a cancel.
									if( result ) {
										copyProgressInterface.finish();
										return;
									}
								}
								// Reached only after every entry is copied; setting 100 also makes
								// a later cancel of the dialog leave the flags alone.
								mHandler.obtainMessage(PROGRESS, 100, 0).sendToTarget();
								mHandler.sendEmptyMessage(PROGRESS_FINISH);
							}
						} ).start();
					}
				});
		messageDialog.setBetaOnClickListener(R.string.cancel, true,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						messageDialog.dismiss();
					}
				});
		messageDialog.show();
	}
	
	/**
	 * Used by the copy helpers and by the copy thread; finish is the single stop path and always
	 * posts COPY_CANCEL.
	 */
	private CopyProgressInterface copyProgressInterface = new CopyProgressInterface(){
		@Override
		public void start() {
		}
		@Override
		public void progress(int progress) {
			mHandler.obtainMessage(PROGRESS, progress, 0).sendToTarget();
		}
		@Override
		public void finish() {
			mHandler.sendEmptyMessage(COPY_CANCEL);
		}
	};
	
	/**
	 * Shown when no usable external storage or tree is found; OK just dismisses it.
	 */
	private void showNoAvailableExternalDeviceDiagLog() {
		messageDialog = new MessageDialog(mContext, R.string.no_upan, false,
				false);
		if (GDApplication.isThrottle()) {
			messageDialog.showDialog_warnning();
		}
		messageDialog.setAlphaOnClickListener(R.string.okay, true,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						messageDialog.dismiss();
					}
				});
		messageDialog.show();
	}

	@Override
	protected void rightBottomClick(int clickIndex, View view) {
		super.rightBottomClick(clickIndex, view);
		switch (clickIndex) {
		case 0:
			// Cleared so the flag reflects only this run's selection.
			isCheck = false;
			LoadDialog.show(mContext, getString(R.string.ait_loading_tip));
			new Thread(new Runnable() {
				public void run() {
					// Walks the adapter's list rather than choiceMap, measuring only entries whose
					// check flag is set.
					for (FileEntity fileEntity : myFileAdapter.getDatas()) {
						if (!fileEntity.isCheck()) {
							continue;
						} else {
							isCheck=true;
						}
						// Each measured entry posts REFRESH so its size appears as soon as it is
						// known.
						File file = new File(fileEntity.getFilePath());
						// 如果是文件夹 计算他所有文件的 字节大小
						long fileSize = getTotalSizeOfFilesInDir(file, fileEntity, (long) 0);
						// 然后将大小 转化为G,M,K
						String fileLength = WorkTask.bytes2kb(fileSize);
						fileEntity.setFileSize(fileLength);
						mHandler.sendEmptyMessage(REFRESH);
					}
					 // FILE_SIZE_END is posted in every case so the loading dialog is always
					 // dismissed.
					 if(!isCheck)
						 mHandler.sendEmptyMessage(FILE_NO_SELECTED);
					 mHandler.sendEmptyMessage(FILE_SIZE_END);
				}
			}).start();
			break;
		case 1:
			// The button's current label decides the direction: an "unselect" label means
			// everything is ticked, so this click clears all.
			String text = getBottomRightViewText(1);
			boolean flag = false;
			if (getString(R.string.common_unselect).equals(text)) {
				resetBottomRightViewText(1, getString(R.string.common_select));
				setBottomRightCheck(1, false);
			} else {
				resetBottomRightViewText(1, getString(R.string.common_unselect));
				setBottomRightCheck(1, true);
				flag = true;
			}
			// Every listed entry is put into or removed from choiceMap to match the new state.
			for (FileEntity fileEntity : myFileAdapter.getDatas()) {
				if (flag) {
					choiceMap.put(fileEntity.getFileName(),
							fileEntity.getFilePath());
				} else {
					choiceMap.remove(fileEntity.getFileName());
				}
				fileEntity.setCheck(flag);
			}
			myFileAdapter.notifyDataSetChanged();
			break;
		case 2:
			// Backup needs at least one ticked entry; otherwise a toast is shown.
			if (choiceMap.size() > 0) {
				Uri uri = null;
				// On API 24 and above the volume access intent (null directory meaning the whole
				// volume) is used, and its result arrives in onActivityResult with request code 1.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					StorageVolume volume = MatcoUtils.getExtStorageManager(mContext);
					if (volume == null) {
						showNoAvailableExternalDeviceDiagLog();
						return;
					}
					Intent intent = volume.createAccessIntent(null);
	                startActivityForResult(intent, 1);
				} else if ("".equals(MatcoUtils.getStoragePath(mContext, true))) {
					showNoAvailableExternalDeviceDiagLog();
					return;
				} else {

					boolean isOlderVersionDeveicePermissionSetted = false, isOlderVersionDeveiceExisted = false;
					// Scans persisted grants; the last one with both read and write access whose
					// tree still exists as a directory is used.
					for (UriPermission permission : getContentResolver().getPersistedUriPermissions()) {
						if (permission.isReadPermission() && permission.isWritePermission()) {
							DocumentFile documentFile = DocumentFile.fromTreeUri(mContext, permission.getUri());
							if (documentFile.exists() && documentFile.isDirectory()) {
								uri = permission.getUri();
								isOlderVersionDeveicePermissionSetted = true;
								isOlderVersionDeveiceExisted = true;
							}
						}
					}

					// Both flags are set together, so either alone decides; with no grant the tree
					// picker is opened and the result goes to onActivityResult.
					if (isOlderVersionDeveicePermissionSetted || isOlderVersionDeveiceExisted) {
						backup(uri);
					} else {
						startActivityForResult(new Intent( Intent.ACTION_OPEN_DOCUMENT_TREE), 1);	
					}
				}
			} else {
				Toast.makeText(mContext, R.string.common_unselect_any, Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Wraps the activity's mList directly, so getDatas returns that same list.
	 */
	class MyFileAdapter extends BaseAdapter {

		private Context mContext;
		private LayoutInflater mInflater;

		private ArrayList<FileEntity> mAList;

		public MyFileAdapter(Context context, ArrayList<FileEntity> savedList) {
			mContext = context;
			mAList = savedList;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mAList.size();
		}

		@Override
		public Object getItem(int position) {
			return mAList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public ArrayList<FileEntity> getDatas() {
			return mAList;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * Folders are type 0 and everything else type 1, within the two types declared by
		 * getViewTypeCount.
		 */
		public int getItemViewType(int postion) {
			if (mAList.get(postion).getFileType() == FileEntity.Type.FLODER) {
				return 0;
			} else {
				return 1;
			}

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			getItemViewType(position);
			FileEntity fileBean = (FileEntity) getItem(position);
			ViewHolder holder = null;
			// A new row is inflated only when no recycled view is given; recycled rows reuse the
			// ViewHolder stored in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.backup_folder_item,
						parent, false);
				holder.file_type = (ImageView) convertView
						.findViewById(R.id.file_type);
				holder.file_name = (TextView) convertView
						.findViewById(R.id.file_name);
				holder.file_info = (TextView) convertView
						.findViewById(R.id.file_info);
				holder.file_size=(TextView) convertView.findViewById(R.id.file_size);
				holder.check = (ImageView) convertView.findViewById(R.id.check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (fileBean.isCheck()) {
				holder.check.setImageResource(Tools.getThemeRes( mContext,
								R.attr.matco_check_box_checked));
			}else{
				holder.check.setImageResource(R.drawable.mt_check_box_normal);
			}
			// The size stays blank until the size button has measured this entry.
			if(!StringUtils.isEmpty(fileBean.getFileSize())){
				holder.file_size.setText(fileBean.getFileSize());
			} else {
				holder.file_size.setText("");
			}

			switch (fileBean.getFileType()) {
			case FLODER:
				holder.file_type
						.setImageResource(R.drawable.file_folder);
				break;

			case FILE:
				holder.file_type.setImageResource(R.drawable.file);
				break;
			default:
				break;
			}
			// The info line is chosen by name; the two serial-named folders share one caption.
			if ("DIAGNOSTIC".equals(fileBean.getFileName())){
				holder.file_info.setText(mContext.getString(R.string.backup_item_text_1));
			} else if (fileBean.getFileName().equals(carSerialNo)){
				holder.file_info.setText(mContext.getString(R.string.backup_item_text_3));
			} else if ("Log".equals(fileBean.getFileName())) {
				holder.file_info.setText(mContext.getString(R.string.backup_item_text_4));
			} else if("images".equals(fileBean.getFileName())){
				holder.file_info.setText(mContext.getString(R.string.backup_item_text_2));
			}else if("MaxdriveData".equals(fileBean.getFileName())){
				holder.file_info.setText(mContext.getString(R.string.maxflight).toUpperCase());
			}else if(fileBean.getFileName().equals(hdSerialNo)){
				holder.file_info.setText(mContext.getString(R.string.backup_item_text_3));
			}
			holder.file_name.setText(fileBean.getFileName());
			return convertView;
		}

	}
	class ViewHolder {
		ImageView check;
		ImageView file_type;
		TextView file_name;
		TextView file_size;
		TextView file_info;
	}

	/**
	 * Back pops a fragment if any are stacked; otherwise the hosting MainActivity switches to
	 * settings and destroys this activity by its simple class name.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
			} else {
				((MainActivity) getParent()).showSelectedActivity(
						SettingActivityForMacto.class, null);
				((MainActivity) getParent()).getLocalActivityManager()
						.destroyActivity(
								BackupFolderActivity.class.getSimpleName(),
								true);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//计算文件大小，有子目录则递归
	private long getTotalSizeOfFilesInDir(final File file,FileEntity fileEntity,Long i) {
        // A plain file returns its length directly.
        i+=1;
        if (file.isFile())
        	return file.length();
        // A directory sums its children recursively; a null listing (unreadable) adds 0. E.g.
        // files of 10 and 20 bytes plus a subfolder holding 5 bytes give 35.
        final File[] children = file.listFiles();
        long total = 0;
        if (children != null){
        	for (final File child : children){
        		total += getTotalSizeOfFilesInDir(child,fileEntity,i);
        	}
        }
        return total;
	}
}
