package app.action

/** The ride screens' stopped-flag runnable, under the name the e-bike screen imports. */
typealias BooleanActionRunnable = app.tasks.BooleanActionRunnable
