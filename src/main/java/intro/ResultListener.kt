package intro

/** Receives a text result. */
interface ResultListener : (String) -> Unit
