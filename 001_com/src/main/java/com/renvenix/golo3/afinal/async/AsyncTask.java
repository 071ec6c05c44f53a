package com.renvenix.golo3.afinal.async;

/** The golo library's background task: Android's AsyncTask under the name its callers import. */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
