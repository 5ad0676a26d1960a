/*
 * Concrete AdManager that overrides nothing, so every ad spot stays AdSpot.nullAdSpot.
 */
package jp.co.renmeto.quiz_kit.ad

import android.content.Context

class InvalidAdManager(context: Context) : AdManager(context) {
}
