/*
 * Base for every list cell. It pairs a renderer with the object shown, and gates selection through
 * a shared ClickLocker and an optional online check.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

/**
 * Cellの表示内容とレイアウトを担当する
 * 
 */
public abstract class CellViewModel<T> {

	ClickLocker locker;
	boolean requiresOnline;
	int messageResId;

	public CellViewModel(ClickLocker clickLocker) {
		// The -1 message ID is never read here, because requiresOnline is false.
		this(clickLocker, false, -1);
	}

	public CellViewModel(ClickLocker clickLocker, boolean requiresOnline, int messageResId) {
		locker = clickLocker;
		this.requiresOnline = requiresOnline;
		this.messageResId = messageResId;
	}

	public ClickLocker getLocker() {
		return locker;
	}

	public abstract QKViewModelCellRenderer<T> getCellRenderer();

	public abstract T getStudyObject();

	public abstract void onSelect(FragmentActivity activity);

	/**
	 * Ignores clicks while another is in progress. After locking, an offline cell shows its
	 * message and unlocks at once. Otherwise onSelect runs, and the lock is still held when this
	 * returns, so releasing it is left to the selection path.
	 */
	public final void handleClick(FragmentActivity activity) {
		if (locker.isLocked()) {
			return;
		}
		locker.lock();

		if (requiresOnline && !AppKitUtils.isOnline(activity)) {
			Toast.makeText(activity, activity.getString(messageResId), Toast.LENGTH_LONG).show();
			locker.unlock();
		} else {
			onSelect(activity);
		}
	}

}
