/*
 * Click handler for any program not marked unplay. It vibrates the device, then calls
 * SendRemoteBusiness.sendNum with the program's channel, the default MessageHandler and the
 * argument 1.
 */
package com.soldania.epg.android.activity.main;

import android.view.View;

import com.soldania.epg.android.business.SendRemoteBusiness;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.MessageHandler;

class SendProgramRemoteClickListener implements View.OnClickListener {
	final ProgramItemFragment fragment;

	SendProgramRemoteClickListener(ProgramItemFragment programItemFragment) {
		fragment = programItemFragment;
	}

	public void onClick(View view) {
		DeviceHelper.vibrate(fragment.getActivity());
		SendRemoteBusiness.sendNum(fragment.program.channel, fragment.getActivity(), MessageHandler.getDefaultInstance(), 1);
	}
}
