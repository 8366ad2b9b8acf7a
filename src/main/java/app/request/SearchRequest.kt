/*
 * Wraps a SearchQuery, so the text sits one level deeper, at query.query.
 */
package app.request

import app.query.SearchQuery

class SearchRequest(val query: SearchQuery)
