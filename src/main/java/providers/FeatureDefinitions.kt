/*
 * Translates this class's index to DefinitionFactory2's ordinal and lets that factory build the
 * object.
 */
package providers

import app.di2.DefinitionFactory2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definitions of the screens' view models, selected by [index]. They are built by
 * [DefinitionFactory2], whose ordinals match except where [ordinalOf] moves them.
 */
class FeatureDefinitions(val index: Int) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        DefinitionFactory2(ordinalOf(index)).invoke(scope, parameters)

    /**
     * Index 2 becomes 3, 5 becomes 6 and 6 becomes 20, while 0, 1 and indices from 7 up pass
     * unchanged; ordinal 2 is never reached from here.
     */
    private fun ordinalOf(index: Int): Int = when (index) {
        // IotSwitch, bike list, bike detail and DalneRex sit one ordinal higher there.
        in 2..5 -> index + 1
        // The bike status screen shares the device view model of ordinal 20.
        6 -> 20
        else -> index
    }
}
