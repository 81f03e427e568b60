package app.di2

import app.session4.VideoCallView
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

object FeatureNameProvider : () -> ParametersHolder {

    /**
     * The parameters hold the VideoCallView class object, not an instance.
     */
    override operator fun invoke(): ParametersHolder {
        return parametersOf(VideoCallView::class.java)
    }
}
