package ui

import base.BaseActivity

/** Helper made for a screen by LambdaFactory's default kind; it keeps the screen it serves. */
class ActivityHelper(val activity: BaseActivity<*>)
