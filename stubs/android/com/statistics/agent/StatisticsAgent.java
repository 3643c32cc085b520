package com.statistics.agent;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's page agent, which cannot be had. Analytics is not rebuilt:
 * both calls do nothing.
 */
public class StatisticsAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
