/*
 * Lets the user pick a channel number of up to three digits, either on three endless digit wheels
 * (hundreds, tens and units) or by stepping each wheel with plus and minus buttons. showChannel
 * sets the wheels from the current number and keeps the channel and its list position; it must run
 * after the dialog is created, e.g. by show(), since onCreate builds the wheels and views. OK
 * rebuilds the number from the wheels and looks it up through ChannelBusiness. It then either
 * saves the number and patches the SettingChannelActivity list, or hands over to
 * ChannelConflictDialog when another channel holds it. ScrollStateListener and WheelChangeLogger
 * share this dialog's scrolling flag.
 */
package com.soldania.epg.android.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.activity.setting.SettingChannelActivity;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.listener.ButtonClickListener;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.PreferenceUtils;
import com.soldania.epg.android.util2.StringUtils;
import com.soldania.epg.android.widget.WheelChangeListener;
import com.soldania.epg.android.widget.WheelScrollListener;
import com.soldania.epg.android.widget.WheelView;

import java.io.Serializable;

public class ChannelNumberDialog extends AlertDialog implements View.OnClickListener
{
	/**
	 * Each wheel position p shows and stands for digits[p % 10]; DigitWheelAdapter and onClick
	 * both use that mapping.
	 */
	private WheelView hundredsWheel, tensWheel, unitsWheel;
	public ChannelNumberDialog(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
	}

	private Context context;

	public Button cancelButton;
	private Button hundredsCutButton;
	private Button hundredsAddButton;
	private Button okButton;
	private Button unitsCutButton;
	private Button unitsAddButton;
	private Button tensCutButton;
	private Button tensAddButton;
	public Button spareButton;
	public Button otherSpareButton;
	private TextView programText;

	private TextView spareNameText;
	private TextView spareNumberText;
	private TextView spareHintText;
	private TextView spareTitleText;
	private TextView spareLabelText;
	private TextView spareStatusText;
	private TextView spareInfoText;
	private TextView spareNoteText;
	private TextView spareTipText;

	private ImageView channelLogo;

	/**
	 * Held as Serializable and cast to Channel when OK is pressed, so it must be a Channel or
	 * null.
	 */
	private Serializable channel;
	/**
	 * Position of the channel in SettingChannelActivity.channels, used to patch that entry after a
	 * save.
	 */
	public int channelIndex;
	private ButtonClickListener listener;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dialog_setting_num);

		// All three wheels get the same setup: three visible rows, their own DigitWheelAdapter,
		// and the shared listeners. The listeners are already non-null here because field
		// initializers run during construction.
		hundredsWheel = (WheelView) findViewById(R.id.country1);
		hundredsWheel.setVisibleItems(3);
		hundredsWheel.setViewAdapter(new DigitWheelAdapter(this,context));
		hundredsWheel.addChangingListener(changeListener);
		hundredsWheel.addScrollingListener(scrollListener);
		hundredsWheel.setCurrentItem(1073741823);

		tensWheel = (WheelView) findViewById(R.id.country2);
		tensWheel.setVisibleItems(3);
		tensWheel.setViewAdapter(new DigitWheelAdapter(this,context));
		tensWheel.addChangingListener(changeListener);
		tensWheel.addScrollingListener(scrollListener);
		tensWheel.setCurrentItem(1073741823);

		unitsWheel = (WheelView) findViewById(R.id.country3);
		unitsWheel.setVisibleItems(3);
		unitsWheel.setViewAdapter(new DigitWheelAdapter(this,context));
		unitsWheel.addChangingListener(changeListener);
		unitsWheel.addScrollingListener(scrollListener);
		unitsWheel.setCurrentItem(1073741823);

		bindViews();
		bindListeners();
	}

	private void bindViews()
	{
		cancelButton = (Button) this.findViewById(R.id.num_control);
		unitsAddButton = (Button) this.findViewById(R.id.btn_num_add);
		unitsCutButton = (Button) this.findViewById(R.id.btn_num_cut);
		tensAddButton = (Button) this.findViewById(R.id.btn_num_ten_add);
		tensCutButton = (Button) this.findViewById(R.id.btn_num_ten_cut);
		hundredsAddButton = (Button) this.findViewById(R.id.btn_num_hundred_add);
		hundredsCutButton = (Button) this.findViewById(R.id.btn_num_hundred_cut);

		okButton = (Button) this.findViewById(R.id.btn_num_ok);

		programText = (TextView) this.findViewById(R.id.tv_program);


		channelLogo = (ImageView) this.findViewById(R.id.iv_channel);
	}

	private void bindListeners()
	{
		cancelButton.setOnClickListener(this);
		unitsAddButton.setOnClickListener(this);
		unitsCutButton.setOnClickListener(this);
		tensAddButton.setOnClickListener(this);
		tensCutButton.setOnClickListener(this);

		hundredsAddButton.setOnClickListener(this);
		hundredsCutButton.setOnClickListener(this);

		okButton.setOnClickListener(this);

	}

	/**
	 * Set and cleared by ScrollStateListener and read by WheelChangeLogger.
	 */
	boolean scrolling = false;
	/**
	 * Index 9 holds "0", so position p shows digit (p % 10 + 1) % 10; setWheelValue depends on
	 * this order.
	 */
	String[] digits = new String[] { "1", "2", "3", "4", "5", "6", "7","8","9","0" };
	WheelScrollListener scrollListener = new ScrollStateListener(this);
	WheelChangeListener changeListener =   new WheelChangeLogger(this);

	public void showChannel(String name,String logoUrl, String channelNumStr, Serializable channel,int index)
	{
		// Digits are taken from the right end. For example, "12" gives units 2 and tens 1, and the
		// hundreds slice starts at -1, so parseDigitSlice returns 0; in "1234" the leading 1 is
		// ignored. A null string throws here. Non-numeric text sets every wheel it reaches to 0.
		// An empty string sets only the units wheel, to 0, and leaves the other two where they
		// were.
		int unitsDigit = parseDigitSlice(channelNumStr, 	channelNumStr.length() - 1, channelNumStr.length() );
		setWheelValue(unitsDigit, unitsWheel);
		if (channelNumStr.length() >= 1)
		{
			int tensDigit = parseDigitSlice(channelNumStr, channelNumStr.length() - 2, channelNumStr.length() - 1);
			setWheelValue(tensDigit, tensWheel);
			if (channelNumStr.length() >= 2)
			{
				int hundredsDigit = parseDigitSlice(channelNumStr, channelNumStr.length() - 3, channelNumStr.length() - 2);
				setWheelValue(hundredsDigit, hundredsWheel);
			} else
			{
				// A one-character number has no hundreds digit, so this wheel is set to 0
				// explicitly.
				setWheelValue(0, hundredsWheel);
			}
		}

		programText.setText(name);

		try
		{
			EpgApplication.getInstance().getImageFetcher(0).loadImage(logoUrl, channelLogo);
		}
		catch (Exception e)
		{
			LogUtil.error(e);
		}
		this.channel = channel;
		this.channelIndex = index;
	}

	public void setOnButtonListener(ButtonClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onClick(View v)
	{
		Channel cl = null;
		switch (v.getId())
		{
		case R.id.btn_num_ok:
			cl = ((Channel)channel);
			// Without a channel, OK only closes the dialog and returns before the listener call at
			// the end.
			if (cl==null) {
				this.dismiss();
				return;
			}

			StringBuffer channelNum = new StringBuffer();
			// The hundreds digit goes through zeroToEmpty, and the tens digit does too, but only
			// when the hundreds digit is "0". Otherwise the tens digit is kept as is, so wheels 1,
			// 0, 5 give "105". The units digit is always appended.
			String hundred = digits[hundredsWheel.getCurrentItem() % digits.length];
			channelNum.append(StringUtils.zeroToEmpty(hundred));
			if (hundred.equals("0")) {
				channelNum.append(StringUtils.zeroToEmpty(digits[tensWheel.getCurrentItem() % digits.length]));
			}else {
				channelNum.append(digits[tensWheel.getCurrentItem() % digits.length]);
			}
			channelNum.append(digits[unitsWheel.getCurrentItem() % digits.length]);
			Channel checkChannel = ChannelBusiness.getChannelByProgrameNum(channelNum.toString());
			// A number held by no channel is saved at once. Any match goes to the else branch,
			// including a match with the edited channel itself.
			if (checkChannel==null) {
				cl.channelNum = channelNum.toString();
				// The number is saved and the "flush_date" flag raised; then the activity's entry
				// at channelIndex is patched and its adapter refreshed, which requires the context
				// to be SettingChannelActivity.
				PreferenceUtils.putBoolean("flush_date", true);
				ChannelBusiness.update(cl);
				((SettingChannelActivity) context).channels.get(channelIndex).channelNum = channelNum.toString();
				((SettingChannelActivity) context).channelAdapter.notifyDataSetChanged();
				this.dismiss();
			}else {
				this.dismiss();
				// the number is already taken by another channel
				if (checkChannel._id!=cl._id) {
					// show() comes before showConflict because the conflict dialog binds its views
					// in onCreate, which show() triggers.
					ChannelConflictDialog dialog = new ChannelConflictDialog(context, R.style.CustomDialogStyle);
					dialog.show();
					dialog.showConflict(checkChannel, cl);
				}
			}
			break;
		case R.id.num_control:
			this.dismiss();
			break;

		case R.id.btn_num_hundred_add:
			// Each plus or minus button reads the wheel's digit, moves it by one, and sets it back
			// through setWheelValue, which wraps. Minus on 0 gives position 1073741818, showing
			// digits[8] = "9"; plus on 9 gives 1073741829, showing digits[9] = "0".
			String hundredAdd = digits[hundredsWheel.getCurrentItem() % digits.length];
			int hundredAddValue = parseDigitSlice(hundredAdd, hundredAdd.length() - 1, hundredAdd.length() );
			setWheelValue(hundredAddValue+1, hundredsWheel);
			break;
		case R.id.btn_num_hundred_cut:
			String hundredcut = digits[hundredsWheel.getCurrentItem() % digits.length];
			int hundredCutValue = parseDigitSlice(hundredcut, hundredcut.length() - 1, hundredcut.length() );
			setWheelValue(hundredCutValue-1, hundredsWheel);
			break;



		case R.id.btn_num_ten_add:
			String tenAdd = digits[tensWheel.getCurrentItem() % digits.length];
			int tenAddValue = parseDigitSlice(tenAdd, tenAdd.length() - 1, tenAdd.length());
			setWheelValue(tenAddValue+1, tensWheel);
			break;
		case R.id.btn_num_ten_cut:
			String tenCut = digits[tensWheel.getCurrentItem() % digits.length];
			int tenCutValue = parseDigitSlice(tenCut, tenCut.length() - 1, tenCut.length());
			setWheelValue(tenCutValue-1, tensWheel);
			break;


		case R.id.btn_num_add:
			String digitAdd = digits[unitsWheel.getCurrentItem() % digits.length];
			int unitAddValue = parseDigitSlice(digitAdd, digitAdd.length() - 1, digitAdd.length());
			setWheelValue(unitAddValue+1, unitsWheel);
			break;
		case R.id.btn_num_cut:
			String digitCut = digits[unitsWheel.getCurrentItem() % digits.length];
			int unitCutValue = parseDigitSlice(digitCut, digitCut.length() - 1, digitCut.length());
			setWheelValue(unitCutValue-1, unitsWheel);
			break;

		default:
			break;
		}

		// Every click id reaches the listener after any dismiss or wheel change above; the only
		// exception is OK without a channel.
		if (listener != null)
		{
			listener.onButtonClick(v.getId());
		}

	}

	/**
	 * Returns what showChannel stored, or null before it has run.
	 */
	public Serializable getChannel()
	{
		return channel;
	}

	/**
	 * Parses digit.substring(start, end). Any exception, such as from a negative start or a
	 * non-digit, yields 0, so callers get 0 for missing or unreadable digits.
	 */
	private int parseDigitSlice(String digit,int start,int end){
		int value = 0;
		try
		{
			value = Integer.parseInt(digit.substring(start, end));
		}
		catch (Exception e)
		{
		}
		return value;
	}

	/**
	 * Worked example: index 5 selects position 1073741824, and 1073741824 % 10 = 4 picks digits[4]
	 * = "5"; indexes outside 0..9 wrap the same way.
	 */
	private void setWheelValue(int index, WheelView wheel)
	{
		// the base position shows "0" on the looping wheel, so adding the digit selects it
		wheel.setCurrentItem(1073741819 + index);
		wheel.getId();
	}
}
