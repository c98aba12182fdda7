package app.caltalix

/** Logged in and bound: payments may be sent. */
object ReadyState : SessionState()
