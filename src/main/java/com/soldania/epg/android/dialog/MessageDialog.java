package com.soldania.epg.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.soldania.epg.android.ocn.R;

/**
 * Half-screen dialog whose layout must contain a TextView with id msg.
 */
public class MessageDialog extends Dialog
{
	private static MessageDialog instance = null;

	/**
	 * The dialog is made again when another context asks for it, so it never stays bound to a
	 * screen that is gone; for the same context the first theme and layout stay.
	 */
	public static MessageDialog getInstance(Context context, int theme, int layoutId)
	{
		if (instance == null || ((ContextWrapper) instance.getContext()).getBaseContext() != context)
		{
			instance = new MessageDialog(context, theme, layoutId);
		}
		return instance;
	}

	public MessageDialog(Context context, int theme, int layoutId)
	{
		super(context, theme);
		this.layoutId = layoutId;
		Display d = ((WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.x=0;
		p.y=0;
		// Each dimension is half the default display, e.g. 1920x1080 gives 960x540.
		p.height = (int)(d.getHeight()*0.5);
		p.width = (int)(d.getWidth() *0.5);
		getWindow().setAttributes(p);
	}

	private int layoutId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(layoutId);
	}

	/**
	 * Call after show(), because msg is found only once the content view is set.
	 */
	public void setMessage(String message) {
		TextView view = (TextView) this.findViewById(R.id.msg);
		view.setText(message);
	}



}
