package com.elvovia.ad.internal.ad.custom_layout;

/**
 * Combines a Timing with an enabled condition and a playback condition.
 */
public final class DisplayRule {
    /**
     * Both defaults are ALWAYS, so a rule built without explicit conditions imposes no
     * restriction.
     */
    private static final EnabledCondition DEFAULT_ENABLED_CONDITION = EnabledCondition.ALWAYS;
    private static final PlaybackCondition DEFAULT_PLAYBACK_CONDITION = PlaybackCondition.ALWAYS;
    public final Timing timing;
    public final EnabledCondition enabledCondition;
    public final PlaybackCondition playbackCondition;

    public DisplayRule(Timing _timing,
                       EnabledCondition _enabledCondition,
                       PlaybackCondition _playbackCondition) {
        // Timing is stored even when null; only the two condition arguments get defaults.
        timing = _timing;
        // A null condition means the value was not given and becomes ALWAYS.
        if (_enabledCondition != null) {
            enabledCondition = _enabledCondition;
        } else {
            enabledCondition = DEFAULT_ENABLED_CONDITION;
        }
        if (_playbackCondition != null) {
            playbackCondition = _playbackCondition;
        } else {
            playbackCondition = DEFAULT_PLAYBACK_CONDITION;
        }
    }
}
