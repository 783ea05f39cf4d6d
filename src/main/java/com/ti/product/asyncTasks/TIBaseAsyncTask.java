package com.ti.product.asyncTasks;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Base class for background thread object to perform one-time async task or long
 * running background tasks.   All must provide activity reference.
 *
 */
public abstract class TIBaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	/** Activity reference - set in constructor, replaced on attach and cleared on detach */
	protected Activity _activity;

	/**
	 * Callers must pass the owning activity; subclasses read it through _activity.
	 */
	public TIBaseAsyncTask(Activity activity) {
		_activity = activity;
	}

	/**
	 * Rebinds the task to a new activity, replacing any earlier reference.
	 */
	public void onAttach(Activity activity) {
		_activity = activity;
	}

	/**
	 * The argument is ignored; _activity stays null until the next attach.
	 */
	public void onDetach(Activity activity) {
		_activity = null;
	}

}
