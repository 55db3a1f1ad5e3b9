package app.core

import fh.a_2

/**
 * Creates a parameters holder from vararg values.
 */
fun parametersOf(vararg parameters: Any?): a_2 =
    a_2(parameters.toMutableList(), 2)
