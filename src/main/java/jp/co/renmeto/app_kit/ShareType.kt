package jp.co.renmeto.app_kit

/** Where a share goes: the Twitter app, or any app the user picks. */
enum class ShareType { Twitter, Others }
