/*
 * Gives integer identifiers for five array resources, numbered 0x7f030000 to 0x7f030004 in
 * alphabetical order of the names.
 */
package jp.co.renmeto.quiz_kit;

public final class R$array {
  public static final int qk_feature_house_ad = 0x7f030000;
  public static final int qk_feature_open_external_domain_domains = 0x7f030001;
  public static final int qk_feature_study_app_study_content_contents = 0x7f030002;
  public static final int qk_feature_todays_recommended_quiz_primary_quiz_infos = 0x7f030003;
  public static final int qk_ranking_names = 0x7f030004;

  private R$array() {}
}
