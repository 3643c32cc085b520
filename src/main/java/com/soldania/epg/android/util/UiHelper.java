/*
 * Static helpers for showing toasts and dialogs. Plain toasts choose a long duration for messages
 * over 10 characters, while custom toasts inflate a layout, set its background and place it
 * centered or at the top. The confirm dialogs wire their buttons to the small listener classes in
 * this package, which do the exit, delete or cancel-match work; cancelConfirmed is the shared flag
 * the two cancel-match listeners write.
 */
package com.soldania.epg.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.dialog.MessageDialog;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.ocn.R;

public class UiHelper {

	public static void showToast(String message, Context context) {
		if (context != null) {
			int showMode = Toast.LENGTH_SHORT;
			// Duration depends on length: 11 characters gives LENGTH_LONG, 10 or fewer gives
			// LENGTH_SHORT.
			if (message.length() > 10) {
				showMode = Toast.LENGTH_LONG;
			}
			try {
				Toast.makeText(context, message, showMode).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same duration rule, but it uses the application context, so no activity or context argument
	 * is needed.
	 */
	public static void showAppToast(String message) {
		int showMode = Toast.LENGTH_SHORT;
		if (message.length() > 10) {
			showMode = Toast.LENGTH_LONG;
		}
		try {
			Toast.makeText(EpgApplication.getAppContext(), message, showMode)
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void showCustomToast(String message, Context context, int resId) {
		if (context != null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.my_toast, null);
			// The background resource goes on the layout root, so the caller chooses the toast's
			// look.
			View layoutRoot = view.findViewById(R.id.toast_layout_root);
			layoutRoot.setBackgroundResource(resId);
			TextView text = (TextView) view.findViewById(R.id.text);
			SpannableString style = new SpannableString(message);
			style.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
					message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setText(style);
			Toast toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(view);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	public static void showToastRes(int resID, Context context) {
		if (context != null) {
			String message = context.getString(resID);
			showToast(message, context);
		}
	}
	
	/**
	 * Shows the match toast layout with the given background, centered horizontally at the top of
	 * the screen and pushed down by offset pixels.
	 */
	public static void showMatchToast(Context context, int resId, int startId, int offset) {
		if (context != null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.my_toast_match, null);
			View layoutRoot = view.findViewById(R.id.toast_layout_root);
			layoutRoot.setBackgroundResource(resId);
			Toast toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(view);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offset);
			toast.show();
		}
	}

	/**
	 * The dialog closes on a touch outside it or on its OK button.
	 */
	public static void showMessageDialog(Context ctx) {
		if (ctx != null) {
			MessageDialog dlg = new MessageDialog(ctx,
					R.style.CustomDialogStyle2, R.layout.dialog_msg);
			dlg.setCanceledOnTouchOutside(true);
			dlg.show();
			final Button btn_ok = (Button) dlg.findViewById(R.id.btn_num_ok);
			btn_ok.setOnClickListener(new DismissClickListener(dlg));
		}
	}

	/**
	 * 确认退出
	 */
	public static void confirmExit(final Activity act) {
		if (act != null) {
			try {
				AlertDialog.Builder dialog = new AlertDialog.Builder(act);
				dialog.setTitle(act.getString(R.string.waittitle));
				dialog.setMessage("确定要退出么");
				dialog.setPositiveButton("确定", new ExitClickListener(act));
				// A null listener leaves the cancel button with only the dialog's default dismiss.
				dialog.setNegativeButton("取消", null);
				dialog.create();
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Written only by CancelMatchYesListener and CancelMatchNoListener when their buttons are
	 * pressed; it starts as false.
	 */
	static boolean cancelConfirmed = false;
	public static boolean confirmCancelMatch(Context context) {
		if (context == null) {
			return false;
		}
		try {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle(context.getString(R.string.waittitle));
			dialog.setMessage("确定取消匹配吗");
			dialog.setPositiveButton("确定", new CancelMatchYesListener());
			dialog.setNegativeButton("取消", new CancelMatchNoListener());
			dialog.create();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// show returns without waiting for a button press, so this returns the flag as it stands
		// now: the answer stored by the last pressed button, or false if none was pressed yet.
		return cancelConfirmed;
	}

	/**
	 * 确定删除频道
	 */
	public static void confirmDeleteChannel(final Activity activity,
			final Channel channel, final BaseAdapter adapter) {
		// If any argument is missing, no dialog is shown.
		if (activity == null || channel == null || adapter == null) {
			return;
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(activity.getString(R.string.waittitle));
		dialog.setMessage("确定要删除" + channel.name + "么");
		// Only the confirm button acts: DeleteChannelListener deletes the channel and refreshes
		// the adapter.
		dialog.setPositiveButton("确定", new DeleteChannelListener(channel, activity, adapter))
				.setNegativeButton("取消", null).create();
		dialog.show();
	}
	
	
}
