/*
 * Holds an AdGeneration frame size together with a scale factor and a flag saying whether scaling
 * applies.
 */
package jp.co.renmeto.app_kit.ad.view

import com.socdm.d.adgeneration.ADG

data class AdGenerationAdSize(
        val adFrameSize: ADG.AdFrameSize,
        val scale: Double,
        val isScaled: Boolean,
)
