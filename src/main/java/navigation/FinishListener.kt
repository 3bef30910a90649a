package navigation

/** An object that closes its screen (the screens' shared callback object is one). */
interface FinishListener
