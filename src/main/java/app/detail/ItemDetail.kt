package app.detail

/** A document that the backend serves by URL, such as the terms of use: its title and text. */
class ItemDetail(val title: String? = null, val body: String? = null)
