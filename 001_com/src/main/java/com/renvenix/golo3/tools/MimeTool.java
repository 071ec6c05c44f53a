package com.renvenix.golo3.tools;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvenix.golo3.config.ApplicationConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 功能: mimetype文件类型
 */
public class MimeTool {
	private final String NAME="mime.db";
	
	private Context context;
	private MimeTool(){
		context=ApplicationConfig.context;
	}
	private static MimeTool instance;
	public static MimeTool getInstance(){
		if(instance==null)
			instance=new MimeTool();
		return instance;
	}
	
	public String getMime(String name,int resource){
		FileOutputStream fos = null;
		InputStream is=null;
        SQLiteDatabase db=null;
        Cursor cursor=null;
		try {
			File f=context.getDatabasePath(NAME);
			if(!f.exists()){
				//复制
				is=context.getResources().openRawResource(resource);
				// The copy goes to a .tmp file and is renamed only after every byte is written, so
				// a partial file never sits at the database path and a failed copy is attempted
				// again on the next call.
				File tmp=new File(f.getPath()+".tmp");
				fos=new FileOutputStream(tmp);
				byte [] buffer=new byte[1024];
				int len=0;
				while((len=is.read(buffer))!=-1){
					fos.write(buffer,0,len);
				}
				fos.close();
				// Nulling fos keeps the finally block from closing it a second time.
				fos=null;
				if(!tmp.renameTo(f)){
					throw new IOException("rename failed: "+tmp.getPath());
				}
				 
			}
		
			db=SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
			 // String.valueOf turns a null name into the text "null" rather than binding null.
			 cursor=db.rawQuery("select value from mime where key=?", new String[]{String.valueOf(name)});
			if(cursor.moveToFirst()){
			    return cursor.getString(0);

			}
		}  catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable e){
            // Any non-IO throwable reaches the caller after the finally block has closed the
            // streams, database and cursor.
            throw e;
        } finally{
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if(db!=null)
				db.close();
			if(cursor!=null)
				cursor.close();
		}
		return "*/*";
	}
}
