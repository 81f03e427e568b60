package base

import android.app.Application

/**
 * Application base of the app: the process-wide Application that FlexApplication builds on.
 */
open class BaseApplication : Application()
