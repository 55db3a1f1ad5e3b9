package app.repository

import api.AuthService
import app.dao.AuthenticationDao
import app.bike.dispatch.DispatchingCallback
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import persistence.ActiveTransaction
import persistence.TransactionCallable
import persistence.TransactionRunnable
import tw.com.prinevia.bikonnect2.data.Authentication

class AuthenticationRepository(val authenticationService: AuthService, val authenticationDao: AuthenticationDao) {

    /**
     * userId is copied from user. A null user throws NullPointerException before anything is
     * saved.
     */
    suspend fun saveAuthentication(authentication: Authentication): Any? {
        authentication.apply {
            userId = user!!.id
        }
        val dao = authenticationDao
        val saveCall = DispatchingCallback(4, dao, authentication)
        val database = dao.database
        val transactionBlock = TransactionCallable(database, saveCall, null)
        // a transaction already running in this coroutine keeps its own dispatcher
        val transactionDispatcher = coroutineContext[ActiveTransaction.KEY]?.dispatcher
        if (transactionDispatcher != null) {
            return withContext(transactionDispatcher, transactionBlock)
        }
        // Outside a running transaction, the block is handed to the database's transaction
        // executor, and TransactionRunnable resumes this continuation.
        val context = coroutineContext
        return suspendCancellableCoroutine<Any?> { continuation ->
            try {
                database.internalTransactionExecutor.execute(
                    TransactionRunnable(context, continuation, database, transactionBlock)
                )
            } catch (e: RejectedExecutionException) {
                // If the executor rejects the task, the coroutine is cancelled with an
                // IllegalStateException wrapping the rejection.
                continuation.cancel(
                    IllegalStateException("Unable to acquire a thread to perform the database transaction.", e)
                )
            }
        }
    }
}
