/*
 * Hook that, on attach, shows the challenge's instruction in a modal dialog when the challenge has
 * one. The dialog uses the instruction name as its title and renders its text as HTML in a WebView
 * inflated from a layout. A single OK button closes it.
 */
package jp.co.renmeto.quiz_kit.challenge.html

import android.app.AlertDialog
import android.webkit.WebView

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity
import jp.co.renmeto.quiz_kit.challenge.a0.ActivityHook
import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcViews

/**
 * 注意をモーダルダイアログで表示する Hook です。
 */
class InstructionDialog : ActivityHook {
    /**
     * Reported by isEnabled and changed only through setInstructionEnabled; defaults to true.
     */
    private var instructionEnabled = true

    override fun isEnabled(): Boolean {
        return instructionEnabled
    }

    fun setInstructionEnabled(enabled: Boolean) {
        this.instructionEnabled = enabled
    }

    override fun attach(challengeActivity: ChallengeActivity) {
        val instruction = challengeActivity.challenge.instruction
        // Without an instruction, attach does nothing and no dialog appears.
        if (instruction != null) {
            val builder = AlertDialog.Builder(challengeActivity)
            builder.setTitle(instruction.name)
            val layoutInflater = challengeActivity.layoutInflater
            // Inflated with no parent, because the dialog supplies the container through setView.
            val instructionView = layoutInflater.inflate(R.layout.qk_challenge_html_instruction, null)
            val webView = instructionView.findViewById<WebView>(R.id.qk_challenge_html_instruction_web_view)
            // Only the instruction text is passed; the other three arguments are empty strings.
            HtmlMcViews.loadHtml("", webView, "", instruction.text)
            builder.setView(instructionView)
            builder.setPositiveButton(R.string.qk_ok) { dialog, _ -> dialog.dismiss() }
            builder.show()
        }
    }
}
