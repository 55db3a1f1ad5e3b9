/*
 * A Koin definition function: invoke maps kind to the builder that produces the instance and
 * passes the same scope and parameters straight through.
 */
package app.injection

import app.di2.DefinitionFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definitions of the BLE context, the key manager, the database and its DAOs, the session
 * holder and the account repositories, selected by [kind]. [ModuleDefinition] builds them under
 * the same kinds up to 24; the repositories after it are numbered one apart there, and three of
 * them are built by [DefinitionFactory].
 */
class v_2(val kind: Int) : (Scope, ParametersHolder) -> Any {

    /**
     * Kinds 25 and 26 are remapped, and 27 to 29 go to DefinitionFactory, whose result is returned
     * without a null check.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (kind) {
        // MqttInfoRepository is the injection module's last branch; RegisterUseCase its kind 25.
        25 -> ModuleDefinition(29).invoke(scope, parameters)!!
        // Kind 26 reuses ModuleDefinition's kind 25.
        26 -> ModuleDefinition(25).invoke(scope, parameters)!!
        // ForgotPasswordRepository, CyclingDataRepository and DeviceConfigRepository.
        27 -> DefinitionFactory(3).invoke(scope, parameters)
        28 -> DefinitionFactory(9).invoke(scope, parameters)
        29 -> DefinitionFactory(7).invoke(scope, parameters)
        else -> ModuleDefinition(kind).invoke(scope, parameters)!!
    }
}
