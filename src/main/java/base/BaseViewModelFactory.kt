package base

/** The view model a screen gets from createViewModelFactory when it keeps no state of its own. */
class BaseViewModelFactory : BaseViewModel()
