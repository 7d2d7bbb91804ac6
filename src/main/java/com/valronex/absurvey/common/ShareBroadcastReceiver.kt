/*
 * Turns the chooser's chosen-component result into a local ShareApp broadcast that carries the
 * chosen package name.
 */
package com.valronex.absurvey.common

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

// シェアに利用したActivityの取得
class ShareBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val cn = intent?.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        // A missing intent, component or package name sends nothing.
        cn?.packageName?.let { AppBroadcastAction.AppBroadcastEvent.ShareApp(it).send() }
    }
}
