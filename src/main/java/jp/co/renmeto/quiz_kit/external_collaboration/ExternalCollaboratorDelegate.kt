package jp.co.renmeto.quiz_kit.external_collaboration

/**
 * Told by an ExternalCollaborator when its start-up check has run (onInit) and when a notification
 * has been handled (onNotify).
 */
interface ExternalCollaboratorDelegate {
    /**
     * The collaborator is passed so one delegate can tell several apart.
     */
    fun onInit(collaborator: ExternalCollaborator, success: Boolean)

    fun onNotify(collaborator: ExternalCollaborator, success: Boolean)
}
