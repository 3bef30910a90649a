package screens

/** An object told when a screen's panel closes (the screens' shared callback object is one). */
interface CloseListener
