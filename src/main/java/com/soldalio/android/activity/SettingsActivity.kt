package com.soldalio.android.activity

import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.soldalio.android.R
import com.soldalio.android.util.LanguageUtil

/**
 * The settings: the language of the service's content, stored as pref_country, which the next
 * service call sends in its lang cookie.
 */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        findViewById<TextView>(R.id.toolbar_title).setText(R.string.menu_settings)

        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val current = LanguageUtil.getSupportedLanguage(
            preferences.getString(getString(R.string.pref_country), LanguageUtil.defaultLang)
        )
        val codes = resources.getStringArray(R.array.language_codes)
        val names = resources.getStringArray(R.array.language_names)
        val group = findViewById<RadioGroup>(R.id.settings_language_group)
        codes.forEachIndexed { index, code ->
            val button = RadioButton(this)
            button.id = index + 1
            button.text = names[index]
            group.addView(button)
            if (code == current) group.check(button.id)
        }
        group.setOnCheckedChangeListener { _, checkedId ->
            preferences.edit().putString(getString(R.string.pref_country), codes[checkedId - 1]).apply()
        }
    }
}
