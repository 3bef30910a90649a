package callbacks

/** The no-op callback under the name the delete of the photo info screen uses. */
typealias CallbackLambda = NoOpCallback
