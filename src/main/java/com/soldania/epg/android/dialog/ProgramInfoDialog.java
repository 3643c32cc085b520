/*
 * Shows a program's name and channel logo with three image buttons, and leaves every action to a
 * ButtonClickListener: onClick neither dismisses nor acts, it only forwards the clicked view id.
 * The caller chooses the layout, which must contain the ib_control, ib_oneweek, ib_current,
 * tv_program and iv_channel views that onCreate binds. showProgram needs the dialog created first,
 * e.g. by show(). The program and extra objects are only carried so the listener can read them
 * back through the getters.
 */
package com.soldania.epg.android.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.listener.ButtonClickListener;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.ocn.R;

import java.io.Serializable;

public class ProgramInfoDialog extends AlertDialog implements View.OnClickListener
{
	public ProgramInfoDialog(Context context, int layoutId, int theme)
	{
		super(context, theme);
		this.context = context;
		this.layoutId = layoutId;
	}

	private Context context;
	private int layoutId;

	public ImageButton currentButton;
	public ImageButton controlButton;
	public ImageButton oneWeekButton;
	private TextView programText;

	private ImageView channelLogo;

	/**
	 * Opaque payloads set by showProgram and setExtra and only ever returned by the getters.
	 */
	private Serializable program;
	private Serializable extra;

	private ButtonClickListener listener;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(layoutId);
		bindViews();
		bindListeners();
	}

	private void bindViews()
	{
		controlButton = (ImageButton) this.findViewById(R.id.ib_control);
		oneWeekButton = (ImageButton) this.findViewById(R.id.ib_oneweek);
		currentButton = (ImageButton) this.findViewById(R.id.ib_current);

		programText = (TextView) this.findViewById(R.id.tv_program);

		channelLogo = (ImageView) this.findViewById(R.id.iv_channel);
	}

	private void bindListeners()
	{
		controlButton.setOnClickListener(this);
		oneWeekButton.setOnClickListener(this);
		currentButton.setOnClickListener(this);
	}

	public void showProgram(String name,String logoUrl, Serializable program)
	{
		programText.setText(name);

		try
		{
			EpgApplication.getInstance().getImageFetcher(0).loadImage(logoUrl, channelLogo);
		}
		catch (Exception e)
		{
			LogUtil.error(e);
		}
		this.program = program;
	}

	public void setOnButtonListener(ButtonClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onClick(View v)
	{

		// With no listener set, clicks do nothing and the dialog stays open.
		if (listener != null)
		{
			listener.onButtonClick(v.getId());
		}

	}

	public Serializable getProgram()
	{
		return program;
	}

	public void setExtra(Serializable extra)
	{
		this.extra = extra;
	}

	public Serializable getExtra()
	{
		return extra;
	}

}
