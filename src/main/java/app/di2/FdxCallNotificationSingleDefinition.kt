package app.di2

import cw.DefinitionParameters
import org.koin.core.qualifier.StringQualifier
import fw.Scope
import app.call3.CallSignalSenderImpl

class FdxCallNotificationSingleDefinition : Function2<Scope, DefinitionParameters, CallSignalSenderImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CallSignalSenderImpl {
        // The qualifier string must match the name the notification messages were registered
        // under.
        return CallSignalSenderImpl(scope.get(StringQualifier("FdxCallNotificationMessages")))
    }
}
