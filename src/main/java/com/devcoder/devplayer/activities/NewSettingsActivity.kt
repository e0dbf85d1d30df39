/*
 * Shows the settings_labels rows. A tap passes the type string at the same position in
 * settings_types to a new SettingsItemClickListener, so the two arrays must stay aligned entry by
 * entry.
 */
package com.devcoder.devplayer.activities

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import app.detail.SettingsItemClickListener
import com.player.win4kplayer.R

class NewSettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        val types = resources.getStringArray(R.array.settings_types)
        val list = findCachedViewById(R.id.list) as ListView
        list.adapter = ArrayAdapter.createFromResource(this, R.array.settings_labels, android.R.layout.simple_list_item_1)
        list.setOnItemClickListener { _, _, position, _ -> SettingsItemClickListener(this).onSettingSelected(types[position]) }
    }
}
