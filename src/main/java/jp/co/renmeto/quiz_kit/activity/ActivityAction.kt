package jp.co.renmeto.quiz_kit.activity

/**
 * activityに対してどのような動作をしてほしいのかを表現するためのinterface
 * cf. InquiryMailer
 *
 */
interface ActivityAction
