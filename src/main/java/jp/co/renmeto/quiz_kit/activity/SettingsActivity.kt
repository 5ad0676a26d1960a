/*
 * Settings screen whose layout comes from an intent extra, so one activity serves both app and
 * sound settings. The companion helpers start it with either layout, and without the extra it
 * falls back to the app settings layout. It stops music on pause and plays the study BGM on every
 * resume.
 */
package jp.co.renmeto.quiz_kit.activity

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.MenuItem
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.GR

class SettingsActivity : androidx.appcompat.app.AppCompatActivity() {
    private fun initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setVolumeControlStream(AudioManager.STREAM_MUSIC)

        initWindow()

        // The key is private, so only startSettings and startSoundSettings set it, and any other
        // launch gets qk_settings_app.
        setContentView(intent.getIntExtra(SETTINGS_ACTIVITY_LAYOUT_RESID, R.layout.qk_settings_app))
        // Both layouts need a Toolbar with id qk_toolbar, because this lookup is typed as
        // non-null.
        val toolbar : Toolbar = findViewById(R.id.qk_toolbar)
        setSupportActionBar(toolbar)
        // AppCompat later puts the activity's label on the bar, so the manifest gives this
        // activity the same settings string as its label.
        toolbar.title = getString(R.string.qk_settings)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onPause() {
        GR.i().stopAllMusic()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Unlike CommonActivity, this screen makes no sound-on check before calling playStudyBGM.
        GR.i().playStudyBGM(applicationContext)
    }

    /** ActionBar の Up ボタンと共通の処理 */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun startSettings(activity: Activity) {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra(SETTINGS_ACTIVITY_LAYOUT_RESID, R.layout.qk_settings_app)
            activity.startActivity(intent)
        }
        fun startSoundSettings(activity: Activity) {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra(SETTINGS_ACTIVITY_LAYOUT_RESID, R.layout.qk_settings_sound)
            activity.startActivity(intent)
        }
        private const val SETTINGS_ACTIVITY_LAYOUT_RESID = "SettingsActivityLayoutResID"
    }
}
