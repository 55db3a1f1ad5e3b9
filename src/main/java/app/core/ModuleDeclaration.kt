package app.core

import org.koin.core.module.Module

/** Creates a module and runs [moduleDeclaration] on it. */
fun declareModule(moduleDeclaration: Module.() -> Unit): Module =
    Module(false).also(moduleDeclaration)
