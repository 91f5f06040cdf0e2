package app.constraints

// Whether a work item's constraints are met; when not, reason is the stop-reason code of the
// constraint that holds it back.
sealed class ConstraintsState {
    object Met : ConstraintsState()

    data class NotMet(val reason: Int) : ConstraintsState()
}
