package navigation

/** Something that can close its host screen (DelegatingCallback.finishHost). */
interface FinishListener
