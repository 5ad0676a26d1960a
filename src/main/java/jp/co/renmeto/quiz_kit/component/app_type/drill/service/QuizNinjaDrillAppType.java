package jp.co.renmeto.quiz_kit.component.app_type.drill.service;

/**
 * クイズ忍者ドリル
 */
public class QuizNinjaDrillAppType extends DrillAppType {
}
