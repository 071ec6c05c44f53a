/*
 * Runs a TaskCallback on a new WorkerTask for each execute call, passing the arguments stored
 * earlier by setParams. WorkerTask updates the running flag through setRunning.
 */
package cn.gardario.tts.offline.task;

public class AsyncTaskRunner
{
  private Object[] params;
  private boolean running = false;
  WorkerTask asyncTask = null;
  TaskCallback listener;
  
  public AsyncTaskRunner(TaskCallback paramTaskCallback)
  {
    this.listener = paramTaskCallback;
  }
  
  // Lets the worker task update the running flag.
  static boolean setRunning(AsyncTaskRunner runner, boolean running)
  {
    runner.running = running;
    return running;
  }
  
  public void execute()
  {
    // Detaching the previous task's listener means only the newest task can call onEnd, although
    // earlier background work is not stopped.
    cancelTask();
    this.asyncTask = new WorkerTask(this, this.listener);
    // If setParams was never called, the task is created but never started, so isRunning does not
    // change.
    if (this.params != null) {
      this.asyncTask.execute(this.params);
    }
  }
  
  public void setParams(Object... paramVarArgs)
  {
    this.params = paramVarArgs;
  }
  
  public void cancelTask()
  {
    if (this.asyncTask != null)
    {
      this.asyncTask.clearListener();
      this.asyncTask = null;
    }
  }
  
  public boolean isRunning()
  {
    return this.running;
  }
}
