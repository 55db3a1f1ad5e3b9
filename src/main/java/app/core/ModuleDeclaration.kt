package app.core

import app.di.a_2

/** Creates a module and runs [moduleDeclaration] on it. */
fun declareModule(moduleDeclaration: a_2.() -> Unit): a_2 =
    a_2(false).also(moduleDeclaration)
