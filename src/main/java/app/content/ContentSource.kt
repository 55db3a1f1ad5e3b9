// Stand-in: the source type of ViewModelFactoryLambda kind 9 (a library internal no app code
// reaches); the branch wraps it in a new ContentHolder.
package app.content

interface ContentSource

class ContentHolder(val source: ContentSource)
