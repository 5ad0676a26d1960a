/*
 * Holds integer identifiers for animation resources, one public constant per animation name, so
 * code can refer to an animation by a compile-time int rather than by a string. The values form
 * one unbroken run from 0x7f010000 to 0x7f010030, one per entry, assigned in alphabetical order of
 * the names.
 */
package jp.co.renmeto.quiz_kit;

public final class R$anim {
  /**
   * Every field is a compile-time constant, so Java copies its number into each class compiled
   * against it, and a changed number here does not reach callers that were compiled earlier until
   * they are rebuilt.
   */
  public static final int abc_fade_in = 0x7f010000;
  public static final int abc_fade_out = 0x7f010001;
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
  public static final int abc_popup_enter = 0x7f010003;
  public static final int abc_popup_exit = 0x7f010004;
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
  public static final int abc_slide_in_bottom = 0x7f010006;
  public static final int abc_slide_in_top = 0x7f010007;
  public static final int abc_slide_out_bottom = 0x7f010008;
  public static final int abc_slide_out_top = 0x7f010009;
  public static final int abc_tooltip_enter = 0x7f01000a;
  public static final int abc_tooltip_exit = 0x7f01000b;
  /**
   * The apk_ group continues straight on from the last abc_ entry at 0x7f01000b, so the numbering
   * runs across all prefixes rather than starting again for each group.
   */
  public static final int apk_slide_dummy_animation = 0x7f01000c;
  public static final int apk_slide_from_bottom = 0x7f01000d;
  public static final int apk_slide_out_bottom = 0x7f01000e;
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000f;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010010;
  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010011;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010012;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010013;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010014;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010015;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010016;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010017;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010018;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010019;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001a;
  public static final int design_bottom_sheet_slide_in = 0x7f01001b;
  public static final int design_bottom_sheet_slide_out = 0x7f01001c;
  public static final int design_snackbar_in = 0x7f01001d;
  public static final int design_snackbar_out = 0x7f01001e;
  public static final int fragment_close_enter = 0x7f01001f;
  public static final int fragment_close_exit = 0x7f010020;
  public static final int fragment_fade_enter = 0x7f010021;
  public static final int fragment_fade_exit = 0x7f010022;
  public static final int fragment_fast_out_extra_slow_in = 0x7f010023;
  public static final int fragment_open_enter = 0x7f010024;
  public static final int fragment_open_exit = 0x7f010025;
  public static final int mtrl_bottom_sheet_slide_in = 0x7f010026;
  public static final int mtrl_bottom_sheet_slide_out = 0x7f010027;
  public static final int mtrl_card_lowers_interpolator = 0x7f010028;
  /**
   * The qk_ entries come last only because of alphabetical order, and adding a name that sorts
   * earlier would push every later value up by one, so callers must use the names and never the
   * raw numbers.
   */
  public static final int qk_award_certificate_in = 0x7f010029;
  public static final int qk_challenge_question_result_next_button = 0x7f01002a;
  public static final int qk_challenge_result_interstitial_in = 0x7f01002b;
  public static final int qk_challenge_result_interstitial_out = 0x7f01002c;
  public static final int qk_slide_in_left = 0x7f01002d;
  public static final int qk_slide_in_right = 0x7f01002e;
  public static final int qk_splash_in = 0x7f01002f;
  public static final int qk_splash_out = 0x7f010030;

  /**
   * The private constructor means the class is never instantiated, and its fields are read
   * statically, as in R$anim.qk_splash_in.
   */
  private R$anim() {}
}
