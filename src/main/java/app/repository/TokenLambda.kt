/*
 * When invoked, asks the cycling service to delete the device for the token.
 */
package app.repository

class TokenLambda constructor(
    private val cyclingRepository: CyclingRepository,
    private val token: String
) {
    suspend operator fun invoke() {
        cyclingRepository.cyclingService.deleteDevice(token)
    }
}
