/*
 * Saves an Authentication locally by stamping it with its user's id and inserting it through the
 * DAO inside a Room transaction.
 */
package app.repository

import androidx.room.withTransaction
import api.AuthApi
import app.dao.AuthenticationDao
import tw.com.prinevia.bikonnect2.data.Authentication

class AuthenticationRepository(val authenticationService: AuthApi, val authenticationDao: AuthenticationDao) {

    suspend fun saveAuthentication(authentication: Authentication): Any? {
        authentication.apply {
            // Throws when user is null, before anything is written.
            userId = user!!.id
        }
        // The stored authentications are replaced inside one Room transaction.
        val dao = authenticationDao
        return dao.__db.withTransaction { dao.insertAuthentication(authentication) }
    }
}
