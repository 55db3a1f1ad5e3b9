// Stand-in: the owner type of ViewModelFactoryLambda kind 7 (a library internal no app code
// reaches); the branch only checks the owner's type and returns it.
package app.common

interface ScopeOwner
