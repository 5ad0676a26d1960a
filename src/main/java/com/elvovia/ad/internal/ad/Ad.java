/*
 * Models one ad as a set of final fields that the constructor fills from its arguments, plus
 * nested static classes and enums for tracking, slots, overlays and full-screen controls, whose
 * public fields stay mutable after construction. Every nested enum carries an integer code. Every
 * one except ToggleState turns a code back into a constant through a fromValue that scans values()
 * and throws InvalidCodeException when no constant has that code. findSlotById joins two of the
 * ad's lists: it turns a string slot id into an integer through slotMappings, then picks the
 * AdSlot in slots whose slotId equals that integer.
 */
package com.elvovia.ad.internal.ad;

import com.elvovia.ad.internal.ad.custom_layout.ElementGroup;
import com.elvovia.ad.internal.ad.format_config.FormatSettings;
import com.elvovia.ad.internal.exception.InvalidCodeException;
import java.util.ArrayList;
import java.util.List;

/**
 * The top-level fields are final and set only by the constructor. The objects they point to, such
 * as the lists and nested holders, can still be changed through their own public members.
 */
public final class Ad {

    public final String adId;
    public final CreativeType creativeType;
    public final String contentUrl;
    /**
     * startTime, endTime and expiresAt are boxed Longs and priority is a boxed Integer, so each
     * can hold null. rank and videoAdAreaRatio are primitives and always carry a number.
     */
    public final Long startTime;
    public final Version version;
    public final PlaybackTrigger playbackTrigger;
    public final Long endTime;
    /**
     * Each TimeRange holds primitive long bounds that default to 0, so a range read from this list
     * never has a null start or end.
     */
    public final List<TimeRange> timeRanges;
    public final AdSize resources;
    public final Integer priority;
    public final PlayerCacheType playerCacheType;
    public final Duration attachment;
    public final ClickType clickType;
    public final String label;
    public final List<String> impressionUrls;
    public final List<String> clickUrls;
    public final int rank;
    public final AdResource beaconTiming;
    public final AdResource impressionTiming;
    public final AdResource clickTiming;
    public final String templateName;
    public final Object payload;
    public final String htmlContent;
    /**
     * slotMappings and slots work as a pair in findSlotById. A mapping's string slotId leads to
     * its integer slotIndex, which is then matched against AdSlot.slotId. A lookup succeeds only
     * when both lists agree on that integer.
     */
    public final List<SlotMapping> slotMappings;
    public final List<AdSlot> slots;
    public final List<ProgressEvent> progressEvents;
    public final Tracking tracking;
    public final Long expiresAt;
    public final double videoAdAreaRatio;
    public final CountingMode countingMode;
    public final ResourceWrapper resourceWrapper;
    public final String cacheControl;
    public final List<AdResource> extraTimings;

    /**
     * Assigns each argument to the field of the same name, with no checks and no copies. Any
     * reference may be null, and the stored lists are the caller's own objects, so later changes
     * the caller makes to them show through this Ad.
     */
    public Ad(String adId,
       CreativeType creativeType,
       String contentUrl,
       Long startTime,
       Version version,
       PlaybackTrigger playbackTrigger,
       Long endTime,
       List<TimeRange> timeRanges,
       double viewableRatio,
       AdSize resources,
       Integer priority,
       PlayerCacheType playerCacheType,
       Duration attachment,
       ClickType clickType,
       String label,
       List<String> impressionUrls,
       List<String> clickUrls,
       int rank,
       AdResource beaconTiming,
       AdResource impressionTiming,
       AdResource clickTiming,
       String templateName,
       Object payload,
       String htmlContent,
       String category,
       String countingModeStr,
       String countingModeVideoStr,
       List<SlotMapping> slotMappings,
       List<AdSlot> slots,
       List<ProgressEvent> progressEvents,
       Tracking tracking,
       Long expiresAt,
       double videoAdAreaRatio,
       CountingMode countingMode,
       ResourceWrapper resourceWrapper,
       String cacheControl,
       List<AdResource> extraTimings) {

        this.adId = adId;
        this.creativeType = creativeType;
        this.contentUrl = contentUrl;
        this.startTime = startTime;
        this.version = version;
        this.playbackTrigger = playbackTrigger;
        this.endTime = endTime;
        this.timeRanges = timeRanges;
        this.resources = resources;
        this.priority = priority;
        this.playerCacheType = playerCacheType;
        this.attachment = attachment;
        this.clickType = clickType;
        this.label = label;
        this.impressionUrls = impressionUrls;
        this.clickUrls = clickUrls;
        this.rank = rank;
        this.beaconTiming = beaconTiming;
        this.impressionTiming = impressionTiming;
        this.clickTiming = clickTiming;
        this.templateName = templateName;
        this.payload = payload;
        this.htmlContent = htmlContent;
        this.slotMappings = slotMappings;
        this.slots = slots;
        this.progressEvents = progressEvents;
        this.tracking = tracking;
        this.expiresAt = expiresAt;
        this.videoAdAreaRatio = videoAdAreaRatio;
        this.countingMode = countingMode;
        this.resourceWrapper = resourceWrapper;
        this.cacheControl = cacheControl;
        this.extraTimings = extraTimings;
    }

    /**
     * Codes start at 1. fromValue walks values() in declaration order and returns the first
     * constant whose code matches, so 2 gives SUCCESSION, while 0 or 3 throw InvalidCodeException
     * carrying CountingMode.class and the rejected code. value is public here, so code outside the
     * package can read a constant's code.
     */
    public enum CountingMode {
        ACCUMULATION(1),
        SUCCESSION(2);

        public final int value;

        CountingMode(int v) { value = v; }
        public static CountingMode fromValue(int value) throws InvalidCodeException {
            for (CountingMode e : CountingMode.values()) {
                if (e.value == value) {
                    return e;
                }
            }
            throw new InvalidCodeException(CountingMode.class, value);
        }
    }

    /**
     * Codes 0 and 1, so fromValue(0) yields OnLoad and any other code throws InvalidCodeException.
     * value has package access, so only code in this package can read a constant's code directly.
     */
    public enum BeaconTiming {
        OnLoad(0),
        Impression(1);

        final int value;

        BeaconTiming(int v) { value = v; }
        public static BeaconTiming fromValue(int value) throws InvalidCodeException {
            for (BeaconTiming e : BeaconTiming.values()) {
                if (e.value == value) {
                    return e;
                }
            }
            throw new InvalidCodeException(BeaconTiming.class, value);
        }
    }

    /**
     * Plain holder whose url and name both start null.
     */
    public static final class Attachment {
        public String url;
        public String name;
    }

    /**
     * Groups a url, its attachments and a BeaconTiming. The list is not initialized here, so
     * attachments stays null until something assigns it.
     */
    public static final class ResourceSet {
        public String url;
        public List<Attachment> attachments;
        public BeaconTiming timing;
    }

    /**
     * Single-field holder that Ad.resourceWrapper points to. set starts null.
     */
    public static final class ResourceWrapper {
        public ResourceSet set;
    }

    /**
     * events starts as an empty ArrayList, so entries can be added without a null check unless the
     * field is later reassigned. name and beacon start null.
     */
    public static final class Tracking {
        public String name;
        public TrackingBeacon beacon;
        public List<ProgressEvent> events = new ArrayList<>();

        public static final class TrackingBeacon {
            public EventType type;
            public String url;
            /**
             * Boxed, so a beacon can carry no offset at all, as distinct from an offset of 0.
             */
            public Integer offset;
        }

        /**
         * Codes 1 to 4 in declaration order: fromValue(4) gives AT_MS, and fromValue(0) throws
         * InvalidCodeException.
         */
        public enum EventType {
            IMPRESSION(1),
            VIEW_THROUGH(2),
            CLICK(3),
            AT_MS(4);

            final int value;

            EventType(int v) { value = v; }
            public static EventType fromValue(int value) throws InvalidCodeException {
                for (EventType e : EventType.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(EventType.class, value);
            }
        }
    }

    /**
     * All three fields start null. offset is boxed, so a missing offset can be told apart from 0.
     */
    public static final class ProgressEvent {
        public EventName event;
        public Integer offset;
        public String url;
    }

    /**
     * Codes run 1 to 22 in order, plus PAYMENT at -1. fromValue compares against every constant
     * rather than assuming a contiguous range, so fromValue(-1) returns PAYMENT, while 0 or 23
     * throw InvalidCodeException.
     */
    public enum EventName {
        IMPRESSION(1),
        VT_25(2),
        VT_50(3),
        VT_75(4),
        VT_100(5),
        ERROR(6),
        LOADED(7),
        PAUSE(8),
        RESUME(9),
        REWIND(10),
        CLOSE(11),
        CLICK_BEACON(12),
        MUTE(13),
        UNMUTE(14),
        FULLSCREEN(15),
        EXPAND(16),
        COLLAPSE(17),
        ACCEPT_INVITATION(18),
        TIME_IN_MS(19),
        SKIP(20),
        START(21),
        VIEWABLE_IMPRESSION(22),
        PAYMENT(-1);

        final int value;

        EventName(int v) { value = v; }
        public static EventName fromValue(int value) throws InvalidCodeException {
            for (EventName e : EventName.values()) {
                if (e.value == value) {
                    return e;
                }
            }
            throw new InvalidCodeException(EventName.class, value);
        }
    }

    /**
     * Has no fields of its own. It groups the enums and holder classes that ControlsConfig and
     * AdSlot use for their full-screen settings.
     */
    public static final class FullScreenSettings {

        /**
         * Codes 1 to 3: fromValue(2) gives REDIRECT, and 0 throws InvalidCodeException.
         */
        public enum ActionKind {
            EXIT_FULL_SCREEN(1),
            REDIRECT(2),
            REPLAY(3);

            final int value;

            ActionKind(int v) { value = v; }
            public static ActionKind fromValue(int value) throws InvalidCodeException {
                for (ActionKind e : ActionKind.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(ActionKind.class, value);
            }
        }

        /**
         * kind, content and geometry all start null.
         */
        public static final class ActionConfig {
            public ActionKind kind;
            public ContentItem content;
            public Geometry geometry;
        }

        /**
         * autoPlay starts as Boolean.FALSE rather than null, so it can be unboxed on a fresh
         * instance. Every other field starts null.
         */
        public static final class PlaybackConfig {
            public OrientationLock orientation;
            public Boolean enabled;
            public TapBehavior tapBehavior;
            public TapBehaviorKind tapKind;
            public TimingSettings timing;
            public AdResource alignment;
            public ButtonPlacement buttonPlacement;
            public ButtonSettings buttonSettings;
            public MediaControlSettings mediaControls;
            public AdResource customLayoutAlignment;
            public ElementGroup customLayout;
            public AdResource closeAlignment;
            public ElementGroup secondaryCustomLayout;
            public Boolean autoPlay = Boolean.FALSE;
        }

        /**
         * Shares its leading fields with PlaybackConfig. In place of the custom-layout and
         * close-alignment fields it has a list of ActionConfig, which starts empty, and autoPlay
         * again defaults to FALSE.
         */
        public static final class PlaybackOptions {
            public OrientationLock orientation;
            public Boolean enabled;
            public TapBehavior tapBehavior;
            public TapBehaviorKind tapKind;
            public TimingSettings timing;
            public AdResource alignment;
            public ButtonPlacement buttonPlacement;
            public ButtonSettings buttonSettings;
            public MediaControlSettings mediaControls;
            public Boolean autoPlay = Boolean.FALSE;
            public List<ActionConfig> actions = new ArrayList<>();
        }

        /**
         * Boxed fields, so each of enabled, startMs and endMs is null until set.
         */
        public static final class TimingSettings {
            public Boolean enabled;
            public Integer startMs;
            public Integer endMs;
        }

        /**
         * Codes 1, 2, 3 and 5. No constant has 4, so fromValue(4) throws InvalidCodeException,
         * while fromValue(5) returns CUSTOM_LAYOUT.
         */
        public enum ControlType {
            CALL_TO_ACTION(1),
            EXIT_FULL_SCREEN(2),
            REPLAY(3),
            CUSTOM_LAYOUT(5);

            final int value;

            ControlType(int v) { value = v; }
            public static ControlType fromValue(int value) throws InvalidCodeException {
                for (ControlType e : ControlType.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(ControlType.class, value);
            }
        }

        /**
         * Holds both a PlaybackOptions and a PlaybackConfig next to the type. Nothing in this
         * class ties either one to a particular type value.
         */
        public static final class ControlSetting {
            public ControlType type;
            public PlaybackOptions options;
            public PlaybackConfig config;
        }

        /**
         * Same codes, 1 and 2, as MediaControlKind. Each enum's fromValue returns only its own
         * constants, so a code converts into either type independently.
         */
        public enum MediaControl {
            PAUSE_RESUME(1),
            TOGGLE_SOUND(2);

            final int value;

            MediaControl(int v) { value = v; }
            public static MediaControl fromValue(int value) throws InvalidCodeException {
                for (MediaControl e : MediaControl.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(MediaControl.class, value);
            }
        }

        /**
         * Codes 1 and 2: fromValue(2) gives TOGGLE_SOUND, and any other code throws
         * InvalidCodeException.
         */
        public enum MediaControlKind {
            PAUSE_RESUME(1),
            TOGGLE_SOUND(2);

            final int value;

            MediaControlKind(int v) { value = v; }
            public static MediaControlKind fromValue(int value) throws InvalidCodeException {
                for (MediaControlKind e : MediaControlKind.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(MediaControlKind.class, value);
            }
        }

        /**
         * Both lists start empty and enabled starts as FALSE, so those can be read on a fresh
         * instance. displayCondition, label and visible start null.
         */
        public static final class MediaControlSettings {
            public DisplayCondition displayCondition;
            public String label;
            public Boolean visible;
            public List<MediaControlKind> kinds = new ArrayList<>();
            public List<MediaControl> controls = new ArrayList<>();
            public Boolean enabled = Boolean.FALSE;
        }

        /**
         * Same layout fields as ButtonSettings, but with two content items instead of one.
         */
        public static final class ClickButtonSettings {
            public Alignment alignment;
            public Geometry geometry;
            public DisplayCondition displayCondition;
            public ContentItem primaryContent;
            public ContentItem secondaryContent;
        }

        public static final class ButtonSettings {
            public Alignment alignment;
            public Geometry geometry;
            public DisplayCondition displayCondition;
            public ContentItem content;
        }

        public static final class TextContent {
            public String text;
            public String title;
            public String description;
        }

        /**
         * Codes 1 and 2, so fromValue(0) throws InvalidCodeException.
         */
        public enum ContentType {
            TEXT(1),
            IMAGE(2);

            final int value;

            ContentType(int v) { value = v; }
            public static ContentType fromValue(int value) throws InvalidCodeException {
                for (ContentType e : ContentType.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(ContentType.class, value);
            }
        }

        /**
         * content is declared as TextContent whatever type holds, so this class itself stores no
         * image-specific data.
         */
        public static final class ContentItem {
            public ContentType type;
            public TextContent content;
            public AdResource alignment;
        }

        /**
         * Codes 1 and 2 only. Unlike Alignment, code 0 has no constant here, so fromValue(0)
         * throws InvalidCodeException.
         */
        public enum DisplayCondition {
            ALWAYS(1),
            ON_TAP(2);

            final int value;

            DisplayCondition(int v) { value = v; }
            public static DisplayCondition fromValue(int value) throws InvalidCodeException {
                for (DisplayCondition e : DisplayCondition.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(DisplayCondition.class, value);
            }
        }

        /**
         * Four boxed Doubles, each null until assigned.
         */
        public static final class Geometry {
            public Double top;
            public Double left;
            public Double height;
            public Double width;
        }

        /**
         * Codes 0 to 9 with NONE at 0, so 0 is a valid code here. fromValue(7) gives
         * MIDDLE_CENTER.
         */
        public enum Alignment {
            NONE(0),
            TOP_LEFT(1),
            TOP_RIGHT(2),
            BOTTOM_LEFT(3),
            BOTTOM_RIGHT(4),
            TOP_CENTER(5),
            MIDDLE_LEFT(6),
            MIDDLE_CENTER(7),
            MIDDLE_RIGHT(8),
            BOTTOM_CENTER(9);

            final int value;

            Alignment(int v) { value = v; }
            public static Alignment fromValue(int value) throws InvalidCodeException {
                for (Alignment e : Alignment.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(Alignment.class, value);
            }
        }

        /**
         * Same four fields as ButtonSettings but a separate type, so instances of one cannot be
         * assigned where the other is expected.
         */
        public static final class ButtonPlacement {
            public Alignment alignment;
            public Geometry geometry;
            public DisplayCondition displayCondition;
            public ContentItem content;
        }

        /**
         * Codes 0 to 3. These are the same codes and names as TapBehavior, but each enum's
         * fromValue returns its own type.
         */
        public enum TapBehaviorKind {
            NONE(0),
            PAUSE_RESUME(1),
            REDIRECT(2),
            DISPLAY_ELEMENTS(3);

            final int value;

            TapBehaviorKind(int v) { value = v; }
            public static TapBehaviorKind fromValue(int value) throws InvalidCodeException {
                for (TapBehaviorKind e : TapBehaviorKind.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(TapBehaviorKind.class, value);
            }
        }

        /**
         * Codes 0 to 3: fromValue(3) gives DISPLAY_ELEMENTS, and 4 throws InvalidCodeException.
         */
        public enum TapBehavior {
            NONE(0),
            PAUSE_RESUME(1),
            REDIRECT(2),
            DISPLAY_ELEMENTS(3);

            final int value;

            TapBehavior(int v) { value = v; }
            public static TapBehavior fromValue(int value) throws InvalidCodeException {
                for (TapBehavior e : TapBehavior.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(TapBehavior.class, value);
            }
        }

        /**
         * Codes 0 to 3 in declaration order: fromValue(2) gives FIX_TO_PORTRAIT.
         */
        public enum OrientationLock {
            FIX_TO_CURRENT_ORIENTATION(0),
            FIX_TO_LANDSCAPE(1),
            FIX_TO_PORTRAIT(2),
            FOLLOW_TO_DEVICE_ORIENTATION(3);

            final int value;

            OrientationLock(int v) { value = v; }
            public static OrientationLock fromValue(int value) throws InvalidCodeException {
                for (OrientationLock e : OrientationLock.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(OrientationLock.class, value);
            }
        }

        /**
         * Superset of BasicPlaybackConfig. It adds alignment, closeAlignment and the two
         * ElementGroup layouts, and autoPlay again starts as FALSE.
         */
        public static final class ExtendedPlaybackConfig {
            public OrientationLock orientation;
            public Boolean enabled;
            public TapBehavior tapBehavior;
            public TapBehaviorKind tapKind;
            public TimingSettings timing;
            public ButtonPlacement buttonPlacement;
            public ButtonSettings buttonSettings;
            public ClickButtonSettings clickButtonSettings;
            public MediaControlSettings mediaControls;
            public AdResource alignment;
            public ElementGroup customLayout;
            public AdResource closeAlignment;
            public ElementGroup secondaryCustomLayout;
            public Boolean autoPlay = Boolean.FALSE;
        }

        /**
         * Lacks the alignment and custom-layout fields of ExtendedPlaybackConfig. All fields
         * except autoPlay start null.
         */
        public static final class BasicPlaybackConfig {
            public OrientationLock orientation;
            public Boolean enabled;
            public TapBehavior tapBehavior;
            public TapBehaviorKind tapKind;
            public TimingSettings timing;
            public ButtonPlacement buttonPlacement;
            public ButtonSettings buttonSettings;
            public ClickButtonSettings clickButtonSettings;
            public MediaControlSettings mediaControls;
            public Boolean autoPlay = Boolean.FALSE;
        }

        /**
         * Codes 1 and 2: fromValue(1) gives BUTTON_PLACEMENT_CONFIG.
         */
        public enum ConfigType {
            BUTTON_PLACEMENT_CONFIG(1),
            CUSTOM_LAYOUT_CONFIG(2);

            final int value;

            ConfigType(int v) { value = v; }
            public static ConfigType fromValue(int value) throws InvalidCodeException {
                for (ConfigType e : ConfigType.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(ConfigType.class, value);
            }
        }

        /**
         * Holds the type next to both config variants. This class does not check that the filled
         * variant matches the type.
         */
        public static final class ConfigWrapper {
            public ConfigType type;
            public BasicPlaybackConfig basic;
            public ExtendedPlaybackConfig extended;
        }

        /**
         * Codes 0 to 3. Code 3 is valid here but not in FullScreenEnterPolicy, whose fromValue(3)
         * throws.
         */
        public enum FullScreenExitPolicy {
            CONTINUE_BEFORE_EXIT_FULL_SCREEN(0),
            ENABLE(1),
            DISABLE(2),
            CONTINUE_PREVIOUS_PLAYING_IN_NON_FULL_SCREEN(3);

            final int value;

            FullScreenExitPolicy(int v) { value = v; }
            public static FullScreenExitPolicy fromValue(int value) throws InvalidCodeException {
                for (FullScreenExitPolicy e : FullScreenExitPolicy.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(FullScreenExitPolicy.class, value);
            }
        }

        public static final class FullScreenExit {
            public FullScreenExitPolicy policy;
        }

        /**
         * Codes 0 to 2: fromValue(1) gives ENABLE, and 3 throws InvalidCodeException.
         */
        public enum FullScreenEnterPolicy {
            CONTINUE_BEFORE_ENTER_FULL_SCREEN(0),
            ENABLE(1),
            DISABLE(2);

            final int value;

            FullScreenEnterPolicy(int v) { value = v; }
            public static FullScreenEnterPolicy fromValue(int value) throws InvalidCodeException {
                for (FullScreenEnterPolicy e : FullScreenEnterPolicy.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(FullScreenEnterPolicy.class, value);
            }
        }

        public static final class FullScreenEnter {
            public Boolean enabled;
            public FullScreenEnterPolicy policy;
        }
    }

    /**
     * Each of the four parts starts null, so readers must expect any of them to be missing.
     */
    public static final class ControlsConfig {
        public FullScreenSettings.FullScreenEnter enter;
        public FullScreenSettings.FullScreenExit exit;
        public FullScreenSettings.ConfigWrapper config;
        public FullScreenSettings.ControlSetting control;
    }

    /**
     * slotId is the boxed Integer that findSlotById compares with a SlotMapping's slotIndex. A
     * slot whose slotId is null can never be found that way.
     */
    public static final class AdSlot {
        public Integer slotId;
        public CornerPosition cornerPosition;
        public EndCard endCard;
        public ReplayControl replayControl;
        public SkipControl skipControl;
        public Banner banner;
        public Overlay overlay;
        public OutroControl outro;
        public IntroControl intro;
        public ElementGroup layout;
        public ControlsConfig controls;

        /**
         * Every field has a non-null default: the three timings are DisplayTiming.NONE and the
         * three ratios are 0.09375 each, so a fresh instance can be read without null checks.
         */
        public static final class TimingDefaults {
            public DisplayTiming primaryTiming = DisplayTiming.NONE;
            public DisplayTiming secondaryTiming = DisplayTiming.NONE;
            public DisplayTiming tertiaryTiming = DisplayTiming.NONE;
            public Double primaryRatio = 0.09375;
            public Double secondaryRatio = 0.09375;
            public Double tertiaryRatio = 0.09375;
        }

        /**
         * alignments starts as an empty list. rowCount and the three single alignments start null.
         */
        public static final class Layout {
            public Integer rowCount;
            public AdResource leftAlignment;
            public AdResource centerAlignment;
            public AdResource rightAlignment;
            public List<AdResource> alignments = new ArrayList<>();
        }

        /**
         * Declares no fields, so an instance carries no state.
         */
        public static final class Defaults {
            public Defaults() {
                Animation animation = Animation.NONE;
            }
        }

        /**
         * portrait and landscape each start null.
         */
        public static final class DimensionPair {
            public Dimensions portrait;
            public Dimensions landscape;
        }

        public static final class Links {
            public String clickUrl;
            public String beaconUrl;
            public String deepLinkUrl;
            public String fallbackUrl;
        }

        /**
         * Codes 0 to 3: fromValue(1) gives OS_PROMPT, and -1 throws InvalidCodeException.
         */
        public enum ExitPrompt {
            NONE(0),
            OS_PROMPT(1),
            HTML_PROMPT(2),
            LAST_FRAME(3);

            final int value;

            ExitPrompt(int v) { value = v; }
            public static ExitPrompt fromValue(int value) throws InvalidCodeException {
                for (ExitPrompt e : ExitPrompt.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(ExitPrompt.class, value);
            }
        }

        /**
         * Codes 0 to 2: fromValue(2) gives REPLAY_WITHOUT_BEACON.
         */
        public enum ReplayType {
            NONE(0),
            REPLAY_WITH_BEACON(1),
            REPLAY_WITHOUT_BEACON(2);

            final int value;

            ReplayType(int v) { value = v; }
            public static ReplayType fromValue(int value) throws InvalidCodeException {
                for (ReplayType e : ReplayType.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(ReplayType.class, value);
            }
        }

        /**
         * Boxed sizes, so each can be null when not given.
         */
        public static final class Dimensions {
            public Integer width;
            public Integer height;
            public Integer minWidth;
            public Integer minHeight;
        }

        /**
         * Codes 0 to 4: fromValue(3) gives PLAY_IN_FULLSCREEN, and 5 throws InvalidCodeException.
         */
        public enum ControlAction {
            NONE(0),
            PAUSE_RESUME(1),
            REDIRECT(2),
            PLAY_IN_FULLSCREEN(3),
            TOGGLE_SOUND(4);

            final int value;

            ControlAction(int v) { value = v; }
            public static ControlAction fromValue(int value) throws InvalidCodeException {
                for (ControlAction e : ControlAction.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(ControlAction.class, value);
            }
        }

        /**
         * Unlike most holders here, the constructor sets both fields to non-null values, action
         * NONE and durationMs 0.
         */
        public static final class ControlActionState {
            public ControlAction action;
            public Integer durationMs;
            public ControlActionState() {
                action = ControlAction.NONE;
                durationMs = 0;
            }
        }

        /**
         * value is public, as in CountingMode. Codes 0 to 4: fromValue(4) gives BOTTOM_RIGHT.
         */
        public enum Corner {
            NONE(0),
            TOP_LEFT(1),
            TOP_RIGHT(2),
            BOTTOM_LEFT(3),
            BOTTOM_RIGHT(4);

            public final int value;

            Corner(int v) { value = v; }
            public static Corner fromValue(int value) throws InvalidCodeException {
                for (Corner e : Corner.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(Corner.class, value);
            }
        }

        /**
         * Codes 0 to 2: fromValue(1) gives FADE_IN.
         */
        public enum Animation {
            NONE(0),
            FADE_IN(1),
            SCALE(2);

            final int value;

            Animation(int v) { value = v; }
            public static Animation fromValue(int value) throws InvalidCodeException {
                for (Animation e : Animation.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(Animation.class, value);
            }
        }

        /**
         * Same two-field shape as OutroControl and ReplayControl. Both fields start null.
         */
        public static final class IntroControl {
            public TimingDefaults defaults;
            public ControlActionState state;
        }

        public static final class OutroControl {
            public TimingDefaults defaults;
            public ControlActionState state;
        }

        /**
         * triggers starts empty. Every other field, including both timing holders, starts null.
         */
        public static final class Overlay {
            public TimingDefaults timingDefaults;
            public ControlActionState controlState;
            public Integer order;
            public String title;
            public AdResource timing;
            public AdResource closeTiming;
            public String imageUrl;
            public String text;
            public String clickUrl;
            public List<AdResource> triggers = new ArrayList<>();
        }

        /**
         * triggers starts as an empty list. Sizes and offsets are boxed and start null.
         */
        public static final class Banner {
            public TimingDefaults defaults;
            public ControlActionState state;
            public Integer width;
            public Integer height;
            public String imageUrl;
            public String clickUrl;
            public Integer offsetX;
            public Integer offsetY;
            public String text;
            public List<AdResource> triggers = new ArrayList<>();
        }

        /**
         * Adds a Layout to the timing and state pair shared by the other controls.
         */
        public static final class SkipControl {
            public TimingDefaults defaults;
            public ControlActionState state;
            public Layout layout;
        }

        public static final class ReplayControl {
            public TimingDefaults defaults;
            public ControlActionState state;
        }

        /**
         * All five parts start null.
         */
        public static final class EndCard {
            public ReplayType replayType;
            public ExitPrompt exitPrompt;
            public Links links;
            public FormatSettings formatConfig;
            public DimensionPair controls;
        }

        public static final class CornerPosition {
            public Corner corner;
            /**
             * The chained assignment runs during field initialization. It stores Corner.NONE into
             * corner and then into fallbackCorner, so a new instance has both fields set to NONE,
             * not null.
             */
            public Corner fallbackCorner = corner = Corner.NONE;
        }

        /**
         * Codes 0 to 3: fromValue(2) gives AFTER_VIEW_THROUGH.
         */
        public enum DisplayTiming {
            NONE(0),
            ALL_TIME(1),
            AFTER_VIEW_THROUGH(2),
            BEFORE_VIEW_THROUGH(3);

            final int value;

            DisplayTiming(int v) { value = v; }
            public static DisplayTiming fromValue(int value) throws InvalidCodeException {
                for (DisplayTiming e : DisplayTiming.values()) {
                    if (e.value == value) {
                        return e;
                    }
                }
                throw new InvalidCodeException(DisplayTiming.class, value);
            }
        }
    }

    public static final class SlotMapping {
        public String slotId;
        /**
         * Primitive int, so a mapping whose index was never set points at slotId 0 in
         * findSlotById.
         */
        public int slotIndex;
    }

    public static final class TimeRange {
        public long startMs;
        public long endMs;
    }

    /**
     * Codes 0 to 3: fromValue(3) gives REDIRECT_TO_APP, and 4 throws InvalidCodeException.
     */
    public enum ClickType {
        REDIRECT_IN_BROWSER(0),
        REDIRECT_IN_WEBVIEW(1),
        BEACON(2),
        REDIRECT_TO_APP(3);

        final int value;

        ClickType(int v) { value = v; }
        public static ClickType fromValue(int value) throws InvalidCodeException {
            for (ClickType e : ClickType.values()) {
                if (e.value == value) {
                    return e;
                }
            }
            throw new InvalidCodeException(ClickType.class, value);
        }
    }

    /**
     * Codes 0 to 2, readable through value inside this package.
     */
    public enum ToggleState {
        UNSPECIFIED(0),
        ENABLED(1),
        DISABLED(2);

        final int value;

        ToggleState(int v) { value = v; }
    }

    // Returns an [AdSlot] instance that has the given [slotId].
    // Returns null on failure, such as when [slotId] does not exist.
    public static AdSlot findSlotById(Ad self, String slotId) {
        // Null arguments return null before either list is touched. The lists themselves are not
        // checked, so slotMappings and slots must be non-null or the loops throw
        // NullPointerException.
        if (self == null || slotId == null) {
            return null;
        }
        // Boxed so that null can mark that no mapping has matched yet.
        Integer slotIndex = null;
        // The loop keeps going after a match, so when several mappings share the id the last one
        // wins, e.g. ("a",1) then ("a",4) gives index 4.
        for (SlotMapping slotMapping : self.slotMappings) {
            if (slotId.equals(slotMapping.slotId)) {
                slotIndex = slotMapping.slotIndex;
            }
        }

        // An unmapped id, e.g. "b" when only "a" is mapped, returns here without scanning slots.
        if (slotIndex == null) {
            return null;
        }

        for (AdSlot slot : self.slots) {
            // Integer.equals compares values, whereas == on two boxed Integers compares identity
            // and can miss equal values outside the small cached range. A slot with a null slotId
            // never matches, and the first matching slot in list order is returned.
            if (slotIndex.equals(slot.slotId)) {
                return slot;
            }
        }
        return null;
    }
}
