package screens

/** Something that closes a screen when told to (DelegatingCallback). */
interface CloseListener
