/*
 * Lets the user pick a report file. It browses from the images directory that PathUtils gives when
 * external storage is mounted. Each listing rebuilds fileInfos, and onItemClick indexes that list
 * by position, so the two must change together. Outside the root, two extra entries, "root" and
 * "back", point to the root and the parent directory. Tapping a directory lists it. Tapping a file
 * sets a result intent with a "file" extra and finishes the host activity.
 */
package com.renvenix.x431pro.activity.golo.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.im.IMActivity;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.golo.adapter.FileListAdapter;
import com.renvenix.x431pro.module.golo.FileInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReportFileFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private TextView mPath;
	private String rootPath;
	private ListView listView;
	/**
	 * Entries currently shown; every listing replaces it and passes the new list to the adapter.
	 */
	private List<FileInfo> fileInfos = null;
	private FileListAdapter mAdapter = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TextView tvTitle = (TextView) getActivity().findViewById(R.id.tv_title);
		tvTitle.setText(R.string.my_report);
		int dimension = (int) getResources().getDimension(R.dimen.title_left_textsize);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, dimension);
		mPath = (TextView) getActivity().findViewById(R.id.title_path);
		rootPath = getSDDir();
		listView = (ListView) getActivity().findViewById(R.id.list_report_file);
		listView.setOnItemClickListener(this);
		// The adapter starts with a null list and is filled by the refresh in getFileDir.
		mAdapter = new FileListAdapter(getActivity(), fileInfos);
		listView.setAdapter(mAdapter);
		getFileDir(rootPath);
	}

	/**
	 * 获取指定目录下的所有文件
	 * 
	 * @param filePath
	 */
	private void getFileDir(String filePath) {
		mPath.setText(filePath);
		fileInfos = new ArrayList<FileInfo>();

		File f = new File(filePath);
		try {
			if (!f.exists()) {
				// A creation failure is only logged; the length check below then decides whether
				// anything is listed.
				FileUtils.createFileSafely(f);
			}
		} catch (Exception e) {
			Log.e("Sanda", "Report File error:" + e.toString());
		}
		// When length() reports 0, a toast is shown and the host activity finishes instead of
		// showing a list.
		if (f.length() != 0) {
			File[] files = f.listFiles();
			if (!filePath.equals(rootPath)) // 非根目录
			{
				fileInfos.add(new FileInfo("root", rootPath, 0L));
				fileInfos.add(new FileInfo("back", f.getParent(), 0L));
			}
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				// names shorter than an extension cannot match
				if (file.getName().length() < 3) {
					continue;
				}
				// The filter looks at the last three characters, ignoring case. Example: "log.PDF"
				// gives "PDF" and is kept, while "a.jpeg" gives "peg" and is dropped. It does not
				// check isDirectory, so a subdirectory shows only if its name ends the same way.
				String fileName=file.getName().substring(file.getName().length()-3, file.getName().length());
				if(fileName.equalsIgnoreCase("txt") || fileName.equalsIgnoreCase("jpg")||fileName.equalsIgnoreCase("pdf"))
				{
				    fileInfos.add(new FileInfo(file.getName(), file.getPath(), file.lastModified()));
				}
			}
			mAdapter.refresh(fileInfos);
		} else {
			NToast.shortToast(getActivity(), R.string.no_car_report);
			getActivity().finish();
		}
	}

	// 判断文件扩展名的方法
	public boolean checkShapeFile(File file) {
		String fileName = file.getName();
		/* 取得扩展名 */
		String end = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
		if (fileName.lastIndexOf(".") == -1) {
			return true;
		} else if (end.equals("txt")) {
			return true;
		}
		return false;
	}

	/** 获取sd卡目录 */
	protected final String getSDDir() {
		// Stays empty when storage is not mounted, so listing then starts from an empty path.
		String sdDir = "";
		if (checkSDcard() == true) {
			sdDir = PathUtils.getImagesPath();
		} else {
			NToast.shortToast(getActivity(), R.string.notSdCard);
		}
		return sdDir;
	}

	public boolean checkSDcard() {

		String flag = Environment.getExternalStorageState();

		if (android.os.Environment.MEDIA_MOUNTED.equals(flag)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the primary external storage path when it is not removable. Otherwise it calls
	 * StorageManager's getVolumePaths by reflection and returns the second entry when there are
	 * two or more, or the first path when there is only one. It returns null for a null context or
	 * when the reflective call fails.
	 */
	public static String getDefaultExternalStoragePath(Context context) {
		String dirPath = Environment.getExternalStorageDirectory().getPath();

		if (!Environment.isExternalStorageRemovable()) {
			return dirPath;
		}

		if (null != context) {
			StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
			try {
				Method getVolumePaths = sm.getClass().getMethod("getVolumePaths");
				String[] volumePaths = (String[]) getVolumePaths.invoke(sm);

				if (volumePaths.length > 1) {
					dirPath = volumePaths[1];
				}
				return dirPath;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			return null;
		}
		return null;
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tk_report_file, null);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position matches fileInfos because the adapter was refreshed with this same list.
		File file = new File(fileInfos.get(position).getPath());
		if (file.isDirectory()) {
			getFileDir(fileInfos.get(position).getPath());
		} else {
			// The intent only carries the result back to the caller and is not started here.
			Intent intent = new Intent(getActivity(), IMActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("file", file.getPath());
			intent.putExtras(bundle);
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}
	}
}
