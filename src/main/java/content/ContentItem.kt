package content

/**
 * The answer to the search that the splash runs at start; the splash only needs it to arrive.
 */
class ContentItem
