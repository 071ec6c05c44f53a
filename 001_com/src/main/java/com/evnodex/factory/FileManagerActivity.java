/*
 * Shows a file browser list. onCreate builds the list backed by FileBaseAdapter and loads the
 * EvtaVo folder, and tapping a directory row loads that directory into the same list. getFiles
 * reads a directory on an IO thread and hands the result to the main thread, where it replaces the
 * adapter's data while a loading dialog covers the work. onCreate, getFiles and row clicks all
 * share the adapter field, so it must exist before getFiles runs.
 */
package com.evnodex.factory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.evtavo.thinkbase.utils.RecyclerViewUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileManagerActivity extends BaseActivity {

    RecyclerView singleRecycler;
    FileBaseAdapter adapter;

    @SuppressLint("SdCardPath")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView("文件管理", 0, R.layout.single_recyleview_layout, null);
        this.singleRecycler = findViewById(R.id.single_recycler);
        RecyclerViewUtils.setLayoutManager(this.singleRecycler, new LinearLayoutManager(this));
        // Browsing starts at the EvtaVo folder on external storage. If that folder is missing or
        // unreadable, the listing fails and the list stays empty.
        String rootPath = Environment.getExternalStorageDirectory() + "/EvtaVo";
        // The adapter starts empty and is attached before getFiles is called, because getFiles
        // writes its result into this field.
        adapter = new FileBaseAdapter(new ArrayList<File>());
        this.singleRecycler.setAdapter(adapter);
        getFiles(new File(rootPath));
    }

    public void getFiles(File file) {
        // The listing runs on an IO scheduler and its result is observed on the main thread, since
        // onNext updates the adapter.
        Observable.create(new ObservableOnSubscribe<List<File>>() {
            @Override
            public void subscribe(ObservableEmitter<List<File>> emitter) throws Exception {
                // listFiles gives null when the path is not a readable directory; Arrays.asList
                // then throws, and that error reaches onError instead of onNext.
                emitter.onNext(Arrays.asList(file.listFiles()));
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog shown here is dismissed on every outcome, in onNext, onError
                        // and onComplete, so a failed listing does not leave it open.
                        LoadDialog.show(FileManagerActivity.this, R.string.loading);
                    }

                    @Override
                    public void onNext(List<File> files) {
                        LoadDialog.dismiss(FileManagerActivity.this);
                        // setNewData replaces the whole list, so opening a folder shows only its
                        // own entries, not those of the folder before.
                        adapter.setNewData(files);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadDialog.dismiss(FileManagerActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        LoadDialog.dismiss(FileManagerActivity.this);
                    }
                });
    }

    @Override
    protected void leftClick(View view) {
        super.leftClick(view);
    }

    class FileBaseAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

        public FileBaseAdapter(List<File> data) {
            super(R.layout.item_list_im_data, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, File item) {
            helper.setText(R.id.tv_im_title, item.getName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only directories respond; tapping a plain file does nothing.
                    if (item.isDirectory()) {
                        getFiles(item);
                    }
                }
            });
        }
    }
}
