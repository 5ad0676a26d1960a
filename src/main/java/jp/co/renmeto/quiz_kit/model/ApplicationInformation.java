/*
 * Collects app-wide settings once at construction from the package info and string, boolean, array
 * and asset resources, then hands them out through getters. The settings are the app id, bundle
 * id, version, HTML flag, three optional typefaces, the app type and the ranking names. Version,
 * share and URL strings are built on each call from the stored fields plus resource strings, so
 * only those strings follow later resource lookups.
 */
package jp.co.renmeto.quiz_kit.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.Locale;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.service.AppType;

public
class ApplicationInformation
{
  private String mID;
  private String mBundleID;
  private String mVersionName;
  private long   mVersionCode;

  boolean mAppHTMLEnabled;

  /**
   * Each typeface stays null when its resource string is empty, so callers must check before use.
   */
  Typeface mAppTypeFace;
  Typeface mChallengeTextTypeFace;
  Typeface mChallengeUserInputAnswerTypeFace;
  boolean mChallengeTextTypeFaceIsSerif;

  private
  AppType mAppType;

  String[] mRankingNames;

  /**
   * The fallback id is the text after the last dot, so a package "a.b.quiz" gives id "quiz", and a
   * name with no dot gives the whole name. appType must be non-null because its survivalEnabled()
   * is called below.
   */
  public
  ApplicationInformation(Context context,
                         PackageInfo packageInfo,
                         AppType appType
                         )
  {
    // Falls back to the last segment of the package name when no virtual product id is set
    this.mID = AppKitUtils.isNotEmpty(context.getString(R.string.qk_model_virtual_product_id))
             ? context.getString(R.string.qk_model_virtual_product_id)
             : packageInfo.packageName.substring(packageInfo.packageName.lastIndexOf('.')+1);
    this.mBundleID    = packageInfo.packageName;
    this.mVersionName = packageInfo.versionName;
    this.mVersionCode = getVersionCodeFrom(packageInfo);

    Resources resources = context.getResources();

    this.mAppHTMLEnabled = resources.getBoolean(R.bool.qk_app_html_enabled);

    if (AppKitUtils.isNotEmpty(context.getString(R.string.qk_app_font))) {
      // The resource value is a path inside the APK's assets folder, and the font is loaded here
      // in the constructor rather than on first use.
      this.mAppTypeFace = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.qk_app_font));
    }

    this.mChallengeTextTypeFaceIsSerif = false;
    if (AppKitUtils.isNotEmpty(context.getString(R.string.qk_challenge_text_font))) {
      String challengeTextTypeFacePath = context.getString(R.string.qk_challenge_text_font);
      // The exact value "serif" picks the built-in system serif face instead of an asset path, and
      // the flag records that choice for isChallengeTextTypeFaceIsSerif().
      if (challengeTextTypeFacePath.equals("serif")) {
        this.mChallengeTextTypeFace = Typeface.SERIF;

        this.mChallengeTextTypeFaceIsSerif = true;
      } else {
        this.mChallengeTextTypeFace = Typeface.createFromAsset(context.getAssets(), challengeTextTypeFacePath);
      }
    }
    if (AppKitUtils.isNotEmpty(context.getString(R.string.qk_challenge_user_input_answer_font))) {
      String challengeUserInputTypeFacePath = context.getString(R.string.qk_challenge_user_input_answer_font);
      this.mChallengeUserInputAnswerTypeFace = Typeface.createFromAsset(context.getAssets(), challengeUserInputTypeFacePath);
    }

    this.mAppType = appType;

    // Ranking names are read only for survival-enabled app types; otherwise an empty array, never
    // null, is stored.
    if (this.mAppType.survivalEnabled()) {
      this.mRankingNames = resources.getStringArray(R.array.qk_ranking_names);
    } else {
      this.mRankingNames = new String[0];
    }
  }

  private
  long getVersionCodeFrom(PackageInfo packageInfo)
  {
    // The int versionCode is widened to long to match mVersionCode.
    return packageInfo.versionCode;
  }

  public
  boolean getAppHTMLEnabled()
  {
    return this.mAppHTMLEnabled;
  }

  public
  AppType getAppType()
  {
    return this.mAppType;
  }

  public
  Typeface getAppTypeFace()
  {
    return this.mAppTypeFace;
  }

  public
  String getBundleID()
  {
    return this.mBundleID;
  }

  public
  Typeface getChallengeTextTypeFace()
  {
    return this.mChallengeTextTypeFace;
  }

  public
  Typeface getChallengeUserInputAnswerTypeFace()
  {
    return this.mChallengeUserInputAnswerTypeFace;
  }

  public
  boolean isChallengeTextTypeFaceIsSerif()
  {
    return this.mChallengeTextTypeFaceIsSerif;
  }

  public
  String
  getHumanReadbleVersionName(Context context, String productName)
  {
    // With product "Quiz", version "1.2", code 15 and extra "beta", this gives "Quiz 1.2 15 beta";
    // the trailing empty argument adds nothing.
    return String.format(Locale.ENGLISH,
                         "%s %s %d %s%s",
                         productName,
                         this.mVersionName,
                         this.mVersionCode,
                         context.getString( R.string.qk_version_name_extra),
                         ""
    );
  }

  public
  String getID()
  {
    return this.mID;
  }

  public
  boolean isKanken()
  {
    // This is a case-sensitive substring match anywhere in the package name, so "x.kanken2" also
    // counts.
    return this.mBundleID.indexOf("kanken") >= 0;
  }

  public
  String[] getRankingNames()
  {
    return this.mRankingNames;
  }

  public
  String getShareAppMessage(Context context, String productName)
  {
    // The result is the product name, the share tag and the store URL, joined by single spaces.
    return String.format(Locale.JAPAN,
                         "%s %s %s",
                         productName,
                         context.getString(R.string.qk_share_tag),
                         getShareAppURL(context)
    );
  }

  public
  String getShareAppURL(Context context)
  {
    // The base URL and id are joined with no separator, so the base resource must already end
    // where the id begins.
    return String.format(Locale.JAPAN,
                         "%s%s",
                         context.getString(R.string.qk_app_url),
                         getID()
    );
  }

  public
  long getVersionCode()
  {
    return this.mVersionCode;
  }

  public
  String getVersionName()
  {
    return this.mVersionName;
  }
}
