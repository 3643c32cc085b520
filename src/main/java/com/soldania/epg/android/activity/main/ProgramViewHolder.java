/*
 * Caches the child views of one program cell, which ProgramRowAdapter.bindChannelViews looks up
 * and bindProgram fills.
 */
package com.soldania.epg.android.activity.main;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldania.epg.android.adapter.ItemBase;

class ProgramViewHolder extends ItemBase {
	TextView nameView;
	TextView timeView;
	TextView channelView;
	ImageView imageView;
	SeekBar seekBar;
	FrameLayout coverLayout;
	ImageView hotView;
}
