/*
 * Runs RecommendBusiness.getRecomData for one tag string in the background and passes the
 * resulting list to an optional callback once it finishes; the callback is skipped when none was
 * given.
 */
package com.soldania.epg.android.business;

import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;

import java.util.ArrayList;

class RecommendTask extends LoadingTask<Void, Void, ArrayList<Program>>
{
    private final String tags;
    private final ResultCallback onComplete;

    RecommendTask(String tag_str, ResultCallback onComplete) {
        this.tags = tag_str;
        this.onComplete = onComplete;
    }

    @Override
    protected ArrayList<Program> doInBackground(Void... params) {
        return RecommendBusiness.getRecomData(tags);
    }

    @Override
    protected void onPostExecute(ArrayList<Program> ret) {
        if (this.onComplete != null) {
            this.onComplete.onResult(ret);
        }
    }
}
