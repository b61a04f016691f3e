package com.bratevo.hcmandroid.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bratevo.hcmandroid.R;

public class CustomCircleProgressDialog extends Dialog {

	public CustomCircleProgressDialog(Context context) {
		super(context, R.style.NewDialog);
	}



	/**
	 * Like the other instance overloads, this returns a new dialog from the static show, and this
	 * instance is not shown. Defaults are not cancelable, no cancel listener and position 0.
	 */
	public CustomCircleProgressDialog show(Context context, CharSequence title,
			CharSequence message) {
		return show(context, title, message, false);
	}

	public CustomCircleProgressDialog show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate) {
		return show(context, title, message, indeterminate, false, null,
				0);
	}

	public CustomCircleProgressDialog show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		return show(context, title, message, indeterminate, cancelable,
				null, 0);
	}

	/**
	 * Creates and shows a centered dialog holding only a spinning progress bar.
	 * title, message and indeterminate are not used.
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param indeterminate
	 * @param cancelable
	 * @param cancelListener
	 * @param position amount the dialog is moved up from the center
	 * @return the shown dialog
	 */
	public static CustomCircleProgressDialog show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener, int position) {
		CustomCircleProgressDialog dialog = new CustomCircleProgressDialog(context);

		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);

		/* The ProgressBar is the only content of the dialog. */
		ProgressBar pb = new ProgressBar(context);
		Drawable drawable = context.getResources().getDrawable(R.drawable.progress_main);
		pb.setIndeterminateDrawable(drawable);
		// getDimension already returns pixels, and the cast drops the fraction.
		int dpSize = (int) context.getResources().getDimension(R.dimen.custom_dialog_size);			
		dialog.addContentView(pb, new LinearLayout.LayoutParams(dpSize, dpSize));
		dialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams windowmlp = dialog.getWindow().getAttributes();		
		// With centre gravity, y is an offset from the centre and a negative value moves the
		// dialog up. For example, position 40 gives y = -40, which is 40 pixels above centre.
		windowmlp.y = position * -1;		
		// The attributes are written back after the gravity is set, so the offset is measured from
		// the centre.
		dialog.getWindow().setAttributes(windowmlp);
		dialog.show();
		return dialog;
	}

}
