package app.location

import app.repository.CyclingDataRepository

/**
 * Wraps the repository whose dao stores route points during a ride.
 */
class CyclingDataSource(val repository: CyclingDataRepository)
