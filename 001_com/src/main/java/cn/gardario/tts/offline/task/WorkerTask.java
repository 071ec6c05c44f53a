/*
 * Runs the callback's onRun on the AsyncTask background thread and passes its result to onEnd when
 * it finishes. The owning runner is marked as running before the start and as not running
 * afterwards. Once the listener is cleared, onRun is skipped, null is returned and no onEnd call
 * is made.
 */
package cn.gardario.tts.offline.task;

import android.os.AsyncTask;

import cn.gardario.tts.offline.LogUtil;

class WorkerTask
  extends AsyncTask<Object, Object, Object>
{
  final AsyncTaskRunner owner;
  TaskCallback listener;
  
  public WorkerTask(AsyncTaskRunner paramAsyncTaskRunner, TaskCallback paramTaskCallback)
  {
    this.owner = paramAsyncTaskRunner;
    this.listener = paramTaskCallback;
  }
  
  public void clearListener()
  {
    this.listener = null;
  }
  
  @Override
  protected Object doInBackground(Object... paramVarArgs)
  {
    LogUtil.e("USCAsyncTask:" + paramVarArgs);
    // Copying the field into a local keeps it from becoming null between the check and the call.
    TaskCallback callback = this.listener;
    return callback != null ? callback.onRun(paramVarArgs) : null;
  }
  
  @Override
  protected void onPostExecute(Object paramObject)
  {
    super.onPostExecute(paramObject);
    AsyncTaskRunner.setRunning(this.owner, false);
    // The listener is cleared when the task has been replaced or cancelled.
    if (this.listener != null) {
      this.listener.onEnd(paramObject);
    }
  }
  
  @Override
  protected void onPreExecute()
  {
    AsyncTaskRunner.setRunning(this.owner, true);
    super.onPreExecute();
  }
}
