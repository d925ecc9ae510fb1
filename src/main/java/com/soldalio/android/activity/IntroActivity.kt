package com.soldalio.android.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.soldalio.android.R

/**
 * The introduction shown on the first run: what the app is for, then into the app, or to the
 * registration.
 */
class IntroActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        // intro_title takes the app name as its format argument.
        findViewById<TextView>(R.id.intro_title).text = getString(R.string.intro_title, getString(R.string.app_name))
        // Both buttons finish the introduction, so Back from the next screen does not return to
        // it.
        findViewById<TextView>(R.id.intro_start_button).setOnClickListener {
            startActivity(Intent(this, NavigationActivity::class.java))
            finish()
        }
        findViewById<TextView>(R.id.intro_register_button).setOnClickListener {
            startActivity(Intent(this, RegistrationActivity::class.java))
            finish()
        }
    }
}
