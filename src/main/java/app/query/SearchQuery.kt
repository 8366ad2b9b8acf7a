/*
 * Holds one query string; SearchRequest wraps it as its query.
 */
package app.query

class SearchQuery(val query: String)
