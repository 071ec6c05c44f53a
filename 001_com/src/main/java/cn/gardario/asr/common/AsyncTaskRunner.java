package cn.gardario.asr.common;

/**
 * This is a class contains all AsyncTask information like started Task running
 * status and entry parameters
 */
public class AsyncTaskRunner {

	// Running flag

	private boolean running;
	// Task parameters. It is Object array because we can't predict what kind of
	// input parameters will be passed.
	private Object[] params;
	ErrorCodeException callback;
	AsyncTaskWorker task;

	public AsyncTaskRunner(ErrorCodeException callback) {

		this.running = false;
		this.task = null;
		this.callback = callback;
	}

	/**
	 * The previous worker's callback is cleared, so its result is dropped. Its AsyncTask itself
	 * keeps running. Without params, a new worker is created but never started.
	 */
	public void execute() {

		this.cancel();

		this.task = new AsyncTaskWorker(this, this.callback);
		if (this.params != null) {
			this.task.execute(this.params);
		}

	}

	/**
	 * Must be called before execute.
	 */
	public void setParams(Object... params) {

		this.params = params;
	}

	public void cancel() {

		if (this.task != null) {
			this.task.clearCallback();
			this.task = null;
		}

	}

	public boolean isRunning() {

		return this.running;
	}

	/**
	 * Called by the worker: set in onPreExecute, cleared in onPostExecute.
	 */
	static boolean setRunning(AsyncTaskRunner runner, boolean running) {

		runner.running = running;
		return running;
	}
}
