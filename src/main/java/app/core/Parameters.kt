package app.core

import org.koin.core.parameter.ParametersHolder

/**
 * Creates a parameters holder from vararg values.
 */
fun parametersOf(vararg parameters: Any?): ParametersHolder =
    ParametersHolder(parameters.toMutableList())
