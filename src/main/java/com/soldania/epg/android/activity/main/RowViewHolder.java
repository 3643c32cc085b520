/*
 * Holds one grid row's two program cells, their clickable views and the shared next marker.
 */
package com.soldania.epg.android.activity.main;

import android.view.View;

import com.soldania.epg.android.adapter.ItemBase;

class RowViewHolder extends ItemBase {
	ProgramViewHolder firstProgramView;
	ProgramViewHolder secondProgramView;
	View nextView;
	View firstItem;
	View secondItem;
}
